// Stand-in for the NodeMedia live SDK player (cn.nodemedia.NodePlayer, a native RTMP/HTTP-FLV player, not served):
// a plain device stand-in that decodes nothing. It reports to its delegate, on the main thread and in the order a
// real session gives them: startPlay(url) gives 1000 (connecting) then 1001 (connected); a blank url gives 1002
// (connect failed); stopPlay() of a started stream gives 1004 (play ended). capturePicture(path) writes a real
// image file (a solid frame labelled with the stream) while a stream is connected, and returns true.
package cn.nodemedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class NodePlayer {

    /** Content mode: fill the view, keeping the aspect ratio and cropping the overflow. */
    public static final int UIViewContentModeScaleAspectFill = 2;

    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 360;

    private final Context mContext;
    private NodePlayerDelegate mDelegate;
    private SurfaceView mSurfaceView;
    private int mContentMode;
    private int mBufferTime;
    private int mMaxBufferTime;

    private String mUrl;
    private boolean mStarted;
    private volatile boolean mConnected;
    private boolean mReleased;
    /** Bumped by every start and stop, so events of an earlier start are not delivered after it. */
    private int mSession;

    public NodePlayer(Context context) {
        this.mContext = context;
    }

    public void setDelegate(NodePlayerDelegate delegate) {
        this.mDelegate = delegate;
    }

    public void setSurfaceView(SurfaceView surfaceView, int contentMode) {
        this.mSurfaceView = surfaceView;
        this.mContentMode = contentMode;
    }

    /**
     * Stored but never read: this stub buffers nothing, unlike the real player, which uses this
     * value to buffer the incoming stream.
     */
    public void setBufferTime(int bufferTime) {
        this.mBufferTime = bufferTime;
    }

    public void setMaxBufferTime(int maxBufferTime) {
        this.mMaxBufferTime = maxBufferTime;
    }

    /** Starts playing url; returns 0, or -1 after deInit. */
    public int startPlay(String url) {
        if (mReleased) {
            return -1;
        }
        if (mStarted) {
            // A new start replaces the running stream without an end event.
            mStarted = false;
            mConnected = false;
        }
        final int session = ++mSession;
        mUrl = url;
        if (url == null || url.trim().length() == 0) {
            post(session, 1002, "connect failed: empty url");
            return 0;
        }
        mStarted = true;
        post(session, 1000, "connecting " + url);
        post(session, 1001, "connected " + url);
        return 0;
    }

    /** Stops the stream; a started stream reports 1004. Returns 0. */
    public int stopPlay() {
        if (mStarted) {
            mStarted = false;
            mConnected = false;
            post(++mSession, 1004, "play ended " + mUrl);
        }
        return 0;
    }

    /** Releases the player; later calls do nothing. Events already reported still arrive. */
    public int deInit() {
        mReleased = true;
        mStarted = false;
        mConnected = false;
        mSurfaceView = null;
        return 0;
    }

    /**
     * Writes the current frame to path (JPEG for a .jpg/.jpeg path, PNG otherwise). Returns false
     * when no stream is connected or the file cannot be written.
     */
    public boolean capturePicture(String path) {
        if (!mConnected || path == null) {
            return false;
        }
        int w = DEFAULT_WIDTH;
        int h = DEFAULT_HEIGHT;
        SurfaceView view = mSurfaceView;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            w = view.getWidth();
            h = view.getHeight();
        }
        return writeFrame(path, w, h, Color.rgb(30, 90, 160), "NodePlayer " + mUrl);
    }

    private void post(final int session, final int event, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session != mSession) {
                    return;
                }
                if (event == 1001) {
                    mConnected = true;
                }
                NodePlayerDelegate delegate = mDelegate;
                if (delegate != null) {
                    delegate.onEventCallback(NodePlayer.this, event, msg);
                }
            }
        });
    }

    /**
     * Writes a solid frame of the given size and colour with a readable label to path. Shared with
     * LivePublisher.
     */
    static boolean writeFrame(String path, int width, int height, int color, String label) {
        Bitmap bitmap = null;
        OutputStream out = null;
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(color);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(Math.max(12, height / 16));
            canvas.drawText(label == null ? "" : label, width / 20f, height / 2f, paint);
            String lower = path.toLowerCase();
            Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                    ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
            out = new BufferedOutputStream(new FileOutputStream(file));
            boolean ok = bitmap.compress(format, 90, out);
            out.flush();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
