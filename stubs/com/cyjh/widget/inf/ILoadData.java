// Stand-in for the vendor library com.cyjh (not served): ILoadData, the request of one page.
package com.cyjh.widget.inf;

public interface ILoadData {

    /**
     * @param pageIndex the page to load, 1 for the first
     */
    void loadData(int pageIndex);
}
