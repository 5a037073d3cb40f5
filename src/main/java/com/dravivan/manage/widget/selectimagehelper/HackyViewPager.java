/*
 * Wraps a ViewPager so that an IllegalArgumentException or ArrayIndexOutOfBoundsException thrown
 * while deciding to intercept a touch is logged and swallowed instead of crashing.
 */
package com.dravivan.manage.widget.selectimagehelper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager{
	
	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		try {
			intercept = super.onInterceptTouchEvent(ev);
		}catch(IllegalArgumentException e) {
			Log.e("HackyViewPager", "hacky viewpager error1");
		}catch (ArrayIndexOutOfBoundsException e) {
			Log.e("HackyViewPager", "hacky viewpager error2");
		}
		// After an error this stays false, leaving the event to the child view.
		return intercept;
	}



}
