package com.beltato.xylive.menum;

/**
 * Description :软键盘状态
 * Has no numeric code; only identity comparisons are made.
 */
public enum EInputType {
    //软键盘弹出
    E_SHOW_INPUT,
    //软键盘收起
    E_HIDE_INPUT,
}
