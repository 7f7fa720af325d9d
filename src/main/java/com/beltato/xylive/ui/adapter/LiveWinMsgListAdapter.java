/*
 * Shows room broadcast messages as single lines of text, one per MsgGiftInfo, and colours each
 * line by its message code. Gift messages are white and prize messages use the rose-red colour
 * resource. Views are looked up once per holder and refilled on each bind.
 */
package com.beltato.xylive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.menum.EMsgType;

import java.util.List;

public class LiveWinMsgListAdapter extends CYJHRecyclerAdapter {

    public LiveWinMsgListAdapter(Context context) {
        super(context);
    }
    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.live_winmsg, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        MsgGiftInfo giftMsg = (MsgGiftInfo) datas.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.tvText01.setText(giftMsg.Msg);
        // Codes are compared with the int values of EMsgType. A code that matches neither branch
        // keeps whatever colour this recycled view last had.
        if(giftMsg.msgcode== EMsgType.E_ROOM_GIFT.getIntValue()){
            vh.tvText01.setTextColor(Color.WHITE);
        }else if(giftMsg.msgcode==EMsgType.E_ROOM_PRIZE.getIntValue()){
            // The colour is read through the application instance's resources, not the adapter's
            // context.
            vh.tvText01.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.rosered));
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder holder = new ViewHolder(view);
        holder.tvText01 = (TextView) view.findViewById(R.id.winmsg_item_text_01);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvText01;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
