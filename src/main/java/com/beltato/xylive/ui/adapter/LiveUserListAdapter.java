/*
 * Shows the audience of a live room as a list of round avatars, one per BaseUserInfo.
 * createViewHolder finds the item's picture and grade views once. Each bind then loads that user's
 * photo through the image helper.
 */
package com.beltato.xylive.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.tools.glide.GlideManager;

import java.util.List;

/**
 * 直播观众列表适配器.......
 */
public class LiveUserListAdapter extends CYJHRecyclerAdapter {
    public LiveUserListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.live_user_list_item, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        BaseUserInfo userInfo = (BaseUserInfo) datas.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // The photo is clipped to a circle, and the default viewer drawable is passed as its
        // fallback image.
        GlideManager.glideCircle(mContext, vh.ivPic, userInfo.UserPhoto,R.drawable.default_viewer_photo);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder holder = new ViewHolder(view);
        holder.ivPic = (ImageView) view.findViewById(R.id.live_user_list_item_pic_iv);
        holder.ivGrade = (ImageView) view.findViewById(R.id.live_user_list_item_grade_iv);
        return holder;
    }

    /**
     * Keeps the avatar and grade image views found for an item, so recycled rows reuse them when
     * bound again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public ImageView ivGrade;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
