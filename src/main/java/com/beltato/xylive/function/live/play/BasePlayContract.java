/*
 * Declares the calls a play presenter makes on its screen; the Presenter side adds no methods.
 */
package com.beltato.xylive.function.live.play;

public interface BasePlayContract {
     interface View {


         void obtainLiveFailed();
         void obtainLiveSuccess();

         /**
          * 显示 主播离开
          */
         void showAnchorStepOut();

         /**
          * 隐藏 主播离开
          */
         void hideAnchorStepOut();
     }

    interface Presenter {

    }
}
