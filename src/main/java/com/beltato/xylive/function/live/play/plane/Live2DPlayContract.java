/*
 * Empty view and presenter interfaces for the plain live playback screen.
 */
package com.beltato.xylive.function.live.play.plane;

public interface Live2DPlayContract {

    interface View {


    }

    interface Presenter {





    }

}
