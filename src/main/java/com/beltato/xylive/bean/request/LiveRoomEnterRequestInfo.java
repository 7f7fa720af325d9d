/*
 * Payload for entering a live room, adding token, UserID and LiveUserID to the base fields. Its
 * Parcel form carries only these three. The Parcel constructor calls the no-arg super(), so the
 * base fields are computed again from the device rather than read back.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * String	AccessToken		访问令牌,登录生成的AccessToken值
 * Long	UserID		用户标识，当前登录用户的标识
 * Long	LiveUserID	是	Long	主播用户标识
 */
public class LiveRoomEnterRequestInfo extends BaseRequestValueInfo {
    public String AccessToken;
    public long UserID;
    public long LiveUserID;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No base fields are written, so the Parcel starts with AccessToken, which matches the
        // reader.
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.LiveUserID);
    }

    public LiveRoomEnterRequestInfo() {
        super();
    }

    protected LiveRoomEnterRequestInfo(Parcel in) {
        // Uses super() rather than super(in): no base reader has taken anything from the Parcel,
        // so the next read is the token.
        super();
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.LiveUserID = in.readLong();
    }

    public static final Parcelable.Creator<LiveRoomEnterRequestInfo> CREATOR = new Parcelable.Creator<LiveRoomEnterRequestInfo>() {
        @Override
        public LiveRoomEnterRequestInfo createFromParcel(Parcel source) {
            return new LiveRoomEnterRequestInfo(source);
        }

        @Override
        public LiveRoomEnterRequestInfo[] newArray(int size) {
            return new LiveRoomEnterRequestInfo[size];
        }
    };
}
