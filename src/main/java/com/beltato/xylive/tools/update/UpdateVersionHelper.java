/*
 * Asks the server for the newest app version and, when it is newer than the installed versionCode
 * and the asking Activity is still alive, offers the update in a dialog. Confirming registers a
 * progress receiver, shows a progress dialog and binds the download service, which writes the
 * package to mApkPath. Broadcasts from the download carry progress and state. On finish the
 * dialog, receiver and connection are torn down and the installer is opened; on failure a retry
 * dialog appears. mInfo and mApkPath are set before any dialog is shown, and every later step
 * reads them.
 */
package com.beltato.xylive.tools.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.cyjh.util.ToastUtil;
import com.beltato.download.kernel.DownloadService;
import com.beltato.download.kernel.DownloadServiceConnection;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.download.ApkDownloadInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.respone.UpdateVersionResultInfo;
import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.constants.FilePathCfg;
import com.beltato.xylive.tools.http.HttpUtil;

import java.io.File;

import rx.Subscriber;

/**
 * 版本升级
 * 询问服务器最新版本，比本机版本新时按 UpdateType 提示（1 提示更新，2 强制更新），
 * 通过下载服务下载安装包，进度由广播通知，下载完成后打开安装。
 * 强制更新时对话框不能取消，没有跳过的办法。
 */
public class UpdateVersionHelper {

    /**
     * Any other non-zero UpdateType, such as 1, is handled as a prompted update that may be
     * declined.
     */
    private static final int UPDATE_TYPE_NONE = 0;
    private static final int UPDATE_TYPE_FORCE = 2;

    private Activity mActivity;

    private Context mAppContext;

    /**
     * Set only in onNext before the first dialog; isForce, title and startDownload dereference it,
     * so none of them may run before a successful check.
     */
    private UpdateVersionResultInfo mInfo;

    /**
     * For AppVersion 12 this is FILE_DIR + "apk/xylive_12.apk"; installApk opens the same path the
     * download writes.
     */
    private String mApkPath;

    private ProgressDialog mProgressDialog;

    /**
     * Null while not registered; registerReceiver uses this as a guard so a retry does not
     * register twice, and finishDownload clears it.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Kept so finishDownload can unbind the service after success or failure.
     */
    private DownloadServiceConnection mConnection;

    public UpdateVersionHelper(Activity activity) {
        this.mActivity = activity;
        this.mAppContext = activity.getApplicationContext();
    }

