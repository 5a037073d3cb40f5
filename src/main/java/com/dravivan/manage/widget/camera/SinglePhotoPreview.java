/*
 * Runs a still-photo camera preview on a SurfaceView using android.hardware.Camera. When the
 * surface is created, it checks camera permission, opens the camera matching cameraType, and binds
 * the preview. It then sets JPEG quality, focus mode, portrait rotation and sizes based on the
 * measured view, reports the max zoom, starts the preview and starts an auto-focus loop. Pinch
 * gestures step the zoom level and report each change to CameraStatusListener. takePicture stops
 * the focus loop and shoots, and the JPEG callback stops the preview and passes the bytes on.
 * restartPreview resumes the preview, and surfaceDestroyed releases the camera.
 */
package com.dravivan.manage.widget.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.dravivan.manage.permissions.PermissionUtils;
import android.Manifest;
import app.util.CameraSizeHelper;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Implements AutoFocusCallback so that onAutoFocus can schedule the next focus, and
 * SurfaceHolder.Callback so that the camera lifetime follows the surface.
 */
public class SinglePhotoPreview extends SurfaceView implements Camera.AutoFocusCallback, SurfaceHolder.Callback {

    // 用于标记手指的状态
    private enum TouchMode {
        NONE, DRAG, ZOOM
    }

    /**
     * View size recorded by onMeasure. chooseSizes uses it to pick preview and picture sizes.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    /**
     * Compared with FACING_BACK and FACING_FRONT when a camera is opened. Auto-focus only runs for
     * the back camera.
     */
    private int cameraType = 0;// 摄像头类型
    public static int FACING_FRONT = 1;// 前置
    public static int FACING_BACK = 0;// 后置

    private Camera camera;

    /**
     * Gate for triggerAutoFocus. It is only set when the auto focus mode is found among the
     * supported modes.
     */
    private boolean autoFocusSupported = false;// 自动对焦是否支持

    private Camera.Size previewSize;
    private Camera.Size pictureSize;

    // 相机参数
    Camera.Parameters cameraParameters;

    /**
     * oldDistance is the finger spacing at the last zoom step. A new step is taken only after the
     * spacing moves more than 5 px away from it.
     */
    private float newDistance, oldDistance;// 两只手指

    private Handler autoFocusHandler = null;// 自动对焦

    private CameraStatusListener statusListener;

    /**
     * Build.VERSION.SDK is a string, so it is parsed to compare with FROYO. From that level on,
     * the display is turned 90 degrees; below it, only the picture rotation parameter is set.
     */
    private void setCameraOrientation(Camera.Parameters cameraParameters, Camera camera) {
        int sdk = Integer.parseInt(android.os.Build.VERSION.SDK);
        if (sdk >= Build.VERSION_CODES.FROYO) {
            setDisplayOrientation(camera, 90);
        } else {
            cameraParameters.setRotation(90);
        }
    }

    private void setDisplayOrientation(Camera camera, int degree) {
        // 通过反射调用 setDisplayOrientation
        Method method;
        try {
            // Reflection keeps the call from needing the method at compile time. Any failure is
            // swallowed and the preview keeps its default orientation.
            method = camera.getClass().getMethod("setDisplayOrientation", new Class<?>[] { int.class });
            if (method != null) {
                method.invoke(camera, degree);
            }

        } catch (Exception e) {
        }
    }

    public interface CameraStatusListener {

        public void onMaxZoom(int maxZoom);

        public void onZoomChanged(int zoomLevel);

        void onPictureTaken(byte[] data);

        void onPointerUp();
    }

