package com.beltato.xylive.bean.respone;

/**
 * 接口返回的统一外层
 * {"code":0,"msg":"…","Data":…}
 * code 0 为成功，其它为失败，失败时 msg 为提示信息，Data 为空。
 * ApiServiceHelp.applySchedulers() reads code and msg by these exact names, so they stay
 * lower-case while Data keeps the server's capital letter.
 */
public class ResultInfo<T> {

    //返回码 0 成功
    public int code;
    //提示信息
    public String msg;
    //返回数据，可为空
    public T Data;

    /**
     * A new instance has code 0, which counts as success, and null Data.
     */
    public ResultInfo() {
    }
}
