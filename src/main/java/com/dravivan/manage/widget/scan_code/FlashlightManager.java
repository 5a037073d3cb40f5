/*
 * Switches the scan camera's flash between torch and off by rewriting its parameters. When no
 * camera is open, or the mode is not listed as supported, it silently does nothing.
 */
package com.dravivan.manage.widget.scan_code;

import android.hardware.Camera;

import java.util.List;

/**
 * 扫码相机的闪光灯（常亮/关闭）；相机未打开或不支持时什么也不做。
 */
public class FlashlightManager {

    public void turnOn() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        Camera camera = CameraManager.get().getCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // A null list means the camera reports no flash modes, so nothing is changed.
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
