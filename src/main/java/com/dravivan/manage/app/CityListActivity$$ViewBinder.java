/*
 * Looks up the four views that CityListActivity binds with @Bind and stores them in its fields,
 * then clears those fields again in unbind. findRequiredView fails with the quoted field name when
 * the source has no view with that id, and castView converts the found view to the field's type.
 * So bind needs the activity's layout to be set first.
 */
package com.dravivan.manage.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView_controlled_company, "field 'listViewControlledCompany'");
        target.listViewControlledCompany = finder.castView(view, R.id.listView_controlled_company, "field 'listViewControlledCompany'");
        view = finder.findRequiredView(source, R.id.listView_parent_company, "field 'listViewParentCompany'");
        target.listViewParentCompany = finder.castView(view, R.id.listView_parent_company, "field 'listViewParentCompany'");
        view = finder.findRequiredView(source, R.id.listView_estate, "field 'listViewEstate'");
        target.listViewEstate = finder.castView(view, R.id.listView_estate, "field 'listViewEstate'");
        view = finder.findRequiredView(source, R.id.linearLayout_parent_company, "field 'linearLayoutParentCompany'");
        target.linearLayoutParentCompany = finder.castView(view, R.id.linearLayout_parent_company, "field 'linearLayoutParentCompany'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views once it is unbound.
        target.listViewControlledCompany = null;
        target.listViewParentCompany = null;
        target.listViewEstate = null;
        target.linearLayoutParentCompany = null;
    }
}
