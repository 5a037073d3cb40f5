/*
 * Runs the scan loop across two threads: frame requests and results are handled here on the main
 * looper, and decoding happens on a private HandlerThread. Each round asks CameraManager for one
 * frame, ships its bytes to the decode thread, and gets back success or failure. A failure starts
 * the next round; a success goes to the activity and ends the loop. CameraManager must be
 * initialised with its camera open before construction, and quit must be called to end the decode
 * thread.
 */
package com.dravivan.manage.widget.scan_code;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dravivan.manage.app.scan_code.ScanCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码循环：取一帧预览画面，在解码线程里用 zxing 解码；解出来就交给 ScanCodeActivity.handleDecode
 * 并停在这里，解不出来就再取下一帧。
 */
public final class CaptureHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final ScanCodeActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running;

    /**
     * @param decodeFormats 要识别的码制，null 为全部
     * @param characterSet  码内文字的字符集，null 由 zxing 判断
     */
    public CaptureHandler(ScanCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // An empty list counts as no restriction, the same as null.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };

        running = true;
        // The preview must be running first, because requestPreviewFrame does nothing while the
        // camera is not previewing.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // Width goes in arg1 and height in arg2, with the frame's bytes as obj, so the decode
            // thread needs no camera access.
            decodeHandler.obtainMessage(DECODE, size.width, size.height, data).sendToTarget();
        }
    };

    private void restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(previewCallback);
        activity.drawViewfinder();
    }

    /**
     * 在解码线程里运行：预览帧为 YUV（NV21），取亮度部分解码
     */
    private void decode(byte[] data, int width, int height) {
        // The whole frame is scanned, from 0,0 at full width and height and unmirrored; only the
        // leading width × height luminance bytes of the NV21 data are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Message message;
        try {
            Result result = reader.decodeWithState(bitmap);
            message = Message.obtain(this, DECODE_SUCCEEDED, result);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
        } catch (ReaderException e) {
            message = Message.obtain(this, DECODE_FAILED);
        } finally {
            // reset runs on success and failure alike, clearing the reader's per-decode state
            // before the next frame.
            reader.reset();
        }
        // Exactly one reply goes back per frame, so at most one frame is being decoded at a time.
        message.sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        // Once quit has cleared running, every reply still queued is ignored, so a late result
        // never reaches the activity.
        if (!running) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                Bitmap barcode = message.getData().getParcelable("barcode_bitmap");
                // No frame is requested here, so scanning stays stopped after a success until a
                // new handler is made.
                activity.handleDecode((Result) message.obj, barcode);
                break;
            case DECODE_FAILED:
                restartPreviewAndDecode();
                break;
        }
    }

    /**
     * 停止扫码：停预览，结束解码线程，丢掉还没处理的结果
     */
    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most half a second for the decode thread; an interrupt just ends the wait
            // early.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 不再等
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
