/*
 * Runs a camera preview on a SurfaceView for video recording. When the surface is created, it
 * releases any earlier camera, checks permission, opens the camera matching cameraType, and
 * records the supported video sizes. It then binds the surface, configures portrait preview, focus
 * and sizes, starts the preview, triggers one focus, and finally unlocks the camera so a recorder
 * can use it. getCamera, getSfaceHolder and getSizeList expose those objects to the recording
 * code. setCameraTyep repeats the same open-and-configure path for another facing, and
 * surfaceDestroyed releases the camera.
 */
package com.dravivan.manage.widget.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.dravivan.manage.permissions.PermissionUtils;
import android.Manifest;
import app.util.CameraSizeHelper;

import java.io.IOException;
import java.util.List;

public class SingleVideoPreview extends SurfaceView implements Camera.AutoFocusCallback, SurfaceHolder.Callback {

    private int measuredWidth = 0;
    private int measuredHeight = 0;

    private int cameraType = 0;// 摄像头类型
    public static int FACING_FRONT = 1;// 前置
    public static int FACING_BACK = 0;// 后置

    private Camera camera;

    private boolean autoFocusSupported = false;// 自动对焦是否支持

    private Camera.Size previewSize;
    private Camera.Size pictureSize;

    // 相机参数
    Camera.Parameters cameraParameters;

    /**
     * Filled only on API 11 and later. Otherwise getSizeList returns null.
     */
    List<Camera.Size> supportedVideoSizes;

    private PictureListener pictureListener;

    public interface PictureListener {

        void onPictureTaken(byte[] data);
    }

    private SurfaceHolder surfaceHolder;
    /**
     * 拍照回调
     */
    private Camera.PictureCallback jpegHandler = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            // 回调图片编辑
            if (pictureListener != null) {
                pictureListener.onPictureTaken(data);
            }
        }
    };


    private void triggerAutoFocus() {
        // Unlike the photo preview, focus is requested once per preview start, because onAutoFocus
        // does not schedule another.
        if ((camera != null) && (autoFocusSupported) && (cameraType == FACING_BACK)) {
            camera.autoFocus(this);
        }
    }

    /**
     * 配置参数并开启预览
     */
    private void configureAndStartPreview() {
        cameraParameters = camera.getParameters();

        // Raw "orientation" parameter, set in addition to setDisplayOrientation(90) below.
        cameraParameters.set("orientation", "portrait");

        // Auto focus is used only when the camera lists this mode. Otherwise autoFocusSupported
        // stays false.
        if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            cameraParameters.setFocusMode(Camera.Parameters.FLASH_MODE_AUTO);
            autoFocusSupported = true;
        }

        chooseSizes();

        // Parameters are applied before the preview starts, so the chosen preview size is used.
        camera.setParameters(cameraParameters);
        camera.setDisplayOrientation(90);
        camera.startPreview();

        triggerAutoFocus();

        // Unlocking lets another component, such as MediaRecorder, take the camera. releaseCamera
        // locks it again before releasing.
        this.camera.unlock();
    }

    private void chooseSizes() {
        if (cameraParameters != null) {
            previewSize = CameraSizeHelper.getInstance().getOptimalSize(measuredWidth, measuredHeight, cameraParameters.getSupportedPreviewSizes());
            if (previewSize != null) {
                cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            }

            pictureSize = CameraSizeHelper.getInstance().getOptimalSize(measuredWidth, measuredHeight, cameraParameters.getSupportedPictureSizes());
            if (pictureSize != null) {
                cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
        }
    }

    /**
     * 创建Camera
     *
     * @return
     */
    private Camera getCameraInstance() {
        Camera cameras = null;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // 摄像头数量
            int numCameras = Camera.getNumberOfCameras();
            // 开启可以用的摄像头
            for (int itr_Camera = 0; itr_Camera < numCameras; itr_Camera++) {
                Camera.getCameraInfo(itr_Camera, info);
                if (cameraType == FACING_BACK) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        try {
                            releaseCamera();
                            cameras = Camera.open(itr_Camera);
                            break;
                        } catch (RuntimeException e) {
                            Toast.makeText(getContext(), "打开摄像头失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (cameraType == FACING_FRONT) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        try {
                            releaseCamera();
                            cameras = Camera.open(itr_Camera);
                            break;
                        } catch (RuntimeException e) {
                            Toast.makeText(getContext(), "打开摄像头失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            if (cameras == null) {
                releaseCamera();
                cameras = Camera.open(0);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "打开摄像头失败", Toast.LENGTH_SHORT).show();
        }
        return cameras;
    }

    /**
     * 重新启动预览
     */
    public void startPreview() {
        // Restarts the preview and the single focus request, for example after a picture stopped
        // the preview.
        if (camera != null) {
            camera.startPreview();
            triggerAutoFocus();
        }
    }

    /**
     * 回收Camera
     */
    public void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                // The camera is locked back from any unlock before release. Errors are ignored,
                // and if one occurs camera stays non-null.
                camera.lock();
                camera.release();
                camera = null;
            } catch (Exception ignored) {
            }
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public SurfaceHolder getSfaceHolder() {
        return surfaceHolder;
    }

    public List<Camera.Size> getSizeList() {
        return supportedVideoSizes;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // 停止对焦
        try {
            // Only ends the focus cycle and schedules no retry.
            camera.cancelAutoFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        // Used by chooseSizes when picking preview and picture sizes.
        measuredWidth = w;
        measuredHeight = h;

        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public SingleVideoPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        surfaceHolder = getHolder();

        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // 预览变化调用
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // 第一次创建预览调用
        Log.e("CameraPreview", "==surfaceCreated==");

        // 释放之前获得的Camera
        this.releaseCamera();

        // 是否有摄像头权限
        if (PermissionUtils.hasPermissions(getContext(), new String[]{Manifest.permission.CAMERA}) == false) {
            Toast.makeText(getContext(), "摄像头打开失败!", Toast.LENGTH_SHORT).show();
            return;
        }

        // /创建相机实例
        camera = getCameraInstance();
        try {
            // 创建显示
            if (camera != null) {
                // getSupportedVideoSizes exists only from Honeycomb on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    supportedVideoSizes = camera.getParameters().getSupportedVideoSizes();
                }
                this.camera.setPreviewDisplay(surfaceHolder);

            }
        } catch (IOException e) {
            e.printStackTrace();
            // If the surface cannot be bound, the camera is released and configuration is skipped.
            camera.release();
            camera = null;
        }
        // 开启实景
        if (camera != null) {
            this.configureAndStartPreview();
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // 当Surface对象即将被销毁前，该方法被立即调用 释放Camera
        Log.e("CameraPreview", "==surfaceDestroyed==");

        // Releases the camera whenever the surface goes away. surfaceCreated opens a new one.
        releaseCamera();
    }

    /**
     * 摄像头类型
     *
     * @param cameraType 0.后置
     */
    public void setCameraTyep(int cameraType) {
        this.cameraType = cameraType;

        // /创建相机实例
        camera = getCameraInstance();

        try {
            // 创建显示
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {
            e.printStackTrace();
            camera.release();
            camera = null;
        }

        if (camera != null) {
            this.configureAndStartPreview();
        }
    }
}
