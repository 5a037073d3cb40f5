/*
 * Keeps one Camera for the scanner in a process-wide instance: init creates it once and get
 * returns it. openDriver opens the camera onto a surface. startPreview and stopPreview switch the
 * preview, tracked by previewing. requestPreviewFrame asks for one frame while previewing.
 * closeDriver releases the camera and clears both fields, so the next openDriver starts over.
 */
package com.dravivan.manage.widget.scan_code;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机：打开和关闭相机、开始和停止预览、取下一帧预览画面交给解码。全局一个，先 init 再用
 * get 取。
 */
public final class CameraManager {

    /**
     * Null until init runs; get returns null before then.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // Only the first call creates the instance, and it keeps the application context
            // rather than the caller's context.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 打开相机，预览画在 holder 上；竖屏时预览转 90 度
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // When a camera is already open the call does nothing, and the new holder is not used.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("没有可用的相机");
            }
            camera.setPreviewDisplay(holder);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                camera.setDisplayOrientation(90);
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 下一帧预览画面交给 callback（只一帧）
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        // With no open camera or no running preview the request is dropped and the callback never
        // runs.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /**
     * 打开的相机，未打开时为 null
     */
    public Camera getCamera() {
        return camera;
    }
}
