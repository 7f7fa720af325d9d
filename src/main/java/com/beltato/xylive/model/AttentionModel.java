/*
 * Sends a follow or unfollow request for another user on behalf of the logged-in user and, when
 * the server answers, posts the outcome on the default EventBus as an AttentionEvent. The request
 * combines LoginManager's token and user ID with the caller's arguments, is turned into a
 * parameter map and runs through the shared scheduler transformer. Callers learn the result only
 * by subscribing to that event.
 */
package com.beltato.xylive.model;

import com.cyjh.core.http.ApiServiceHelp;
import com.beltato.xylive.bean.request.BaseRequestInfo;
import com.beltato.xylive.bean.request.RelationUpdateReqInfo;
import com.beltato.xylive.bean.respone.LiveBandResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.model.inf.IAttentionModel;
import com.beltato.xylive.tools.http.LoadApiServiceHelp;
import com.beltato.xylive.tools.login.LoginManager;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class AttentionModel implements IAttentionModel {


    @Override
    public void loadRelationUpdate(long actionUserID, boolean actionType) {
        RelationUpdateReqInfo relationUpdateReqInfo = new RelationUpdateReqInfo();
        relationUpdateReqInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        // The login user ID is cast to int here, while the target user ID stays a long.
        relationUpdateReqInfo.UserID = (int) LoginManager.getInstance().getUserID();
        relationUpdateReqInfo.ActionUserID = actionUserID;
        relationUpdateReqInfo.ActionType = actionType;
        try {
            LoadApiServiceHelp.loadApiService().getRelationUpdate(new BaseRequestInfo().toMapParams(relationUpdateReqInfo))
                    .compose(ApiServiceHelp.<ResultInfo<LiveBandResultInfo>>applySchedulers())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            ResultInfo<LiveBandResultInfo> infoResultInfo = (ResultInfo<LiveBandResultInfo>) o;
                            LiveBandResultInfo info = infoResultInfo.Data;
                            // The event carries the user ID and action type from the server's
                            // reply, not the arguments passed in. A failed request posts nothing,
                            // because onError is empty.
                            EventBus.getDefault().post(new Event.AttentionEvent(info.ActionUserID, info.ActionType));
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing the request end up here.
            // Failures in the stream itself go to onError.
            e.printStackTrace();
        }

    }
}
