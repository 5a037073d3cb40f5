/*
 * Shows a dialog whose only content is a ProgressBar built from the given activity; touching
 * outside it does not dismiss it.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The progress circle shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
        setCanceledOnTouchOutside(false);
    }
}
