/*
 * Shows a start time and an end time, which callers set from Date values through
 * DateUtil.formatDate. Tapping either text sends a message to the handler given at construction,
 * with what 0 for start and 1 for end, so the owner can choose the date. A fragment built with the
 * no-arg constructor has no handler and ignores taps. The setters use views bound in onCreateView,
 * so they must be called after it.
 */
package com.dravivan.manage.app.data_statistics.multipurpose.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DateUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseFragment;

import java.util.Date;

/**
 * 时间Fragment
 */

@SuppressLint("ValidFragment")
public class SearchTimeFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.textView_start_time)
    TextView textViewStartTime;//起始时间
    @Bind(R.id.textView_end_time)
    TextView textViewEndTime;//终止时间
    /**
     * This is null when the no-arg constructor is used.
     */
    private Handler handler;

    public SearchTimeFragment() {
    }

    @SuppressLint("ValidFragment")
    public SearchTimeFragment(Handler handler) {
        this.handler = handler;
    }

    private void initData() {
        long nextDay = System.currentTimeMillis() / 1000 - 86400;
        long month = System.currentTimeMillis() / 1000;

    }

    /**
     * textViewStartTime is only set once onCreateView has bound the view, so call this afterwards.
     */
    public void setStartTime(Date date) {
        textViewStartTime.setText(DateUtil.formatDate(date));
    }

    /**
     * Like setStartTime, this needs the view bound first.
     */
    public void setEndTime(Date date) {
        textViewEndTime.setText(DateUtil.formatDate(date));
    }

    @Override
    @OnClick({R.id.textView_start_time, R.id.textView_end_time})
    public void onClick(View view) {
        // Each tap builds a new Message, because a Message that has been sent cannot be sent
        // again.
        Message message = new Message();
        switch (view.getId()) {
            case R.id.textView_start_time://发送start标记
                message.what = 0;
                // The null check lets a fragment without a handler ignore taps.
                if (handler != null) handler.sendMessage(message);
                break;
            case R.id.textView_end_time://发送end标记
                message.what = 1;
                if (handler != null) handler.sendMessage(message);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_time, container, false);
        ButterKnife.bind(this, view);
        // activity is assigned after binding, so it is available to code that runs from this point
        // on.
        activity = getActivity();
        initData();
        return view;
    }
}
