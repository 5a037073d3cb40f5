/*
 * Runs cache records as a queue, one download at a time. start or start(entity) fills the queue
 * from the database, and next makes the head current and hands it to DownloadManager; onComplete
 * or onError then clears current and calls next again. A finished package is unpacked into a
 * folder under external storage, and the detail JSON, path and completed status are written back
 * to the record. bind resets type, taskId, notify and completed on every DownloadService call, so
 * callers set these after getting the task. The list queries use listType, which only load sets.
 */
package com.dravivan.manage.download_file;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import app.config.ApiConstants;

import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.db.entity.CacheDao;
import com.dravivan.manage.db.entity.CacheEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 缓存下载任务：按缓存类型读出数据库中的缓存记录（正在缓存 / 已缓存），
 * 逐条下载它们的详情数据包，下载完成后把详情和文件目录写回缓存记录。
 *
 * 缓存类型(cacheType)：1 我的任务，2 专项任务，3 工单，4 逾期的我的任务，5 逾期的专项任务，6 逾期工单，7 核查。
 * 缓存状态(cacheStatus)：{@link #STATUS_WAITING} 等待缓存，{@link #STATUS_COMPLETED} 已缓存。
 */
public class DownloadTask {
    /**
     * A record whose status is null or anything other than "2" counts as waiting (see query).
     */
    public static final String STATUS_WAITING = "1";
    public static final String STATUS_COMPLETED = "2";

    private Context context;
    /**
     * 缓存类型，null 为全部类型
     */
    private String type;
    /**
     * 只处理这一条缓存（任务id，核查项为 id + "abc"）
     */
    private String taskId;
    /**
     * 是否把进度通知给缓存列表
     */
    private boolean notify = true;
    /**
     * true 已缓存，false 正在缓存
     */
    private boolean completed;
    /**
     * 缓存列表所显示的类型
     */
    private String listType;
    private CacheListener listener;

    private final LinkedList<CacheEntity> queue = new LinkedList<>();
    /**
     * The record being downloaded. While it is set, next starts nothing else; onComplete, onError,
     * cancel and reset clear it.
     */
    private CacheEntity current;

    DownloadTask() {
    }

    /**
     * Clears only the per-call options; the queue, current, listener and listType survive, so a
     * download keeps running across pages.
     */
    void bind(Context context) {
        this.context = context;
        type = null;
        taskId = null;
        notify = true;
        completed = false;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setListener(CacheListener listener) {
        this.listener = listener;
    }

    /**
     * 缓存列表显示当前类型的记录
     */
    public void load() {
        // List queries read listType rather than type, so they keep this type after a later bind
        // sets type back to null.
        listType = type;
    }

    /**
     * 正在缓存的记录
     */
    public List<CacheEntity> getWaitingList() {
        return query(listType, null, false);
    }

    /**
     * 已缓存的记录（核查项随所属核查列表显示，不单列）
     */
    public List<CacheEntity> getCompletedList() {
        List<CacheEntity> list = query(listType, null, true);
        for (Iterator<CacheEntity> it = list.iterator(); it.hasNext(); ) {
            // Records with a dataKey are left out here; queryEntities reads them by that key.
            if (it.next().getDataKey() != null) {
                it.remove();
            }
        }
        return list;
    }

    /**
     * 一个核查列表下缓存的核查项
     */
    public List<CacheEntity> queryEntities(String listId) {
        QueryBuilder<CacheEntity> builder = cacheQuery();
        if (builder == null) {
            return new ArrayList<>();
        }
        if (listType != null) {
            builder.where(CacheDao.Properties.CacheType.eq(listType));
        }
        // Successive where calls are ANDed, so this matches records with dataKey equal to listId
        // and, when set, listType, ordered by id.
        return builder.where(CacheDao.Properties.DataKey.eq(listId)).orderAsc(CacheDao.Properties.Id).list();
    }

    /**
     * 开始下载：设置了任务id时下载这一条，否则读出当前类型的列表并下载所有正在缓存的记录
     */
    public void start() {
        // With a taskId set, listType is left as it is, so downloading one record again doesn't
        // change which list is shown.
        if (taskId == null) {
            load();
        }
        // With a taskId, the status filter is null, so even a completed record is queued again.
        // Without one, only waiting records are queued. For example, type "3" and no taskId queues
        // every type-3 record whose status is null or not "2"; a null type covers all types.
        for (CacheEntity entity : query(type, taskId, taskId != null ? null : Boolean.FALSE)) {
            enqueue(entity);
        }
        // next returns at once if a download is already running; the new queue entries start one
        // after another as it finishes.
        next();
    }

    /**
     * 重新下载一个任务的缓存（任务在服务器上有了变化）
     */
    public void start(String taskId) {
        // The taskId stays set until the next bind.
        setTaskId(taskId);
        start();
    }

    /**
     * 重新下载一条缓存
     */
    public void start(CacheEntity entity) {
        // enqueue ignores the record if it is current or already queued, and next starts it only
        // when nothing is running.
        enqueue(entity);
        next();
    }

    /**
     * 删除一条缓存记录和它的文件（核查项随所属核查列表显示，算在正在缓存一侧）
     */
    public void remove(String taskId) {
        for (CacheEntity entity : query(listType, taskId, null)) {
            // A record is on the completed side only if its status is "2" and it has no dataKey.
            // Records on the other side are skipped. For example, with completed false, a record
            // with status "2" and dataKey "L1" gives false != false, so it is deleted. A null
            // taskId matches every record of listType.
            if (completed != (STATUS_COMPLETED.equals(entity.getCacheStatus()) && entity.getDataKey() == null)) {
                continue;
            }
            cancelDownload(entity);
            deleteFiles(entity);
            CacheDao dao = DbHelper.getCacheDao();
            if (dao != null) {
                dao.delete(entity);
            }
        }
    }

    /**
     * 取消一个任务的下载
     */
    public void cancel(String taskId) {
        // The loop walks a copy because cancelDownload removes from queue, and removing from the
        // LinkedList while iterating it directly would throw ConcurrentModificationException.
        for (CacheEntity entity : new ArrayList<>(queue)) {
            if (taskId != null && taskId.equals(entity.getTaskId())) {
                cancelDownload(entity);
            }
        }
        // Queued records only need removing; only current has a live request to cancel.
        if (current != null && taskId != null && taskId.equals(current.getTaskId())) {
            cancelDownload(current);
            // 取消的请求不再回调，这里放开当前记录，继续下一条
            current = null;
            next();
        }
    }

    /**
     * 换用户后清空下载队列
     */
    public void reset() {
        // The listener is dropped too, so the next list must call setListener again.
        queue.clear();
        current = null;
        listener = null;
        listType = null;
    }

    // ========================== DownloadManager 的回调 ==========================

    public void onStart(CacheTask task) {
    }

    public void onProgress(float progress, CacheTask task) {
        if (notify && listener != null) {
            listener.onProgress(progress, task);
        }
    }

    public void onComplete(CacheTask task, File file) {
        CacheEntity entity = task.getEntity();
        // Events for a record that is no longer current, such as after cancel or reset, are
        // ignored; they neither touch the database nor advance the queue.
        if (entity != current) {
            return;
        }
        try {
            // Unpacking comes before the status change. If it throws, the record stays waiting and
            // onError, which still finds it current, frees the slot and moves on.
            entity.setDetailJson(unpack(file, task.getPath()));
            entity.setLocalPath(task.getPath());
            entity.setCacheStatus(STATUS_COMPLETED);
            CacheDao dao = DbHelper.getCacheDao();
            // A record without an id has no row to update, so the change stays in memory.
            if (dao != null && entity.getId() != null) {
                dao.update(entity);
            }
        } catch (IOException e) {
            onError(task, e.getMessage());
            return;
        }
        // current must be cleared before next, which returns early while it is set.
        current = null;
        if (notify && listener != null) {
            listener.onDownloadComplete(task, file);
        }
        next();
    }

    public void onError(CacheTask task, String message) {
        if (task.getEntity() != current) {
            return;
        }
        // Failures reach the listener even when notify is false, unlike progress and completion.
        current = null;
        if (listener != null) {
            listener.onFailure(task, message);
        }
        next();
    }

    // ==========================================================================

    private void enqueue(CacheEntity entity) {
        // The running record is not queued a second time.
        if (entity == current) {
            return;
        }
        for (CacheEntity queued : queue) {
            // Records match by object or by equal id, since another query may return a different
            // object for the same row.
            if (queued == entity || (queued.getId() != null && queued.getId().equals(entity.getId()))) {
                return;
            }
        }
        // Storing the waiting status moves the record to the waiting list even if it was completed
        // before.
        entity.setCacheStatus(STATUS_WAITING);
        CacheDao dao = DbHelper.getCacheDao();
        if (dao != null && entity.getId() != null) {
            dao.update(entity);
        }
        queue.add(entity);
    }

    private void next() {
        if (current != null || queue.isEmpty()) {
            return;
        }
        current = queue.poll();
        // A record that already has a request address keeps it.
        if (current.getApiUrl() == null) {
            current.setApiUrl(detailUrl(current.getCacheType()));
        }
        // The folder name is type_id; for example, type "3" and id 12 give "3_12" and the path
        // <external storage>/cache/3_12/, ending in a separator.
        current.setFileName(current.getCacheType() + "_" + current.getId());
        current.setPath(Environment.getExternalStorageDirectory() + File.separator + "cache"
                + File.separator + current.getFileName() + File.separator);
        // context must be an Activity here, or the cast throws, so the task must be bound from an
        // Activity before anything downloads.
        DownloadManager.getInstance((Activity) context, this).download(current);
    }

    /**
     * 记录里没有请求地址时，按缓存类型取详情地址
     */
    private static String detailUrl(String cacheType) {
        // Types 2 and 5 use the special-task detail address, 3 and 6 the work-order address, and 7
        // the check address; any other type, null included, uses the task detail address.
        if ("2".equals(cacheType) || "5".equals(cacheType)) {
            return ApiConstants.CACHE_DETAIL_URL;
        } else if ("3".equals(cacheType) || "6".equals(cacheType)) {
            return ApiConstants.WORK_ORDER_CACHE;
        } else if ("7".equals(cacheType)) {
            return ApiConstants.CACHE_UPLOAD;
        }
        return ApiConstants.TASK_DETAIL;
    }

    private void cancelDownload(CacheEntity entity) {
        queue.remove(entity);
        if (entity == current) {
            DownloadManager.getInstance((Activity) context, this).cancel(entity.getApiUrl());
        }
    }

    private QueryBuilder<CacheEntity> cacheQuery() {
        // Without a context, every query returns an empty list.
        if (context == null) {
            return null;
        }
        return DbHelper.getInstance(context).queryCache();
    }

    /**
     * completed 为 null 时不分缓存状态
     */
    private List<CacheEntity> query(String type, String taskId, Boolean completed) {
        QueryBuilder<CacheEntity> builder = cacheQuery();
        if (builder == null) {
            return new ArrayList<>();
        }
        if (type != null) {
            builder.where(CacheDao.Properties.CacheType.eq(type));
        }
        if (taskId != null) {
            builder.where(CacheDao.Properties.TaskId.eq(taskId));
        }
        if (completed != null) {
            if (completed) {
                builder.where(CacheDao.Properties.CacheStatus.eq(STATUS_COMPLETED));
            } else {
                // The isNull branch is needed because notEq alone never matches a NULL column in
                // SQL, and records with no status count as waiting.
                builder.whereOr(CacheDao.Properties.CacheStatus.isNull(),
                        CacheDao.Properties.CacheStatus.notEq(STATUS_COMPLETED));
            }
        }
        return builder.orderAsc(CacheDao.Properties.Id).list();
    }

    /**
     * 数据包是 zip 时解压到目录，取其中的 .json 文件为详情；否则整个文件就是详情
     */
    private static String unpack(File file, String dir) throws IOException {
        File folder = new File(dir);
        // An existing folder is reused; files already in it are overwritten or left as they are.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        byte[] head = new byte[4];
        int n;
        InputStream probe = new FileInputStream(file);
        try {
            n = probe.read(head);
        } finally {
            probe.close();
        }
        // A zip file starts with the bytes 'P', 'K', 3, 4. A file shorter than 4 bytes or with any
        // other start is read whole as the detail text.
        if (n < 4 || head[0] != 'P' || head[1] != 'K' || head[2] != 3 || head[3] != 4) {
            return readText(new FileInputStream(file));
        }
        String json = null;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                // An entry that resolves outside the folder, such as "../x", fails the whole
                // unpack. The trailing separator stops a sibling like "3_120" from passing as
                // inside "3_12".
                if (!out.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file may be listed without its directory entry, so its parents are made first.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    copy(zip, os);
                } finally {
                    os.close();
                }
                // Only the first .json entry in zip order becomes the detail; with none, the
                // result is null.
                if (json == null && entry.getName().endsWith(".json")) {
                    json = readText(new FileInputStream(out));
                }
            }
        } finally {
            zip.close();
        }
        // Only the zip is removed after extraction; a plain file was returned above and stays in
        // place.
        file.delete();
        return json;
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        // The bytes are decoded as UTF-8.
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    private static void deleteFiles(CacheEntity entity) {
        if (entity.getLocalPath() != null) {
            deleteTree(new File(entity.getLocalPath()));
        }
    }

    /**
     * Children are deleted first, since File.delete fails on a non-empty directory; for a plain
     * file, listFiles returns null and only the file is deleted.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
