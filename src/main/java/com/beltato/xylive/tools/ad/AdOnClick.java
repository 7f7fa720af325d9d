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

    public void click(AdInfo alertInfo) {
        CLog.e(getClass().getName(), "type--" + alertInfo.JumpType);
        // Type 0 and unknown types do nothing.
        switch (alertInfo.JumpType) {
            case 0:
                break;
            case 1:
                IntentUtil.toOutBrowser(context, alertInfo.JumpUrl);
                break;
            case 2:
                // The URL is passed as both the third and fourth argument.
                IntentUtil.toWebActivity(context, alertInfo.JumpTitle, alertInfo.JumpUrl, alertInfo.JumpUrl);
                break;
            case 3:
                JSONObject jsonObject = null;
                try {
                    // For type 3 JumpUrl holds JSON, not a URL; bad JSON is only printed and the
                    // click is ignored.
                    jsonObject = new JSONObject(alertInfo.JumpUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    long LiveUserID = jsonObject.optLong("LiveUserID", -1);
                    String LiveUserPhoto = jsonObject.optString("LiveUserPhoto");
                    int LiveType = jsonObject.optInt("LiveType");
                    // -1 marks a missing LiveUserID, so no room is opened without one.
                    if (LiveUserID != -1) {
                        HotLiveRoomInfo hotLiveRoomInfo = new HotLiveRoomInfo();
                        hotLiveRoomInfo.UserID = LiveUserID;
                        hotLiveRoomInfo.UserPhoto = LiveUserPhoto;
                        hotLiveRoomInfo.LiveType = LiveType;
                        // Rooms opened from an ad are always marked as authorized.
                        hotLiveRoomInfo.IsAuth = true;
                        IntentUtil.toLivePlayActivity(context, hotLiveRoomInfo);
                    }
                }
                break;
        }
    }

}
