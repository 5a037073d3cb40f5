/*
 * Runs a barcode scanning screen and returns the decoded text to the calling activity as a
 * "result" extra. The camera is opened onto the SurfaceView preview once a surface exists.
 * onResume opens it directly when hasSurface is already set, and otherwise registers this activity
 * as the surface callback so that surfaceCreated opens it. After a successful open, a
 * CaptureHandler is created and hands decoded results back through handleDecode. onPause drops
 * that handler and closes the camera driver. A thin scan line sized to the viewfinder frame is
 * animated down the frame, and the title bar's right text toggles the flashlight.
 */
package com.dravivan.manage.app.scan_code;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.scan_code.CameraManager;
import com.dravivan.manage.widget.scan_code.CaptureHandler;
import com.dravivan.manage.widget.scan_code.FlashlightManager;
import com.dravivan.manage.widget.scan_code.InactivityTimer;
import com.dravivan.manage.widget.scan_code.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class ScanCodeActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    @Bind(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @Bind(R.id.preview_view)
    SurfaceView surfaceView;
    @Bind(R.id.rl_draw_line)
    RelativeLayout rlDrawLine;
    @Bind(R.id.textView_auto_scan_warn_middle)
    TextView textViewAutoScanWarnMiddle;

    /**
     * True while the preview surface exists. It is set in surfaceCreated and cleared in
     * surfaceDestroyed and initData, and it decides whether onResume can open the camera at once.
     */
    private boolean hasSurface;
    /**
     * Built only after the camera opens successfully. onPause sets it back to null, so the next
     * initCamera creates a fresh one.
     */
    private CaptureHandler handler;
    private String scanMode = "1";
    private InactivityTimer inactivityTimer;
    /**
     * Passed to the CaptureHandler together with characterSet. onResume resets both to null.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private SurfaceHolder surfaceHolder;
    private boolean playBeep;
    private boolean vibrate;
    private MediaPlayer mediaPlayer;
    private ProgressBar progressBar;
    private String resultText;
    private Bundle resultBundle;
    private Intent resultIntent;
    /**
     * Mirrors the title-bar text. Each tap on that text flips it and switches the light to match.
     */
    private boolean flashOn = false;
    private View scanLineView;
    private ValueAnimator scanLineAnimator;

    /**
     * 配置照相机
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening the driver throws an IOException or RuntimeException, the method returns
        // before creating the handler, so no decoding starts and no message is shown.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats,
                    characterSet);
        }
    }

    /**
     * 添加扫描线到中间位置
     */
    private void addScanLine() {
        scanLineView = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewfinderView.getEndX()-viewfinderView.getStartX(),5);
        scanLineView.setLayoutParams(layoutParams);
        scanLineView.setAlpha(0.5f);
        scanLineView.setBackground(getResources().getDrawable(R.drawable.scan_line));
        scanLineView.setX(viewfinderView.getStartX());
        rlDrawLine.addView(scanLineView);
        // Places the hint text 40 px below the bottom edge of the frame.
        textViewAutoScanWarnMiddle.setY(viewfinderView.getEndY()+40);
    }

    /**
     * 加载声音配置
     */
    private void initBeepSound() {
        // The player is built at most once, and only when beeping is allowed. onResume computes
        // playBeep just before calling this method.
        if (playBeep && mediaPlayer == null) {
            // The volume keys then adjust the music stream, which is the same stream the player
            // uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // When loading the sound fails, the player reference is dropped, so
                // playBeepAndVibrate skips the sound.
                mediaPlayer = null;
            }
        }
    }

    /**
     * 当声音配置激活时候，走声音操作，当震动配置激活时候，走震动操作，扫码成功后，声音跟震动
     */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }

        if (vibrate) {
            Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms.
            mVibrator.vibrate(200);
        }
    }

    /**
     * 开始执行扫码线动画
     */
    private void startScanLineAnimation() {
        // Moves the line from the frame's top (startY) to its bottom (endY) over 3000 ms. With the
        // default restart repeat mode it jumps back to the top on each cycle, forever.
        ValueAnimator animator = ValueAnimator.ofFloat(viewfinderView.getStartY(), viewfinderView.getEndY());
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float targetY = (float) valueAnimator.getAnimatedValue();
                scanLineView.setY(targetY);
            }
        });
        animator.start();
        // Kept so that onDestroy can cancel the infinite animation.
        scanLineAnimator = animator;
    }

    /**
     * 当二维码有结果时执行的方法
     * @param obj 结果
     */
    public void handleDecode(Result obj, Bitmap bitmap) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();//当声音配置激活时候，走声音操作，当震动配置激活时候，走震动操作，扫码成功后，声音跟震动
        resultText = obj.getText();//获得扫码后结果分解值

        // An empty decode shows a toast and sets no result. The activity is not finished in either
        // branch.
        if (resultText.equals("")) {
            Toast.makeText(ScanCodeActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            if (progressBar != null && progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            resultIntent = new Intent();
            resultBundle = new Bundle();
            resultBundle.putString("result", resultText);//得到原始数据值string类型
            resultIntent.putExtras(resultBundle);
            // The text travels under the key "result" with RESULT_OK and reaches the caller when
            // this activity finishes.
            this.setResult(RESULT_OK, resultIntent);//传值返回给callingActivity调用者
        }
    }


    @Override
    public void initData() {
        // Initialises the CameraManager that initCamera and onPause later reach through
        // CameraManager.get().
        CameraManager.init(getApplication());

        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    public void initView() {
        // Fills the @Bind fields and attaches the @OnClick listeners through the generated view
        // binder.
        ButterKnife.bind(this);
        setTitleText(getString(R.string.scan_title));
        setRightText(getString(R.string.open_light),R.color.white);
        setRightClickListener(this);
        initTitleBar();
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @OnClick({R.id.textView_titleBarRight, R.id.btn_report_finish})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.textView_titleBarRight:
                // A new manager is created on every tap, so the on/off state lives in flashOn, not
                // in the manager.
                FlashlightManager flashlightManager = new FlashlightManager();
                if (flashOn ){
                    flashOn = false;
                    setRightText(getString(R.string.open_light),R.color.white);
                    flashlightManager.turnOff();
                }else {
                    flashOn = true;
                    setRightText(getString(R.string.close_light),R.color.white);
                    flashlightManager.turnOn();
                }
                break;
            case R.id.btn_report_finish:
                // The finish button is bound, but its tap currently does nothing.
                break;

        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
            scanLineAnimator = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is quit and cleared, so the next resume creates a new one after the
            // camera reopens.
            handler.quit();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceHolder = surfaceView.getHolder();

        // Once the surface exists, the camera can be opened at once. Otherwise surfaceCreated
        // opens it later.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // 设置类型
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is kept only in normal ringer mode. Silent and vibrate modes turn it off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only on the first creation; the scan line and animator are added only
        // once.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
        // The scan line and its animator are created once per activity, even if the surface is
        // destroyed and recreated.
        if (scanLineView == null) {
            addScanLine();
            startScanLineAnimation();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing this flag makes the next onResume wait for surfaceCreated before opening the
        // camera.
        hasSurface = false;
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
}
