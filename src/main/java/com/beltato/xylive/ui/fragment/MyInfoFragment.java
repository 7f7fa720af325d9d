/*
 * Holds ten profile views and leaves their loading and all navigation to MyInfoFragmentPresenter,
 * which reaches the views through the IMyInfoFragment getters. initViews binds the views and
 * creates the presenter, initListener registers the presenter, onDestroyView unregisters it, and
 * initData loads. After a pause, the next resume loads again. While that pause is pending,
 * initRequestData skips its own load so the resume load is not doubled. Clicks on eight views meet
 * in onClick, which maps each id to one presenter call.
 */
package com.beltato.xylive.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltato.xylive.R;
import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.bean.EditUserInfo;
import com.beltato.xylive.presenter.MyInfoFragmentPresenter;
import com.beltato.xylive.ui.inf.IMyInfoFragment;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.ui.CircleBorderImageView;

public class MyInfoFragment extends BaseFragment implements IMyInfoFragment {

    @Bind(R.id.indexMyAvatar)
    CircleBorderImageView ivAvatar;
    @Bind(R.id.indexMyName)
    TextView tvName;
    @Bind(R.id.indexMyID)
    TextView tvID;
    @Bind(R.id.indexMySign)
    TextView tvSign;
    @Bind(R.id.indexMyStarNum)
    TextView tvStarNum;
    @Bind(R.id.indexMyFocusNum)
    TextView tvFocusNum;
    @Bind(R.id.indexMyFansNum)
    TextView tvFansNum;
    @Bind(R.id.indexMySexIcon)
    ImageView ivSex;
    @Bind(R.id.indexMyBg)
    ImageView ivHeaderBg;
    @Bind(R.id.indexMyLevel)
    TextView tvLevel; // 等级

    private MyInfoFragmentPresenter presenter;

    /**
     * 页面刷新标志符
     */
    private boolean resumeRefreshFlag = false;

    public MyInfoFragment() {
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.index_my_fragment_layout;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        presenter = new MyInfoFragmentPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initRequestData() {
        // presenter is null until initViews runs, and while resumeRefreshFlag is set onResume will
        // do the load, so either case skips.
        if (presenter != null && !resumeRefreshFlag) {
            presenter.load();
        }
    }

    @Override
    protected void initData() {
        // Uses presenter without a null check, so it needs initViews to have created it first.
        presenter.load();
    }

    @Override
    protected void initListener() {
        presenter.register();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only after the reload, so a resume without an earlier pause, such as
        // the first one, loads nothing here.
        if (presenter != null && resumeRefreshFlag) {
            presenter.load();
            resumeRefreshFlag = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set on every pause so the next resume refreshes the data and initRequestData holds off
        // until then.
        resumeRefreshFlag = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unRegister();
    }

    @Override
    public BaseFragment getMyInfoFragment() {
        return this;
    }

    @Override
    public void toActivity(Class<?> clazz, EditUserInfo userInfo) {
        // userInfo travels as an extra under Constants.USER_INFO_INTENT_EXTRA, where the started
        // activity finds it. For putExtra to accept it, EditUserInfo has to be Serializable or
        // Parcelable.
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(Constants.USER_INFO_INTENT_EXTRA, userInfo);
        startActivity(intent);
    }

    @OnClick({R.id.indexMyStarNumLayout, R.id.indexMyFollowNumLayout, R.id.indexMyInfoEditIcon,
            R.id.indexMySetting, R.id.indexMyAboutItem, R.id.indexMyLevelItem,
            R.id.indexMyStarValueItem, R.id.indexMyStarItem})
    void onClick(View v) {
        // indexMyStarItem and indexMyStarNumLayout share toMyStarRechargeActivity; an id outside
        // the annotation list does nothing.
        switch (v.getId()) {
            case R.id.indexMyAboutItem:
                presenter.toAboutActivity();
                break;
            case R.id.indexMyInfoEditIcon:
                presenter.toEditActivity();
                break;
            case R.id.indexMyFollowNumLayout:
                presenter.toMyFollowActivity();
                break;
            case R.id.indexMyStarItem:
            case R.id.indexMyStarNumLayout:
                presenter.toMyStarRechargeActivity();
                break;
            case R.id.indexMySetting:
                presenter.toSettingActivity();
                break;
            case R.id.indexMyLevelItem:
                presenter.toMyLevelActivity();
                break;
            case R.id.indexMyStarValueItem:
                presenter.toMyStarValueActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public CircleBorderImageView getAvatar() {
        return ivAvatar;
    }

    @Override
    public TextView getUserNameTV() {
        return tvName;
    }

    @Override
    public TextView getUserIDTV() {
        return tvID;
    }

    @Override
    public TextView getUserSignTV() {
        return tvSign;
    }

    @Override
    public TextView getUserStarNumTV() {
        return tvStarNum;
    }

    @Override
    public TextView getUserFollowNumTV() {
        return tvFocusNum;
    }

    @Override
    public TextView getUserFansNumTV() {
        return tvFansNum;
    }

    @Override
    public ImageView getUserSexIV() {
        return ivSex;
    }

    @Override
    public ImageView getHeaderBg() {
        return ivHeaderBg;
    }

    @Override
    public TextView getUserLevel() {
        return tvLevel;
    }
}
