/*
 * Response holding three payment-related strings, parcelled and read back in the same order:
 * ApplyPay, then PayUrl, then ApplyPayUrl.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

public class PaySettingInfo implements Parcelable {


    public String ApplyPay;
    public String PayUrl;
    public String ApplyPayUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three are strings, so swapping two reads would not fail but would silently exchange
        // their values. Any of them may be null and comes back as null.
        dest.writeString(this.ApplyPay);
        dest.writeString(this.PayUrl);
        dest.writeString(this.ApplyPayUrl);
    }

    public PaySettingInfo() {
    }

    protected PaySettingInfo(Parcel in) {
        this.ApplyPay = in.readString();
        this.PayUrl = in.readString();
        this.ApplyPayUrl = in.readString();
    }

    public static final Creator<PaySettingInfo> CREATOR = new Creator<PaySettingInfo>() {
        @Override
        public PaySettingInfo createFromParcel(Parcel source) {
            return new PaySettingInfo(source);
        }

        @Override
        public PaySettingInfo[] newArray(int size) {
            return new PaySettingInfo[size];
        }
    };
}
