/*
 * Contract for a user info fragment that exposes its text and image views, the fragment itself,
 * and navigation to another activity carrying user info.
 */
package com.beltato.xylive.ui.inf;

import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.xylive.bean.EditUserInfo;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.ui.CircleBorderImageView;

public interface IMyInfoFragment {
    TextView getUserNameTV();
    TextView getUserIDTV();
    CircleBorderImageView getAvatar();
    BaseFragment getMyInfoFragment();
    TextView getUserSignTV();
    TextView getUserLevel();
    ImageView getUserSexIV();
    ImageView getHeaderBg();
    /**
     * Unlike the getters, this method passes an EditUserInfo along with the target activity class.
     */
    void toActivity(Class<?> clazz, EditUserInfo userInfo);

    public TextView getUserStarNumTV();

    public TextView getUserFollowNumTV();

    public TextView getUserFansNumTV();
}
