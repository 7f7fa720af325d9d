/*
 * Singleton that stores two boolean settings in shared preferences through the application
 * context: live message notifications and watching over cellular data. Each setter writes under a
 * fixed key, and the matching getter reads the same key back.
 */
package com.beltato.xylive.tools.config;

import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.tools.utils.SharedPreUtil;

public class ConfigManager {

    private static ConfigManager mInstance = null;

    /**
     * @Summary:单例对象
     */
    public static ConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (ConfigManager.class) {
                // The instance is created on first use and then reused by every later call.
                mInstance = new ConfigManager();
            }
        }
        return mInstance;
    }

    private ConfigManager() {

    }

    /**
     * 设置直播推送通知开关
     *
     * @param isOpen 开关布尔值（true<开启数据通知推送> false<关闭数据通知推送>）
     */
    public void setLiveMsgSwitchConfig(boolean isOpen) {
        SharedPreUtil.put(BaseApplication.getInstance(), "setLiveMsgSwitchConfigKey", isOpen);
    }

    /**
     * 获取直播推送通知开关配置
     *
     * @return true<开启数据通知推送>   false<关闭数据通知推送>
     */
    public boolean getLiveMsgSwitchConfig() {
        return SharedPreUtil.getBoolean(BaseApplication.getInstance(), "setLiveMsgSwitchConfigKey");
    }

    /**
     * 设置直播流量设置开关
     */
    public void setLiveCellularSwitchConfig(boolean isOpen) {
        if (!isOpen) {
            // Turning cellular watching off also stores `live_net_remind` as true; turning it on
            // leaves that flag unchanged.
            SharedPreUtil.put(BaseApplication.getInstance(), "live_net_remind", true);
        }
        SharedPreUtil.put(BaseApplication.getInstance(), "setLiveCellularWatchSwitchConfigKey", isOpen);
    }

    /**
     * 获取直播流量开关配置
     */
    public boolean getLiveCellularSwitchConfig() {
        return SharedPreUtil.getBoolean(BaseApplication.getInstance(), "setLiveCellularWatchSwitchConfigKey");
    }

}
