/*
 * Splash screen that stores the display height, width and density in the shared user session, then
 * after 1.5 seconds opens MainActivity if the session is logged in and LoginActivity otherwise,
 * and finishes itself. The delay is message 0 on mHandler: onPause removes it and onResume posts
 * it again, so the switch only happens while the screen is in the foreground.
 */
package com.dravivan.manage.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;

import app.util.AppLogger;

import cn.jpush.android.api.JPushInterface;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;

public class WelcomeActivity extends BaseActivity
{
	private Handler mHandler;

	@Override
	public void initData()
	{
		// 获取屏幕相关信息
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm2 = new DisplayMetrics();
		display.getMetrics(dm2);

		AppLogger.getInstance().log(
				"IntoActivity:Display.Height--->" + display.getHeight()
		);
		AppLogger.getInstance().log(
				"IntoActivity:Display.Width---->" + display.getWidth()
		);
		userSession.setDisplayHeight(display.getHeight());
		userSession.setDisplayWidth(display.getWidth());
		// Density is densityDpi relative to the 160 dpi baseline, e.g. 480 dpi gives 3.0.
		userSession.setDisplayDensity(dm2.densityDpi / 160f);
		mHandler = new Handler(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				Intent it = new Intent();
				switch (msg.what)
				{
					case 0:
					{
						if (!userSession.isLoggedIn())
						{
							it.setClass(WelcomeActivity.this, LoginActivity.class);
							startActivity(it);
						} else
						{
							it.setClass(WelcomeActivity.this, MainActivity.class);
							startActivity(it);
						}
						finish();
					}
						break;
				}
				return true;
			}
		});
		mHandler.sendEmptyMessageDelayed(0, 1500);
	}

	@Override
	public void initListeners()
	{
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_welcome;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);
		// Posts only when no message 0 is pending, so an already queued navigation is not doubled;
		// after a pause the full 1500 ms wait starts over.
		if (mHandler != null && !mHandler.hasMessages(0))
		{
			mHandler.sendEmptyMessageDelayed(0, 1500);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
		if (mHandler != null)
		{
			mHandler.removeMessages(0);
		}
	}
}
