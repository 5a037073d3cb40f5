/*
 * A single no-argument callback fired when a category in the list is chosen.
 */
package app.listener;

/**
 * 问题分类列表里选中了一个分类（选中的内容从适配器的 getter 取）
 */
public interface OnCategorySelectedListener {
    void onCategorySelected();
}
