/*
 * Renders the live room's chat lines, choosing a layout per entry from its chatType. Connection
 * status entries show only their message text. Other entries show the sender's level and then
 * styled text built by setQuietly, setReply or setNon. Each helper builds a SpannableStringBuilder
 * and colors the range 0 to the sender name's length, so the name has to sit at the very start of
 * the built string.
 */
package com.beltato.xylive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.menum.EMsgType;
import com.beltato.xylive.menum.EYXType;

import java.util.List;

/**
 * 消息列表适配器
 */
public class LiveChatListAdapter extends CYJHRecyclerAdapter<MsgChatInfo> {

    public LiveChatListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.live_chat_list_item, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<MsgChatInfo> datas) {
        // Unlike the list adapters above, the item comes from the datas argument rather than from
        // mData.
        MsgChatInfo info = datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        //云信连接状态提示
        if (info.chatType == EYXType.E_YX_CONNECT_START.getIntValue()
                || info.chatType == EYXType.E_YX_CONNECT_SUCCESS.getIntValue()
                || info.chatType == EYXType.E_YX_CONNECT_FAILD.getIntValue()) {
            // Status rows hide the level and grade views and put the status message in the name
            // view.
            viewHolder.tvLevel.setVisibility(View.GONE);
            viewHolder.ivGrade.setVisibility(View.GONE);
            viewHolder.tvName.setText(info.Msg);
        } else {
            // Both views are made visible again because a recycled holder may last have shown a
            // status row with them hidden.
            viewHolder.ivGrade.setVisibility(View.VISIBLE);
            viewHolder.tvLevel.setVisibility(View.VISIBLE);
            // String.valueOf turns the numeric level into text; a Level of 12 shows as "12".
            viewHolder.tvLevel.setText(String.valueOf(info.Level));
            if (info.chatType == EMsgType.E_P2P_CHAT_QUIETLY.getIntValue()) {//点对点私聊信息

                setQuietly(viewHolder.tvName, info);

            } else if (info.chatType == EMsgType.E_ROOM_CHAT_REPLAY.getIntValue()) {//聊天室信息@用户

                setReply(viewHolder.tvName, info);
            } else if (info.chatType == EMsgType.E_ROOM_CHAT_NON.getIntValue()) {//聊天室

                setNon(viewHolder.tvName, info);
            } else {//聊天消息

                // Any chatType matched by no branch above is drawn the same way as a plain room
                // message.
                setNon(viewHolder.tvName, info);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvLevel = (TextView) view.findViewById(R.id.live_chat_list_item_level_tv);
        viewHolder.tvName = (TextView) view.findViewById(R.id.live_chat_list_item_name_tv);
        viewHolder.ivGrade = (ImageView) view.findViewById(R.id.live_chat_list_item_grade_iv);
        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLevel;
        public TextView tvName;
        public ImageView ivGrade;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 点对点私聊信息
     */
    private void setQuietly(TextView tv, MsgChatInfo info) {
        // The private chat prefix template is filled with Uname and then Aname; the result is both
        // the colored part and the first argument of the message template.
        String userName = BaseApplication.getInstance().getString(R.string.live_chat_msg_quietly);

        userName = String.format(userName, info.Uname, info.Aname);
        String contentStr = info.Msg;

        String msgStr = BaseApplication.getInstance().getString(R.string.live_chat_msg);
        msgStr = String.format(msgStr, userName, contentStr);
        SpannableStringBuilder style = new SpannableStringBuilder(msgStr);

        // The color covers the first userName.length() characters, so it lines up with the prefix
        // only while the live_chat_msg template starts with its first argument.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.speak_quietly_text_color)), 0,
                userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(style);
    }

    /**
     * 聊天室信息@用户
     */
    private void setReply(TextView tv, MsgChatInfo info) {

        String userName = info.Uname;
        String contentStr = info.Msg;

        // No template is used here; the name and the message are joined directly. "Amy" and "@Bob
        // hi" give "Amy@Bob hi", and the first three characters turn white.
        String msgStr = userName + contentStr;
        SpannableStringBuilder style = new SpannableStringBuilder(msgStr);

        // userName.length() is read, so Uname must not be null; a null would throw
        // NullPointerException before the text is set.
        style.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(style);
    }

    /**
     * 普通信息
     */
    private void setNon(TextView tv, MsgChatInfo info) {

        String userName = info.Uname;
        String contentStr = info.Msg;

        String msgStr = BaseApplication.getInstance().getString(R.string.live_chat_msg);
        // The name and the message fill the shared message template, and the white span over the
        // first userName.length() characters matches the name only if the template opens with it.
        msgStr = String.format(msgStr, userName, contentStr);
        SpannableStringBuilder style = new SpannableStringBuilder(msgStr);

        // As in setReply, a null Uname would throw at userName.length() before any text is shown.
        style.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(style);
    }
}
