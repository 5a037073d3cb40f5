/*
 * Builds alert dialogs that report the tapped button as 1 or 2 instead of the platform's button
 * constants, plus one single-button variant. The resource-id overloads only resolve strings and
 * delegate, and every two-button path ends in newDialog. The getInstance singleton has no context
 * of its own and serves only the showConfirmDialog overloads, which take the context as an
 * argument. create reads the fields set by the setters and needs an instance made with the public
 * constructor.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 两个按钮的提示对话框。点击按钮时回调 listener 的 which 为按钮序号：
 * 第一个（左边）按钮为 1，第二个（右边）按钮为 2。回调之后对话框关闭。
 * <p>
 * 用法一：getInstance().showConfirmDialog(...) 直接弹出；
 * 用法二：new DialogHelper(context)，setMessage / setButtons / setCancelable 后 create().show()。
 */
public class DialogHelper {

    /**
     * Created lazily under the class lock and never reset.
     */
    private static DialogHelper instance;

    private Context context;
    /**
     * Defaults to true, so back and an outside touch close the dialog unless setCancelable(false)
     * was called.
     */
    private boolean cancelable = true;
    private int messageId;
    private int firstTextId;
    private int secondTextId;
    private DialogInterface.OnClickListener listener;

    private DialogHelper() {
    }

    public DialogHelper(Context context) {
        this.context = context;
    }

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
    }

    public void setButtons(int firstTextId, int secondTextId, DialogInterface.OnClickListener listener) {
        this.firstTextId = firstTextId;
        this.secondTextId = secondTextId;
        this.listener = listener;
    }

    /**
     * 按 setMessage / setButtons / setCancelable 的设置建对话框，调用方 show()
     */
    public Dialog create() {
        // messageId and both button ids must have been set; a value left at 0 makes getString
        // throw Resources.NotFoundException.
        AlertDialog dialog = newDialog(context, null, context.getString(messageId),
                context.getString(firstTextId), context.getString(secondTextId), listener);
        // Applied after building, because newDialog leaves cancelability at the builder default.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void showConfirmDialog(Context context, String title, String message, String first, String second,
                                  DialogInterface.OnClickListener listener) {
        newDialog(context, title, message, first, second, listener).show();
    }

    public void showConfirmDialog(Context context, String message, String first, String second,
                                  DialogInterface.OnClickListener listener) {
        newDialog(context, null, message, first, second, listener).show();
    }

    public void showConfirmDialog(Context context, int titleId, int messageId, int firstTextId, int secondTextId,
                                  DialogInterface.OnClickListener listener) {
        // Strings are resolved from the context argument, not the stored one.
        showConfirmDialog(context, context.getString(titleId), context.getString(messageId),
                context.getString(firstTextId), context.getString(secondTextId), listener);
    }

    public void showConfirmDialog(Context context, int messageId, int firstTextId, int secondTextId,
                                  DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, context.getString(messageId), context.getString(firstTextId),
                context.getString(secondTextId), listener);
    }

    /**
     * 只有一个按钮的对话框（回调 which 为 1），点外部不关闭；keyListener 先收到按键（例如返回键）
     */
    public void showConfirmDialog(Context context, String title, String message, String button,
                                  final DialogInterface.OnClickListener listener,
                                  DialogInterface.OnKeyListener keyListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes before the listener runs, and the platform's which is replaced
                // by 1.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, 1);
                }
            }
        });
        // Back and an outside touch do not close it; keyListener still receives key presses and
        // can act on them.
        builder.setCancelable(false);
        builder.setOnKeyListener(keyListener);
        builder.create().show();
    }

    private static AlertDialog newDialog(Context context, String title, String message, String first, String second,
                                     final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // 左边的按钮回调 1，右边的按钮回调 2
        builder.setNegativeButton(first, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, 1);
                }
            }
        });
        builder.setPositiveButton(second, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, 2);
                }
            }
        });
        // Returned unshown, so create can set cancelability before the caller shows it.
        return builder.create();
    }
}
