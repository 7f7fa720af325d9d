/*
 * ORMLite row for one download, keyed by its url, with the save path, byte counts and a state
 * taken from the STATE_ constants.
 */
package com.beltato.xylive.bean.download;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * APK下载任务
 * 由 XyLiveOrmLiteOpenHelper 注册为数据表，一个下载地址对应一条记录
 */
@DatabaseTable(tableName = "apk_download_info")
public class ApkDownloadInfo {

    /**
     * Shared by the id field's annotation, so queries by column name use the same string.
     */
    public static final String COLUMN_URL = "url";

    /** 等待下载 */
    public static final int STATE_WAIT = 0;
    /** 下载中 */
    public static final int STATE_LOADING = 1;
    /** 已暂停 */
    public static final int STATE_PAUSE = 2;
    /** 下载完成 */
    public static final int STATE_FINISH = 3;
    /** 下载失败 */
    public static final int STATE_FAILED = 4;

    //下载地址，作为主键
    @DatabaseField(id = true, columnName = COLUMN_URL)
    public String url;
    //保存路径
    @DatabaseField
    public String savePath;
    //文件总大小
    @DatabaseField
    public long totalSize;
    //已下载大小
    @DatabaseField
    public long downloadSize;
    //下载状态
    @DatabaseField
    public int state = STATE_WAIT;

    /** ORMLite 通过无参构造创建实例 */
    public ApkDownloadInfo() {
    }

    /**
     * state stays STATE_WAIT and both sizes stay 0 until the caller sets them.
     */
    public ApkDownloadInfo(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }
}
