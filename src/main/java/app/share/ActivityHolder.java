/*
 * Keeps a weak reference to an activity and hands it back only while it is still usable, so a
 * finished or destroyed activity comes back as null instead of being kept alive.
 */
package app.share;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    @NonNull
    private WeakReference<Activity> activityRef;

    private boolean isActivityAlive(@NonNull Activity activity) {
        boolean result = true;
        if (activity == null) {
            result = false;
        } else if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                result = false;
            }
        } else if (activity.isFinishing()) {
            result = false;
        }
        return result;
    }

    @NonNull
    public Activity getActivity() {
        // Null when no activity was ever set or the referenced one has been garbage-collected.
        Activity activity = this.activityRef == null ? null : this.activityRef.get();
        if (!this.isActivityAlive(activity)) {
            activity = null;
        }
        return activity;
    }

    public void setActivity(@NonNull Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
