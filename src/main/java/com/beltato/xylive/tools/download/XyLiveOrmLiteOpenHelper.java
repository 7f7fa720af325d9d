/*
 * Registers ApkDownloadInfo in the inherited DAO_CLASS_LIST from a static initializer, so it is
 * listed before any helper is constructed.
 */
package com.beltato.xylive.tools.download;

import android.content.Context;

import com.cyjh.db.OrmLiteOpenHelper;
import com.beltato.xylive.bean.download.ApkDownloadInfo;

/**
 * ORM OpenHelper类，用于进行资源管理
 */
public class XyLiveOrmLiteOpenHelper extends OrmLiteOpenHelper {
    static {
        DAO_CLASS_LIST.add(ApkDownloadInfo.class);
    }

    public XyLiveOrmLiteOpenHelper(Context context) {
        super(context);
    }
}
