/*
 * Captures a bitmap for an activity through RequestParams, saves it with ImageSaver, and reports
 * the saved image's URI or any error to the caller's ShareCallback. Capture errors go straight to
 * the callback, while both save outcomes also clear the callback field on the activity's
 * RequestParams.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import app.capture.BitmapCallback;

import java.lang.ref.WeakReference;

public class ScreenshotSharer {
    public interface ShareCallback {
        void onSuccess(Uri uri);

        void onError(Throwable error);
    }

    public static synchronized void shareScreenshot(final Activity activity, final ShareCallback callback) {
        // A null or finishing activity makes the call a silent no-op, and the callback is never
        // invoked.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final WeakReference<Activity> ref = new WeakReference<>(activity);
        RequestParams.forActivity((Activity) ref.get()).load(new BitmapCallback() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                // Saving uses the application context, so it does not depend on the activity's
                // context.
                ImageSaver.save(bitmap, activity.getApplicationContext(), new ImageSaver.Callback() {
                    @Override
                    public void onSuccess(Uri uri) {
                        callback.onSuccess(uri);
                        RequestParams.forActivity((Activity) ref.get()).callback = null;
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                        RequestParams.forActivity((Activity) ref.get()).callback = null;
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                // Unlike the save paths, a capture error leaves the callback field on
                // RequestParams unchanged.
                callback.onError(error);
            }
        }).start();
    }
}
