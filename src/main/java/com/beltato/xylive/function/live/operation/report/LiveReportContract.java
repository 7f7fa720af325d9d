/*
 * Pairs a report dialog view with its presenter. The view shows a title and one radio button per
 * report option, and exposes its activity for lifecycle binding. The presenter receives the
 * reported user, tracks the selected option and submits it.
 */
package com.beltato.xylive.function.live.operation.report;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.ImpeachSettingInfo;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public interface LiveReportContract {
    interface View extends IBaseView<Presenter> {

        /**
         *  设置标题
         */
        void setTitle(String title);

        /**
         * 添加单选框
         */
        void addRadioButton(boolean isChecked,ImpeachSettingInfo info);

        RxAppCompatActivity getActivity();
    }

    interface Presenter extends IBasePresenter {

        /**
         * 提交选择的内容
         */
        void submit();

        /**
         * 响应 RadioButton 选择事件
         */
        void onCheckedChanged(int position,String text);

        /**
         * Must run before submit, since it supplies both the reported user and the option list
         * that submit reads.
         */
        void bind(BaseUserInfo userInfo);
    }
}
