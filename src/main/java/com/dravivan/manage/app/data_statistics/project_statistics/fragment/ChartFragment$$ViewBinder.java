/*
 * Looks up the tab strip and the pager of ChartFragment in a layout source as required views,
 * failing at bind time if either id is missing. unbind sets both fields back to null once the
 * fragment's view is destroyed.
 */
package com.dravivan.manage.app.data_statistics.project_statistics.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class ChartFragment$$ViewBinder<T extends ChartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tbTopic = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tb_topic, "field 'tbTopic'"), R.id.tb_topic, "field 'tbTopic'");
        target.vpContent = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
    }

    @Override
    public void unbind(T target) {
        target.tbTopic = null;
        target.vpContent = null;
    }
}
