/*
 * A single-line search field with a clear icon and a search action. A TextWatcher calls
 * updateDeleteIcon after every edit, which puts the icon in the right compound-drawable slot only
 * when there is text and showDeleteIcon is true. onTouchEvent treats a release over that slot as a
 * clear, and the editor-action listener forwards search or enter to OnSearchClickListener.
 */
package com.dravivan.manage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索输入框：右边的删除图标清空文字（有文字时才显示，可用 setShowDeleteIcon 关掉），
 * 软键盘的搜索/回车键回调 OnSearchClickListener。
 */
public class SearchEditText extends EditText {

    private Drawable deleteIcon;
    private boolean showDeleteIcon = true;
    private OnSearchClickListener onSearchClickListener;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Single-line, so the enter key ends in an editor action instead of inserting a newline.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        deleteIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon side is 1.2 times the text size, so 40px text gives a 48px square; bounds are
        // set here because setCompoundDrawables uses a drawable's own bounds.
        int size = (int) (getTextSize() * 1.2f);
        deleteIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter counts only on ACTION_DOWN, so one press fires one search; event may be
                // null, hence the check.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && onSearchClickListener != null) {
                    onSearchClickListener.onSearchClick(SearchEditText.this);
                    // Returning true consumes the action; with no listener it returns false and
                    // default handling runs.
                    return true;
                }
                return false;
            }
        });
        // Covers text set from XML in super, which came before the watcher was added.
        updateDeleteIcon();
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
        updateDeleteIcon();
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    private void updateDeleteIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Reads all four drawables so the left, top and bottom ones are kept and only the right
        // slot changes.
        Drawable right = showDeleteIcon && length() > 0 ? deleteIcon : null;
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点在删除图标上时清空文字
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteIcon.getBounds().width()) {
            // The hit area is a strip as wide as the icon, just inside the right padding, at any
            // height; the empty text fires the watcher, which removes the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }
}
