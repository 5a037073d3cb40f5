/*
 * Picks a camera size in two passes: first among sizes whose long-to-short ratio lies within the
 * tolerance of the display's, then, only if none qualified, among all sizes, each pass keeping the
 * smallest short-edge difference. Comparing long edge to short edge makes the choice the same for
 * portrait and landscape displays.
 */
package app.util;

import android.hardware.Camera;

import java.util.List;

/**
 * 挑相机的预览 / 拍照尺寸：与显示区域宽高比最接近（相差不超过 0.1）的尺寸中取短边最接近的，
 * 没有比例合适的就取短边最接近的。相机尺寸按横屏给出，显示区域可以是竖屏。
 */
public class CameraSizeHelper {

    private static final double ASPECT_TOLERANCE = 0.1;

    private static final CameraSizeHelper instance = new CameraSizeHelper();

    public static CameraSizeHelper getInstance() {
        return instance;
    }

    /**
     * @return 选中的尺寸；sizes 为空或还没量出显示区域（宽或高为 0）时返回 null
     */
    public Camera.Size getOptimalSize(int width, int height, List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // For a 1080x1920 display the ratio is 1.778 and the short edge 1080: 1920x1080 matches
        // with difference 0, 1280x720 matches with 360, and 640x480 (ratio 1.333) is skipped.
        double targetRatio = (double) Math.max(width, height) / Math.min(width, height);
        int targetShort = Math.min(width, height);
        Camera.Size optimal = null;
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            int diff = Math.abs(Math.min(size.width, size.height) - targetShort);
            // Strict less-than keeps the earlier size on a tie.
            if (diff < minDiff) {
                optimal = size;
                minDiff = diff;
            }
        }
        // minDiff is still MAX_VALUE here, so the fallback starts fresh and always picks a size
        // from the non-empty list.
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                int diff = Math.abs(Math.min(size.width, size.height) - targetShort);
                if (diff < minDiff) {
                    optimal = size;
                    minDiff = diff;
                }
            }
        }
        return optimal;
    }
}
