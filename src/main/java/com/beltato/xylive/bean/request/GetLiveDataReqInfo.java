/*
 * Request payload for a live room's data, with token, UserID, LiveID and LiveUserID on top of the
 * base request fields. Its Parcel form holds only these four fields. On read, the implicit no-arg
 * superclass constructor runs, so the base fields are filled again from the current device and
 * clock rather than restored.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 获取直播间的数据信息
 */
public class GetLiveDataReqInfo extends BaseRequestValueInfo{
    /*
   String	AccessToken	是	String	访问令牌,登录生成的AccessToken值
   Long	UserID	是	Long	用户标识，当前登录用户的标识
   Long	LiveID	否	Long	直播房间标识
   Long	LiveUserID	否	Long	主播用户标识
   {
 	"Data": "",
 	"Sign": "",
 	"R": ""
    }
    */

    public String AccessToken;
    public long UserID;
    public long LiveID;
    public long LiveUserID;

    public GetLiveDataReqInfo() {
        super();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There is no super call here, so the layout is token, UserID, LiveID, LiveUserID with
        // nothing before it, and the reader below expects exactly that.
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.LiveID);
        dest.writeLong(this.LiveUserID);
    }

    /**
     * Java inserts an implicit super() here, which runs the base constructor's IMEI, version,
     * channel and timestamp lookups.
     */
    protected GetLiveDataReqInfo(Parcel in) {
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.LiveID = in.readLong();
        this.LiveUserID = in.readLong();
    }

    public static final Parcelable.Creator<GetLiveDataReqInfo> CREATOR = new Parcelable.Creator<GetLiveDataReqInfo>() {
        @Override
        public GetLiveDataReqInfo createFromParcel(Parcel source) {
            return new GetLiveDataReqInfo(source);
        }

        @Override
        public GetLiveDataReqInfo[] newArray(int size) {
            return new GetLiveDataReqInfo[size];
        }
    };
}
