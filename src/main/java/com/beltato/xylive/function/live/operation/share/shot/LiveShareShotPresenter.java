/*
 * Captures the screenshot dialog's shot layout to a JPEG file on external storage and hands that
 * file to UMManager for the chosen target. While registered between subscribe and unsubscribe, it
 * closes the screenshot dialog when a successful share result arrives on EventBus.
 */
package com.beltato.xylive.function.live.operation.share.shot;

import android.graphics.Bitmap;
import android.os.Environment;

import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.menum.EShare;
import com.beltato.xylive.tools.umeng.UMManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveShareShotPresenter implements LiveShareShotContract.Presenter {
    private LiveShareShotContract.View mView;
    private LiveUserInfo mInfo;

    public LiveShareShotPresenter(LiveShareShotContract.View view) {
        mView = view;
    }

    @Override
    public void shareUm(EShare eShare) {
        share(eShare);
    }

    @Override
    public void bind(LiveUserInfo info) {
        mInfo = info;
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    private void share(EShare eShare) {

        // The drawing cache must be on for getDrawingCache to return the rendered layout, and it
        // is switched off again after the write.
        mView.getShotView().setDrawingCacheEnabled(true);

        long time = System.currentTimeMillis();
        // Named by the current time in milliseconds, as in <millis>.jpg in the external storage
        // root, so captures made at different milliseconds get separate files.
        File myCaptureFile = new File(Environment.getExternalStorageDirectory(), time + ".jpg");
        boolean saved = false;
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(myCaptureFile));
            try {
                // JPEG at quality 50. If writing fails, the exception is only printed and nothing
                // is shared.
                mView.getShotView().getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 50, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even when compressing or flushing throws.
                bos.close();
            }
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not the write succeeded, so a failure does not leave the cache enabled.
        mView.getShotView().setDrawingCacheEnabled(false);

        // Only a written file is shared, never an empty or missing one.
        if (saved) {
            UMManager.getInstance().localShare(mView.getActivity(), myCaptureFile, eShare);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareResultEvent(Event.ShareResultEvent shareResultEvent) {
        // Any successful share result closes the screenshot dialog through its static dismiss,
        // which does nothing if none is open.
        if (shareResultEvent.resultType == Event.ShareResultEvent.success) {
            //分享结果类型为1时关闭dialog
            LiveShareScreenShotView.dismissDialog();
        }
    }
}
