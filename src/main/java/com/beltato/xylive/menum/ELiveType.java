/*
 * Three view kinds with no codes, so ordinal() follows declaration order.
 */
package com.beltato.xylive.menum;

/**
 * Description : 视频类型
 */

public enum  ELiveType {
    E_2D_PLAY,
    E_2D_ANCHOR,
    E_VR_PLAY,
}
