/*
 * Copies a captured photo or video into the shared Pictures or Movies directory, or deletes a
 * local file. After either succeeds, it broadcasts a media-scanner request for the affected file
 * so the gallery picks up the change. Both methods are static and take a plain file path. They
 * return false instead of throwing, and copying streams through a private helper in 8 KB chunks.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍的照片、视频在提交后存进系统相册（照片放 Pictures，视频放 Movies），或从本机删除，
 * 并通知媒体库刷新。
 */
public class MediaSaver {

    /**
     * 复制到相册目录，成功返回 true；路径为空或文件不存在返回 false
     */
    public static boolean saveToGallery(Context context, String path, boolean isVideo) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        File source = new File(path);
        File dir = Environment.getExternalStoragePublicDirectory(
                isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The copy keeps the source file name, so a file of the same name already in the target
        // directory is overwritten by FileOutputStream.
        File target = new File(dir, source.getName());
        try {
            copy(source, target);
        } catch (IOException e) {
            AppLogger.getInstance().log("MediaSaver: " + e.getMessage());
            return false;
        }
        // The broadcast names the new path, not the source; scanning that path is what makes the
        // copy appear in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return true;
    }

    /**
     * 删除本机文件，删掉返回 true
     */
    public static boolean deleteMedia(Context context, String path, boolean isVideo) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A missing path, a directory or a failed delete all return false, and in those cases no
        // scan is broadcast.
        if (!file.isFile() || !file.delete()) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * The nested finally blocks close the output before the input, and each stream is closed even
     * when reading or writing throws; the IOException then reaches saveToGallery, which logs it.
     */
    private static void copy(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
