// Stand-in for the vendor library com.cyjh (not served): IBaseView, the MVP view side.
package com.cyjh.widget.base;

public interface IBaseView<T> {

    void setPresenter(T presenter);
}
