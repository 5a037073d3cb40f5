/*
 * Looks up each of the four views that CityListActivity marks with @Bind by its resource id in the
 * given source, then casts it onto the matching field of the target. unbind nulls the same four
 * fields, so the activity stops holding the views.
 */
package com.dravivan.manage.app.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source. castView uses the same description when the view has the wrong type. The pair
        // repeats for each field below.
        target.listViewControlledCompany = finder.castView((View) finder.findRequiredView
                (source, R.id.listView_controlled_company,
                "field 'listViewControlledCompany'"), R.id.listView_controlled_company,
                "field 'listViewControlledCompany'");
        
        target.listViewParentCompany = finder.castView((View) finder.findRequiredView
                (source, R.id.listView_parent_company,
                        "field 'listViewParentCompany'"), R.id.listView_parent_company,
                "field 'listViewParentCompany'");

        target.listViewEstate = finder.castView((View) finder.findRequiredView(
                source, R.id.listView_estate, "field 'listViewEstate'"),
                R.id.listView_estate, "field 'listViewEstate'");
        
        target.linearLayoutParentCompany = finder.castView((View) finder.findRequiredView(
                source, R.id.linearLayout_parent_company, "field 'linearLayoutParentCompany'"),
                R.id.linearLayout_parent_company, "field 'linearLayoutParentCompany'");
    }

    @Override
    public void unbind(T target) {
        // Must mirror bind: any field added there needs a matching null here, or the view outlives
        // the binding.
        target.listViewControlledCompany = null;
        target.listViewParentCompany = null;
        target.listViewEstate = null;
        target.linearLayoutParentCompany = null;
    }
    
}
