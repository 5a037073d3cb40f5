/*
 * Turns video files and encoded image bytes into downsampled bitmaps, and writes small JPEG
 * thumbnails to disk. decodeScaledBitmap and saveCompressedBitmap use the same two-pass decode.
 * The first pass reads only the bounds. An integer inSampleSize is then derived from the longer
 * side, and the second pass decodes at RGB_565. saveCompressedBitmap passes its downsampled bitmap
 * to compressToStream. That method lowers JPEG quality in steps of 10 until the encoding fits 30
 * KB, then writes to the open file stream. Failures in the video and file paths are swallowed,
 * leaving a null result or an unwritten file.
 */
package com.dravivan.manage.app.photograph;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Bitmap工具 */
public class BitmapUtils {
    /** 视频提取帧 */
    public static Bitmap extractFrameFromVideo(String mVideoPath) {
        // Stays null, and is returned as null, when the source cannot be read, the duration is
        // missing or not numeric, or the retriever yields no frame.
        Bitmap bitmap = null;
        /** 用于以最合优的方式获取帧文件 */
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(mVideoPath);
            String time = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is in milliseconds, so times 1000 gives the microseconds getFrameAtTime
            // expects. Example: 16000 ms becomes 16,000,000 µs, and 31/160 of that is 3,100,000
            // µs, i.e. 3.1 s. A null duration makes parseLong throw NumberFormatException, which
            // the RuntimeException catch absorbs.
            long seconds = Long.parseLong(time) * 1000;
            Log.i("TAG", "time = " + seconds);
            // 取视频时长31/160处的帧
            bitmap = mRetriever.getFrameAtTime(seconds * 31L / 160L);
        } catch (IllegalArgumentException e) {
        } catch (RuntimeException e) {
        } finally {
            try {
                mRetriever.release();
            } catch (Exception e) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }

    /* 将byte[]转换成Bitmap并且自动调整大小 */
    public static Bitmap decodeScaledBitmap(byte[] datas) {
        ByteArrayInputStream isBitmap = new ByteArrayInputStream(datas);
        Options optionsScale = new Options();
        // Reads only outWidth and outHeight without allocating pixels. That stream is consumed, so
        // a fresh stream over the same bytes feeds the real decode.
        optionsScale.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBitmap, null, optionsScale);
        optionsScale.inJustDecodeBounds = false;
        int imageHight = optionsScale.outHeight;
        int imageWidth = optionsScale.outWidth;
        // 以较小图片下手，避免EXC
        int scale = 1;
        // Landscape is limited by width (720) and portrait by height (1280); square images keep
        // scale 1. Example: 2000x1500 gives 2000/720 = 2.77, truncated to 2.
        if (imageWidth > imageHight && imageWidth > 720) {
            scale = (int) (optionsScale.outWidth / 720f);
        } else if (imageWidth < imageHight && imageHight > 1280) {
            scale = (int) (optionsScale.outHeight / 1280f);
        }
        if (scale <= 0) {
            scale = 1;
        }
        optionsScale.inSampleSize = scale;
        optionsScale.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream isScaled = new ByteArrayInputStream(datas);
        return BitmapFactory.decodeStream(isScaled, null, optionsScale);
    }

    /* 将Bitmap压缩至期望尺寸并写入stream */
    private static void compressToStream(Bitmap bitmap, OutputStream os) throws FileNotFoundException {
        // 将质量压缩至100
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        int outReSaveBitmap = 100;
        // 若图片大于30k，再进行压缩
        while (baos.toByteArray().length > 1024 * 30 && outReSaveBitmap > 0) {
            baos.reset();// 重置
            outReSaveBitmap -= 10;
            bitmap.compress(CompressFormat.JPEG, outReSaveBitmap, baos);
        }
        // The buffer only served to choose the quality; the bitmap is encoded once more straight
        // into os, and with a null os nothing is written.
        if (os != null)
            bitmap.compress(CompressFormat.JPEG, outReSaveBitmap, os);
    }

    /* 将Bitmap存入文件并且压缩至期望尺寸 */
    public static void saveCompressedBitmap(Bitmap bitmap, String path, String name) {
        OutputStream os = null;
        try {
            File dir = new File(path);
            if(!dir.exists()){
                dir.mkdirs();
            }
            File imageFile = new File(path, name);
            // createNewFile returns false for an existing file, which leaves os null, so
            // compressToStream writes nothing and the old file stays as it was.
            if (imageFile.createNewFile()) {
                os = new FileOutputStream(imageFile);
            }
            // 先以质量100压缩
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(CompressFormat.JPEG, 100, baos);
            // 若图片大于100k，再进行压缩
            if (baos.toByteArray().length > 1024 * 100) {
                baos.reset();// 重置
                bitmap.compress(CompressFormat.JPEG, 50, baos);
            }
            InputStream isBitmap = new ByteArrayInputStream(baos.toByteArray());
            Options optionsScale = new Options();
            // 只用来记录图片尺寸
            optionsScale.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(isBitmap, null, optionsScale);
            optionsScale.inJustDecodeBounds = false;
            int outHeight = optionsScale.outHeight;
            int outWidth = optionsScale.outWidth;
            int scale = 1;
            // 将尺寸限制在180x360以内
            if (outWidth > outHeight && outWidth > 180f) {
                scale = (int) (optionsScale.outWidth / 180f);
            } else if (outWidth < outHeight && outHeight > 360f) {
                scale = (int) (optionsScale.outHeight / 360f);
            }
            if (scale <= 0) {
                scale = 1;
            }
            optionsScale.inSampleSize = scale;
            optionsScale.inPreferredConfig = Bitmap.Config.RGB_565;
            InputStream isScaled = new ByteArrayInputStream(baos.toByteArray());
            Bitmap scaledBitmap = BitmapFactory.decodeStream(isScaled, null, optionsScale);
            compressToStream(scaledBitmap, os);
        } catch (IOException e) {} finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable t) {}
            }
        }
    }
}
