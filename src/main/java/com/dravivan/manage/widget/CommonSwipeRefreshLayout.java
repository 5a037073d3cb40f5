/*
 * Swipe-to-refresh layout, tinted the app's green, that passes a pull on to the registered
 * callback only when the network is connected. Otherwise it turns the spinner off and shows a
 * network toast instead.
 */
package com.dravivan.manage.widget;

import app.util.NetworkChecker;
import app.util.ToastUtils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.dravivan.manage.R;

public class CommonSwipeRefreshLayout extends SwipeRefreshLayout {

    private RefreshCallback listener;

    public interface RefreshCallback{
        void onRefresh();
    }

    public CommonSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        applyColorScheme(context);
    }

    private void applyColorScheme(Context context) {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.text_green));
    }


    public void setRefreshListener(final RefreshCallback listener){
        this.listener = listener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkChecker.isConnected()){
                    // The spinner is stopped from a posted runnable, so it is cleared on a later
                    // pass of the UI queue rather than from inside the refresh listener.
                    CommonSwipeRefreshLayout.this.post(new Runnable() {
                        @Override
                        public void run() {
                            CommonSwipeRefreshLayout.this.setRefreshing(false);
                        }
                    });
                    ToastUtils.showToast(getContext(), R.string.network_is_disabled);
                }else{
                    // Connected refreshes leave the spinner running, so the callback must call
                    // setRefreshing(false) when its work is done.
                    listener.onRefresh();
                }
            }
        });
    }
}