    // 放大缩小的级别
    private int zoommLevel;
    private SurfaceHolder surfaceHolder;
    /**
     * 拍照回调
     */
    private Camera.PictureCallback jpegHandler = new Camera.PictureCallback() {
        // Stops the preview so the captured frame is not replaced. restartPreview starts it again.
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            // 回调图片编辑
            if (statusListener != null) {
                statusListener.onPictureTaken(data);
            }
        }
    };
    private TouchMode mode = TouchMode.NONE;

    /**
     * 图像放大缩小
     *
     * @param event
     */
    private void handleZoom(MotionEvent event) {
        try {
            // Zoom steps by one level per gesture movement, not in proportion to the distance.
            // Example: oldDistance 200 and newDistance 212 differ by 12, which is more than 5, so
            // the level rises by one. At level 0 a pinch-in leaves mZoomLevel at 0, and nothing
            // changes.
            newDistance = getFingerSpacing(event);

            Camera.Parameters parameters = camera.getParameters();

            if (parameters.isZoomSupported()) {
                int maxZoom = parameters.getMaxZoom();
                int mZoomLevel = 0;

                if (Math.abs(newDistance - oldDistance) > 5f) {
                    if (newDistance > oldDistance) {
                        mZoomLevel = zoommLevel + 1;
                    } else if (zoommLevel > 0) {
                        mZoomLevel = zoommLevel - 1;
                    }

                    // A step above maxZoom, or no change at all, is dropped without updating
                    // oldDistance. Small moves can therefore add up until they pass the threshold.
                    // statusListener is called without a null check, so it has to be set.
                    if (zoommLevel != mZoomLevel && mZoomLevel <= maxZoom) {
                        zoommLevel = mZoomLevel;
                        setZoom(zoommLevel);
                        statusListener.onZoomChanged(zoommLevel);
                        oldDistance = newDistance;

                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    private void triggerAutoFocus() {
        // Skipped while two fingers are zooming, so that focus does not run during a pinch.
        if ((camera != null) && (autoFocusSupported) && (cameraType == FACING_BACK) && (mode != TouchMode.ZOOM)) {
            camera.autoFocus(this);
        }
    }

    /**
     * @param zoomLevel the zoom level to set
     */
    public void setZoom(int zoomLevel) {
        try {
            if (camera != null) {
                Camera.Parameters paparm = camera.getParameters();
                paparm.setZoom(zoomLevel);
                camera.setParameters(paparm);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called after the camera is configured, so that the listener can size its zoom control. The
     * listener is used without a null check.
     */
    private void notifyMaxZoom() {
        Camera.Parameters parameters = camera.getParameters();

        if (parameters.isZoomSupported()) {
            int maxZoom = parameters.getMaxZoom();
            statusListener.onMaxZoom(maxZoom);
        }
    }

    /**
     * 创建Camera
     *
     * @return
     */
    private Camera getCameraInstance() {
        Camera cameraInstance = null;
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
                            if (cameraInstance != null) {
                                cameraInstance.release();
                                cameraInstance = null;
                            }
                            cameraInstance = Camera.open(itr_Camera);
                        } catch (RuntimeException e) {
                            Toast.makeText(getContext(), "打开摄像头失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (cameraType == FACING_FRONT) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        try {
                            releaseCamera();
                            if (cameraInstance != null) {
                                cameraInstance.release();
                                cameraInstance = null;
                            }
                            cameraInstance = Camera.open(itr_Camera);
                        } catch (RuntimeException e) {
                            Toast.makeText(getContext(), "打开摄像头失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            // Falls back to camera 0 when no camera has the requested facing or opening it failed.
            // If that also throws, a toast is shown and null is returned.
            if (cameraInstance == null) {
                releaseCamera();
                cameraInstance = Camera.open(0);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "打开摄像头失败", Toast.LENGTH_SHORT).show();
        }
        return cameraInstance;
    }

    // 配置相机参数
    private void applyCameraParameters() {
        if (camera != null) {
            // Parameters are read fresh from the camera. If any configure step throws,
            // setParameters is skipped and the camera keeps its previous settings.
            cameraParameters = camera.getParameters();
            try {
                configureParameters();
                // 应用进相机
                camera.setParameters(cameraParameters);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * @throws Exception
     */
    private void configureParameters() throws Exception {
        // 图片质量
        cameraParameters.setJpegThumbnailQuality(100);
        // 照片格式
        cameraParameters.setPictureFormat(PixelFormat.JPEG);
        // 图像压缩比
        cameraParameters.setJpegQuality(100);

        // Enables the auto-focus loop only when this focus mode is supported. Otherwise
        // autoFocusSupported stays false and triggerAutoFocus does nothing.
        if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            cameraParameters.setFocusMode(Camera.Parameters.FLASH_MODE_AUTO);
            autoFocusSupported = true;
        }
        // 适配竖屏
        setCameraOrientation(cameraParameters, camera);
        chooseSizes();
    }

    /**
     * Picks both sizes from the measured view size. A null result from the helper leaves the
     * camera default unchanged.
     */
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
     * 自动对焦处理
     */
    private Runnable autoFocusRunnable = new Runnable() {
        // Posted five seconds after each focus completes. It re-enters triggerAutoFocus, which
        // keeps the focus loop going.
        @Override
        public void run() {
            triggerAutoFocus();
        }
    };

    /**
     * 两个或更多的触点之间两个手指的间距
     *
     * @param event
     * @return
     */
    float getFingerSpacing(MotionEvent event) throws Exception {
        // Distance between the first two pointers. For example, dx 30 and dy 40 give 50. Callers
        // catch the declared exception.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 拍照
     */
    public void takePicture() {
        if (camera != null) {
            // 移除自动对焦
            try {
                if (autoFocusHandler != null) {
                    autoFocusHandler.removeCallbacks(autoFocusRunnable);
                }
                autoFocusHandler = null;
            } catch (Exception ignored) {
            }

            try {
                camera.autoFocus(null);
                camera.takePicture(null, null, jpegHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新启动预览
     */
    public void restartPreview() {
        if (camera != null) {
            // 移除自动对焦
            try {
                if (autoFocusHandler != null) {
                    autoFocusHandler.removeCallbacks(autoFocusRunnable);
                }
                autoFocusHandler = null;
            } catch (Exception ignored) {
            }

            // Stopping the focus loop first avoids a second chain, because triggerAutoFocus starts
            // a new one.
            camera.startPreview();
            triggerAutoFocus();
        }
    }

    /**
     * 闪光灯
     */
    public void enableFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        // The flash mode is set without checking whether the camera supports it.
        p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        camera.setParameters(p);
    }

    /**
     * 闪光灯
     */
    public void disableFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
    }

    /**
     * 回收Camera
     */
    public void releaseCamera() {
        if (camera != null) {
            // Clears callbacks and stops the preview before releasing. camera is set to null so
            // that the null checks elsewhere skip the released object.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // 停止对焦，重置对焦
        try {
            // Cancelling ends this focus cycle. The handler is created on demand and is nulled by
            // takePicture, restartPreview and surfaceDestroyed to break the loop.
            camera.cancelAutoFocus();
            if (autoFocusHandler == null) {
                autoFocusHandler = new Handler();
            }

            autoFocusHandler.postDelayed(autoFocusRunnable, 5000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        // Stored for chooseSizes. The view then takes exactly the size it was offered.
        measuredWidth = w;
        measuredHeight = h;

        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public SinglePhotoPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        surfaceHolder = getHolder();

        surfaceHolder.addCallback(this);
        // Push-buffer type is what the camera preview needed on older Android versions.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // 预览变化调用
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // 第一次创建预览调用
        Log.e("CameraPreview", "==surfaceCreated==");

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
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If the preview cannot be bound to the surface, the camera is released and the
            // remaining steps see null.
            camera.release();
            camera = null;
        }
        // 应用相关参数到照相机
        applyCameraParameters();
        // 开启实景
        if (camera != null) {
            // Reports the zoom range before the preview starts.
            notifyMaxZoom();

            // 开启预览
            camera.startPreview();

            triggerAutoFocus();
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // 当Surface对象即将被销毁前，该方法被立即调用 释放Camera
        Log.e("CameraPreview", "==surfaceDestroyed==");
        // 移除自动对焦
        try {
            // Cancels any pending focus so that it cannot run on a released camera.
            if (autoFocusHandler != null) {
                autoFocusHandler.removeCallbacks(autoFocusRunnable);
            }
            autoFocusHandler = null;
        } catch (Exception ignored) {
        }
        releaseCamera();
    }

    public void setOnCameraStatusListener(CameraStatusListener event) {
        statusListener = event;
    }

    /**
     * Only stores the type. It takes effect the next time the surface is created.
     */
    public void setOnlyCameraTyep(int cameraType) {
        this.cameraType = cameraType;

    }

    /**
     * 摄像头类型
     *
     * @param cameraType 0.后置
     */
    public void setCameraTyep(int cameraType) {
        // Reopens and configures the camera at once, but does not start the preview or report
        // zoom. restartPreview starts it.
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
        // 应用相关参数到照相机
        applyCameraParameters();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking the action makes pointer-down and pointer-up events from secondary fingers match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 单指按下
                try {
                    // Stores a spacing baseline for the next zoom gesture.
                    oldDistance = getFingerSpacing(event);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mode = TouchMode.NONE;

                break;

            // 当屏幕上已经有触点（手指），再有一个手指压下屏幕
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to zoom. This also blocks triggerAutoFocus until
                // ACTION_UP resets the mode.
                mode = TouchMode.ZOOM;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == TouchMode.ZOOM) {
                    handleZoom(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                statusListener.onPointerUp();
                break;
            case MotionEvent.ACTION_UP:
                mode = TouchMode.NONE;
                break;
        }
        // Consumes every event so that the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }
}
