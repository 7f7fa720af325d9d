/*
 * Builds the app's HTTP calls to its live-streaming backend as static methods that keep no state
 * of their own. Most methods fill a request value object with their arguments and, for signed-in
 * calls, the current user ID and token from LoginManager. They turn it into a parameter map
 * through BaseRequestInfo.toMapParams, pass that map to an ApiService method obtained from
 * LoadApiServiceHelp, and attach ApiServiceHelp.applySchedulers. Those methods return the Retrofit
 * Observable unsubscribed, so the request runs only when the caller subscribes. The feedback,
 * version and stream-address methods instead subscribe the given Subscriber themselves and return
 * the resulting Subscription.
 */
package com.beltato.xylive.tools.http;

import com.cyjh.core.http.ApiServiceHelp;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.bean.request.AutoLoginRequestInfo;
import com.beltato.xylive.bean.request.BasePageRequestValueInfo;
import com.beltato.xylive.bean.request.BaseRequestInfo;
import com.beltato.xylive.bean.request.BaseRequestValueInfo;
import com.beltato.xylive.bean.request.FeedbackRequestInfo;
import com.beltato.xylive.bean.request.GetLiveDataReqInfo;
import com.beltato.xylive.bean.request.GetLiveRoomUserReqInfo;
import com.beltato.xylive.bean.request.GetUserInfoRequestInfo;
import com.beltato.xylive.bean.request.LivePauseUpdateReqInfo;
import com.beltato.xylive.bean.request.LiveRoomCallbackReqInfo;
import com.beltato.xylive.bean.request.LiveRoomCreateReqInfo;
import com.beltato.xylive.bean.request.LiveRoomEnterRequestInfo;
import com.beltato.xylive.bean.request.LiveRoomExitReqInfo;
import com.beltato.xylive.bean.request.LiveSendGiftReqInfo;
import com.beltato.xylive.bean.request.LoginOnThirdRequestInfo;
import com.beltato.xylive.bean.request.NearbyLiveRoomsRequestInfo;
import com.beltato.xylive.bean.request.RecentLiveRoomsRequestInfo;
import com.beltato.xylive.bean.request.ReportReqInfo;
import com.beltato.xylive.bean.request.SearchFollowRoomsRequestInfo;
import com.beltato.xylive.bean.request.SearchLiveRoomRequestInfo;
import com.beltato.xylive.bean.request.SpeakBanUpdateReqInfo;
import com.beltato.xylive.bean.request.SpeakerReqInfo;
import com.beltato.xylive.bean.request.UpdateUserInfoRequestInfo;
import com.beltato.xylive.bean.request.UserIdReqInfo;
import com.beltato.xylive.menum.EAppMd5Type;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.LocationUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 网络请求入口类
 */
public class HttpUtil {

    /**
     * 获取视像直播间列表
     *
     * @param currentPage 目标页数
     * @return
     * @throws Exception
     */
    public static Observable requestVRLiveRoomsList(int currentPage) throws Exception {
        // The page constructor takes only the target page, so the page size stays at whatever
        // BasePageRequestValueInfo sets by default. The hot and nearby lists override that size.
        BasePageRequestValueInfo reqValueInfo = new BasePageRequestValueInfo(currentPage);
        // In this file a BaseRequestInfo is only ever used for its toMapParams call, which turns
        // the value object into the map handed to the ApiService method.
        BaseRequestInfo reqInfo = new BaseRequestInfo();
        // Composing applySchedulers is the last step of every Observable-returning method here, so
        // callers get the scheduling ApiServiceHelp defines without adding it themselves.
        return LoadApiServiceHelp.loadApiService().getVRLiveRooms(reqInfo.toMapParams(reqValueInfo))
                .compose(ApiServiceHelp.applySchedulers());

    }

