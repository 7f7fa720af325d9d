/*
 * Holds the logged-in user's LocalUserInfo in a lazily created, process-wide singleton and mirrors
 * it in SharedPreferences under sharep_user_token_key and sharep_user_key. Logins run through
 * RxJava Observables from HttpUtil. On success the user is stored and persisted, a
 * LoginResultEvent is posted, and YunXinManager and WebsocketManager logins follow; a failure
 * posts a failed event. Every getter calls isLogin first, and isLogin reloads the user from the
 * persisted JSON when the in-memory copy is null, so getters work after a process restart without
 * a new login. logout() clears both the preferences and the in-memory copy.
 */
package com.beltato.xylive.tools.login;

import android.content.Context;

import com.cyjh.core.utils.jsons.JsonUtil;
import com.cyjh.util.StringUtil;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.LocalUserInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.tools.utils.SharedPreUtil;
import com.beltato.xylive.tools.websocket.WSSendHelp;
import com.beltato.xylive.tools.websocket.WebsocketManager;
import com.beltato.xylive.tools.yunxin.YunXinManager;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class LoginManager {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly constructed instance.
     */
    private static volatile LoginManager manager;

    /**
     * Null means not yet loaded or logged out; isLogin repopulates it from SharedPreferences.
     */
    private LocalUserInfo mUserInfo;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        // The volatile field is read once into a local, so the common already-created path costs a
        // single volatile read. The second check inside the lock stops two racing threads from
        // each creating an instance.
        LoginManager sManager = manager;
        if (sManager == null) {
            synchronized (LoginManager.class) {
                sManager = manager;
                if (sManager == null) {
                    sManager = new LoginManager();
                    manager = sManager;
                }
            }
        }
        return sManager;
    }

    /***
     * 第三方登录
     *
     * @param openId:     第三方OpenId
     * @param uid:        第三方用户id
     * @param userName：  用户名称
     * @param gender：    性别
     * @param photo：     用户头像
     * @param thirdType 登陆类型
     */
    public void loginOnThird(String openId, String uid, String userName,
                             int gender, String photo, int thirdType) {
        try {
            // No scheduler is chosen here, so callbacks run on whatever thread HttpUtil's
            // Observable uses. Every emitted item is treated as a successful login. The outer
            // catch only covers exceptions thrown while building or subscribing.
            HttpUtil.loginTask(openId, uid, userName, gender, photo, thirdType).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new Event.LoginResultEvent(Event.LoginResultEvent.failed)); //登录失败
                }

                @Override
                public void onNext(Object o) {
                    loginSuccess(o);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    public void login(Context context) {
        // The stored token decides the path: if it is empty or missing, the login screen opens;
        // otherwise an automatic login is tried with it.
        String token = SharedPreUtil.getString(BaseApplication.getInstance(), "sharep_user_token_key");
        if (StringUtil.isEmpty(token)) {    //如果用户AccessToken为空，则手动登录
            IntentUtil.toLoginActivity(context);
        } else {
            autoLogin(token);    //自动登录
        }

    }

    /**
     * 自动登录
     */
    public void autoLogin(String token) {
        try {
            // On error, loginFailed posts the failed LoginResultEvent; the stored token is left as
            // it was.
            HttpUtil.loginAutoTask(token).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    loginFailed(e);
                }

                @Override
                public void onNext(Object o) {
                    loginSuccess(o);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    public void logout(long userId, Subscriber subscriber) {
        try {
            // The server reply is cast to ResultInfo<String> and reduced to its integer code,
            // which is what the caller's subscriber receives. This overload only notifies the
            // server; logout() is the one that clears local state.
            HttpUtil.loginOut(userId)
                    .flatMap(new Func1<Object, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> call(Object o) {
                            ResultInfo<String> resultInfo = (ResultInfo<String>) o;
                            CLog.e("quit", "请求退出成功--" + resultInfo.code);
                            return Observable.just(resultInfo.code);
                        }
                    })
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loginFailed(Throwable e) {
        EventBus.getDefault().post(new Event.LoginResultEvent(Event.LoginResultEvent.failed)); //登录失败
    }

    /**
     * 登录成功
     */
    private void loginSuccess(Object o) {
        // The unchecked cast assumes the item is a ResultInfo whose Data holds the user. mUserInfo
        // and both preference keys are set before the success event is posted, so subscribers that
        // react to it already see isLogin() as true and can read the stored token.
        ResultInfo<LocalUserInfo> infoResultInfo = (ResultInfo<LocalUserInfo>) o;
        mUserInfo = infoResultInfo.Data;
        //SharedPreferences存储用户的信息
        SharedPreUtil.put(BaseApplication.getInstance(), "sharep_user_token_key", mUserInfo.AccessToken);
        SharedPreUtil.put(BaseApplication.getInstance(), "sharep_user_key", JsonUtil.objectToString(mUserInfo));
        EventBus.getDefault().post(new Event.LoginResultEvent(Event.LoginResultEvent.success)); //登录成功
        // These logins start only after the user has been stored in memory and in preferences.
        YunXinManager.getInstance().loginYX();
        WebsocketManager.getInstance().loginWbs();

    }

    /**
     * 退出登录成功
     */
    private void loginOut(Object o) {
        ResultInfo<String> resultInfo = (ResultInfo<String>) o;
        if (resultInfo.code == 0) {
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        //清除SharedPreferences存储用户的信息
        SharedPreUtil.put(BaseApplication.getInstance(), "sharep_user_token_key", ""); //把AccesToken清除掉
        // Both keys are overwritten with an empty string, which login() and isLogin treat as
        // absent. The next login() then opens the login screen instead of trying an automatic
        // login.
        SharedPreUtil.put(BaseApplication.getInstance(), "sharep_user_key", "");
        mUserInfo = null;

        YunXinManager.getInstance().logout();
        WSSendHelp.loginOut();

    }

    /**
     * Like every getter below, this returns a neutral value (0, an empty string or null) when no
     * user can be loaded.
     */
    public int getLevel() {
        if (!isLogin()) {
            return 0;
        }
        return mUserInfo.UserLevel;
    }

    public String getToken() {
        if (!isLogin()) {
            return "";
        }
        // Unlike getAccessToken, this adds an isEmpty check, so a stored token that StringUtil
        // treats as empty comes back as an empty string.
        if (StringUtil.isEmpty(mUserInfo.AccessToken)) {
            return "";
        }
        return mUserInfo.AccessToken;
    }


    public LocalUserInfo getUserInfo() {
        if (!isLogin()) {
            return null;
        }
        return mUserInfo;
    }

    public long getUserStar() {
        // Also returns 0 when the loaded user has an empty token, a check the other numeric
        // getters don't make.
        if (!isLogin() || StringUtil.isEmpty(mUserInfo.AccessToken)) {
            return 0;
        }
        return mUserInfo.UserStar;
    }

    /**
     * 获取用户TOKEN
     */
    public String getAccessToken() {
        if (!isLogin()) {
            return "";
        }
        return mUserInfo.AccessToken;
    }

    /***
     * 获取用户id
     */
    public long getUserID() {
        if (!isLogin()) {
            return 0;
        }
        return mUserInfo.UserID;
    }

    /**
     * 用户名
     */
    public String getUserName() {
        if (!isLogin()) {
            return "";
        }
        return mUserInfo.UserName;
    }

    /**
     * 用户名
     */
    public void setUserName(String userName) {
        // Only the in-memory copy changes; the JSON under sharep_user_key is not rewritten.
        if (!isLogin()) {
            return;
        }
        mUserInfo.UserName = userName;
    }

    /**
     * 用户头像
     */
    public String getUserPic() {
        if (!isLogin()) {
            return "";
        }
        return mUserInfo.UserPhoto;
    }

    /**
     * 网易云信token
     */
    public String getNeteaseToken() {
        if (!isLogin()) {
            return "";
        }
        return mUserInfo.NeteaseToken;
    }

    /**
     * @return 获取当前用户 是否登陆
     */
    public boolean isLogin() {
        // Lazy load: with nothing in memory, the JSON under sharep_user_key is parsed, and an
        // empty value or a null parse result means logged out. Once loaded, the answer stays true
        // until logout() sets the field back to null.
        if (mUserInfo == null) {
            String userInfoJson = SharedPreUtil.getString(BaseApplication.getInstance(), "sharep_user_key", "");
            if (!StringUtil.isEmpty(userInfoJson)) {
                mUserInfo = JsonUtil.parsData(userInfoJson, LocalUserInfo.class);
                return mUserInfo == null ? false : true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
