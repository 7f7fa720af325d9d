/*
 * Declares the app's HTTP endpoints as Retrofit methods, each returning an RxJava Observable that
 * sends its request when subscribed. Most methods are form-encoded POSTs. Their fields come from a
 * string map built by the caller, and the reply is wrapped in ResultInfo with a typed payload. The
 * two GET methods take no parameters and return DLInfo unwrapped. The constants are base and page
 * addresses for the API, web, pay, gift, socket and download hosts.
 */
package com.beltato.xylive.tools.http;

import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.DLInfo;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.LocalUserInfo;
import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.request.UpdateUserInfoRequestInfo;
import com.beltato.xylive.bean.respone.GetLiveDataResultInfo;
import com.beltato.xylive.bean.respone.LiveBandResultInfo;
import com.beltato.xylive.bean.respone.LivePauseUpdateResultInfo;
import com.beltato.xylive.bean.respone.LiveRoomCloseResultInfo;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.LiveSendGiftResultInfo;
import com.beltato.xylive.bean.respone.LiveSpeakResultInfo;
import com.beltato.xylive.bean.respone.PresetResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.respone.ResultPageHotListDataInfo;
import com.beltato.xylive.bean.respone.ResultPageInfo;
import com.beltato.xylive.bean.respone.ResultPageSearchDataInfo;
import com.beltato.xylive.bean.respone.ShareLiveResultInfo;
import com.beltato.xylive.bean.respone.UpdateVersionResultInfo;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

import rx.Observable;

public interface ApiService {
    /**
     * Unlike API_PAY_URL, API_GIFT_URL, APP_SECOND_URL and API_DL_URL, this base has no trailing
     * slash.
     */
    String API_BASE_URL = "http://api.xylive.example";
    String API_BASE_WEB_URL = "http://web.xylive.example";
    String API_PAY_URL = "http://pay.xylive.example/";
    String API_GIFT_URL="http://gift.xylive.example/api/";
    /**
     * This and the following UserCenter constants write out the full web-host address rather than
     * building on API_USER_CENTER_URL.
     */
    String ABOUT_URL = "http://web.xylive.example/UserCenter/About/Index";
    String MY_CHARM_URL = "http://web.xylive.example/UserCenter/UserWallet";
    String MY_LEVEL_URL="http://web.xylive.example/UserCenter/Level/MyLevel";
    String MY_MESSAGE="http://web.xylive.example/UserCenter/MessageCenter/MyMessage";
    String MY_RELATION="http://web.xylive.example/UserCenter/Relation/MyRelation";
    String INDEX_RANK_WEB_URL = "http://web.xylive.example/Leaderboard/UserGiftRanking/Index";
    /**
     * Uses the ws scheme and is not referenced by any method in this interface.
     */
    String API_SOCKET_URL="ws://socket.xylive.example/";
    String API_LIVE_LIVERANKING_INDEX="http://web.xylive.example/Live/LiveRanking/Index";//直播排行榜映票
    String LIVE_HELP_URL = "http://web.xylive.example/Live/Help/Index";//直播帮助页面
    String APP_SECOND_URL = "http://api.xylive.example/api/";//二级接口
    /**
     * Ends with a slash, so a relative page path can be appended directly.
     */
    String API_USER_CENTER_URL = "http://web.xylive.example/UserCenter/";//个人中心公用路径
    String PAY_NOW_CALL_BACKURL = "http://pay.xylive.example/PayCenter/PayNow/CallBackUrl";//立即充值回调
    String SHARE_DEFAULT_URL="http://api.xylive.example/Live/Share/Index";


    /**
     * Download-host base, also ending with a slash.
     */
    String API_DL_URL = "http://dl.xylive.example/";

    /**
     * 应用初始化
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("AppInitData")
    Observable<ResultInfo<PresetResultInfo>> getAppInitData(@FieldMap Map<String, String> map);

    /**
     * The payload is typed as a plain String.
     */
    @FormUrlEncoded
    @POST("Impeach")
    Observable<ResultInfo<String>> getImpeach(@FieldMap Map<String, String> options);

    /**
     * The only list call paged with ResultPageHotListDataInfo, while the other room lists use
     * ResultPageInfo.
     */
    @FormUrlEncoded
    @POST("HotLiveRoom")
    Observable<ResultInfo<ResultPageHotListDataInfo<HotLiveRoomInfo[]>>> getHotLiveRooms(@FieldMap Map<String, String> options);

    /**
     * Returns the same paged HotLiveRoomInfo array shape as the nearby, VR, recent and search
     * calls.
     */
    @FormUrlEncoded
    @POST("RelationLiveRoom")
    Observable<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>> getSearchFollowRooms(@FieldMap Map<String, String> options);

