/*
 * Walks the user through granting a list of runtime permissions one at a time, then returns a
 * result to the activity that launched it. Callers start it through the static helpers, which pack
 * the list and two flags into the intent; onCreate reads them back and arms a recheck. With the
 * recheck flag set, each resume finds the first missing permission and shows its rationale, whose
 * button fires the system request. The result callback either drops the granted entry and moves to
 * the next, or shows a denial dialog offering settings or exit. flagNeedsRecheck keeps these steps
 * from prompting twice.
 */
package com.dravivan.manage.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionsApplyActivity extends BaseActivity {

    /**
     * Holds this instance so dialogs and permission helpers get the activity rather than an inner
     * listener's this.
     */
    private Activity activity;
    /**
     * Entries still to be handled; granted ones are removed as the flow proceeds.
     */
    private List<PermissionsInfoEntiy> permissionsList;
    /**
     * Set by checkPermissions just before a rationale dialog and read by the request, the result
     * callback and the denial dialog, so it must be non-null before any of them run.
     */
    private PermissionsInfoEntiy currentPermission;
    /**
     * When true, the next onResume rescans the list; the dialogs clear it so returning from the
     * system prompt does not prompt again, and leaving for settings sets it again.
     */
    private boolean flagNeedsRecheck;
    private boolean exitAppOnDeny;

    public static void start(Activity act,
                             boolean exitOnDeny,
                             boolean fullScreen,
                             ArrayList<PermissionsInfoEntiy> list) {
        // Delegates with the fixed request code 273, which the caller then sees in
        // onActivityResult.
        startForResult(act,exitOnDeny,fullScreen,list, 273);
    }

    public static void startForResult(Activity act,
                                      boolean exitOnDeny,
                                      boolean fullScreen,
                                      ArrayList<PermissionsInfoEntiy> list,
                                      int requestCode){
        Intent intent = new Intent(act, PermissionsApplyActivity.class);
        // These keys must match the ones onCreate reads; an intent without the list makes onCreate
        // throw.
        intent.putParcelableArrayListExtra("permissons_list",list);
        intent.putExtra("is_exit_app",exitOnDeny);
        intent.putExtra("is_fullscreen",fullScreen);
        act.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permissions_apply;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!intent.hasExtra("permissons_list")){
            throw new RuntimeException("你必须使用 startPermissionsApplyActivity() 方法启动这个Activity !");
        }
        boolean isFullScreen = intent.getBooleanExtra("is_fullscreen", false);
        exitAppOnDeny = intent.getBooleanExtra("is_exit_app",false);
        if (isFullScreen){
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            Window window = getWindow();
            window.setFlags(flag,flag);
        }
        activity = this;
        permissionsList = intent.getParcelableArrayListExtra("permissons_list");
        // Arms the first scan, which onResume performs right after onCreate.
        flagNeedsRecheck = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 0 is the one requestCurrentPermission uses, so results for other codes are ignored.
        if (requestCode == 0){
            // The result array alone is not relied on; the permission is also checked directly
            // before it counts as granted.
            if (PermissionUtils.allGranted(grantResults) && PermissionUtils.hasPermissions(activity,new String[]{currentPermission.getPermission()})) {
                permissionsList.remove(currentPermission);
                // checkPermissions(false) only asks whether anything is still missing, without
                // prompting. Example: list [A, B], A just granted, B missing: the call returns
                // true, so the else branch calls checkPermissions(true) and shows B's rationale.
                if (permissionsList.isEmpty() || !checkPermissions(false)){
                    flagNeedsRecheck = true;
                    finishWithFailure();
                } else {
                    checkPermissions(true);
                }
            } else {
                showDeniedDialog();
                // Keeps onResume from scanning and prompting again while the denial dialog is up.
                flagNeedsRecheck = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes once nothing is missing; otherwise checkPermissions(true) has already shown a
        // rationale dialog.
        if (flagNeedsRecheck && !checkPermissions(true)){
            finishWithFailure();
        }
    }

    // Returns true if a permission is still missing; optionally prompts for it
    private boolean checkPermissions(boolean tipsAuthorize) {
        for (final PermissionsInfoEntiy perm:permissionsList) {
            String p = perm.getPermission();
            if (PermissionUtils.hasPermissions(activity,new String[]{p})){
                continue;
            }
            if (tipsAuthorize){
                currentPermission = perm;
                showRationaleDialog();
            }
            return true;
        }
        return false;
    }

    // 显示说明对话框
    private void showRationaleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogAppCompatStyle);
        // Cleared before showing, so resuming after the system permission prompt does not scan and
        // prompt a second time.
        flagNeedsRecheck = false;
        builder.setMessage(currentPermission.getRationaleMessage())
                .setCancelable(false)
                .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCurrentPermission();
                    }
                })
                .show();
    }

    private void requestCurrentPermission() {
        ActivityCompat.requestPermissions(activity,new String[]{currentPermission.getPermission()},0);
    }

    private void showDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogAppCompatStyle);
        builder.setTitle(R.string.request_permissions).setMessage(currentPermission.getDeniedMessage());
        // Both the label and the action of this button depend on exitAppOnDeny.
        builder.setNegativeButton(exitAppOnDeny ? R.string.btnExit : R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (exitAppOnDeny){
                    // Sends the user to the home screen before System.exit ends the process.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    System.exit(0);
                }else {
                    // A plain finish sets no result, unlike finishWithFailure.
                    finish();
                }
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The button is fetched after show(), since the dialog's buttons exist only once it has
        // been built.
        Button negetiveButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negetiveButton.setTextColor(ContextCompat.getColor(activity,R.color.common_text_gray_thin));
    }

    private void finishWithFailure() {
        // Both onResume and the grant callback end the activity through here with result code 546.
        setResult(546);
        finish();
    }

    private void openAppSettings() {
        // Set before leaving so that onResume rescans when the user returns from the settings
        // screen.
        flagNeedsRecheck = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
