// Stand-in for the vendor library com.cyjh (not served): IBasePresenter, the MVP presenter
// lifecycle pair.
package com.cyjh.widget.base;

public interface IBasePresenter {

    void subscribe();

    void unsubscribe();
}
