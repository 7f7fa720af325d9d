/*
 * Shows the live room's gift choices in a recycler list, one item per LiveGiftInfo, with each
 * gift's image and price. Which gift is selected comes from the presenter passed in: when it
 * reports a gift as current, the item is highlighted and shows the chosen count. createViewHolder
 * looks up the item's views once, and onMyBindViewHolder fills them for each position.
 */
package com.beltato.xylive.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.LiveGiftInfo;
import com.beltato.xylive.function.live.operation.gift.LiveGiftPresenter;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.widget.fontborder;

import java.util.List;

/**
 * 直播礼物适配器.......
 */
public class LiveGiftAdapter extends CYJHRecyclerAdapter {
    /**
     * Presenter asked on every bind which gift is current and how many of it are chosen.
     */
    LiveGiftPresenter mP;

    public LiveGiftAdapter(Context context, LiveGiftPresenter p) {
        super(context);
        this.mP = p;
    }
    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.live_gift_item, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        // The base adapter passes its raw data list, so each entry is cast to LiveGiftInfo; any
        // other type fails here.
        LiveGiftInfo giftInfo = (LiveGiftInfo) datas.get(position);
        ViewHolder vh= (ViewHolder) holder;
        GlideManager.glide(mContext, vh.giftPicIv, giftInfo.GiftImage, R.drawable.default_gift_photo);
        vh.priceTv.setText(String.valueOf(giftInfo.GiftPrice));
        // Both branches set the badge visibility and the selected state, so a recycled item never
        // keeps the highlight of the gift it showed before. For a current gift with count 3, the
        // badge reads "x3".
        if(mP.isCurrGift(giftInfo.GiftID)){
            vh.giftNumTv.setText("x" + mP.getCurrCount(giftInfo.GiftID));
            vh.giftNumTv.setVisibility(View.VISIBLE);
            vh.giftLy.setSelected(true);
        }else {
            vh.giftNumTv.setVisibility(View.GONE);
            vh.giftLy.setSelected(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder holder = new ViewHolder(view);
        holder.giftPicIv = (ImageView) view.findViewById(R.id.live_gift_pic_iv);
        holder.priceTv = (TextView) view.findViewById(R.id.live_gift_money_iv);
        holder.giftNumTv = (fontborder) view.findViewById(R.id.live_gift_num_tv);
        holder.giftLy= (RelativeLayout) view.findViewById(R.id.live_gift_ly);

        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView giftPicIv;
        public TextView giftNumTv;
        public TextView priceTv;
        private RelativeLayout giftLy;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