    /**
     * 获取热门直播间列表
     *
     * @param currentPage 目标页数
     * @return
     * @throws Exception
     */
    public static Observable requestHotLiveRoomsList(int currentPage) throws Exception {
        BasePageRequestValueInfo reqValueInfo = new BasePageRequestValueInfo(currentPage);
        // Replaces the default page size, so each hot-list page asks for 100 rooms.
        reqValueInfo.PageSize = 100;
        BaseRequestInfo reqInfo = new BaseRequestInfo();
        return LoadApiServiceHelp.loadApiService().getHotLiveRooms(reqInfo.toMapParams(reqValueInfo))
                .compose(ApiServiceHelp.applySchedulers());

    }

    /**
     * 更新用户信息
     *
     * @param userName      用户呢称(不能超过16字节)
     * @param userGender    用户性别 1、 男 0、女
     * @param userSignature 用户个性签名
     * @param userPhoto     用户头像地址
     * @return
     * @throws Exception
     */
    public static Observable updateUserInfo(String userName, int userGender, String userSignature, String userPhoto) throws Exception {
        UpdateUserInfoRequestInfo reqValueInfo = new UpdateUserInfoRequestInfo();
        // Identity fields are read from LoginManager at call time, so a user must be signed in
        // when this is built. The profile fields are copied from the arguments unchanged, with no
        // length or range check in this method.
        reqValueInfo.UserID = LoginManager.getInstance().getUserID();
        // The token comes from LoginManager.getToken, the same source loadLiveRoomEnter uses; most
        // other methods here read getAccessToken.
        reqValueInfo.AccessToken = LoginManager.getInstance().getToken();
        reqValueInfo.UserName = userName;
        reqValueInfo.UserGender = userGender;
        reqValueInfo.UserSignature = userSignature;
        reqValueInfo.UserPhoto = userPhoto;
        BaseRequestInfo reqInfo = new BaseRequestInfo();
        return LoadApiServiceHelp.loadApiService().updateUserInfo(reqInfo.toMapParams(reqValueInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }


    /**
     * 获取搜索直播间列表
     *
     * @param currentPage 目标页数
     * @throws Exception
     */
    public static Observable searchLiveRoom(int currentPage, int searchType, String searchKey) throws Exception {
        // The constructor receives the page number. Search type and key are assigned exactly as
        // passed, so an empty or null key is handed to toMapParams unchanged.
        SearchLiveRoomRequestInfo reqValueInfo = new SearchLiveRoomRequestInfo(currentPage);
        reqValueInfo.SearchType = searchType;
        reqValueInfo.SearchKey = searchKey;
        BaseRequestInfo reqInfo = new BaseRequestInfo();
        return LoadApiServiceHelp.loadApiService().getSearchLiveRoom(reqInfo.toMapParams(reqValueInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 自动登录
     *
     * @throws Exception
     */
    public static Observable loginAutoTask(String accessToken) throws Exception {
        // Auto login does not read LoginManager at all; the only credential sent is the token the
        // caller passes in.
        AutoLoginRequestInfo reqValueInfo = new AutoLoginRequestInfo();
        reqValueInfo.AccessToken=accessToken;
        // getCoordinateArea must return at least two entries, province at index 0 and city at
        // index 1. A shorter array throws ArrayIndexOutOfBoundsException here, before any request
        // is built.
        String[] provinceCity = LocationUtil.getCoordinateArea(BaseApplication.getInstance());
        reqValueInfo.Province=provinceCity[0];
        reqValueInfo.City=provinceCity[1];
        // Coordinates are read the same way, longitude at index 0 and latitude at index 1, and are
        // kept as strings.
        String[] coordinate = LocationUtil.getCoordinate(BaseApplication.getInstance());
        reqValueInfo.Longitude=coordinate[0];
        reqValueInfo.Latitude=coordinate[1];
        return LoadApiServiceHelp.loadApiService().getAutoLogin(new BaseRequestInfo().toMapParams(reqValueInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 第三方平台登录
     *
     * @throws Exception
     */
    public static Observable loginTask(final String openID, String uid, String userName, int gender, String photo, int thirdType) throws Exception {
        // Third-party login sends the platform identity and profile supplied by the caller, plus
        // the same province, city and coordinate fields as auto login.
        LoginOnThirdRequestInfo reqValueInfo = new LoginOnThirdRequestInfo();
        reqValueInfo.OpenID = openID;
        reqValueInfo.UID = uid;
        reqValueInfo.UserName = userName;
        reqValueInfo.Gender = gender;
        reqValueInfo.Photo = photo;
        reqValueInfo.ThirdType = thirdType;
        // Same location lookup as in loginAutoTask, with the same two-entry precondition on both
        // arrays.
        String[] provinceCity = LocationUtil.getCoordinateArea(BaseApplication.getInstance());
        reqValueInfo.Province=provinceCity[0];
        reqValueInfo.City=provinceCity[1];
        String[] coordinate = LocationUtil.getCoordinate(BaseApplication.getInstance());
        reqValueInfo.Longitude=coordinate[0];
        reqValueInfo.Latitude=coordinate[1];

        BaseRequestInfo baseInfo = new BaseRequestInfo();
        return LoadApiServiceHelp.loadApiService().getLoginOnThird(baseInfo.toMapParams(reqValueInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 获取注销请求
     *
     * @param userid 注销用户的UserID
     * @return
     */
    public static Observable loginOut(long userid) throws Exception {
        // Logout sends only the user ID given as the argument; no access token is set on this
        // request.
        UserIdReqInfo reqInfo = new UserIdReqInfo();
        reqInfo.UserID = userid;
        return LoadApiServiceHelp.loadApiService().getLogout(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 获取App初始化数据
     *
     * @return
     */
    public static Observable presetTask() throws Exception {
        // App initialisation sends an empty BaseRequestValueInfo, so the map holds only what that
        // type and toMapParams contribute by default.
        BaseRequestValueInfo requestValueInfo = new BaseRequestValueInfo();
        return LoadApiServiceHelp.loadApiService().getAppInitData(new BaseRequestInfo().toMapParams(requestValueInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 进入直播间
     *
     * @param liveUserID 房间参数
     * @return
     * @throws Exception
     */
    public static Observable loadLiveRoomEnter(long liveUserID) throws Exception {
        // The room is chosen by the anchor's user ID, not by a live ID or room ID.
        LiveRoomEnterRequestInfo reqInfo = new LiveRoomEnterRequestInfo();
        reqInfo.LiveUserID = liveUserID;
        reqInfo.AccessToken = LoginManager.getInstance().getToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        return LoadApiServiceHelp.loadApiService().getLiveRoomEnter(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 退出直播间
     *
     * @param info 退出直播间请求类
     * @return
     * @throws Exception
     */
    public static Observable loadLiveRoomExit(LiveUserInfo info) throws Exception {
        // Exit carries the viewer's identity and three values from the room's LiveUserInfo. info
        // must be non-null, or the field reads below throw NullPointerException.
        LiveRoomExitReqInfo reqInfo = new LiveRoomExitReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = (int) LoginManager.getInstance().getUserID();
        // info.UserID is the anchor's ID and becomes LiveUserID, while the viewer's own ID was
        // taken from LoginManager just above.
        reqInfo.LiveUserID = info.UserID;
        reqInfo.LiveID = info.LiveID;
        reqInfo.RoomID = info.RoomID;
        return LoadApiServiceHelp.loadApiService().getLiveRoomExit(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 获取直播间用户角色
     *
     * @param info           直播间信息
     * @param liveRoomUserID 查询用户的UserID
     * @return
     * @throws Exception
     */
    public static Observable loadGetLiveRoomUser(LiveUserInfo info, long liveRoomUserID) throws Exception {
        // Only info.LiveID is used from the room object. The user whose role is queried is
        // liveRoomUserID, which may be someone other than the signed-in user.
        GetLiveRoomUserReqInfo reqInfo = new GetLiveRoomUserReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        reqInfo.LiveID = info.LiveID;
        reqInfo.LiveRoomUserID = liveRoomUserID;
        return LoadApiServiceHelp.loadApiService().getLiveRoomUser(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 禁止发言操作
     *
     * @param actionUserID 被操作的用户ID
     * @param actionType   是否是恢复发言
     * @return
     * @throws Exception
     */
    public static Observable loadSpeakBanUpdate(long actionUserID, boolean actionType) throws Exception {
        // The operator is the signed-in user from LoginManager and the target is actionUserID.
        // actionType is forwarded as the boolean it was given.
        SpeakBanUpdateReqInfo reqInfo = new SpeakBanUpdateReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = (int) LoginManager.getInstance().getUserID();
        reqInfo.ActionUserID = actionUserID;
        reqInfo.ActionType = actionType;
        return LoadApiServiceHelp.loadApiService().getSpeakBanUpdate(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 发起创建直播间请求
     *
     * @param roomName 直播间房间名
     * @param liveType 直播间类型(1抓娃娃,2视像直播间)
     * @return
     * @throws Exception
     */
    public static Observable LiveRoomCreate(String roomName, int liveType) throws Exception {
        // Room creation combines the signed-in user, the caller's name and type, and the four
        // location fields also sent at login. The location lookup therefore runs again on every
        // create call.
        LiveRoomCreateReqInfo reqInfo = new LiveRoomCreateReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        reqInfo.RoomName = roomName;
        reqInfo.LiveType = liveType;
        // Same two-entry precondition on both location arrays as in the login methods.
        String[] provinceCity = LocationUtil.getCoordinateArea(BaseApplication.getInstance());
        reqInfo.Province=provinceCity[0];
        reqInfo.City=provinceCity[1];
        String[] coordinate = LocationUtil.getCoordinate(BaseApplication.getInstance());
        reqInfo.Longitude=coordinate[0];
        reqInfo.Latitude=coordinate[1];
        return LoadApiServiceHelp.loadApiService().getLiveRoomCreate(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 创建直播间成功后回调
     *
     * @param liveID 直播间ID
     * @return
     * @throws Exception
     */
    public static Observable LiveRoomCallback(long liveID) throws Exception {
        // LiveRoomClose below builds an identical request object; the two methods differ only in
        // the ApiService endpoint they call.
        LiveRoomCallbackReqInfo reqInfo = new LiveRoomCallbackReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        reqInfo.LiveID = liveID;
        return LoadApiServiceHelp.loadApiService().getLiveRoomCallback(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 关闭直播间成功后回调
     *
     * @param liveID 直播间ID
     * @return
     * @throws Exception
     */
    public static Observable LiveRoomClose(long liveID) throws Exception {
        // Reuses the callback request type because close needs the same three fields: token, user
        // ID and live ID.
        LiveRoomCallbackReqInfo reqInfo = new LiveRoomCallbackReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        reqInfo.LiveID = liveID;
        return LoadApiServiceHelp.loadApiService().getLiveRoomClose(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }


    /**
     * 发送喇叭请求
     *
     * @param info           直播间信息
     * @param speakerType    喇叭类型(1文字,2礼物,3VIP)
     * @param speakerContent 喇叭内容(文字(16字节)或截图地址)
     * @return
     */
    public static Observable loadSpeaker(LiveUserInfo info, int speakerType, String speakerContent) throws Exception {
        // Speaker messages go to the gift service instead of the main API service. The map is
        // built with the two-argument toMapParams, which also receives EAppMd5Type.E_APP's int
        // value.
        SpeakerReqInfo reqInfo = new SpeakerReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = (int) LoginManager.getInstance().getUserID();
        // LiveID and LiveUserID both come from the room info, whose UserID is the anchor's ID.
        reqInfo.LiveID = info.LiveID;
        reqInfo.LiveUserID = info.UserID;
        reqInfo.SpeakerType = speakerType;
        reqInfo.SpeakerContent = speakerContent;
        // loadSendGift is the only other method using this service and this toMapParams overload.
        // Every other request uses the main service and the single-argument form.
        return LoadApiServiceHelp.loadGiftApiService().getSpeaker(new BaseRequestInfo()
                .toMapParams(reqInfo, EAppMd5Type.E_APP.getIntValue()))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 举报
     *
     * @param userId       被举报人id
     * @param content      举报内容
     * @param impeachType  举报类型
     * @return
     */
    public static Observable loadImpeach( long userId,String content,long impeachType) throws Exception {
        // The reporter is the signed-in user. The reported user, the type and the free-text
        // content come from the arguments, with impeachType carried as a long.
        ReportReqInfo reqInfo = new ReportReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        reqInfo.ImpeachUserID = userId;
        reqInfo.ImpeachType = impeachType;
        reqInfo.ImpeachContent = content;
        return LoadApiServiceHelp.loadApiService().getImpeach(new BaseRequestInfo().toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }


    /**
     * 分享记录
     * @param liveUserID 主播用户id
     * @return
     * @throws Exception
     */
    public static Observable loadShareLive(long liveUserID) throws Exception {
        // Share logging reuses the room-enter request type, since both need only a token, the user
        // ID and the anchor's ID. Unlike loadLiveRoomEnter, it reads getAccessToken.
        LiveRoomEnterRequestInfo reqInfo = new LiveRoomEnterRequestInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        reqInfo.LiveUserID = liveUserID;
        return LoadApiServiceHelp.loadApiService().getShareLive(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 获取我的直播间
     *
     * @return
     * @throws Exception
     */
    public static Observable loadGetLiveRoom() throws Exception {
        // Reuses the callback request type but never sets LiveID, so the request identifies the
        // room only through the signed-in user.
        LiveRoomCallbackReqInfo reqInfo = new LiveRoomCallbackReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        return LoadApiServiceHelp.loadApiService().getLiveRoom(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }




    /**
     * 发送礼物请求
     *
     * @param userInfo        直播间信息
     * @param recipientUserID 礼物接收方的UserID(主播的UserID)
     * @param giftid          礼物ID
     * @param giftCount       礼物数量
     * @param sendGiftType    礼物数量类型(1,10,52,99,233,666,1314,冲量任务礼物)
     * @return
     */
    public static Observable loadSendGift(LiveUserInfo userInfo, long recipientUserID, long giftid, int giftCount, int sendGiftType) throws Exception {
        // The gift request carries three identities: the sender from LoginManager, the anchor from
        // userInfo.UserID, and recipientUserID, which the caller passes separately.
        LiveSendGiftReqInfo reqInfo = new LiveSendGiftReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = (int) LoginManager.getInstance().getUserID();
        reqInfo.LiveID = userInfo.LiveID;
        reqInfo.LiveUserID = userInfo.UserID;
        // giftCount and sendGiftType are forwarded as two independent values; this method does not
        // derive one from the other or compare them.
        reqInfo.GiftID = giftid;
        reqInfo.GiftCount = giftCount;
        reqInfo.SendGiftType = sendGiftType;
        reqInfo.RecipientUserID = recipientUserID;
        // Like loadSpeaker, this goes to the gift service and uses the two-argument toMapParams
        // with EAppMd5Type.E_APP.
        return LoadApiServiceHelp.loadGiftApiService().getSendGift(new BaseRequestInfo()
                .toMapParams(reqInfo, EAppMd5Type.E_APP.getIntValue()))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 获取直播间数据
     *
     * @param liveID     直播间编号
     * @param liveUserID 主播用户id
     * @return
     * @throws Exception
     */
    public static Observable loadGetLiveData(long liveID, long liveUserID) throws Exception {
        // Room data is requested by both the live ID and the anchor ID. getLiveOnlineUser builds
        // the same request and only calls a different endpoint.
        GetLiveDataReqInfo reqInfo = new GetLiveDataReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        reqInfo.LiveID = liveID;
        reqInfo.LiveUserID = liveUserID;
        return LoadApiServiceHelp.loadApiService().getLiveData(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }


    /**
     * 获取用户信息请求
     *
     * @return
     * @throws Exception
     */
    public static Observable loadGetUserInfo() throws Exception {
        // Asks for the signed-in user's own profile; no other user can be named in this request.
        GetUserInfoRequestInfo reqInfo = new GetUserInfoRequestInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        return LoadApiServiceHelp.loadApiService().getUserInfo(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 获取直播间在线用户
     *
     * @param liveID     直播间id
     * @param liveUserID 主播用户id
     * @return
     */
    public static Observable getLiveOnlineUser(long liveID, long liveUserID)throws Exception {
        // Same request shape and fields as loadGetLiveData, sent to the online-user endpoint
        // instead.
        GetLiveDataReqInfo reqInfo = new GetLiveDataReqInfo();
        reqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        reqInfo.UserID = LoginManager.getInstance().getUserID();
        reqInfo.LiveID = liveID;
        reqInfo.LiveUserID = liveUserID;
        return LoadApiServiceHelp.loadApiService().getLiveOnlineUser(new BaseRequestInfo()
                .toMapParams(reqInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     *  直播间暂停/恢复操作
     * @param isPause 直播间暂停/恢复操作
     * @return
     * @throws Exception
     */
    public static Observable loadLivePauseUpdate(boolean isPause) throws Exception {
        // No live or room ID is sent, only the token, the user ID and the flag, so the pause
        // applies through the signed-in user's identity alone.
        LivePauseUpdateReqInfo request = new LivePauseUpdateReqInfo();
        request.AccessToken=LoginManager.getInstance().getAccessToken();
        request.UserID=LoginManager.getInstance().getUserID();
        request.IsPause=isPause;
        return LoadApiServiceHelp.loadApiService().getLivePauseUpdate(new BaseRequestInfo()
                .toMapParams(request))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 用户意见反馈接口提交
     */
    public static Subscription commitFeedback(String content, String contact , Subscriber subscriber){
        // Unlike the Observable methods, this one subscribes the given Subscriber itself, so the
        // request starts during this call.
        FeedbackRequestInfo request=new FeedbackRequestInfo();
        request.AccessToken=LoginManager.getInstance().getAccessToken();
        request.UserID=LoginManager.getInstance().getUserID();
        request.Content=content;
        request.Contact=contact;

        // Stays null when building or subscribing throws, so callers must expect a null
        // Subscription in that case.
        Subscription subscription = null;
        try {
            // The try covers map building, the endpoint call and subscribe; an exception from any
            // of them goes to the catch below.
            subscription = LoadApiServiceHelp.loadApiService().commitFeedback(new BaseRequestInfo()
                    .toMapParams(request))
                    .compose(ApiServiceHelp.applySchedulers())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is printed and then passed to the same subscriber's onError, so the
            // caller handles it through the same callback as a failed request.
            subscriber.onError(e);
        }
        return subscription;
    }


    /**
     * 请求应用程序更新
     * @param subscriber 回调
     * @return
     */
    public static Subscription updateAppVersion(Subscriber subscriber) {
        // The version check sends an empty value object, like presetTask, and follows the same
        // subscribe-and-catch pattern as commitFeedback.
        BaseRequestValueInfo valueInfo = new BaseRequestValueInfo();
        Subscription subscription = null;
        try {
            subscription = LoadApiServiceHelp.loadApiService().
                    updateVersion(new BaseRequestInfo().toMapParams(valueInfo))
                    .compose(ApiServiceHelp.applySchedulers())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
            // After an error reaches the subscriber here, the method returns the still-null
            // Subscription.
            subscriber.onError(e);
        }
        return subscription;
    }

    /**
     * 获取电信推流地址
     * @param subscriber 回调
     * @return
     */
    public static Subscription loadDLPush(Subscriber subscriber){
        // Builds a separate Retrofit through ApiServiceHelp.getUrlRetrofit, not the
        // LoadApiServiceHelp method of the same name, and composes applySchedulersNoVerify instead
        // of applySchedulers. No parameters or login data are sent, and there is no try, so
        // exceptions reach the caller directly.
        return ApiServiceHelp.getUrlRetrofit("http://cdn.live-service.example/")//电信CDN
                .create(ApiService.class).getDlPush().compose(ApiServiceHelp.applySchedulersNoVerify()).subscribe(subscriber);
    }

    /**
     * 获取电信拉流地址
     * @param subscriber 回调
     * @return
     */
    public static Subscription loadDLPull(Subscriber subscriber){
        // Identical to loadDLPush except that it calls getDlPull.
        return ApiServiceHelp.getUrlRetrofit("http://cdn.live-service.example/")//电信CDN
                .create(ApiService.class).getDlPull().compose(ApiServiceHelp.applySchedulersNoVerify()).subscribe(subscriber);
    }


    /**
     * 获取关注直播间列表
     *
     * @param currentPage 目标页数
     * @throws Exception
     */
    public static Observable requestFollowRooms(int currentPage,String searchKey) throws Exception {
        // The follow list is keyed by the signed-in user's ID from LoginManager. Unlike most
        // signed-in calls, no access token is set.
        SearchFollowRoomsRequestInfo reqValueInfo = new SearchFollowRoomsRequestInfo(currentPage);
        reqValueInfo.SearchKey = searchKey;
        reqValueInfo.UserID = LoginManager.getInstance().getUserID();
        BaseRequestInfo reqInfo = new BaseRequestInfo();
        return LoadApiServiceHelp.loadApiService().getSearchFollowRooms(reqInfo.toMapParams(reqValueInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 获取最新开播直播间列表
     *
     * @param currentPage 目标页数
     * @param liveTime    上一页当中的最后一条数据的日期时间
     * @throws Exception
     */
    public static Observable requestRecentLiveRooms(int currentPage, String liveTime) throws Exception {
        // Both the page number and liveTime are sent. On a first page the caller has no previous
        // item, and whatever it passes, including null, is forwarded as is.
        RecentLiveRoomsRequestInfo reqValueInfo = new RecentLiveRoomsRequestInfo(currentPage);
        reqValueInfo.LiveTime = liveTime;
        BaseRequestInfo reqInfo = new BaseRequestInfo();
        return LoadApiServiceHelp.loadApiService().getRecentLiveRooms(reqInfo.toMapParams(reqValueInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }

    /**
     * 获取附近直播间列表
     *
     * @param currentPage 目标页数
     * @throws Exception
     */
    public static Observable requestNearbyRooms(int currentPage, String searchKey, int nearbyType) throws Exception {
        NearbyLiveRoomsRequestInfo reqValueInfo = new NearbyLiveRoomsRequestInfo(currentPage);
        // The first page is larger than later ones: currentPage 1 gives PageSize 12, while 2, 3
        // and so on give 10. Any value other than 1, including 0 or a negative page, also gets 10.
        if(currentPage == 1){
        reqValueInfo.PageSize=12;
        }else{
        reqValueInfo.PageSize=10;
        }
        // nearbyType and searchKey are forwarded unchanged, with no validation here.
        reqValueInfo.NearbyType = nearbyType;
        reqValueInfo.SearchKey = searchKey;
        BaseRequestInfo reqInfo = new BaseRequestInfo();
        return LoadApiServiceHelp.loadApiService().getNearbyLiveRooms(reqInfo.toMapParams(reqValueInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }
    /**
     * 获取搜索界面第一次数据
     *
     * @throws Exception
     */
    public static Observable requestSearchInitData(int currentPage) throws Exception {
        // Same request shape as requestVRLiveRoomsList with the default page size, sent to the
        // search screen's initial-data endpoint.
        BasePageRequestValueInfo reqValueInfo = new BasePageRequestValueInfo(currentPage);
        BaseRequestInfo reqInfo = new BaseRequestInfo();
        return LoadApiServiceHelp.loadApiService().getSearchInitData(reqInfo.toMapParams(reqValueInfo))
                .compose(ApiServiceHelp.applySchedulers());
    }


}
