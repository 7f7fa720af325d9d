/*
 * Binds each recent room into a list card with a background photo, city and level. onCreateView
 * inflates the recent item layout, createViewHolder caches its three child views, and
 * onMyBindViewHolder fills them from the item at the given position.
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
 * 最近列表适配器
 *
 */
public class IndexRecentListAdapter extends CYJHRecyclerAdapter<HotLiveRoomInfo> {

    public IndexRecentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.index_recent_list_item_layout,parent,false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<HotLiveRoomInfo> datas) {
        // The cast relies on the holder having been built by createViewHolder below; any other
        // holder type would throw ClassCastException.
        ViewHolder itemHolder = (ViewHolder) holder;
        // The item is read from the base class's mData by the raw position; the datas argument is
        // not consulted.
        HotLiveRoomInfo roomInfo = super.mData.get(position);
        GlideManager.glide(mContext,itemHolder.ivBg,roomInfo.UserPhoto, R.drawable.default_play_load_photo);
        // Unlike the follow and nearby cards, only the city is shown here, with no province in
        // front of it.
        itemHolder.tvLocation.setText(roomInfo.LiveCity);
        // Appending "" turns the level number into text before the level template is formatted.
        itemHolder.tvLevel.setText(String.format(mContext.getString(R.string.hot_list_item_user_level), roomInfo.UserLevel + ""));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivBg = (ImageView) view.findViewById(R.id.indexRecentItemBg);
        viewHolder.tvLocation = (TextView) view.findViewById(R.id.indexRecentItemLocation);
        viewHolder.tvLevel = (TextView) view.findViewById(R.id.indexRecentItemLevel);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivBg;
        public TextView tvLocation;
        public TextView tvLevel;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
