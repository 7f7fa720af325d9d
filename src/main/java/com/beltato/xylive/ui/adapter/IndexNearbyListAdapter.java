/*
 * Binds each nearby room into a list card with a background photo, name, level and location.
 * onCreateView inflates the nearby item layout, createViewHolder caches its four child views in a
 * ViewHolder, and onMyBindViewHolder writes one item's data into those cached views.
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
 * 附近列表适配器
 *
 */
public class IndexNearbyListAdapter extends CYJHRecyclerAdapter<HotLiveRoomInfo> {

    public IndexNearbyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.index_nearby_list_item_layout,parent,false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<HotLiveRoomInfo> datas) {
        // The cast assumes the holder was built by createViewHolder below; any other holder type
        // would throw ClassCastException.
        ViewHolder itemHolder = (ViewHolder) holder;
        // The item comes from the base class's mData at the raw position, not from the datas
        // argument.
        HotLiveRoomInfo roomInfo = super.mData.get(position);
        GlideManager.glide(mContext,itemHolder.ivBg,roomInfo.UserPhoto, R.drawable.default_play_load_photo);
        itemHolder.tvName.setText(roomInfo.UserName);
        // Appending "" turns the level into text for the level template.
        itemHolder.tvLevel.setText(String.format(mContext.getString(R.string.hot_list_item_user_level), roomInfo.UserLevel + ""));
        // Province and city are joined directly, so "Hubei" plus "Wuhan" gives "HubeiWuhan", and a
        // null part prints as "null".
        itemHolder.tvLocation.setText(roomInfo.LiveProvince+roomInfo.LiveCity);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivBg = (ImageView) view.findViewById(R.id.indexNearbyItemBg);
        viewHolder.tvLocation = (TextView) view.findViewById(R.id.indexNearbyItemLocation);
        viewHolder.tvName = (TextView) view.findViewById(R.id.indexNearbyItemName);
        viewHolder.tvLevel = (TextView) view.findViewById(R.id.indexNearbyItemLevel);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivBg;
        public TextView tvLocation;
        public TextView tvName;
        public TextView tvLevel;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
