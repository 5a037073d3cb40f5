/*
 * Builds a list dialog with two string-resource items and a cancel button. setItems must be called
 * before create, because create resolves both ids then. The listener receives which as the item
 * index, 0 or 1, matching the two constants. The cancel button has no listener, so it only closes
 * the dialog.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 两个选项的列表对话框，点中的选项以 ITEM_FIRST / ITEM_SECOND 回调
 */
public class AlertDialogBuilder {

    public static final int ITEM_FIRST = 0;
    public static final int ITEM_SECOND = 1;

    private final Context context;
    private int firstTextId;
    private int secondTextId;
    private DialogInterface.OnClickListener listener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public void setItems(int firstTextId, int secondTextId, DialogInterface.OnClickListener listener) {
        this.firstTextId = firstTextId;
        this.secondTextId = secondTextId;
        this.listener = listener;
    }

    public Dialog create() {
        CharSequence[] items = {context.getString(firstTextId), context.getString(secondTextId)};
        return new AlertDialog.Builder(context)
                .setItems(items, listener)
                .setNegativeButton("取消", null)
                .create();
    }
}
