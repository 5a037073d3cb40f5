/*
 * Lazily created singleton that sends every display request to Universal-Image-Loader with one
 * shared options object, built by createOptions(null). The library itself is initialised on the
 * first display with its default configuration, using the ImageView's application context.
 */
package image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片显示：交给 Universal-Image-Loader，统一使用内存 + 磁盘缓存的显示选项。
 * 还没有初始化时用控件的 Context 按默认配置初始化。
 */
public class ImageLoader2 {

    private static ImageLoader2 instance;

    private final DisplayImageOptions options = createOptions(null);

    private ImageLoader2() {
    }

    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    /**
     * 返回给定的显示选项；为 null 时建一份内存 + 磁盘缓存的默认选项
     */
    public static DisplayImageOptions createOptions(DisplayImageOptions options) {
        if (options != null) {
            return options;
        }
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * uri 可以是 http(s):// 地址或 file:// 本地文件
     */
    public void displayImage(ImageView imageView, String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        // Checked on every call, so the first view displayed supplies the context. A configuration
        // set up elsewhere beforehand is left as it is.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        loader.displayImage(uri, imageView, options);
    }
}
