/*
 * Common base for request payloads. The constructor fills the device, version, channel and
 * timestamp fields from the running application, and subclasses add their own fields. toJson
 * serializes the whole object and passes the JSON through SignUtil.des. The Parcel methods handle
 * the five base fields, and subclasses that call super first append their own fields after them.
 */
package com.beltato.xylive.bean.request;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyjh.core.utils.jsons.JsonUtil;
import com.cyjh.util.PackageUtil;
import com.cyjh.util.StringUtil;
import com.cyjh.util.TelephoneUtil;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.tools.utils.SignUtil;

public class BaseRequestValueInfo implements Parcelable {
    //设备类型
    public int DeviceType = 1;
    //设备标识
    public String IMEI;
    //版本名
    public String VersionName;
    //渠道名称
    public String ChannelName;
    //请求时间戳
    public long TimeStamp;


    /**
     * All values are captured at construction, so TimeStamp records when the object was built, not
     * when it is sent.
     */
    public BaseRequestValueInfo() {
        try {
            IMEI = TelephoneUtil.getIMEI(BaseApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers both a thrown lookup and a null or empty result, so after this constructor IMEI
        // is never null or empty.
        if(IMEI==null||IMEI.equals(""))
            IMEI = "123456789";

        VersionName = PackageUtil.getVersionName(BaseApplication.getInstance(),BaseApplication.getInstance().getPackageName());
        ChannelName = getChannel();
        TimeStamp = System.currentTimeMillis();
    }

    /**
     * 获取当前App渠道
     *
     * @return 渠道名，读取失败时为 "default"
     */
    public String getChannel() {
        // If metaData is null or the lookup throws, the exception is caught and the initial
        // "default" is returned. If the key is absent, Bundle.getString returns null, so the
        // result can be null.
        String msg = "default";
        try {
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 将以上参数转为JSON并加密
     *
     * @return 返回加密后的JSON，JSON为空时返回空串
     */
    public String toJson() throws Exception {
        // Serializes this instance, which at runtime is the subclass object, then encodes it with
        // SignUtil.des. An empty JSON result returns an empty string directly.
        String json = JsonUtil.objectToString(this);
        if (StringUtil.isEmpty(json))
            return "";
        return SignUtil.des(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields come first, in this order. A subclass writer that calls super first must
        // also read with super(in) first so the positions stay aligned.
        dest.writeInt(this.DeviceType);
        dest.writeString(this.IMEI);
        dest.writeString(this.VersionName);
        dest.writeString(this.ChannelName);
        dest.writeLong(this.TimeStamp);
    }

    protected BaseRequestValueInfo(Parcel in) {
        this.DeviceType = in.readInt();
        this.IMEI = in.readString();
        this.VersionName = in.readString();
        this.ChannelName = in.readString();
        this.TimeStamp = in.readLong();
    }
}
