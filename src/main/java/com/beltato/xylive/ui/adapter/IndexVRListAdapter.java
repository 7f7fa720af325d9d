/*
 * Binds VR room entries into cards that reuse the hot list's item layout and view ids, so a change
 * to that layout affects both lists. onCreateView inflates it, createViewHolder caches its child
 * views, and onMyBindViewHolder fills avatar, background, name, level, location, viewer count and
 * charm from one item. Unlike the hot list, this adapter reads its data at the raw position, with
 * no holder type check.
 */
package com.beltato.xylive.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyjh.util.StringUtil;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.widget.ui.RoundedImageView;

import java.util.List;

/**
 * VR列表适配器
 *
 */
public class IndexVRListAdapter extends CYJHRecyclerAdapter<HotLiveRoomInfo> {

    public IndexVRListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.index_hot_list_item_layout,parent,false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<HotLiveRoomInfo> datas) {
        // The cast assumes the holder came from createViewHolder below; another holder type would
        // throw ClassCastException.
        ViewHolder vrHolder = (ViewHolder) holder;
        // The item is taken from mData at the position argument, without the getRealPosition
        // mapping the hot list uses.
        HotLiveRoomInfo vr = super.mData.get(position);
        if(StringUtil.isEmpty(vr.UserPhoto)){
            // When StringUtil.isEmpty reports the photo as empty, the field on the data item
            // itself is overwritten. The change therefore stays in the list after this bind
            // returns.
            vr.UserPhoto = "";
        }
        // The avatar and the background below use the same URL and differ only in their
        // placeholder drawable.
        GlideManager.glide(mContext,vrHolder.ivAvatar, vr.UserPhoto, R.drawable.default_viewer_photo);
        GlideManager.glide(mContext,vrHolder.ivLiveBg, vr.UserPhoto, R.drawable.default_play_load_photo);
        // UserName and UserLiang fill the name template, with UserLiang turned into text by
        // appending "".
        vrHolder.tvName.setText(String.format(mContext.getString(R.string.hot_list_item_user_name),vr.UserName,vr.UserLiang+""));
        vrHolder.tvLevel.setText(String.format(mContext.getString(R.string.hot_list_item_user_level), vr.UserLevel + ""));
        // No separator is added, so "Hubei" plus "Wuhan" reads "HubeiWuhan".
        vrHolder.tvLocation.setText(vr.LiveProvince+vr.LiveCity);
        // LivePopularity is converted to text and substituted into the viewer count template.
        vrHolder.tvOnlookersNum.setText(String.format(mContext.getString(R.string.hot_list_item_lookers_num),vr.LivePopularity+""));
        vrHolder.tvCharmValue.setText(vr.LiveCharm+"");
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivAvatar = (RoundedImageView) view.findViewById(R.id.indexHotItemAvatar);
        viewHolder.tvName = (TextView) view.findViewById(R.id.indexHotItemName);
        viewHolder.tvLevel = (TextView) view.findViewById(R.id.indexHotItemLevel);
        viewHolder.tvLocation = (TextView) view.findViewById(R.id.indexHotItemLocation);
        viewHolder.tvOnlookersNum = (TextView) view.findViewById(R.id.indexHotItemOnlookersNum);
        viewHolder.ivLiveBg = (ImageView) view.findViewById(R.id.indexHotItemBg);
        viewHolder.tvCharmValue = (TextView) view.findViewById(R.id.indexHotItemCharmValue);
        viewHolder.tvLiveStatus = (TextView) view.findViewById(R.id.indexHotItemLiveStatus);
        viewHolder.tvLiveNotice = (TextView) view.findViewById(R.id.indexHotItemNotice);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView ivAvatar;
        public TextView tvName;
        public TextView tvLevel;
        public TextView tvLocation;
        public TextView tvOnlookersNum;
        public ImageView ivLiveBg;
        public TextView tvCharmValue;
        public TextView tvLiveStatus;
        public TextView tvLiveNotice;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
