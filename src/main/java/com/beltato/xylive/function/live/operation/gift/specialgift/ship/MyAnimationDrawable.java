package com.beltato.xylive.function.live.operation.gift.specialgift.ship;

import android.content.res.XmlResourceParser;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐帧动画
 * Plays the frames of an animation-list drawable in an ImageView one at a time, loading each frame
 * only when it is shown, so a long list of large frames is never held in memory at once (as an
 * AnimationDrawable would).
 */
public class MyAnimationDrawable {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Runs onStart, shows each frame for its duration, then runs onComplete.
     *
     * @param resourceId an animation-list drawable, whose items name a drawable and a duration
     * @param imageView  where the frames are shown
     * @param onStart    run before the first frame; may be null
     * @param onComplete run when the last frame's time is over; may be null
     */
    public void animateRawManuallyFromXML(int resourceId, final ImageView imageView,
            Runnable onStart, final Runnable onComplete) {
        // All frame ids and durations are read before anything is shown. Only the images
        // themselves are set one at a time.
        final List<int[]> frames = loadFrames(imageView, resourceId);
        if (onStart != null) {
            onStart.run();
        }
        // An empty or unreadable list goes straight to onComplete, with no delay.
        showFrame(imageView, frames, 0, onComplete);
    }

    private void showFrame(final ImageView imageView, final List<int[]> frames, final int index,
            final Runnable onComplete) {
        if (index >= frames.size()) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        int[] frame = frames.get(index);
        imageView.setImageResource(frame[0]);
        // Each frame posts the next one to the view's message queue instead of looping, so the UI
        // thread is never held for the whole animation.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFrame(imageView, frames, index + 1, onComplete);
            }
        }, frame[1]);
    }

    /**
     * @return each frame as {drawable id, duration in ms}, in order
     */
    private List<int[]> loadFrames(ImageView imageView, int resourceId) {
        List<int[]> frames = new ArrayList<int[]>();
        XmlResourceParser parser = imageView.getResources().getXml(resourceId);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // Items without a drawable read as 0 and are skipped, so they neither show nor
                    // take time.
                    int drawable = parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0);
                    int duration = parser.getAttributeIntValue(ANDROID_NS, "duration", 0);
                    if (drawable != 0) {
                        frames.add(new int[] { drawable, duration });
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed even when parsing fails. Frames read before the failure are still returned
            // and played.
            parser.close();
        }
        return frames;
    }
}
