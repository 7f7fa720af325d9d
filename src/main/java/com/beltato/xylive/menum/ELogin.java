package com.beltato.xylive.menum;

/**
 * 第三方登录的平台。No numeric codes; only identity comparisons are made (UMManager.login).
 */
public enum ELogin {
    /**
     * Reordering changes ordinal() values; the names and identity stay the same.
     */
    E_WEIXI,
    E_SINA,
    E_QQ,
}
