/*
 * Keeps one shared loading indicator for the process. showLoadingView stores the requested type in
 * a static field and creates the instance only if none exists. initView reads that type to show
 * either an animated image inside this view or a LoadingDialog. cancelLoading clears the views,
 * dismisses any dialog and drops the instance. It is also reached when the view detaches or the
 * dialog is dismissed, so the next request builds a fresh view.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyjh.widget.base.view.BaseView;
import com.beltato.xylive.R;
import com.beltato.xylive.ui.dialog.LoadingDialog;

/**
 * Description:数据加载界面（菊花图）
 */
public class LoadingView extends BaseView {

    public static final int LOADING_TYPE_DIALOG_LOAD_ONE = 11;// 菊花图弹框（弹框动画1）
    public static final int LOADING_TYPE_DIALOG_LOAD_TWO = 12;// 菊花图弹框（弹框动画2）
    public static final int LOADING_TYPE_VIEW_ONE = 21; // 菊花图全页面（页面动画1）
    public static final int LOADING_TYPE_VIEW_TWO = 22; // 菊花图全页面（页面动画2）

    /**
     * The single shared instance; null until showLoadingView and again after cancelLoading.
     */
    private static LoadingView loadingView;

    /**
     * 加载菊花图视图类型
     */
    private static int viewType;

    /**
     * The dialog that a dialog type shows, dismissed by cancelLoading.
     */
    private LoadingDialog dialog;

    private View.OnTouchListener cancelTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            cancelLoading();
            return false;
        }
    };

    private LoadingView(Context context) {
        super(context);
    }

    /**
     * 获取菊花图控件
     *
     * @return
     */
    public static View showLoadingView(Context context, int viewType) {
        // The type is stored before construction so that initView, whenever BaseView runs it, sees
        // the requested type.
        LoadingView.viewType = viewType;
        // An existing instance is returned without being rebuilt; only the static type changes.
        if (loadingView == null) {
            synchronized (LoadingView.class) {
                loadingView = new LoadingView(context);
            }
        }
        return loadingView;
    }

    /**
     * 取消菊花图
     */
    public static void cancelLoading() {
        // Several paths call this (dialog dismiss, detach), so a null instance is simply ignored.
        if (loadingView != null) {
            loadingView.removeAllViews();
            if (loadingView.dialog != null) {
                loadingView.dialog.dismiss();
            }
            // Clearing the reference makes the next showLoadingView build a new view instead of
            // reusing a detached one.
            loadingView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view removed from its window is cancelled so it is never handed out again.
        cancelLoading();
    }

    @Override
    public void initView() {
        // Dialog types go to initDialog and page types to initLoadView; any other value builds
        // nothing.
        if (viewType != LOADING_TYPE_DIALOG_LOAD_ONE && viewType != LOADING_TYPE_DIALOG_LOAD_TWO) {
            if (viewType == LOADING_TYPE_VIEW_ONE || viewType == LOADING_TYPE_VIEW_TWO) {
                initLoadView();
            }
        } else {
            initDialog();
        }
    }

    private void initLoadView() {
        LayoutInflater.from(getContext()).inflate(R.layout.loading_view_layout, this, true);
        ImageView imageView = (ImageView) findViewById(R.id.loadingViewPicture);
        imageView.setVisibility(VISIBLE);
        // LOADING_TYPE_VIEW_ONE keeps the image the layout already holds; every other page type
        // sets ani_loading2.
        if (viewType != LOADING_TYPE_VIEW_ONE) {
            if (viewType == LOADING_TYPE_VIEW_TWO) {
                imageView.setImageResource(R.drawable.ani_loading2);
            } else {
                imageView.setImageResource(R.drawable.ani_loading2);
            }
        }
        // The cast requires the image's drawable to be an AnimationDrawable, so any drawable set
        // above must be an animation list.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    private void initDialog() {
        if (viewType == LOADING_TYPE_DIALOG_LOAD_ONE) {
            dialog = new LoadingDialog(getContext(), LoadingDialog.LOADING_TYPE_ONE);
        } else if (viewType == LOADING_TYPE_DIALOG_LOAD_TWO) {
            dialog = new LoadingDialog(getContext(), LoadingDialog.LOADING_TYPE_TWO);
        } else {
            // Unknown types fall back to the first dialog style.
            dialog = new LoadingDialog(getContext(), LoadingDialog.LOADING_TYPE_ONE);
        }
        // Dismissing the dialog also clears the shared instance, keeping the dialog and the
        // singleton in step.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelLoading();
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
