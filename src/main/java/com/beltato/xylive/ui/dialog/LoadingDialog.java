/*
 * Shows a modal loading dialog whose image plays a frame animation, kept as one shared static
 * instance. showDialog creates that instance only when none exists and then shows it. dismiss
 * stops the animation and clears the view, the animation and the shared reference, so the next
 * showDialog builds a new dialog. initView inflates the layout and picks the animation by type.
 */
package com.beltato.xylive.ui.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;

/**
 * Loading动画..........
 */
public class LoadingDialog extends BaseDialog {
    private ImageView imageView;
    private AnimationDrawable animationDrawable;
    public static final int LOADING_TYPE_ONE = 1;
    public static final int LOADING_TYPE_TWO = 2;
    private static LoadingDialog dialog = null;


    public LoadingDialog(Context context) {
        super(context, R.style.load_MyDialog);
    }

    /**
     * 采用静态单例的方式，防止多次创建对象
     * 该方式会造成内存泄露，这里只是做个参考
     *
     * @param context
     */
    public static void showDialog(Context context) {
        if (null == dialog) {
            synchronized (LoadingDialog.class) {
                dialog = new LoadingDialog(context);
            }
        }
        dialog.show();
    }

    /**
     * If a dialog already exists, type is ignored and that dialog is shown; a new type takes
     * effect only after a dismiss.
     */
    public static void showDialog(Context context, int type) {
        if (null == dialog) {
            synchronized (LoadingDialog.class) {
                dialog = new LoadingDialog(context, type);
            }
        }
        dialog.show();
    }

    /**
     * Does nothing when no dialog exists or it was already dismissed.
     */
    public static void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Dialog消失时置空所有变量
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != animationDrawable) {
            animationDrawable.stop();
        }
        imageView = null;
        animationDrawable = null;
        // Clearing the static reference lets showDialog create a new instance next time.
        dialog = null;
    }

    private int type = LOADING_TYPE_ONE;

    public LoadingDialog(Context context, int type) {
        this(context);
        this.type = type;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.loading_dialog_layout);
        imageView = (ImageView) findViewById(R.id.aniImageView);
        // Type one keeps the image from the layout; type two swaps in ani_loading2 before the
        // animation is read.
        switch (type) {
            case LOADING_TYPE_ONE:
                break;
            case LOADING_TYPE_TWO:
                imageView.setImageResource(R.drawable.ani_loading2);
                break;
        }
        // The image's drawable must be an AnimationDrawable, or this cast fails.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

}
