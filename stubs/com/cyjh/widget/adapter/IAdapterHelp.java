// Stand-in for the vendor library com.cyjh (not served): IAdapterHelp, the data-feeding side of a
// list adapter.
package com.cyjh.widget.adapter;

import java.util.List;

public interface IAdapterHelp<T> {

    /**
     * Replaces the shown data with the list and refreshes.
     */
    void notifyDataSetChanged(List<T> list);
}
