package com.beltato.download.kernel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 下载服务的绑定连接
 * 绑定 DownloadService，连上后把服务交给调用方
 */
public class DownloadServiceConnection implements ServiceConnection {

    /**
     * Receives the service once the bind has connected.
     */
    public interface OnDownloadServiceConnected {
        void onConnected(DownloadService service);
    }

    private final Context mContext;

    private OnDownloadServiceConnected mCallback;

    /**
     * Holds the result of bindService, so unbind follows only a bind that succeeded.
     */
    private boolean isBound;

    public DownloadServiceConnection(Context context) {
        // Bound on the application context, so the binding outlives the screen that asked for it.
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    /**
     * 绑定下载服务
     *
     * @param callback called with the service when connected; may be null when the caller only
     *                 wants the service to run
     */
    public void bindDownloadService(OnDownloadServiceConnected callback) {
        // Only the latest callback is kept; binding again replaces it.
        mCallback = callback;
        isBound = mContext.bindService(new Intent(mContext, DownloadService.class), this, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解除绑定
     */
    public void unbindDownloadService() {
        // Unbinding a connection that is not bound throws IllegalArgumentException, so a second
        // call does nothing.
        if (isBound) {
            isBound = false;
            mContext.unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only a DownloadBinder carries the service; any other binder is ignored.
        if (mCallback != null && service instanceof DownloadService.DownloadBinder) {
            mCallback.onConnected(((DownloadService.DownloadBinder) service).getService());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
