/*
 * Holds one media file (path, thumbnail, id and type) as a Parcelable so it can be passed between
 * Android components. writeToParcel writes src, thumb, id and then file_type, and the Parcel
 * constructor reads them back in that exact order. Adding or moving a field means changing both
 * together.
 */
package com.dravivan.manage.app.spcial_project_tasks.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体文件实体类 视频/图片
 */

public class MediaEntity implements Parcelable {
    private String src;//图片/视频路径
    private String thumb;//视频的缩略图
    private String id;//媒体文件id
    private int file_type;//文件类型 0照片 1视频

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public String getId() {
        return id;
    }

    /**
     * A null path becomes ""; getThumb below does the same.
     */
    public String getSrc() {
        return src == null ? "" : src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getThumb() {
        return thumb == null ? "" : thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }


    /**
     * The read order must mirror writeToParcel; a mismatch would shift every later value into the
     * wrong field.
     */
    protected MediaEntity(Parcel in) {
        src = in.readString();
        thumb = in.readString();
        id = in.readString();
        file_type = in.readInt();
    }

    public MediaEntity() {

    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeString(thumb);
        dest.writeString(id);
        dest.writeInt(file_type);
    }
}
