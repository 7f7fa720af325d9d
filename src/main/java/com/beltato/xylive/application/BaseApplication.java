/*
 * Application subclass that starts app-wide services. onCreate runs the base start-up and then
 * touches the messaging SDK singleton. init, a hook of the base class, starts analytics, loads the
 * preset and network settings, readies the message handler, listens for connectivity changes and
 * binds the download service. onKillProcess hands shutdown to the activity manager.
 */
package com.beltato.xylive.application;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyjh.core.application.CYJHApplication;
import com.cyjh.widget.activity.manager.ActivitysManager;
import com.beltato.download.kernel.DownloadServiceConnection;
import com.beltato.xylive.tools.dilian.DiLianManager;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.umeng.UMManager;
import com.beltato.xylive.tools.utils.NetWorkReceiver;
import com.beltato.xylive.tools.yunxin.HandlerMsgManager;
import com.beltato.xylive.tools.yunxin.YunXinManager;

/**
 * Application基类。
 */
public class BaseApplication extends CYJHApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        //YUNXIN SDK初始化
        YunXinManager.getInstance();
    }

    /**
     * Runs the set-up steps in a fixed sequence: analytics first, then the preset and network
     * settings, then the message handler, the connectivity receiver and the download service
     * binding.
     */
    @Override
    public void init() {
        //友盟统计初始化
        UMManager.getInstance().init(this);

        //加载预设参数
        PresetManager.getInstance().load();

        //加载网络配置
        DiLianManager.getInstance().load();

        // Comes after the preset and network loads above, so those settings are already loaded
        // when the handler is set up.
        HandlerMsgManager.getInstance().init();

        //网络变化通知
        registerReceiver(new NetWorkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //绑定下载服务
        new DownloadServiceConnection(this).bindDownloadService(null);

    }

    /**
     * Hook for process shutdown; it passes this application to the activity manager's exit call so
     * the tracked activities are closed.
     */
    @Override
    public void onKillProcess() {
        //释放
        ActivitysManager.getActivitysManager().AppExit(this);
    }

}
