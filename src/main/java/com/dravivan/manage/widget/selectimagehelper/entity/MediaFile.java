/*
 * Holds one media folder's path, a name derived from that path, an item count, a thumbnail path
 * and a selected flag, through plain getters and setters.
 */
package com.dravivan.manage.widget.selectimagehelper.entity;

public class MediaFile {

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 数目
     */
    private int count;
    /**
     * 选中状态
     */
    private boolean selected;
    /**
     * 文件在手机中的路径
     */
    private String path;
    /**
     * 缩略图
     */
    private String thumbPath;

    public String getPath() {
        return path;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The name is the text after the last '/'. For example, "/sdcard/DCIM/Camera" gives "Camera",
     * and a path with no slash is used whole because lastIndexOf returns -1. A trailing slash
     * gives an empty name, and a null path throws a NullPointerException.
     */
    public void setPath(String path){
        this.path = path;
        int end = this.path.lastIndexOf("/");
        fileName = this.path.substring(end + 1);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

}
