/*
 * Binds each followed room into a list card showing the user photo, location, name and level.
 * onCreateView inflates the item layout, createViewHolder looks up the child views once and caches
 * them in a ViewHolder, and onMyBindViewHolder fills those cached views for one position. The base
 * adapter therefore has to pass a view through createViewHolder before that holder is bound.
 */
package com.beltato.xylive.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.tools.glide.GlideManager;

import java.util.List;

/**
 * 关注列表适配器
 *
 */
public class IndexFollowListAdapter extends CYJHRecyclerAdapter<HotLiveRoomInfo> {

    public IndexFollowListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.index_follow_list_item_layout,parent,false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<HotLiveRoomInfo> datas) {
        // The cast assumes every holder arriving here came from createViewHolder below; a holder
        // of any other type would throw ClassCastException.
        ViewHolder itemHolder = (ViewHolder) holder;
        // The item is read from the base class's mData by the raw position, not from the datas
        // argument.
        HotLiveRoomInfo roomInfo = super.mData.get(position);
        GlideManager.glide(mContext,itemHolder.ivBg,roomInfo.UserPhoto, R.drawable.default_play_load_photo);
        // Province and city are joined with no separator, so "Hubei" and "Wuhan" show as
        // "HubeiWuhan"; a null part shows up as the text "null".
        itemHolder.tvLocation.setText(roomInfo.LiveProvince + roomInfo.LiveCity);
        itemHolder.tvName.setText(roomInfo.UserName);
        // Appending "" turns the numeric level into text before it is substituted into the level
        // template.
        itemHolder.tvLevel.setText(String.format(mContext.getString(R.string.hot_list_item_user_level), roomInfo.UserLevel + ""));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivIcon = (ImageView) view.findViewById(R.id.indexFollowItemIcon);
        viewHolder.ivBg = (ImageView) view.findViewById(R.id.indexFollowItemBg);
        viewHolder.tvLocation = (TextView) view.findViewById(R.id.indexFollowItemLocation);
        viewHolder.tvName = (TextView) view.findViewById(R.id.indexFollowItemName);
        viewHolder.tvLevel = (TextView) view.findViewById(R.id.indexFollowItemLevel);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public ImageView ivBg;
        public TextView tvLocation;
        public TextView tvName;
        public TextView tvLevel;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
