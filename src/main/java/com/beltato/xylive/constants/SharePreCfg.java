/*
 * Holds a single string key, live_net_remind, for the network reminder setting.
 */
package com.beltato.xylive.constants;

public class SharePreCfg {
    /** 网络提示 */
    public static final String SP_LIVE_NET_REMIND_NODE = "live_net_remind";
}
