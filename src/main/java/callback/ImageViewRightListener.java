/*
 * Callback fired when the image on the right of the title bar is tapped.
 */
package callback;

/**
 * 标题栏右边图片的点击回调
 */
public interface ImageViewRightListener {
    void onImageViewRightClick();
}
