/*
 * Fills the hot list's room cards with an avatar, background, name and number, level, location,
 * viewer count, charm value and an optional room notice. BaseRecyclerAdapter calls onCreateView to
 * inflate an item, createViewHolder to cache its child views and onMyBindViewHolder to bind them.
 * Binding acts only on this class's own ViewHolder and takes its data index from getRealPosition
 * rather than the position argument.
 */
package com.beltato.xylive.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.xylive.R;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.widget.base.recyclerview.BaseRecyclerAdapter;
import com.beltato.xylive.widget.ui.RoundedImageView;

import java.util.List;

/**
 * 热推列表适配器
 *
 */
public class IndexHotListAdapter extends BaseRecyclerAdapter<HotLiveRoomInfo> {

    public IndexHotListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.index_hot_list_item_layout, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<HotLiveRoomInfo> datas) {
        // Holders of any other type pass through this method with nothing bound.
        if (holder instanceof ViewHolder) {
            // The position argument is replaced by the index getRealPosition returns for this
            // holder, and mData is read at that index.
            position = getRealPosition(holder);
            ViewHolder hotHolder = (ViewHolder) holder;
            HotLiveRoomInfo roomInfo = super.mData.get(position);
            // The avatar and the background below load the same photo URL and differ only in their
            // placeholder drawable.
            GlideManager.glide(mContext, hotHolder.ivAvatar, roomInfo.UserPhoto, R.drawable.default_viewer_photo);
            GlideManager.glide(mContext, hotHolder.ivLiveBg, roomInfo.UserPhoto, R.drawable.default_play_load_photo);
            // UserName and UserLiang are substituted into the name template; UserLiang becomes
            // text by appending "".
            hotHolder.tvName.setText(String.format(mContext.getString(R.string.hot_list_item_user_name), roomInfo.UserName, roomInfo.UserLiang + ""));
            hotHolder.tvLevel.setText(String.format(mContext.getString(R.string.hot_list_item_user_level), roomInfo.UserLevel + ""));
            // No separator is added, so "Hubei" plus "Wuhan" reads "HubeiWuhan".
            hotHolder.tvLocation.setText(roomInfo.LiveProvince + roomInfo.LiveCity);
            hotHolder.tvOnlookersNum.setText(String.format(mContext.getString(R.string.hot_list_item_lookers_num), roomInfo.LivePopularity + ""));
            // The charm value is shown as the bare number, so 120 becomes "120".
            hotHolder.tvCharmValue.setText(roomInfo.LiveCharm + "");
            // TextUtils.isEmpty is true for both null and an empty name, and either case hides the
            // notice.
            if (TextUtils.isEmpty(roomInfo.RoomName)) {
                hotHolder.tvLiveNotice.setVisibility(View.GONE);
            } else {
                // Visibility has to be restored because holders are recycled. A holder that was
                // hidden for an earlier room with no notice would otherwise stay hidden.
                hotHolder.tvLiveNotice.setVisibility(View.VISIBLE);
                hotHolder.tvLiveNotice.setText(roomInfo.RoomName);
            }
        }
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
