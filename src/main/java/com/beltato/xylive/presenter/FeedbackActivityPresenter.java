/*
 * Backs the feedback screen. It reads and clears the screen's input fields through the
 * IFeedbackActivity view interface, checks them and submits them through HttpUtil. When the server
 * replies, it shows the server's message as a toast and finishes the activity. On an error it only
 * prints the stack trace, and the screen stays open.
 */
package com.beltato.xylive.presenter;

import android.text.TextUtils;
import android.view.View;

import com.cyjh.util.ToastUtil;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.ui.inf.IFeedbackActivity;

import rx.Subscriber;

/**
 * 反馈 FeedbackActivity Presenter
 */

public class FeedbackActivityPresenter {

    private IFeedbackActivity iFeedbackActivity;

    public FeedbackActivityPresenter(IFeedbackActivity iFeedbackActivity) {
        this.iFeedbackActivity = iFeedbackActivity;
    }

    /**
     * 功能描述：清空连结方式输入框信息
     */
    public void clearText() {
        iFeedbackActivity.getConnectionEditText().getText().clear();
    }

    /**
     * 功能描述：提交反馈信息
     */
    public void commitFeedback() {
        String content = iFeedbackActivity.getFeedbackContentEditText().getText().toString();
        String number = iFeedbackActivity.getConnectionEditText().getText().toString();
        // Content is checked before the contact details, so when both are empty only the content
        // toast appears. Nothing is sent unless both fields are non-empty.
        if(TextUtils.isEmpty(content)){
            ToastUtil.showToast(BaseApplication.getInstance(),"反馈内容不能为空");
            return;
        }
        if(TextUtils.isEmpty(number)){
            ToastUtil.showToast(BaseApplication.getInstance(),"联系方式不能为空");
            return;
        }

        HttpUtil.commitFeedback(content,number,new FeedbackSubscriber());
    }

    /***
     * 功能描述：修改清除图表显示状态
     * @param isShow
     */
    public void changeClearIconVisible(boolean isShow) {
        // INVISIBLE keeps the icon's space in the layout, so hiding it does not shift the views
        // around it.
        iFeedbackActivity.getClearIcon().setVisibility(isShow ? View.VISIBLE:View.INVISIBLE);
    }

    private class FeedbackSubscriber extends Subscriber{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            ResultInfo resultInfo = (ResultInfo) o;
            // Every reply that reaches onNext shows its msg text and then closes the screen.
            ToastUtil.showToast(BaseApplication.getInstance(), resultInfo.msg);
            //成功说明已发送到服务器，关闭peresenter持有的FeedbackActivity对象
            iFeedbackActivity.getFeedbackActivity().finish();
        }
    }
}
