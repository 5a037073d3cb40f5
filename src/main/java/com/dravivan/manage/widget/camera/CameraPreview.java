/*
 * A SurfaceView that owns an android.hardware.Camera, shows its preview, takes JPEG pictures,
 * turns two-finger pinches into zoom steps and turns horizontal flings into swipe callbacks. The
 * surface lifecycle drives the camera. surfaceCreated checks the camera permission, opens and
 * configures the camera and starts the preview, while surfaceDestroyed cancels focus repeats and
 * releases the camera. Camera reopens and preview restarts requested through openCamera or
 * setPendingCameraType are deferred to the next onMeasure. onMeasure records the surface size
 * first, so preview and picture sizes are chosen for it. Auto-focus repeats every five seconds
 * through a Handler while the preview is not paused. Results go to OnCameraStatusListener and
 * OnMoveListener, and both must be set before touches or surface creation, because they are called
 * without null checks.
 */
package com.dravivan.manage.widget.camera;

import com.dravivan.manage.permissions.PermissionUtils;
import android.Manifest;
import app.util.CameraSizeHelper;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener,
        Camera.AutoFocusCallback {
    /**
     * Compared against cameraType to pick a back- or front-facing camera.
     */
    public static int CAMERA_BACK = 0;
    public static int CAMERA_FRONT = 1;

    /**
     * Zero until the first onMeasure. chooseSizes passes them to CameraSizeHelper.
     */
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;

    private enum TouchMode {
        NONE, DRAG, ZOOM
    }

    private TouchMode touchMode = TouchMode.NONE;
    /**
     * Finger spacing in pixels. lastDistance is updated only when a zoom step is actually applied.
     */
    private float currentDistance;
    private float lastDistance;
    private int cameraType = 0;
    /**
     * Zoom step tracked by handleZoom, starting at 0. setZoom called from outside does not update
     * it.
     */
    private int zoomLevel;

    GestureDetector gestureDetector;
    List<Camera.Size> supportedVideoSizes;
    Camera.Parameters parameters;

    private Camera camera;
    private Handler focusHandler = null;
    /**
     * While true, onAutoFocus does not reschedule focusing, and onTouchEvent skips pinch and
     * pointer handling. restartPreview sets it, and resumePreview and surfaceCreated clear it.
     */
    private boolean previewPaused = false;
    private boolean autoFocusSupported = false;
    private Camera.Size previewSize, pictureSize;
    /**
     * pendingPreview and pendingReopen are acted on and cleared by onMeasure. pendingZoomReset
     * makes reopenCamera restore savedZoom and restart the preview.
     */
    private boolean pendingPreview = false;
    private boolean pendingReopen = false;
    private boolean pendingZoomReset = false;
    private OnCameraStatusListener cameraStatusListener;
    private OnMoveListener moveListener;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Posted by onAutoFocus to start the next focus cycle. It does nothing once the preview is
     * paused.
     */
    private Runnable autoFocusRunnable = new Runnable() {
        public void run() {
            if (!previewPaused) {
                autoFocusIfNeeded();
            }
        }
    };

    /**
     * Stops the preview after each shot, so resumePreview must be called to continue. Exceptions
     * thrown by the listener are swallowed.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                camera.stopPreview();
                if (null != cameraStatusListener)
                    cameraStatusListener.onPictureTaken(data);
            } catch (Exception e) {
            }
        }
    };

    /**
     * When pendingReport is true, starting the preview waits for the next onMeasure via
     * pendingPreview instead of happening now.
     */
    private void openCameraOfType(int cameraType, boolean pendingReport) {
        this.cameraType = cameraType;
        camera = getCameraInstance();

        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        pendingPreview = true;
        if (!pendingReport) {
            restartPreview();
        }
    }

    private void setOrientation(Camera.Parameters parameters, Camera camera) {
        // The camera orientation is 90 deg by default.
        int cameraOrientation = 90;
        // Always applies a fixed 90 degrees. On API 8 and later it calls setDisplayOrientation
        // through reflection and ignores any failure. Otherwise it sets the rotation on the given
        // parameters object.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            setDisplayOrientation(camera, cameraOrientation);
        } else {
            parameters.setRotation(cameraOrientation);
        }
    }

    private void setDisplayOrientation(Camera camera, int cameraOrientation) {

        try {
            Method downPolymorphic =
                    camera.getClass().getMethod("setDisplayOrientation", int.class);
            if (downPolymorphic != null)
                downPolymorphic.invoke(camera, cameraOrientation);
        } catch (Exception e1) {
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; for example, (0,0) and (30,40) give 50. It
     * needs two pointers, and callers catch the exception thrown when only one is down.
     */
    float calculateSpacing(final MotionEvent event) throws Exception {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void handleZoom(MotionEvent event) {

        try {
            currentDistance = calculateSpacing(event);

            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                int maxZoom = parameters.getMaxZoom();
                int currZoom = 0;
                // Steps only when the spacing changed by more than 5 px. Example: lastDistance
                // 100, new spacing 108, zoomLevel 3, max 30 gives step 4. That step is applied and
                // reported, and lastDistance becomes 108. A following spacing of 111 differs by 3,
                // so nothing happens.
                if (Math.abs(currentDistance - lastDistance) > 5) {
                    if (currentDistance > lastDistance)
                        // 放大
                        currZoom = zoomLevel + 1;
                    else if (zoomLevel > 0)
                        // 缩小
                        currZoom = zoomLevel - 1;
                    // 判断是否变化了
                    if (zoomLevel == currZoom || currZoom > maxZoom) {
                        return;
                    }
                    zoomLevel = currZoom;
                    setZoom(zoomLevel);
                    cameraStatusListener.onZoomChanged(zoomLevel);
                    lastDistance = currentDistance;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyMaxZoom() {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported())
            cameraStatusListener.onMaxZoom(parameters.getMaxZoom());
    }

    /**
     * Clears pendingReopen even when no camera is open. Any exception while configuring is
     * ignored, so the camera keeps its previous parameters.
     */
    private void applyParameters() {
        pendingReopen = false;

        if (camera == null)
            return;

        parameters = camera.getParameters();
        try {
            configureParameters();
            camera.setParameters(parameters);
        } catch (Exception ez) {
            String msg = ez.getMessage();
        }
    }

    // 设置分辨率PreviewSize
    private void configureParameters() {
        // 照片质量
        parameters.setJpegThumbnailQuality(100);
        // 设置照片为JPEG格式
        parameters.setPictureFormat(ImageFormat.JPEG);
        // 图片质量100
        parameters.setJpegQuality(100);

        // Focus
        List<String> flash = parameters.getSupportedFocusModes();
        // Enables auto mode only where supported. autoFocusSupported is never reset to false, even
        // after switching to another camera.
        if (flash.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            autoFocusSupported = true;
        }

        setOrientation(parameters, camera);
        chooseSizes();
    }

    /**
     * Scans every camera and opens each one whose facing matches cameraType. Before each open it
     * releases the field camera and any camera opened earlier in the loop, so the last matching
     * index wins. If none opened, it falls back to camera 0. Every failure shows a toast, and the
     * method can return null.
     */
    private Camera getCameraInstance() {
        Camera camera = null;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (cameraType == CAMERA_BACK) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        try {
                            releaseCamera();
                            if (camera != null) {
                                camera.release();
                                camera = null;
                            }
                            camera = Camera.open(i);
                        } catch (RuntimeException re) {
                            Toast.makeText(getContext(), "打开摄像头失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (cameraType == CAMERA_FRONT) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        try {
                            releaseCamera();
                            if (camera != null) {
                                camera.release();
                                camera = null;
                            }
                            camera = Camera.open(i);
                        } catch (RuntimeException re) {
                            Toast.makeText(getContext(), "打开摄像头失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            if (camera == null) {
                releaseCamera();
                camera = Camera.open(0);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "打开摄像头失败", Toast.LENGTH_SHORT).show();
        }
        return camera;
    }

    // Sizes
    private void chooseSizes() {
        // Both sizes are chosen for the current surface size. A null result leaves the camera's
        // existing size in place.
        previewSize = CameraSizeHelper.getInstance().getOptimalSize(surfaceWidth, surfaceHeight, parameters.getSupportedPreviewSizes());
        if (previewSize != null)
            parameters.setPreviewSize(previewSize.width, previewSize.height);

        pictureSize = CameraSizeHelper.getInstance().getOptimalSize(surfaceWidth, surfaceHeight, parameters.getSupportedPictureSizes());
        if (pictureSize != null)
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
    }

    // Focus
    private void autoFocusIfNeeded() {
        // Focuses only on the back camera and never during a pinch. This camera is passed as the
        // callback, so each completed focus leads to onAutoFocus.
        if (camera != null && autoFocusSupported) {
            if (cameraType == CAMERA_BACK
                    && touchMode != TouchMode.ZOOM) {
                camera.autoFocus(this);
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        try {
            camera.cancelAutoFocus();
            if (!previewPaused) {
                if (null == focusHandler)
                    focusHandler = new Handler();
                // The Handler is created lazily on the calling thread's looper. Each completed
                // focus schedules the next one in 5000 ms.
                focusHandler.postDelayed(autoFocusRunnable, 5000L);
            }
        } catch (Exception cx) {
            cx.getMessage();
        }
    }

    private int savedZoom = 0;

    /**
     * Removes pending focus repeats before focusing once. It then marks the preview paused, so
     * focus does not repeat and pinches are ignored until resumePreview. camera.unlock lets
     * another process such as MediaRecorder use the camera, and releaseCamera locks it again
     * before releasing.
     */
    private void restartPreview() {
        pendingPreview = false;
        parameters = camera.getParameters();
        parameters.set("orientation", "portrait");
        chooseSizes();
        camera.setParameters(parameters);

        setOrientation(parameters, camera);

        camera.startPreview();
        try {
            if (null != focusHandler)
                focusHandler.removeCallbacks(autoFocusRunnable);
            focusHandler = null;
        } catch (Exception e) {
        }
        // 获取摄像头自动对焦
        autoFocusIfNeeded();
        previewPaused = true;
        camera.unlock();
    }

    /**
     * Opens the camera for the current cameraType. If setPreviewDisplay fails, the camera is
     * released and applyParameters returns early. The preview restarts here only when a zoom reset
     * is pending.
     */
    private void reopenCamera() {
        pendingReopen = false;
        camera = getCameraInstance();
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException exception) {
                exception.printStackTrace();
                camera.release();
                camera = null;
            } catch (Exception e) {
                camera.release();
                camera = null;
            }
            applyParameters();
            if (pendingZoomReset) {
                pendingZoomReset = false;
                setZoom(savedZoom);
                resumePreview();
            }
        }
    }

    /**
     * Always opens the back camera, whatever cameraType was set before.
     */
    public Camera openCamera(boolean pendingReport) {
        openCameraOfType(CAMERA_BACK, pendingReport);
        return camera;
    }

    /**
     * Cancels the repeating focus because pictureCallback stops the preview. resumePreview
     * restarts both.
     */
    public void takePicture() {
        if (camera != null) {
            try {
                camera.autoFocus(null);
                camera.takePicture(null, null, pictureCallback);
                if (null != focusHandler)
                    focusHandler.removeCallbacks(autoFocusRunnable);
                focusHandler = null;
            } catch (Exception except) {
                except.printStackTrace();
            }
        }
    }

    /**
     * Only records the request. The current camera is released and the new one opened by
     * reopenCamera on the next onMeasure.
     */
    public void setPendingCameraType(int type, boolean zoomReset, int zoomValue) {
        pendingReopen = true;
        this.savedZoom = zoomValue;
        this.pendingZoomReset = zoomReset;
        this.cameraType = type;
    }

    /**
     * Removes any scheduled focus before focusing, so only one five-second cycle stays active.
     */
    public void resumePreview() {
        if (camera != null) {
            try {
                if (null != focusHandler)
                    focusHandler.removeCallbacks(autoFocusRunnable);
                focusHandler = null;
            } catch (Exception ex) {
            }
            camera.startPreview();
            previewPaused = false;
            autoFocusIfNeeded();
        }
    }

    /**
     * Failures such as an unsupported flash mode or no open camera are silently ignored;
     * turnOffFlash behaves the same way.
     */
    public void turnOnFlash() {
        try {
            Camera.Parameters parmeters = camera.getParameters();
            parmeters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(parmeters);
        } catch (Exception e) {
        }
    }

    public void turnOffFlash() {
        try {
            Camera.Parameters parmeters = camera.getParameters();
            parmeters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parmeters);
        } catch (Exception e) {
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    private SurfaceHolder surfaceHolder;

    public SurfaceHolder getSfaceHolder() {
        return surfaceHolder;
    }

    /**
     * Null until surfaceCreated opens a camera on API 11 or later.
     */
    public List<Camera.Size> getSizeList() {
        return this.supportedVideoSizes;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("CameraPreview", "==surfaceCreated==");
        // The detector is created here, so onTouchEvent needs the surface to exist first.
        gestureDetector = new GestureDetector(getContext(), this);

        if(!PermissionUtils.hasPermissions(getContext(), new String[]{Manifest.permission.CAMERA})){
            Toast.makeText(getContext(), "摄像头打开失败!", Toast.LENGTH_SHORT).show();
            return;
        }

        camera = getCameraInstance();
        try {
            if (camera != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    this.supportedVideoSizes = camera.getParameters().getSupportedVideoSizes();
                }
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "请打开拍照权限", Toast.LENGTH_SHORT).show();
            camera.release();
            camera = null;
        }
        // Runs after setPreviewDisplay so the parameters apply to the camera now bound to this
        // surface. notifyMaxZoom calls the status listener, which must already be set.
        applyParameters();
        if (camera != null) {
            camera.startPreview();
            previewPaused = false;
            autoFocusIfNeeded();
            notifyMaxZoom();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("CameraPreview", "==surfaceDestroyed==");

        // Cancels any scheduled focus before the camera is released, so a later run does not find
        // a closed camera.
        try {
            if (null != focusHandler)
                focusHandler.removeCallbacks(autoFocusRunnable);
            focusHandler = null;
        } catch (Exception e) {
        }

        releaseCamera();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        float x1 = e1.getX();
        float x2 = e2.getX();
        float y1 = e1.getY();
        float y2 = e2.getY();
        // A swipe needs more than 120 px of horizontal travel. For example, x 400 to 250 gives 150
        // and reports a left swipe. Returning false leaves the event unconsumed.
        if (x1 - x2 > 120 && Math.abs(velocityX) > 0) {
            moveListener.onSwipeLeft();
        } else if (x2 - x1 > 120 && Math.abs(velocityX) > 0) {
            moveListener.onSwipeRight();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!previewPaused) {
            // Masking with ACTION_MASK exposes the second finger's POINTER_DOWN and POINTER_UP
            // actions, which switch to and report zoom mode. Moves outside zoom mode, and every
            // event while paused, go to the gesture detector for fling detection.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        lastDistance = calculateSpacing(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    touchMode = TouchMode.NONE;
                    return gestureDetector.onTouchEvent(event);

                case MotionEvent.ACTION_UP:
                    touchMode = TouchMode.NONE;
                    return gestureDetector.onTouchEvent(event);

                case MotionEvent.ACTION_POINTER_DOWN:
                    touchMode = TouchMode.ZOOM;
                    return true;

                case MotionEvent.ACTION_POINTER_UP:
                    cameraStatusListener.onPointerUp();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    if (touchMode == TouchMode.ZOOM) {
                        handleZoom(event);
                        return true;
                    }
                    break;
            }
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is stored before the pending work below, so chooseSizes uses the newly measured
        // surface. Each flag is cleared by the method it triggers, so repeated measures run each
        // request only once.
        surfaceWidth = MeasureSpec.getSize(widthMeasureSpec);
        surfaceHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (pendingPreview) {
            restartPreview();
        }
        if (pendingReopen) {
            reopenCamera();
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(surfaceWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(surfaceHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Reopens immediately with no zoom restore. reopenCamera then applies parameters but does not
     * start the preview.
     */
    public void setCameraTyep(int camerType) {
        this.cameraType = camerType;
        this.pendingZoomReset = false;
        reopenCamera();
    }

    public interface OnMoveListener {
        void onSwipeRight();

        void onSwipeLeft();
    }

    public void setMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    public interface OnCameraStatusListener {
        void onPictureTaken(byte[] data);

        void onMaxZoom(int maxZoom);

        void onZoomChanged(int zoomValue);

        void onPointerUp();
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.cameraStatusListener = listener;
    }

    /**
     * Stores the type without reopening. It takes effect on the next open or reopen.
     */
    public void setOnlyCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    /**
     * Does nothing without an open camera and ignores errors, and it does not change zoomLevel.
     */
    public void setZoom(int value) {

        try {
            Camera.Parameters paras;
            if (camera != null) {
                paras = camera.getParameters();
                paras.setZoom(value);
                camera.setParameters(paras);
            }
        } catch (Exception e) {
        }
    }
}
