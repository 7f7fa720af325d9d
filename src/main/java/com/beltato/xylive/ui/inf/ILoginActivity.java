/*
 * Lets a collaborator reach the concrete LoginActivity through this single getter.
 */
package com.beltato.xylive.ui.inf;

import com.beltato.xylive.ui.activity.LoginActivity;

public interface ILoginActivity {
    public LoginActivity getActivity();
}
