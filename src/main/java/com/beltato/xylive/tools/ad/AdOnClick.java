/*
 * Performs the action of a tapped ad according to its `JumpType`. Type 1 opens `JumpUrl` in an
 * outside browser and type 2 opens it in an in-app web page. Type 3 reads `JumpUrl` as JSON
 * describing a live room and opens the live player. Type 0 and any unlisted value do nothing.
 */
package com.beltato.xylive.tools.ad;

import android.content.Context;

import com.beltato.xylive.bean.AdInfo;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdOnClick {

    private Context context;

    public AdOnClick(Context context) {
        this.context = context;
    }

    public void click(AdInfo adInfo) {
        CLog.e(getClass().getName(), "type--" + adInfo.JumpType);
        switch (adInfo.JumpType) {
            case 0:
                break;
            case 1:
                IntentUtil.toOutBrowser(context, adInfo.JumpUrl);
                break;
            case 2:
                // `JumpUrl` is passed for both URL arguments.
                IntentUtil.toWebActivity(context, adInfo.JumpTitle, adInfo.JumpUrl, adInfo.JumpUrl);
                break;
            case 3:
                JSONObject jsonObject = null;
                try {
                    // For type 3, `JumpUrl` holds a JSON object, not a web address. A parse
                    // failure leaves `jsonObject` null, so the click is ignored.
                    jsonObject = new JSONObject(adInfo.JumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    // -1 is the default for a missing or unreadable ID, and it stops the room from
                    // being opened.
                    long liveUserID = jsonObject.optLong("LiveUserID", -1);
                    String liveUserPhoto = jsonObject.optString("LiveUserPhoto");
                    // A missing `LiveType` defaults to 0.
                    int liveType = jsonObject.optInt("LiveType");
                    if (liveUserID != -1) {
                        HotLiveRoomInfo hotLiveRoomInfo = new HotLiveRoomInfo();
                        hotLiveRoomInfo.UserID = liveUserID;
                        hotLiveRoomInfo.UserPhoto = liveUserPhoto;
                        hotLiveRoomInfo.LiveType = liveType;
                        // A room opened from an ad is always marked as authorised.
                        hotLiveRoomInfo.IsAuth = true;
                        IntentUtil.toLivePlayActivity(context, hotLiveRoomInfo);
                    }
                }
                break;
        }
    }

}
