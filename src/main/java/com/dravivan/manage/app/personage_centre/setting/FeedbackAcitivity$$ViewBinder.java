/*
 * Binds FeedbackAcitivity's content field and word counter to its fields, and forwards taps on
 * button_submit through a debouncing listener to target.onClick. unbind clears the two fields.
 */
package com.dravivan.manage.app.personage_centre.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class FeedbackAcitivity$$ViewBinder<T extends FeedbackAcitivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.editText_reviewContent, "field 'editTextReviewContent'");
        target.editTextReviewContent = finder.castView(view, R.id.editText_reviewContent, "field 'editTextReviewContent'");

        view = finder.findRequiredView(source, R.id.textView_number_of_words, "field 'textViewNumberOfWords'");
        target.textViewNumberOfWords = finder.castView(view, R.id.textView_number_of_words, "field 'textViewNumberOfWords'");

        // The submit button is found only to attach the listener and is stored nowhere. The title
        // bar's right view is not bound here; initView attaches the activity to it.
        view = finder.findRequiredView(source, R.id.button_submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.editTextReviewContent = null;
        target.textViewNumberOfWords = null;
    }
}
