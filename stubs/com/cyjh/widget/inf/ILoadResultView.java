// Stand-in for the vendor library com.cyjh (not served): ILoadResultView, a view that shows the
// state of its data load (loading, content, failed, empty).
package com.cyjh.widget.inf;

public interface ILoadResultView {

    void onLoadStart();

    void onLoadSuccess();

    void onLoadFailed();

    void onLoadEmpty();
}
