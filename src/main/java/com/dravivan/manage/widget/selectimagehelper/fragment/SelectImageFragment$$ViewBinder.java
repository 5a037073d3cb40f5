/*
 * Binds the twelve view fields of a SelectImageFragment from an inflated layout, and releases them
 * again. bind looks up each id in source through the finder and casts the view to the type of the
 * target field. unbind sets those same fields to null, so the fragment no longer holds the views.
 * The two methods must stay in step: a field added to one needs a matching line in the other.
 */
package com.dravivan.manage.widget.selectimagehelper.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dravivan.manage.R;

public class SelectImageFragment$$ViewBinder<T extends SelectImageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One holder is reused for every lookup, and each result is cast into its own typed field
        // right away.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.bt_certain, "field 'btCertain'");
        target.btCertain = finder.castView(view, R.id.bt_certain, "field 'btCertain'");
        view = finder.findRequiredView(source, R.id.ry_view, "field 'ryView'");
        target.ryView = finder.castView(view, R.id.ry_view, "field 'ryView'");
        view = finder.findRequiredView(source, R.id.tv_catalogue, "field 'tvCatalogue'");
        target.tvCatalogue = finder.castView(view, R.id.tv_catalogue, "field 'tvCatalogue'");
        view = finder.findRequiredView(source, R.id.bt_perview, "field 'btPerview'");
        target.btPerview = finder.castView(view, R.id.bt_perview, "field 'btPerview'");
        view = finder.findRequiredView(source, R.id.rl_buttom, "field 'rlButtom'");
        target.rlButtom = finder.castView(view, R.id.rl_buttom, "field 'rlButtom'");
        view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
        target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
        view = finder.findRequiredView(source, R.id.rl_transparent, "field 'rlTransparent'");
        target.rlTransparent = finder.castView(view, R.id.rl_transparent, "field 'rlTransparent'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.iv_arrows, "field 'ivArrows'");
        target.ivArrows = finder.castView(view, R.id.iv_arrows, "field 'ivArrows'");
        view = finder.findRequiredView(source, R.id.rl_show_popup, "field 'rlShowPopup'");
        target.rlShowPopup = finder.castView(view, R.id.rl_show_popup, "field 'rlShowPopup'");
        view = finder.findRequiredView(source, R.id.bt_certain_enabled, "field 'btCertainEnabled'");
        target.btCertainEnabled = finder.castView(view, R.id.bt_certain_enabled, "field 'btCertainEnabled'");
    }

    /**
     * ButterKnife.unbind calls this from the fragment's onDestroyView. After that, every field
     * listed here is null until the next bind.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.btCertain = null;
        target.ryView = null;
        target.tvCatalogue = null;
        target.btPerview = null;
        target.rlButtom = null;
        target.rlParent = null;
        target.rlTransparent = null;
        target.progressBar = null;
        target.ivArrows = null;
        target.rlShowPopup = null;
        target.btCertainEnabled = null;
    }
}
