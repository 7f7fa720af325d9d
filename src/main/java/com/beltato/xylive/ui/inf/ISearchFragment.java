/*
 * Single method that reports the current search tab as an int.
 */
package com.beltato.xylive.ui.inf;

public interface ISearchFragment {

    int getCurrentTab();
}
