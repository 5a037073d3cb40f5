/*
 * Tests code scanning: the scan screen is opened from home and given camera preview frames built
 * in NV21 layout, with ZXing drawing a QR code into them. Surface creation is triggered by hand so
 * the camera opens. The decode thread's looper and the main looper are then idled so a frame's
 * outcome reaches the activity. A frame with no code must leave no result, while a frame with a
 * code sets RESULT_OK with its text. Pausing the screen must release the camera.
 */
package com.dravivan.manage.app.scan_code;

import static com.dravivan.manage.app.main.HomeTest.openHome;
import static com.dravivan.manage.app.main.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.widget.scan_code.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Scanning a code, from the home screen's scan button. */
public class ScanCodeTest extends AppTest {

    /** A camera preview frame (NV21) of the given size: white, with the QR code of text in the middle. */
    static byte[] frame(int width, int height, String text) throws Exception {
        // NV21 holds width*height luma bytes followed by width*height/2 interleaved chroma bytes,
        // so for example 640x480 gives 460800 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];
        // Luma filled with 0xFF gives white, and chroma at 0x80 adds no colour.
        Arrays.fill(yuv, 0, width * height, (byte) 0xFF);
        Arrays.fill(yuv, width * height, yuv.length, (byte) 0x80);
        if (text != null) {
            // The code's side is half the shorter dimension, centred in the frame. For 640x480
            // that is 240 pixels, placed at left 200 and top 120.
            int size = Math.min(width, height) / 2;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Only the luma plane is written, and each dark module becomes 0.
                    if (code.get(x, y)) yuv[(top + y) * width + left + x] = 0;
                }
            }
        }
        return yuv;
    }

    @Test
    public void aFrameHoldingAQrCodeIsDecodedToItsText() throws Exception {
        // the beep's player: a device, Robolectric's stand-in plays any sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = openHome("wangjianguo", "abc123");
        main.findViewById(R.id.relativeLayout_scan_code).performClick();
        ActivityController<ScanCodeActivity> screen = Robolectric.buildActivity(ScanCodeActivity.class, started(ScanCodeActivity.class)).setup();
        ScanCodeActivity scan = screen.get();
        assertEquals("扫一扫", ((android.widget.TextView) scan.findViewById(R.id.textView_titleBarTitle)).getText().toString());

        // the window system gives the preview its surface: the camera opens and previews
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera camera = CameraManager.get().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();

        // a frame with no code in it is not decoded, and the next frame is asked for
        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, null));
        // Decoding runs on the thread named decode. Its looper is idled first and the main looper
        // after it, so the outcome has been delivered before the result is checked.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("decode".equals(looper.getThread().getName())) shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(scan).getResultIntent());

        // The text includes Chinese characters, which the UTF-8 hint allows the code to carry.
        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, "SB-7001 垃圾房"));
        waitFor(() -> shadowOf(scan).getResultIntent() != null);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("SB-7001 垃圾房", shadowOf(scan).getResultIntent().getStringExtra("result"));

        // leaving the screen stops the decoding and releases the camera
        screen.pause();
        assertNull(CameraManager.get().getCamera());
        assertTrue(shadowOf(camera).isReleased());
    }
}
