package com.beltato.xylive.tools.umeng.inf;

/**
 * 第三方登录的授权入口。The result arrives later through the implementor's SDK callbacks.
 */
public interface IAuth {

    /**
     * Starts the sign-in with the third-party platform and asks it for the user's profile.
     */
    void auth();
}
