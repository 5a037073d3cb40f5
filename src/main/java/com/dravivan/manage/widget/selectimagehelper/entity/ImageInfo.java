/*
 * Ties a folder path to a half-open range of indexes in a flat list of image names, so a list
 * position can be mapped back to its folder. Instances can be written to and rebuilt from a
 * Parcel.
 */
package com.dravivan.manage.widget.selectimagehelper.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {
    /**
     * 图片开始位置
     */
    private int startPosition;

    /**
     * 图片结束位置
     */
    private int endPosition;

    /**
     * 图片路径
     */
    private String path;

    public ImageInfo(String path) {
        this.path = path;
    }

    /**
     * Must read two ints and then the string, in the same order that writeToParcel writes them.
     */
    protected ImageInfo(Parcel in) {
        startPosition = in.readInt();
        endPosition = in.readInt();
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    /**
     * 判断数据列表中的某一位置是否属于此图片
     *
     * @param position 数据列表位置
     * @return true, 属于此图片
     */
    public boolean containsPosition(int position) {
        // The end is exclusive: with start 5 and end 12, positions 5 to 11 match and 12 does not.
        // Both bounds default to 0, so an instance whose setters were never called matches no
        // position.
        return position >= startPosition && position < endPosition;
    }

    /**
     * 设置开始位置
     *
     * @param startPosition
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * 设置结束位置
     *
     * @param endPosition
     */
    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startPosition);
        dest.writeInt(endPosition);
        dest.writeString(path);
    }

    /**
     * Rebuilds instances through the Parcel constructor, as Parcelable requires.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
