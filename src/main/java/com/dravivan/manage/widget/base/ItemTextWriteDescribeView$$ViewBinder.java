/*
 * Connects ItemTextWriteDescribeView's three package-private fields to the views with ids
 * textView_tag, editeText_content and linearLayout_tag found under source, and sets them back to
 * null in unbind. findRequiredView fails when an id is missing, and the quoted string names the
 * field in that error. unbind only drops the references and leaves the views themselves alone.
 */
package com.dravivan.manage.widget.base;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ItemTextWriteDescribeView$$ViewBinder<T extends com.dravivan.manage.widget.base.ItemTextWriteDescribeView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.textView_tag, "field 'textViewTag'");
		target.textViewTag = finder.castView(view, R.id.textView_tag, "field 'textViewTag'");
		view = finder.findRequiredView(source, R.id.editeText_content, "field 'editeTextContent'");
		target.editeTextContent = finder.castView(view, R.id.editeText_content, "field 'editeTextContent'");
		view = finder.findRequiredView(source, R.id.linearLayout_tag, "field 'linearLayout_tag'");
		target.linearLayout_tag = finder.castView(view, R.id.linearLayout_tag, "field 'linearLayout_tag'");
	}

	@Override
	public void unbind(T target) {
		target.textViewTag = null;
		target.editeTextContent = null;
		target.linearLayout_tag = null;
	}
}
