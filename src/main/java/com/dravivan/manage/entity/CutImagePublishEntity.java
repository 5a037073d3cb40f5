/*
 * Plain holder for an image path and a video path, each stored and returned unchanged through its
 * getter and setter.
 */
package com.dravivan.manage.entity;

public class CutImagePublishEntity
{
	private String imagePah;
	private String videoPath;

	public String getImagePah()
	{
		return imagePah;
	}

	public String getVideoPath()
	{
		return videoPath;
	}

	public void setImagePah(String imagePah)
	{
		this.imagePah = imagePah;
	}

	public void setVideoPath(String videoPath)
	{
		this.videoPath = videoPath;
	}
}
