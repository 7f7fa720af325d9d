// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.relay.RelayClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Entry point: init, service lookup and the current online status. All services are served by the
 * one RelayClient of this process.
 */
public class NIMClient {

    private NIMClient() {
    }

    /**
     * Keeps the context. A non-null loginInfo logs that account in at once, as an automatic login.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        // options is ignored here; the SDK itself reads its settings from it.
        RelayClient.getInstance().init(context, loginInfo);
    }

    /**
     * Returns the implementation of one of the service interfaces (AuthService, ChatRoomService,
     * MsgService and their observer services).
     */
    public static <T> T getService(Class<T> service) {
        return RelayClient.getInstance().getService(service);
    }

    public static StatusCode getStatus() {
        return RelayClient.getInstance().getStatus();
    }
}
