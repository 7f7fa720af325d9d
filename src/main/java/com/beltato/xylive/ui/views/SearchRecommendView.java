/*
 * A card for one live room's host: the avatar is loaded through GlideManager with a default
 * placeholder, the name is shown as is, and the level is formatted into a string resource. A click
 * opens the live-play screen for the room info held in the view. The constructor binds the child
 * views and fills them through bindView. onDetachedFromWindow unbinds them, which is why bindView
 * binds again before it writes, so the card can be refilled after a detach.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyjh.widget.base.view.BaseView;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.tools.utils.IntentUtil;

public class SearchRecommendView extends BaseView {
    @Bind(R.id.indexSearchRecommendAvatar)
    ImageView recommendAvatar;
    @Bind(R.id.indexSearchRecommendName)
    TextView recommendName;
    @Bind(R.id.indexSearchRecommendLevel)
    TextView recommendLevel;

    /**
     * Read only by the click listener; bindView replaces it, so a click always opens the room from
     * the latest bind.
     */
    private HotLiveRoomInfo info;

    public SearchRecommendView(Context context, HotLiveRoomInfo info) {
        super(context);
        // Binding here relies on the layout from initView already being inflated; otherwise the
        // required-view lookup fails.
        ButterKnife.bind(this);
        bindView(info);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    public void bindView(HotLiveRoomInfo info) {
        // A detach unbinds the views, so they are bound again before they are written.
        ButterKnife.bind(this);
        this.info = info;
        GlideManager.glide(
                getContext(),
                recommendAvatar,
                info.UserPhoto,
                R.drawable.default_viewer_photo);
        recommendName.setText(info.UserName);
        // UserLevel is turned into a string before formatting, so for level 12 the resource's
        // placeholder receives "12".
        recommendLevel.setText(
                String.format(
                        getContext().getString(R.string.hot_list_item_user_level),
                        info.UserLevel + ""));
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.index_search_recommend_view, this, true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is read when the click happens, not when the listener is set, so it follows
                // later bindView calls.
                IntentUtil.toLivePlayActivity(getContext(), info);
            }
        });
    }
}
