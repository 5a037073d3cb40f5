/*
 * Binds ChooseCityActivity's single controlled company list view in bind and clears that field in
 * unbind. findRequiredView fails with the quoted field name when the layout lacks the id.
 */
package com.dravivan.manage.app.data_statistics;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView_controlled_company, "field 'listViewControlledCompany'");
        target.listViewControlledCompany = finder.castView(view, R.id.listView_controlled_company, "field 'listViewControlledCompany'");
    }

    @Override
    public void unbind(T target) {
        target.listViewControlledCompany = null;
    }
}
