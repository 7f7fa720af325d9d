/*
 * Builds the signed form parameters for a request. A BaseRequestValueInfo is turned into an
 * encoded string, a random number from 0 to 7 is drawn, and SignUtil signs the two together,
 * giving a map with keys Data, Sign and R. The encoded string is also kept in the Data field. The
 * Parcel methods write and read nothing, so Data is not carried across parceling.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyjh.util.StringUtil;
import com.beltato.xylive.menum.EAppMd5Type;
import com.beltato.xylive.tools.utils.SignUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class BaseRequestInfo implements Parcelable {

    public String Data;

    public BaseRequestInfo() {
    }

    /**
     * Signs with the E_APP type from EAppMd5Type. For example, if the draw gives 5, R is "5" and
     * Sign is SignUtil.sign(Data, 5, that type's int value). Exceptions from toJson or signing
     * pass up to the caller.
     */
    public Map<String, String> toMapParams(BaseRequestValueInfo baseRequestValueInfo) throws Exception {
        Data = baseRequestValueInfo.toJson();
        int random = getRandomInt();
        String sign = getSign(Data, random, EAppMd5Type.E_APP.getIntValue());

        Map<String, String> map = new HashMap<>();
        map.put("Data", Data);
        map.put("Sign", sign);
        map.put("R", String.valueOf(random));
        return map;
    }

    /**
     * Works the same as the one-argument form, but the caller's sign type is passed straight to
     * SignUtil.sign.
     */
    public Map<String, String> toMapParams(BaseRequestValueInfo baseRequestValueInfo,int signType) throws Exception {
        Data = baseRequestValueInfo.toJson();
        int random = getRandomInt();
        String sign = getSign(Data, random, signType);

        Map<String, String> map = new HashMap<>();
        map.put("Data", Data);
        map.put("Sign", sign);
        map.put("R", String.valueOf(random));
        return map;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private int getRandomInt() {
        // nextInt(8) yields 0 to 7 inclusive, and the same number goes into the map as R alongside
        // the signature made with it.
        return RANDOM.nextInt(8);
    }

    private String getSign(String data, int randomInt, int signType) throws Exception {
        String result = SignUtil.sign(data, randomInt, signType);
        // When StringUtil.isEmpty reports the signature as empty, it is replaced with an empty
        // string before it is returned.
        if (StringUtil.isEmpty(result))
            result = "";
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected BaseRequestInfo(Parcel in) {
    }

    public static final Parcelable.Creator<BaseRequestInfo> CREATOR = new Parcelable.Creator<BaseRequestInfo>() {
        @Override
        public BaseRequestInfo createFromParcel(Parcel source) {
            return new BaseRequestInfo(source);
        }

        @Override
        public BaseRequestInfo[] newArray(int size) {
            return new BaseRequestInfo[size];
        }
    };
}