    /**
     * Shares LiveRoomEnterResultInfo with getLiveRoom, getLiveRoomEnter and getLiveRoomCreate, so
     * one parser handles all four replies.
     */
    @FormUrlEncoded
    @POST("GetLiveOnlineUser")
    Observable<ResultInfo<LiveRoomEnterResultInfo>> getLiveOnlineUser(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("NearbyLiveRoom")
    Observable<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>> getNearbyLiveRooms(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("VRLiveRoom")
    Observable<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>> getVRLiveRooms(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("NewLiveRoom")
    Observable<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>> getRecentLiveRooms(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("GetLiveRoom")
    Observable<ResultInfo<LiveRoomEnterResultInfo>> getLiveRoom(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("LiveRoomEnter")
    Observable<ResultInfo<LiveRoomEnterResultInfo>> getLiveRoomEnter(@FieldMap Map<String, String> options);

    /**
     * The reply carries only a String payload, as with getLiveRoomCallback, getLogout and
     * getImpeach.
     */
    @FormUrlEncoded
    @POST("LiveRoomExit")
    Observable<ResultInfo<String>> getLiveRoomExit(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("GetLiveRoomUser")
    Observable<ResultInfo<RoomUserInfo>> getLiveRoomUser(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("LiveRoomCallback")
    Observable<ResultInfo<String>> getLiveRoomCallback(@FieldMap Map<String, String> options);

    /**
     * The initial search data has its own page wrapper, ResultPageSearchDataInfo, while
     * getSearchLiveRoom uses ResultPageInfo.
     */
    @FormUrlEncoded
    @POST("SearchInitData")
    Observable<ResultInfo<ResultPageSearchDataInfo<HotLiveRoomInfo[]>>> getSearchInitData(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("SearchLiveRoom")
    Observable<ResultInfo<ResultPageInfo<HotLiveRoomInfo[]>>> getSearchLiveRoom(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("LivePauseUpdate")
    Observable<ResultInfo<LivePauseUpdateResultInfo>> getLivePauseUpdate(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("Speaker")
    Observable<ResultInfo<LiveSpeakResultInfo>> getSpeaker(@FieldMap Map<String, String> options);

    /**
     * The payload is a BaseUserInfo, whereas getAutoLogin and getLoginOnThird return
     * LocalUserInfo.
     */
    @FormUrlEncoded
    @POST("GetUserInfo")
    Observable<ResultInfo<BaseUserInfo>> getUserInfo(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("ShareLive")
    Observable<ResultInfo<ShareLiveResultInfo>> getShareLive(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("SendGift")
    Observable<ResultInfo<LiveSendGiftResultInfo>> getSendGift(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("GetLiveData")
    Observable<ResultInfo<GetLiveDataResultInfo>> getLiveData(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("LiveRoomClose")
    Observable<ResultInfo<LiveRoomCloseResultInfo>> getLiveRoomClose(@FieldMap Map<String, String> options);

    /**
     * getSpeakBanUpdate returns this same LiveBandResultInfo payload type.
     */
    @FormUrlEncoded
    @POST("RelationUpdate")
    Observable<ResultInfo<LiveBandResultInfo>> getRelationUpdate(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("SpeakBanUpdate")
    Observable<ResultInfo<LiveBandResultInfo>> getSpeakBanUpdate(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("Logout")
    Observable<ResultInfo<String>> getLogout(@FieldMap Map<String, String> options);


    @FormUrlEncoded
    @POST("AutoLogin")
    Observable<ResultInfo<LocalUserInfo>> getAutoLogin(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("LoginOnThird")
    Observable<ResultInfo<LocalUserInfo>> getLoginOnThird(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("LiveRoomCreate")
    Observable<ResultInfo<LiveRoomEnterResultInfo>> getLiveRoomCreate(@FieldMap Map<String, String> options);


    /**
     * The response payload is typed with a request bean, UpdateUserInfoRequestInfo.
     */
    @FormUrlEncoded
    @POST("UpdateUserInfo")
    Observable<ResultInfo<UpdateUserInfoRequestInfo>> updateUserInfo(@FieldMap Map<String, String> options);

    /**
     * ResultInfo is used raw here, so the payload has no compile-time type and callers must cast
     * it.
     */
    @FormUrlEncoded
    @POST("Feedback")
    Observable<ResultInfo> commitFeedback(@FieldMap Map<String, String> options);


    /**
     * The paths of these two GET calls are sent as written; there is no field map, and the body
     * maps straight to DLInfo with no ResultInfo wrapper.
     */
    @GET("wangyihdlget")
    Observable<DLInfo> getDlPull();

    @GET("wangyiget")
    Observable<DLInfo> getDlPush();


    /**
     * The version check returns UpdateVersionResultInfo inside the usual ResultInfo wrapper.
     */
    @FormUrlEncoded
    @POST("GetAppVersion")
    Observable<ResultInfo<UpdateVersionResultInfo>> updateVersion(@FieldMap Map<String, String> map);
}
