/*
 * Chooses the share target and creates the live room for the anchor start screen. initData fills
 * the address and picks a default target, onSelected toggles the choice, and onSubmit either
 * creates the room at once or shares first, leaving creation to a ShareResultEvent. Creation shows
 * a loading dialog, sends the create request, enters the chat room with the returned id, then
 * opens the anchor screen.
 */
package com.beltato.xylive.function.live.anchor.create;

import android.app.Activity;
import android.content.Intent;

import com.cyjh.util.PackageUtil;
import com.cyjh.util.ToastUtil;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.menum.EShare;
import com.beltato.xylive.presenter.inf.ResultCallBack;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.umeng.UMManager;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.IntentUtil;
import com.beltato.xylive.tools.utils.LocationUtil;
import com.beltato.xylive.tools.websocket.WSSendHelp;
import com.beltato.xylive.tools.yunxin.YunXinManager;
import com.beltato.xylive.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class LiveAnchorStartPresenter implements LiveAnchorStartContract.Presenter {
    private LiveAnchorStartContract.View mView;

    /**
     * E_NON means no share target; onSubmit also treats null that way.
     */
    private EShare eShare = EShare.E_NON;

    public LiveAnchorStartPresenter(LiveAnchorStartContract.View mView) {
        this.mView = mView;
    }

    public void initData(Intent intent) {
        // The two parts, when both are present, are shown joined with no separator.
        String[] local = LocationUtil.getCoordinateArea(BaseApplication.getInstance());
        if (local != null && local.length == 2) {
            mView.setAddress(local[0] + local[1]);
        }
        // The first of the three packages found installed sets the default target; with none of
        // them the target stays E_NON.
        if (PackageUtil.isPackageInstalled(BaseApplication.getInstance(), "com.tencent.mm")) {
            eShare = EShare.E_PYQ;
        } else if (PackageUtil.isPackageInstalled(BaseApplication.getInstance(), "com.sina.weibo")) {
            eShare = EShare.E_SINA;
        } else if (PackageUtil.isPackageInstalled(BaseApplication.getInstance(), "com.tencent.mobileqq")) {
            eShare = EShare.E_QQ;
        }
        selected();

    }

    /**
     * Clicking the target already chosen clears it: with E_QQ selected, onSelected(E_QQ) sets
     * E_NON, clears the labels and returns true so the caller stops.
     */
    private boolean isCheckSameItem(EShare myShare) {
        if (myShare == eShare) {
            eShare = EShare.E_NON;
            mView.clearSelected();
            return true;
        }
        return false;
    }

    private void selected() {
        mView.clearSelected();
        // A target is shown only if UMManager reports it can share to it, yet eShare keeps the
        // value either way and onSubmit checks only eShare.
        if (UMManager.getInstance().isShare(eShare)) {
            mView.selected(eShare);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast requires the view to be an Activity, as LiveAnchorStartActivity is.
        UMManager.getInstance().onActivityResult((Activity) mView, requestCode, resultCode, data);
    }

    @Override
    public void onSelected(EShare myShare) {
        if (!isCheckSameItem(myShare)) {
            eShare = myShare;
            selected();
        }
    }

    @Override
    public void onSubmit(String content) {
        if (eShare == null || eShare == EShare.E_NON) {
            createLive();
        } else {
            // Shares instead of creating the room; createLive is then reached only through
            // shareResultEvent.
            UMManager.getInstance().localShare(mView.getActivity(), LoginManager.getInstance().getUserPic(), content, LoginManager.getInstance().getUserID(), eShare);
        }
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, since createLive shows a dialog and touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareResultEvent(Event.ShareResultEvent event) {
        createLive();
    }


    /**
     * True from the subscriber's onStart until completion or error, so repeated submits while a
     * request runs are ignored.
     */
    private boolean isLoading = false;

    public void createLive() {
        try {
            if (!isLoading) {
                LoadingDialog.showDialog(mView.getActivity());
                // bindToLifecycle unsubscribes when the activity's lifecycle ends, so no callback
                // reaches a destroyed screen.
                HttpUtil.LiveRoomCreate(mView.getContent(), 1).compose(mView.getActivity().<ResultInfo<LiveRoomEnterResultInfo>>bindToLifecycle())
                        .subscribe(new LoadLiveRoomCreateSubscriber());
            }
        } catch (Exception e) {
            // Only a failure while building or subscribing reaches here; request errors go to
            // onError.
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
    }

    private class LoadLiveRoomCreateSubscriber extends Subscriber {
        @Override
        public void onStart() {
            super.onStart();
            // onStart runs during subscribe, before any result, so the guard is set before
            // createLive returns.
            isLoading = true;
            CLog.e(LiveAnchorStartPresenter.class.getSimpleName(), "onstart");
        }

        @Override
        public void onCompleted() {
            isLoading = false;
            LoadingDialog.dismissDialog();
            CLog.e(LiveAnchorStartPresenter.class.getSimpleName(), "onCompleted");
        }

        @Override
        public void onError(Throwable throwable) {
            LoadingDialog.dismissDialog();
            isLoading = false;
            LoadingDialog.dismissDialog();
            CLog.e(LiveAnchorStartPresenter.class.getSimpleName(), "onError");
        }

        @Override
        public void onNext(Object o) {
            // The subscriber is raw, so the result is cast back to the type the request produced.
            final ResultInfo<LiveRoomEnterResultInfo> infoResultInfo = (ResultInfo<LiveRoomEnterResultInfo>) o;
            // Success sends the live-enter message with the room id, opens the anchor screen with
            // the returned data and finishes this activity; failure only shows a toast and leaves
            // the user here.
            YunXinManager.getInstance().enterChatRoom(String.valueOf(infoResultInfo.Data.LiveUser.NeteaseRoomID), new ResultCallBack() {
                @Override
                public void success(Object... objects) {
                    CLog.i("YunXinManager", "success");
                    WSSendHelp.liveEnter(infoResultInfo.Data.LiveUser.RoomID);
                    IntentUtil.toLive2DAnchorActivity(mView.getActivity(), infoResultInfo.Data);
                    mView.getActivity().finish();
                }

                @Override
                public void failed(Object... objects) {
                    ToastUtil.showToast(BaseApplication.getInstance(), "创建直播间失败");
                    CLog.i("YunXinManager", "failed");
                }
            });
        }
    }
}
