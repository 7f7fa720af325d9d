/*
 * Lifecycle contract for a helper bound to an activity and a SurfaceView: create it, start it from
 * a path, capture a picture to a file path, report through a Handler, then destroy it.
 */
package com.beltato.xylive.ui.inf;

import android.app.Activity;
import android.os.Handler;
import android.view.SurfaceView;

public interface ILive2DHelp {
    public void  onCreate(Activity activity, SurfaceView surfaceView);
    public boolean capturePicture(String savePath);
    public void start(String path);
    public void onDestroy();
    public void setCallBack(Handler handler);
}
