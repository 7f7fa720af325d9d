/*
 * Room setup steps, each with start, success and failed constants; none carries an integer code.
 */
package com.beltato.xylive.menum;

public enum ELiveRoomType {
    E_NON,
    E_HTTP_START,//http连接的时候
    E_HTTP_SUCCESS,
    E_HTTP_FAILD,
    E_YX_START,
    E_YX_SUCCESS,
    E_YX_FAILD,
    E_WS_START,
    E_WS_SUCCESS,
    E_WS_FAILD,
    E_SCREAM_START,
    E_SCREAM_SUCCESS,
    E_SCREAM_FAILD,
}
