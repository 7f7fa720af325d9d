// Stand-in for the NetEase Yunxin IM SDK com.netease.nimlib (cloud IM, not served): carried by the stand-in backend's IM relay at http://im.xylive.example/ .
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * IM login and logout. Login succeeds only with the account and the token that the backend issued
 * to that account; the relay decides.
 */
public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
