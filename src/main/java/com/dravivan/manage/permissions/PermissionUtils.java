package com.dravivan.manage.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限的检查
 */
public class PermissionUtils {

    /** 拍照、录像要用到的权限 */
    private static final String[] MEDIA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 每个权限都已授予时返回 true
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 相机、存储、录音三个权限都已授予时返回 true（拍照、录像前检查）
     */
    public static boolean checkMediaPermissions(Context context) {
        return hasPermissions(context, MEDIA_PERMISSIONS);
    }

    /**
     * onRequestPermissionsResult 的结果全部为授予时返回 true；空结果（请求被打断）返回 false
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
