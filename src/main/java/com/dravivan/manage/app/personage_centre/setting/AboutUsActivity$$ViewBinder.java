/*
 * Connects AboutUsActivity's layout to its fields. bind looks up each required view in source and
 * casts it into the matching target field, and the two item rows get a debouncing listener that
 * forwards taps to target.onClick; unbind clears the fields again.
 */
package com.dravivan.manage.app.personage_centre.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravivan.manage.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if this id is missing from the
        // layout, which stops binding of the later views too.
        view = finder.findRequiredView(source, R.id.itemTextView_public_num, "field 'itemTextViewPublicNum' and method 'onClick'");
        target.itemTextViewPublicNum = finder.castView(view, R.id.itemTextView_public_num, "field 'itemTextViewPublicNum'");
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.itemTextView_official_website, "field 'itemTextView_officialWebsite' and method 'onClick'");
        target.itemTextView_officialWebsite = finder.castView(view, R.id.itemTextView_official_website, "field 'itemTextView_officialWebsite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.textView_Version, "field 'textViewVersion'");
        target.textViewVersion = finder.castView(view, R.id.textView_Version, "field 'textViewVersion'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on their views.
        target.itemTextViewPublicNum = null;
        target.itemTextView_officialWebsite = null;
        target.textViewVersion = null;
    }
}
