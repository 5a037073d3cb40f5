/*
 * Hosts the home screen as one activity that swaps a main fragment and a cache-centre fragment
 * inside main_frameLayout. Navigation goes through a shared Handler given to both fragments:
 * message what 1 opens the cache centre and what 2 returns to the main fragment. On start it
 * checks for an app update, restarts JPush if stopped, sets the push alias for the current user,
 * and prompts a password change when the intent carries password 1 or 2. The back key first
 * cancels a running download; otherwise it leaves the cache centre or, on a second press within
 * two seconds, exits.
 */
package com.dravivan.manage.app.main;

import app.util.ToastUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import app.util.AppLogger;

import app.util.AppCleaner;

import app.util.DialogHelper;

import app.network.UpdateCallback;
import app.network.VersionChecker;

import com.dravivan.manage.app.main.entity.UpDateVersionEntity;

import cn.jpush.android.api.JPushInterface;

import com.dravivan.manage.JZYmanageApplication;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.fragment.CacheCentreFragment;
import com.dravivan.manage.app.main.fragment.MainFragment;
import com.dravivan.manage.app.personage_centre.setting.AmendPasswordActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.baselibs.widget.swipebacklayout.SwipeBackManager;
import com.dravivan.manage.jpush.JPushAliasTagManager;

/**
 * Application main page, which hosts the main fragment and the cache centre fragment.
 */
public class MainActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private MainFragment mainFragment;
    private CacheCentreFragment cacheCentreFragment;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity. Each
     * message opens a fresh transaction, and a what other than 1 or 2 leaves it uncommitted.
     */
    private Handler fragmentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            switch (msg.what) {
                //添加缓存菜单
                case 1://缓存中心
                    transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
                    // The first visit adds the cache centre with a back-stack entry. Later visits
                    // only hide the main fragment and show the already added one, so the cache
                    // centre keeps its state.
                    if (cacheCentreFragment.isAdded()) {
                        transaction.hide(mainFragment);
                        transaction.show(cacheCentreFragment);
                        transaction.commit();
                    } else {
                        transaction.add(R.id.main_frameLayout, cacheCentreFragment, "2");
                        transaction.addToBackStack("2");
                        transaction.commit();
                    }
                    break;
                case 2://返回
                    // Hiding rather than removing keeps the cache centre added, so the next what 1
                    // takes the show branch.
                    transaction.setCustomAnimations(R.anim.close_right, R.anim.close_left);
                    transaction.hide(cacheCentreFragment);
                    transaction.show(mainFragment);
                    transaction.commit();
                    break;
            }
        }
    };

    /**
     * Called once from initView; the main fragment goes in under tag "1" with its own back-stack
     * entry.
     */
    private void addMainFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_frameLayout, mainFragment, "1");
        transaction.addToBackStack("1");
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // The Handler reads both fragments and fragmentManager, so all three are set here before
        // addMainFragment and before any message can arrive.
        mainFragment = new MainFragment(fragmentHandler);
        cacheCentreFragment = new CacheCentreFragment(fragmentHandler);
        fragmentManager = getSupportFragmentManager();
        addMainFragment();
    }

    @Override
    public void initData() {
        // When a newer version exists, a confirm dialog shows its update notes. The listener acts
        // only on which 2, starting the download of file_url and printing any error it throws;
        // other values do nothing here.
        VersionChecker.check(this, new UpdateCallback() {
            @Override
            public void onNewVersion(String responseData) {
                final UpDateVersionEntity info = VersionChecker.parseVersion(responseData);
                
                DialogHelper.getInstance().showConfirmDialog(context, "更新提示",
                        info.getUpdate_info(), getResources()
                                .getString(R.string.cancel), getResources()
                                .getString(R.string.sure),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                switch (which) {
                                    case 2:
                                        try {
                                            UpdateCallback.startDownload(MainActivity.this,
                                                    info.getFile_url());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        });
            }

            @Override
            public void onNoUpdate() {

            }
        });
        
        // Restarts JPush delivery when it is stopped, before the alias is bound to the current
        // user.
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }

        // 设置极光推送的别名
        JPushAliasTagManager.getInstance(MainActivity.this).setAliasForCurrentUser();
        AppLogger.getInstance().log("id--------------" + userSession.getUserId());


        // 密码判断
        // password 1--默认密码，提示修改默认密码
        // password 2--长时间没有修改，提示修改密码
        int password = getIntent().getIntExtra("password", 0);
        // Case 1 falls through to case 2, so both share one dialog and differ only in the message.
        // Without the extra the value is 0, which matches no case, so no dialog appears.
        switch (password) {
            case 1:
            case 2:

                String message = "";

                if (password == 1) {
                    message = "请修改默认密码";
                } else {
                    message = "由于您长时间没有修改密码，请修改密码";
                }

                DialogHelper.getInstance().showConfirmDialog(context, "提示",
                        message,
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.sure),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            // which 1 dismisses the dialog; which 2 opens AmendPasswordActivity
                            // and leaves this activity underneath.
                            switch (which) {
                                case 1:
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    // 修改密码页面
                                    Intent intent = new Intent(context, AmendPasswordActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                            }
                        });
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isActive is true from onResume until onDestroy; a pause alone does not clear it.
        JZYmanageApplication.isActive = false;
        AppCleaner.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, even when it only cancelled a download, so the system never
        // finishes the activity on back. Every other key returns false.
        boolean handled=true;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // A true result means this press only stopped a download and does nothing else.
                if(!mainFragment.cancelDownloadIfRunning()){
                    if(!cacheCentreFragment.isVisible()){
                        // Example: a first press at 10000 ms toasts and stores 10000. A second
                        // press at 11500 is 1500 ms later, not over 2000, so the app exits. A
                        // press at 12500 instead toasts again and restarts the window.
                        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                            ToastUtils.showToast(this, R.string.tip_exit_app);
                            lastBackPressTime = System.currentTimeMillis();
                        } else {
                            exitApp();
                        }
                    }else{
                        // Reuses the Handler's what 2 path, so leaving the cache centre by the
                        // back key plays the same closing animation.
                        Message message=new Message();
                        message.what=2;
                        fragmentHandler.sendMessage(message);
                    }
                }
                break;
            default:
                handled=false;
                break;
        }
        return handled;
    }

    private void exitApp() {
        Process.killProcess(Process.myPid());
        SwipeBackManager.getInstance().finishAll();
    }

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms after it and only shows
     * the exit tip.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        JZYmanageApplication.isActive = true;
    }
}