    /**
     * 检查版本升级
     */
    public void checkUpdateVersion() {
        HttpUtil.updateAppVersion(new Subscriber<ResultInfo<UpdateVersionResultInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ResultInfo<UpdateVersionResultInfo> resultInfo) {
                // A non-zero code or a missing Data ends the check silently, like a network error
                // does.
                if (resultInfo == null || resultInfo.code != 0 || resultInfo.Data == null) {
                    return;
                }
                UpdateVersionResultInfo info = resultInfo.Data;
                // With installed versionCode 10, AppVersion 10 shows nothing and AppVersion 11
                // shows the dialog.
                if (info.UpdateType == UPDATE_TYPE_NONE || TextUtils.isEmpty(info.AppUrl)
                        || info.AppVersion <= getInstalledVersionCode()) {
                    return;
                }
                // The page that asked may already be gone (e.g. the login page after signing in).
                if (mActivity.isFinishing()) {
                    return;
                }
                mInfo = info;
                mApkPath = FilePathCfg.FILE_DIR + "apk" + File.separator + "xylive_" + info.AppVersion + ".apk";
                showUpdateDialog();
            }
        });
    }

    private boolean isForce() {
        return mInfo.UpdateType == UPDATE_TYPE_FORCE;
    }

    private int getInstalledVersionCode() {
        try {
            return mAppContext.getPackageManager().getPackageInfo(mAppContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returning 0 makes any positive AppVersion count as newer.
            return 0;
        }
    }

    /**
     * 提示更新对话框；强制更新时只有"立即更新"
     */
    private void showUpdateDialog() {
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(mInfo.UpdateContent)) {
            message.append(mInfo.UpdateContent).append("\n");
        }
        if (!TextUtils.isEmpty(mInfo.AppSize)) {
            message.append(mActivity.getString(R.string.update_version_size, mInfo.AppSize));
        }
        // trim drops the trailing newline left when there is content but no size.
        showDownloadDialog(message.toString().trim(), R.string.update_version_now);
    }

    /**
     * 下载对话框：确定即下载；强制更新时不能取消、没有"以后再说"
     */
    private void showDownloadDialog(String message, int positiveText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(title())
                .setMessage(message)
                .setCancelable(!isForce())
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload();
                    }
                });
        if (!isForce()) {
            // A null listener lets the button simply dismiss the dialog.
            builder.setNegativeButton(R.string.update_version_later, null);
        }
        builder.show();
    }

    private String title() {
        // A null AppVersionCode becomes an empty string, so the title never reads "null".
        return mActivity.getString(R.string.update_version_title, mInfo.AppVersionCode == null ? "" : mInfo.AppVersionCode);
    }

    /**
     * 通过下载服务下载安装包
     */
    private void startDownload() {
        // The receiver is in place before the service is bound, so broadcasts sent once the
        // download starts are caught.
        registerReceiver();
        showProgressDialog();
        mConnection = new DownloadServiceConnection(mAppContext);
        mConnection.bindDownloadService(new DownloadServiceConnection.OnDownloadServiceConnected() {
            @Override
            public void onConnected(DownloadService service) {
                // The download starts only after the service connection is made, not when
                // startDownload returns.
                service.download(mInfo.AppUrl, mApkPath);
            }
        });
    }

    private void showProgressDialog() {
        // Without a progress dialog the download still runs; progress updates are then skipped
        // because mProgressDialog stays null.
        if (mActivity.isFinishing()) {
            return;
        }
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(R.string.update_version_downloading);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(0);
        // Not cancelable even for a prompted update; the background button is its only way out.
        mProgressDialog.setCancelable(false);
        if (!isForce()) {
            // A prompted update may go on in the background; it still opens the installer when done.
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.update_version_background),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        mProgressDialog.show();
    }

    private void registerReceiver() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int progress = intent.getIntExtra(Constants.UPDATE_VERSION_BROADCAST_FILTER_PROGRESS_NUM, 0);
                // A missing state reads as loading, so such an intent only moves the progress bar;
                // a missing progress reads as 0.
                int state = intent.getIntExtra(Constants.UPDATE_VERSION_BROADCAST_FILTER_STATUS_FLAG, ApkDownloadInfo.STATE_LOADING);
                onDownloadProgress(progress, state);
            }
        };
        IntentFilter filter = new IntentFilter(Constants.UPDATE_VERSION_BROADCAST_FILTER);
        // RECEIVER_NOT_EXPORTED, available from API 33, keeps the receiver closed to broadcasts
        // from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mAppContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mAppContext.registerReceiver(mReceiver, filter);
        }
    }

    private void onDownloadProgress(int progress, int state) {
        if (state == ApkDownloadInfo.STATE_FINISH) {
            // Tearing down first stops further broadcasts from reaching this helper after the
            // installer is opened.
            finishDownload();
            installApk();
            // The installer may be left without installing, so a forced update keeps a dialog up
            // to open it again.
            if (isForce()) {
                showInstallDialog();
            }
        } else if (state == ApkDownloadInfo.STATE_FAILED) {
            finishDownload();
            ToastUtil.showToast(mAppContext, mAppContext.getString(R.string.update_version_failed));
            // Retry goes through showDownloadDialog and startDownload again, which re-registers
            // the receiver that finishDownload just cleared.
            showFailedDialog();
        } else if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    /**
     * Each part is released and nulled, so a second call does nothing.
     */
    private void finishDownload() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mReceiver != null) {
            mAppContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mConnection != null) {
            mConnection.unbindDownloadService();
            mConnection = null;
        }
    }

    /**
     * 下载失败：可重试，提示更新时也可放弃
     */
    private void showFailedDialog() {
        if (mActivity.isFinishing()) {
            return;
        }
        showDownloadDialog(mActivity.getString(R.string.update_version_failed), R.string.update_version_retry);
    }

    /**
     * 强制更新：安装包已下载，对话框一直留着，只能去安装
     */
    private void showInstallDialog() {
        if (mActivity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(title())
                .setCancelable(false)
                .setPositiveButton(R.string.update_version_now, null)
                .show();
        // Replaces the button's listener so a tap does not close the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk();
            }
        });
    }

    /**
     * 打开安装包
     */
    private void installApk() {
        File apk = new File(mApkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7 a file has to be handed to the installer through the provider.
                Uri uri = FileProvider.getUriForFile(mAppContext, mAppContext.getPackageName() + ".fileprovider", apk);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Lets the installer read the content URI without holding storage permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            }
            mAppContext.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ToastUtil.showToast(mAppContext, mAppContext.getString(R.string.update_version_install_failed));
        }
    }
}
