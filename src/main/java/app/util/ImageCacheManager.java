/*
 * Loads local image files into ImageViews off the main thread, scaling each down by powers of two
 * toward the view's width and keeping results in an LruCache sized to an eighth of the heap. One
 * shared instance owns a fixed thread pool whose queue adds work at the front in LIFO mode.
 * display tags the view with the path, decodes on a pool thread and posts the bitmap back to the
 * main thread only if the tag still matches. release tears the instance down, so the next
 * getInstance builds a fresh one.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 本机图片的异步加载（选图网格用）：按控件大小缩小解码，放进内存缓存。
 * LIFO 时最后请求的图片先加载，快速滑动时当前屏幕的图先出来。
 */
public class ImageCacheManager {

    public enum QueueType {
        FIFO, LIFO
    }

    private static ImageCacheManager instance;

    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCacheManager(int threadCount, final QueueType type) {
        // The heap limit is in bytes, matching sizeOf; a 256 MB heap gives a 32 MB cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable runnable) {
                // ThreadPoolExecutor queues through offer once every thread is busy and workers
                // take from the head, so offerFirst makes the newest request run next.
                return type == QueueType.LIFO ? offerFirst(runnable) : offerLast(runnable);
            }
        };
        // Core and maximum thread counts are equal and the queue is unbounded, so the pool never
        // grows past threadCount.
        executor = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue);
    }

    /**
     * 取（第一次时按给定线程数和顺序建立）共用的加载器
     */
    public static synchronized ImageCacheManager create(int threadCount, QueueType type) {
        // Later calls return the existing loader and ignore their arguments.
        if (instance == null) {
            instance = new ImageCacheManager(threadCount, type);
        }
        return instance;
    }

    /**
     * 共用的加载器（还没建立时按 3 个线程、LIFO 建立）
     */
    public static synchronized ImageCacheManager getInstance() {
        return create(3, QueueType.LIFO);
    }

    /**
     * 显示本机文件 path；控件的 tag 记下要显示的路径，列表项复用时旧的结果不会盖上去
     */
    public void display(final String path, final ImageView imageView) {
        imageView.setTag(path);
        Bitmap cached = memoryCache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Before layout the view's width is 0, so a third of the screen width is used instead,
        // e.g. 360 px on a 1080 px screen.
        final int width = imageView.getWidth() > 0 ? imageView.getWidth()
                : imageView.getResources().getDisplayMetrics().widthPixels / 3;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, width);
                // A file that cannot be decoded is neither cached nor shown.
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(path, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag check drops the result when the view has been reused for another
                        // path in the meantime.
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * 选图界面关闭时调用：停掉未开始的加载，清空缓存
     */
    public void release() {
        // shutdownNow interrupts running loads and drops queued ones; a shut-down pool rejects new
        // work, so the instance is cleared below and getInstance builds a new pool.
        executor.shutdownNow();
        memoryCache.evictAll();
        synchronized (ImageCacheManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static Bitmap decode(String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while the halved width still reaches reqWidth: 4000 px wide with reqWidth 360
        // stops at 8 and decodes 500 px wide. If reading the bounds fails, outWidth is -1 and
        // sample stays 1.
        while (options.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
