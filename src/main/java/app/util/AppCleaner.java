/*
 * Clears memory-cached images, only if ImageLoader was initialised, and drops the shared
 * CacheEntityHolder record.
 */
package app.util;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 主界面关闭时清掉内存里的图片缓存和界面之间传递的缓存记录
 */
public class AppCleaner {

    public static void clear() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
        CacheEntityHolder.cacheEntity = null;
    }
}
