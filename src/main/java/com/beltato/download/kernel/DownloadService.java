/*
 * Runs APK downloads for the app as a bound service. download() ignores a url that is already
 * queued or running; otherwise it queues runTask on a single worker thread, so tasks run one at a
 * time in call order. runTask reads and updates the ApkDownloadInfo row keyed by the url, streams
 * the response to savePath plus ".tmp", renames that to savePath on success, and broadcasts
 * percent and state as it goes. Broadcasts are posted to the main thread and limited to this
 * package. onCreate must run before download, since it creates the executor, the database helper
 * and the handler; onDestroy stops the executor and closes the helper.
 */
package com.beltato.download.kernel;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.beltato.xylive.bean.download.ApkDownloadInfo;
import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.tools.download.XyLiveOrmLiteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务
 * 每个下载任务记为一条 ApkDownloadInfo，进度以 Constants.UPDATE_VERSION_BROADCAST_FILTER 广播发出：
 * 进度 UPDATE_VERSION_BROADCAST_FILTER_PROGRESS_NUM (0-100)，
 * 状态 UPDATE_VERSION_BROADCAST_FILTER_STATUS_FLAG (ApkDownloadInfo.STATE_*)。
 */
public class DownloadService extends Service {

    /**
     * Binder handed to DownloadServiceConnection; the service runs in the app's own process.
     */
    public class DownloadBinder extends Binder {
        /**
         * Hands callers the service object itself, so they call download directly.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private final DownloadBinder mBinder = new DownloadBinder();

    /**
     * Tasks run one after another on this thread.
     */
    private ExecutorService mExecutor;

    /**
     * Opened in onCreate and closed in onDestroy; all DAO work happens on the executor thread.
     */
    private XyLiveOrmLiteOpenHelper mOrmHelper;

    /**
     * Bound to the main looper so sendProgress can deliver broadcasts from the main thread.
     */
    private Handler mMainHandler;

    /**
     * Urls queued or loading; asking again for one of them adds nothing, its broadcasts go on.
     */
    private final Set<String> mRunningUrls = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onCreate() {
        super.onCreate();
        // A single thread means a second url waits until the first task has ended.
        mExecutor = Executors.newSingleThreadExecutor();
        mOrmHelper = new XyLiveOrmLiteOpenHelper(this);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts the running task and discards queued tasks that have not started.
        mExecutor.shutdownNow();
        mOrmHelper.close();
    }

    /**
     * 下载文件到 savePath
     */
    public void download(final String url, final String savePath) {
        // Set.add returns false when the url is already present, so a repeated request is dropped
        // and its savePath is not used.
        if (!mRunningUrls.add(url)) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runTask(url, savePath);
                } finally {
                    // Removed in finally, so the url can be requested again after success, failure
                    // or an unexpected exception.
                    mRunningUrls.remove(url);
                }
            }
        });
    }

    private void runTask(String url, String savePath) {
        Dao<ApkDownloadInfo, String> dao;
        ApkDownloadInfo info;
        try {
            dao = mOrmHelper.getDao(ApkDownloadInfo.class);
            // The url is the primary key; queryForId gives null when no row exists yet.
            info = dao.queryForId(url);
        } catch (SQLException e) {
            e.printStackTrace();
            // On a database error nothing is written and only a failure with 0 percent is
            // broadcast.
            sendProgress(0, ApkDownloadInfo.STATE_FAILED);
            return;
        }

        // The skip check below needs an exact size match: a 1048576-byte file with a stored
        // totalSize of 1048576 is reported finished without any request.
        File file = new File(savePath);
        // A finished task whose file is still complete is not loaded again.
        if (info != null && info.state == ApkDownloadInfo.STATE_FINISH && savePath.equals(info.savePath)
                && file.exists() && file.length() == info.totalSize) {
            sendProgress(100, ApkDownloadInfo.STATE_FINISH);
            return;
        }
        // An existing row is reused but reset below, so a new attempt always starts from byte 0.
        if (info == null) {
            info = new ApkDownloadInfo(url, savePath);
        }
        info.savePath = savePath;
        info.totalSize = 0;
        info.downloadSize = 0;
        info.state = ApkDownloadInfo.STATE_LOADING;
        // The row is saved as LOADING before connecting, so the table shows the task as started.
        saveInfo(dao, info);
        sendProgress(0, ApkDownloadInfo.STATE_LOADING);

        // Holds the last percent broadcast; a failure is reported with this value.
        int progress = 0;
        HttpURLConnection connection = null;
        // Data goes to a temporary file so that savePath only ever holds a complete download.
        File tempFile = new File(savePath + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 is thrown and handled as a failure.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // getContentLength gives -1 when the length is unknown; totalSize is then not
            // positive, so the percent updates and the size check below are skipped.
            info.totalSize = connection.getContentLength();

            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    info.downloadSize += len;
                    if (info.totalSize > 0) {
                        // Computed in long; 5242880 of 10485760 bytes gives 50. The row is saved
                        // and a broadcast sent only when the whole percent changes and stays below
                        // 100, so 100 is sent only together with FINISH.
                        int now = (int) (info.downloadSize * 100 / info.totalSize);
                        if (now != progress && now < 100) {
                            progress = now;
                            saveInfo(dao, info);
                            sendProgress(progress, ApkDownloadInfo.STATE_LOADING);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A body shorter than the announced length is thrown, and the catch deletes the
            // temporary file.
            if (info.totalSize > 0 && info.downloadSize != info.totalSize) {
                throw new IOException("Incomplete download: " + info.downloadSize + "/" + info.totalSize);
            }
            // An earlier file at savePath is removed first, so the rename moves into a free name.
            if (file.exists()) {
                file.delete();
            }
            if (!tempFile.renameTo(file)) {
                throw new IOException("Cannot move download to " + savePath);
            }
            // Records the bytes actually written, so the skip check compares with the real file
            // length even when the server sent no length.
            info.totalSize = info.downloadSize;
            info.state = ApkDownloadInfo.STATE_FINISH;
            saveInfo(dao, info);
            sendProgress(100, ApkDownloadInfo.STATE_FINISH);
        } catch (IOException e) {
            e.printStackTrace();
            // The row keeps the bytes counted so far and is saved as FAILED; the broadcast carries
            // the last percent.
            tempFile.delete();
            info.state = ApkDownloadInfo.STATE_FAILED;
            saveInfo(dao, info);
            sendProgress(progress, ApkDownloadInfo.STATE_FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * createOrUpdate inserts or updates by url; a SQL error is only printed, and the download goes
     * on.
     */
    private void saveInfo(Dao<ApkDownloadInfo, String> dao, ApkDownloadInfo info) {
        try {
            dao.createOrUpdate(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent from the main thread, only to this app.
     */
    private void sendProgress(int progress, int state) {
        // The intent is built on the worker thread; setPackage limits delivery to this app's
        // receivers.
        final Intent intent = new Intent(Constants.UPDATE_VERSION_BROADCAST_FILTER);
        intent.setPackage(getPackageName());
        intent.putExtra(Constants.UPDATE_VERSION_BROADCAST_FILTER_PROGRESS_NUM, progress);
        intent.putExtra(Constants.UPDATE_VERSION_BROADCAST_FILTER_STATUS_FLAG, state);
        // Handler posts run in the order they were made, so receivers see the LOADING steps before
        // FINISH or FAILED.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
    }
}
