// Stand-in for the vendor library com.cyjh (not served): INextLoadCallBack, the load-more request.
package com.cyjh.widget.recyclerview.inf;

public interface INextLoadCallBack {

    void loadNextPage();
}
