/*
 * Defers a subclass's first load until the fragment's activity is created and the fragment has
 * received its first visible hint, in either order, then turns later visibility changes into
 * onVisible and onHidden calls. tryLazyLoad counts those two events and loads on the second.
 */
package com.dravivan.manage.baselibs.bases;

import android.os.Bundle;

public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * The first onResume is skipped because the first visible hint already handles the initial
     * display.
     */
    private boolean skipFirstResume = true;
    private boolean loaded;
    private boolean firstVisibleHint = true;
    private boolean firstHidden = true;

    /**
     * Performs the deferred load once the fragment is both created and visible.
     * */
    public abstract void lazyLoad();

    /**
     * Loads only on the second call: one from onActivityCreated, one from the first visible hint.
     */
    public synchronized void tryLazyLoad() {
        // e.g. onActivityCreated only sets loaded, then the first visible hint finds it set and
        // calls lazyLoad; any further call loads again.
        if (loaded) {
            lazyLoad();
        } else {
            loaded = true;
        }
    }

    public void onFirstHidden() {
    }

    public void onHidden() {
    }

    public void onVisible() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that currently holds the visible hint reports being hidden when paused.
        if (getUserVisibleHint()) {
            onHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first visible hint feeds tryLazyLoad instead of onVisible, so the initial
            // display triggers the load rather than a visibility callback.
            if (firstVisibleHint) {
                firstVisibleHint = false;
                tryLazyLoad();
            } else {
                onVisible();
            }
        } else {
            // The first hint of false goes to onFirstHidden instead of onHidden, e.g. when a page
            // is set off-screen before it was ever shown.
            if (firstHidden) {
                firstHidden = false;
                onFirstHidden();
            } else {
                onHidden();
            }
        }
    }
}
