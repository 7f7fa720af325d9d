/*
 * Lists gift messages received in the live room, binding each MsgGiftInfo to one row. A row shows
 * the sender's avatar clipped to a circle, the gift image, the sender name, the message text and a
 * count badge. Views are found once per holder in createViewHolder and refilled on each bind, so
 * every field is overwritten for each position.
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
import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.widget.fontborder;

import java.util.List;

public class LiveGiftMsgListAdapter extends CYJHRecyclerAdapter {

    public LiveGiftMsgListAdapter(Context context) {
        super(context);
    }
    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.live_giftmsg, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        MsgGiftInfo giftMsg = (MsgGiftInfo) datas.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // The avatar and the gift image each get their own default drawable; only the avatar is
        // drawn round.
        GlideManager.glideCircle(mContext, vh.ivPic, giftMsg.Url, R.drawable.default_viewer_photo);
        GlideManager.glide(mContext, vh.giftPicIv, giftMsg.Gift, R.drawable.default_gift_photo);
        vh.userNameTv.setText(giftMsg.Uname);
        vh.giftMsgTv.setText(giftMsg.Msg);
        // The count gets an "x" prefix, so a message with Count 5 shows "x5".
        vh.giftNumTv.setText("x" + giftMsg.Count);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder holder = new ViewHolder(view);
        holder.ivPic = (ImageView) view.findViewById(R.id.live_user_pic_tv);
        holder.userNameTv = (TextView) view.findViewById(R.id.live_user_name_tv);
        holder.giftMsgTv= (TextView) view.findViewById(R.id.live_gift_msg_tv);
        holder.giftPicIv = (ImageView) view.findViewById(R.id.giftmsg_item_giftimg_01);
        holder.giftNumTv = (fontborder) view.findViewById(R.id.live_gift_num_tv);
        return holder;
    }

    /**
     * Holds the five views of a row so binding needs no further view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public TextView userNameTv;
        public TextView giftMsgTv;
        public ImageView giftPicIv;
        public TextView giftNumTv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
