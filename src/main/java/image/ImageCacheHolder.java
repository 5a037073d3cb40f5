/*
 * Shows images in an ImageView from two sources. Paths outside the app's files directory are
 * loaded by Universal Image Loader from ApiConstants.BASE_URL plus the path. Local files are
 * decoded, downsampled to the view's target size, turned upright by their EXIF orientation and
 * kept in an in-memory LRU cache keyed by path. The target size falls back from the measured size
 * to the layout params, then the ImageView's maximum size read by reflection, then the screen
 * size.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import app.config.ApiConstants;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageCacheHolder {
    /**
     * Bitmaps keyed by file path, with capacity counted in bytes.
     */
    private LruCache<String, Bitmap> memoryCache;

    public ImageCacheHolder() {
        initMemoryCache();
    }

    /**
     * Sample Size Determine
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Samples only when both sides exceed the request, and takes the smaller ratio, e.g.
        // 4000x3000 for 1000x1000 gives ratios 4 and 3, so the sample size is 3.
        if (width > reqWidth && height > reqHeight) {
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);

            inSampleSize = Math.min(widthRatio, heightRatio);
        }

        return inSampleSize;
    }

    /**
     * ImageView max width and height
     */

    public class TargetSize {
        public int width;
        public int height;
    }

    private static int readReflectedInt(Object instance, String fieldName) {
        int val = 0;
        try {
            // The field is looked up on ImageView itself; any failure, such as a missing field,
            // leaves the result 0.
            Field f = ImageView.class.getDeclaredField(fieldName);
            f.setAccessible(true);
            int fieldValue = (Integer) f.get(instance);
            // Zero, negative values and Integer.MAX_VALUE all give 0, which the caller treats as
            // no size.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                val = fieldValue;
                Log.e("TAG", val +"");
            }
        } catch (Exception ignored) {
        }
        return val;
    }
    /**
     * Get exif rotation degree
     *
     * @param path
     * @return
     */
    private int readExifRotation(String path) {
        int rotation = 0;

        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as 0, which matches no case, as do mirrored orientations, so
            // those return 0; an IOException is printed and also gives 0.
            int attr = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            switch (attr) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * Rotates a bitmap by a specific degree.
     *
     * @param src     Source bitmap.
     * @param degrees Degrees to rotate.
     * @return Rotated bitmap, or the source bitmap if rotating fails.
     */
    private Bitmap rotateBitmap(Bitmap src, int degrees) {
        Bitmap result = null;

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        try {
            // On OutOfMemoryError the unrotated source is returned instead.
            result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            result = null;
        }

        return result != null ? result : src;
    }

    /**
     * Decode and sample down a bitmap from a file
     * to the requested width and height.
     *
     * @param filename  The full path of the file to decode.
     * @param reqWidth  The requested width of the resulting bitmap.
     * @param reqHeight The requested height of the resulting bitmap.
     * @return A bitmap sampled down from the original with the same aspect ratio and dimensions that are equal to or greater if not near.
     */

    private Bitmap decodeSampledBitmap(String filename, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, so the sample size is chosen before
        // the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filename, options);
    }

    /**
     * Init Memory Cache
     */
    private void initMemoryCache() {
        // maxMemory is a long, so it is clamped to fit the int cache size; one eighth is used,
        // e.g. a 256 MB heap gives 32 MB.
        final int memClass = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory());
        final int cacheSize = memClass / 8;

        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(String key, Bitmap value) {
                // Bytes per bitmap as row bytes times height, matching the byte-based capacity.
                int size = value.getRowBytes() * value.getHeight();
                return size;
            }
        };
    }

    /**
     * Cache bitmap
     *
     * @param filename
     * @param bitmap
     */
    private void cacheBitmap(String filename, Bitmap bitmap) {
        // An existing entry for the path is kept, and null bitmaps are not stored.
        if (getCachedBitmap(filename) == null) {
            if (bitmap != null) {
                memoryCache.put(filename, bitmap);
            }
        }
    }

    /**
     * Get cached bitmap.
     *
     * @param filename
     */
    private Bitmap getCachedBitmap(String filename) {
        return memoryCache.get(filename);
    }
    /**
     * Compute target image size within screen resolution and max width & height of ImageView
     *
     * @return TargetSize
     */
    public TargetSize computeTargetSize(ImageView targetView) {
        TargetSize size = new TargetSize();
        DisplayMetrics metrics = targetView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = targetView.getLayoutParams();

        int width = 0;

        // A WRAP_CONTENT width ignores the measured size. A width of 0 before layout falls through
        // to params.width, and the negative MATCH_PARENT and WRAP_CONTENT constants fall through
        // again to the max width and then the screen width.
        if (params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = targetView.getWidth();
        }

        if (width <= 0) {
            width = params.width;
        }

        if (width <= 0) {
            width = readReflectedInt(targetView, "mMaxWidth");
        }

        if (width <= 0) {
            width = metrics.widthPixels;
        }

        int height = 0;

        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = targetView.getHeight();
        }

        if (height <= 0) {
            height = params.height;
        }

        if (height <= 0) {
            height = readReflectedInt(targetView, "mMaxHeight");
        }

        if (height <= 0) {
            height = metrics.heightPixels;
        }

        size.width = width;
        size.height = height;

        return size;
    }

    /**
     * Display image on ImageView after loaded.
     * <p>
     *
     */
    public boolean displayImage(final ImageView targetView, final String imageUrl) {
        // Paths under the app's files directory count as local; any other value is treated as
        // relative to BASE_URL.
        if (!imageUrl.startsWith(targetView.getContext().getFilesDir().getAbsolutePath())) {
            // The attacher is refreshed with update() once loading completes, so it works with the
            // bitmap finally shown.
            final PhotoViewAttacher holder = new PhotoViewAttacher(targetView);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ApiConstants.BASE_URL + imageUrl,
                    targetView, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // EXIF is read from the file in the loader's disc cache, because the
                            // decoded Bitmap carries no EXIF data.
                            File fl = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(imageUri);

                            int degrees = readExifRotation(fl.getPath());
                            // The loader has already set loadedImage on the view; only a rotated
                            // copy replaces it.
                            if (degrees != 0) {
                                Bitmap rotatedBitmap = rotateBitmap(loadedImage, degrees);
                                targetView.setImageBitmap(rotatedBitmap);
                            }

                            holder.update();
                        }



                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            switch (failReason.getType()) {
                                case IO_ERROR:
                                case DECODING_ERROR:
                                case NETWORK_DENIED:
                                case OUT_OF_MEMORY:
                                case UNKNOWN:
                            }
                        }

                    });
            return true;
        } else {
            // A cache hit skips decoding, sizing and rotation.
            Bitmap bitmap = getCachedBitmap(imageUrl);

            if (bitmap == null) {
                TargetSize size = computeTargetSize(targetView);

                bitmap = decodeSampledBitmap(imageUrl, size.width, size.height);

                if (bitmap == null) {
                    // Returns false only here, when the local file cannot be decoded; the view is
                    // left unchanged.
                    return false;
                }

                int degrees = readExifRotation(imageUrl);
                if (degrees != 0) {
                    bitmap = rotateBitmap(bitmap, degrees);
                }

                // The rotated bitmap is what gets cached, so later hits are already upright.
                cacheBitmap(imageUrl, bitmap);
            }

            targetView.setImageBitmap(bitmap);
            return true;
        }
    }


}
