/*
 * Declares a recycler adapter for a list of followed users on the shared adapter base. Its view
 * holder has fields for an avatar drawn as a rounded image, a follow icon, the name, level and
 * signature text, and a sex icon.
 */
package com.beltato.xylive.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.widget.ui.RoundedImageView;

import java.util.List;

public class MyFollowListAdapter extends CYJHRecyclerAdapter {

    public MyFollowListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return null;
    }

    /**
     * The holder fields are public, so code outside this adapter can assign and read them
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView ivAvatar;
        public ImageView ivFollowIcon;
        public TextView tvName;
        public TextView tvLevel;
        public TextView tvSign;
        public ImageView ivSex;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
