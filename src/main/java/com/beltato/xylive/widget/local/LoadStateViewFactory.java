/*
 * Builds the load-state views (empty, failed, loading) for a content view and attaches each to the
 * content view's parent, so a caller can swap visibility between content and state. Every public
 * method inflates a fresh layout, sets it GONE and passes it through addView, so a state view is
 * hidden until the caller shows it. Nothing is cached, so each call adds another view to the
 * parent.
 */
package com.beltato.xylive.widget.local;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltato.xylive.R;
import com.beltato.xylive.tools.glide.GlideManager;

/**  View加载状态的工厂类
 */
public class LoadStateViewFactory {

    /**
     * Appends v to contentView's parent and stretches it to fill that parent. If contentView has
     * no parent yet, v is left unattached but is still returned by the callers. Any parent other
     * than RelativeLayout or LinearLayout is rejected with an exception.
     */
    private static void addView(View v, View contentView) {
        View contentParentView = (View) contentView.getParent();
        if (contentParentView != null) {
            if (contentParentView instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) contentParentView;
                // The view is added before its params are copied because it was inflated with a
                // null root and has no layout params. addView gives it the parent's defaults, and
                // the copy constructor on the next line needs those to be non-null.
                relativeLayout.addView(v);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(v.getLayoutParams());
                // The view is centered as well as stretched to MATCH_PARENT.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                v.setLayoutParams(params);
            } else if (contentParentView instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) contentParentView;
                // Same order as the RelativeLayout branch: add first so getLayoutParams() is
                // non-null when copied.
                linearLayout.addView(v);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(v.getLayoutParams());
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
                v.setLayoutParams(params);
            } else {
                throw new IllegalArgumentException("ParentView must be a RelativeLayout or LinearLayout!!!");
            }
        }
    }

    /**
     * The listener is set even when null, unlike the failed view below, which only sets a non-null
     * listener.
     */
    public static View getLoadDefaultEmptyView(Context context, View contentView, View.OnClickListener ocl) {
        View v = LayoutInflater.from(context).inflate(R.layout.nodata, null);
        v.setOnClickListener(ocl);
        v.setVisibility(View.GONE);
        addView(v, contentView);
        return v;
    }

    /**
     * The click listener usually comes from the retry handler, so a tap on the failed view can
     * trigger a reload.
     */
    public static View getLoadDefaultFailedView(Context context, View contentView, View.OnClickListener ocl) {
        View v = LayoutInflater.from(context).inflate(R.layout.nodata_outline, null);
        if (ocl != null) {
            v.setOnClickListener(ocl);
        }
        v.setVisibility(View.GONE);
        addView(v, contentView);
        return v;
    }

    /**
     * The loading image is handed to GlideManager.glideForLocalGif as a drawable resource instead
     * of a frame animation as in getLoadDefaultLoadingViewIcon.
     */
    public static View getLoadDefaultLoadingView2(Context context, View contentView) {
        View v = LayoutInflater.from(context).inflate(R.layout.factory_load_loading_view, null);
        ImageView ivLoading = (ImageView) v.findViewById(R.id.iv_anim_loading);
        GlideManager.glideForLocalGif(context, ivLoading, R.drawable.load_loading_default);
        v.setVisibility(View.GONE);
        addView(v, contentView);
        return v;
    }

    /**
     * The default loading view is the frame-animation variant.
     */
    public static View getLoadDefaultLoadingView(Context context, View contentView) {
        return getLoadDefaultLoadingViewIcon(context, contentView);
    }

    /**
     * The image is forced VISIBLE and its animation started here, while the whole view stays GONE
     * until the caller shows it.
     */
    public static View getLoadDefaultLoadingViewIcon(Context context, View contentView) {
        View v = LayoutInflater.from(context).inflate(R.layout.loading_view_layout, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.loadingViewPicture);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ani_loading2);
        // The cast holds only if ani_loading2 is an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        v.setVisibility(View.GONE);
        addView(v, contentView);
        return v;
    }

    /**
     * Same layout and listener handling as getLoadDefaultEmptyView.
     */
    public static View getLoadEmptyLiveView(Context context, View contentView, View.OnClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.nodata, null);
        v.setOnClickListener(listener);
        v.setVisibility(View.GONE);
        addView(v, contentView);
        return v;
    }
    /**
     * Uses the search empty layout but overwrites its noDataHint text with R.string.none.
     */
    public static View getLoadEmptyFollowLiverView(Context context, View contentView, View.OnClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.nodata_search, null);
        TextView tv= (TextView) v.findViewById(R.id.noDataHint);
        tv.setText(context.getString(R.string.none));
        v.setOnClickListener(listener);
        v.setVisibility(View.GONE);
        addView(v, contentView);
        return v;
    }
    /**
     * Keeps whatever hint text the nodata_search layout defines.
     */
    public static View getLoadEmptySearchView(Context context, View contentView, View.OnClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.nodata_search, null);
        v.setOnClickListener(listener);
        v.setVisibility(View.GONE);
        addView(v, contentView);
        return v;
    }

}
