/*
 * Single-method callback that passes a zero-based selected index from an option control.
 */
package callback;

/**
 * 选项控件把用户选中的序号（从 0 起）回调给界面
 */
public interface ActivityCallback {
    void onCallback(int position);
}
