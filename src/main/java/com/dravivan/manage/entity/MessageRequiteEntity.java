/*
 * Read-only holder for a string id, message and status; it has getters but no setters.
 */
package com.dravivan.manage.entity;

public class MessageRequiteEntity
{
	private String id;
	private String msg;
	private String status;
	
	
	public String getId()
	{
		return id;
	}
	public String getMsg()
	{
		return msg;
	}
	public String getStatus()
	{
		return status;
	}
}
