/*
 * Backs the profile tab. load fetches the user through HttpUtil.loadGetUserInfo, MyInfoSubscriber
 * copies the reply into a fresh EditUserInfo, and bindView paints the name, signature, counts,
 * gender icon, level, avatar and blurred header from it. Between register and unRegister it also
 * listens on the EventBus for MyInfoChangeSuccessEvent from the edit screen, patching the shown
 * fields in place and reloading only when the avatar changed. resumeRefreshFlag links these two
 * paths: a reload caused by an avatar change makes the next load call skip its request once. The
 * remaining methods open other screens, some of them web pages whose query string is built from
 * the access token and user ID.
 */
package com.beltato.xylive.presenter;

import android.text.TextUtils;

import com.cyjh.util.FileUtils;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.EditUserInfo;
import com.beltato.xylive.bean.request.UpdateUserInfoRequestInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.constants.TempCfg;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.tools.utils.SignUtil;
import com.beltato.xylive.tools.utils.Util;
import com.beltato.xylive.ui.inf.IMyInfoFragment;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MyInfoFragmentPresenter {
    /**
     * View contract that gives access to the fragment and to every widget painted here.
     */
    private IMyInfoFragment iMyInfoFragment;
    /*blur radius*/
    private final float DEFAULT_BLUR_RADIUS = 20.0f;
    /*user info*/
    private EditUserInfo userInfo;
    /**下次加载时是否请求刷新*/
    private boolean resumeRefreshFlag = true;

    /**
     * userInfo stays null until the first successful load.
     */
    public MyInfoFragmentPresenter(IMyInfoFragment iMyInfoFragment) {
        this.iMyInfoFragment = iMyInfoFragment;
    }

    /**
     * Requires userInfo to be set by MyInfoSubscriber. It also stores the name in LoginManager so
     * the saved user name follows the server.
     */
    private void bindView() {
        setPhoto();
        this.iMyInfoFragment.getUserNameTV().setText(this.userInfo.UserName);
        this.iMyInfoFragment.getUserSignTV().setText(this.userInfo.UserSignature);
        this.iMyInfoFragment.getUserIDTV().setText(String.valueOf(this.userInfo.UserLiang));
        // The star count goes through Util.intToString, while follows, fans and level are shown as
        // plain numbers.
        this.iMyInfoFragment.getUserStarNumTV().setText(Util.intToString(this.userInfo.UserStar));
        this.iMyInfoFragment.getUserFollowNumTV().setText(userInfo.UserFavorites + "");
        this.iMyInfoFragment.getUserFansNumTV().setText(userInfo.UserFans + "");
        // Any gender other than 1, including 0, shows the female icon.
        this.iMyInfoFragment.getUserSexIV().setImageResource(this.userInfo.UserGender == 1 ? R.drawable.sex_male
                : R.drawable.sex_female);
        this.iMyInfoFragment.getUserLevel().setText(userInfo.UserLevel + "");
        LoginManager.getInstance().setUserName(this.userInfo.UserName);
    }

    private void setPhoto() {
        // As on the edit screen, a freshly cropped local file wins over the server URL while
        // TempCfg.isUpdateHead is set and the file exists. Both the avatar and the blurred header
        // background use the same source.
        if (TempCfg.isUpdateHead && FileUtils.isFileExits(TempCfg.TEMP_USER_HEAD_PORTRAIT_PATH)) {
            File head = new File(TempCfg.TEMP_USER_HEAD_PORTRAIT_PATH);
            GlideManager.glide(BaseApplication.getInstance(), iMyInfoFragment.getAvatar(), head, R.drawable.default_viewer_photo);
            GlideManager.glideBlur(BaseApplication.getInstance(), iMyInfoFragment.getHeaderBg(), head, R.drawable.my_info_fragment_header_bg, DEFAULT_BLUR_RADIUS);
        } else {
            GlideManager.glide(BaseApplication.getInstance(), iMyInfoFragment.getAvatar(), this.userInfo.UserPhoto, R.drawable.default_viewer_photo);
            GlideManager.glideBlur(BaseApplication.getInstance(), iMyInfoFragment.getHeaderBg(), this.userInfo.UserPhoto, R.drawable.my_info_fragment_header_bg, DEFAULT_BLUR_RADIUS);
        }
    }

    /**
     * Events reach receiveUpdatedUserInfo only between register and the matching unRegister call.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpdatedUserInfo(Event.MyInfoChangeSuccessEvent event) {
        UpdateUserInfoRequestInfo resultInfo = event.userInfo;
        if (resultInfo != null) {
            if (!TextUtils.isEmpty(resultInfo.UserName)) {
                this.iMyInfoFragment.getUserNameTV().setText(resultInfo.UserName);
                userInfo.UserName = resultInfo.UserName;
                LoginManager.getInstance().setUserName(this.userInfo.UserName);
            }
            if (!TextUtils.isEmpty(resultInfo.UserSignature)) {
                this.iMyInfoFragment.getUserSignTV().setText(resultInfo.UserSignature);
                userInfo.UserSignature = resultInfo.UserSignature;
            }
            // A gender of 0 means unchanged; 1 shows the male icon and any other value the female
            // icon.
            if (resultInfo.UserGender != 0) {
                this.iMyInfoFragment.getUserSexIV().setImageResource(resultInfo.UserGender == 1 ? R.drawable.sex_male
                        : R.drawable.sex_female);
                userInfo.UserGender = resultInfo.UserGender;
            }
            //判断头像是否改变 , 如果改变则请求
            if (!TextUtils.isEmpty(resultInfo.UserPhoto) && event.isAvatarChanged) {
                // load runs while resumeRefreshFlag is still true, so it does fetch. Clearing the
                // flag afterwards makes the next load call return without fetching.
                load();
                resumeRefreshFlag = false;
            }
        }
    }

    public void load() {
        // A cleared flag is used up by exactly one call: it is reset to true and no request is
        // made. For example, after an avatar change load fetches and the flag becomes false; the
        // next load only sets it back to true; the load after that fetches again.
        if (!resumeRefreshFlag) {
            resumeRefreshFlag = true;
        } else {
            try {
                // The request is bound to the fragment lifecycle, and an exception while building
                // it is only logged.
                HttpUtil.loadGetUserInfo().compose(iMyInfoFragment.getMyInfoFragment().bindToLifecycle()).subscribe
                        (new MyInfoSubscriber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void toMyStarRechargeActivity() {
        IntentUtil.toPayActivity(iMyInfoFragment.getMyInfoFragment().getActivity(), iMyInfoFragment
                .getMyInfoFragment().getActivity().getString(R.string.mine_start));
    }

    public void toMyStarValueActivity() {
        // The access token and user ID go into a JSON object, SignUtil.toUrlGetValueJson turns it
        // into the query, and the same string is passed as both URL arguments to the web activity.
        // If building the query throws, the error is logged and url stays empty.
        String url = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessToken", LoginManager.getInstance().getAccessToken());
            jsonObject.put("UserID", LoginManager.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            url = "https://live.example/UserCenter/UserWallet" + SignUtil.toUrlGetValueJson(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtil.toWebActivity(iMyInfoFragment.getMyInfoFragment().getActivity(), iMyInfoFragment
                .getMyInfoFragment().getActivity().getString(R.string.mine_xm), url, url);
    }

    public void toMyFollowActivity() {
        // Builds its query the same way as toMyStarValueActivity, for the follow relation page.
        String url = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessToken", LoginManager.getInstance().getAccessToken());
            jsonObject.put("UserID", LoginManager.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            url = "https://live.example/UserCenter/Relation/MyRelation" + SignUtil.toUrlGetValueJson(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtil.toWebActivity(iMyInfoFragment.getMyInfoFragment().getActivity(), iMyInfoFragment
                .getMyInfoFragment().getActivity().getString(R.string.attention), url, url);
    }

    public void toMyLevelActivity() {
        // Builds its query the same way as toMyStarValueActivity, for the level page.
        String url = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessToken", LoginManager.getInstance().getAccessToken());
            jsonObject.put("UserID", LoginManager.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            url = "https://live.example/UserCenter/Level/MyLevel" + SignUtil.toUrlGetValueJson(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtil.toWebActivity(iMyInfoFragment.getMyInfoFragment().getActivity(), iMyInfoFragment
                .getMyInfoFragment().getActivity().getString(R.string.mine_grade), url, url);
    }

    public void toSettingActivity() {
        IntentUtil.toSettingActivity(this.iMyInfoFragment.getMyInfoFragment().getActivity());
    }

    public void toAboutActivity() {
        IntentUtil.toAboutActivity(this.iMyInfoFragment.getMyInfoFragment().getActivity());
    }

    /**
     * jump to edit page
     */
    public void toEditActivity() {
        // Passes the current userInfo, which is null until a load has completed.
        IntentUtil.toMineEditActivity(iMyInfoFragment.getMyInfoFragment().getActivity(), this.userInfo);
    }

    private class MyInfoSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable throwable) {
            // Failures are only logged, so the view keeps whatever it last showed.
            throwable.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            ResultInfo<BaseUserInfo> resultInfo = (ResultInfo<BaseUserInfo>) o;
            // Each successful load creates a new object for userInfo rather than updating the old
            // one. Fields the server does not return here, such as location, are left at their
            // defaults.
            userInfo = new EditUserInfo();
            userInfo.UserPhoto = resultInfo.Data.UserPhoto;
            userInfo.UserName = resultInfo.Data.UserName;
            userInfo.UserSignature = resultInfo.Data.UserSignature;
            userInfo.UserID = resultInfo.Data.UserID;
            userInfo.UserStar = resultInfo.Data.UserStar;
            userInfo.UserFavorites = resultInfo.Data.UserFavorites;
            userInfo.UserFans = resultInfo.Data.UserFans;
            userInfo.UserGender = resultInfo.Data.UserGender;
            userInfo.UserLevel = resultInfo.Data.UserLevel;
            userInfo.UserLiang = resultInfo.Data.UserLiang;
            bindView();
        }
    }
}
