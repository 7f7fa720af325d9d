/*
 * Lets a collaborator read which search tab is current and reach the Rx-aware activity.
 */
package com.beltato.xylive.ui.inf;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public interface ISearchActivity {
    int getCurrentTab();
    RxAppCompatActivity getActivity();
}
