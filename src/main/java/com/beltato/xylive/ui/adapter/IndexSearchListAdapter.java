/*
 * Binds search results into list cards with an image, name and level. BaseRecyclerAdapter drives
 * the usual steps: onCreateView inflates the search item layout, createViewHolder caches its child
 * views, and onMyBindViewHolder fills them. Binding only touches this class's ViewHolder and reads
 * its data at the index from getRealPosition.
 */
package com.beltato.xylive.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.xylive.R;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.widget.base.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/**
 * 搜索列表适配器
 *
 */
public class IndexSearchListAdapter extends BaseRecyclerAdapter<HotLiveRoomInfo> {

    public IndexSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.index_search_list_item_layout, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<HotLiveRoomInfo> datas) {
        // Holders of any other type are left unbound by this method.
        if (holder instanceof ViewHolder) {
            // The position argument is overwritten with the index getRealPosition gives for this
            // holder, and that index selects the entry in mData.
            position = getRealPosition(holder);
            ViewHolder itemHolder = (ViewHolder) holder;
            HotLiveRoomInfo roomInfo = super.mData.get(position);
            GlideManager.glide(mContext, itemHolder.ivBg, roomInfo.UserPhoto, R.drawable.default_play_load_photo);
            itemHolder.tvName.setText(roomInfo.UserName);
            // Appending "" converts the level to text for the level template.
            itemHolder.tvLevel.setText(String.format(mContext.getString(R.string.hot_list_item_user_level), roomInfo.UserLevel + ""));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.ivBg = (ImageView) view.findViewById(R.id.indexSearchItemImage);
        viewHolder.tvName = (TextView) view.findViewById(R.id.indexSearchItemName);
        viewHolder.tvLevel = (TextView) view.findViewById(R.id.indexSearchItemLevel);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivBg;
        public TextView tvName;
        public TextView tvLevel;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
