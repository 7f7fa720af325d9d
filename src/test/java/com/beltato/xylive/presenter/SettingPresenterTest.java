/*
 * Signs in, walks to the settings screen and confirms sign-out, then checks both outcomes. With
 * the backend up, the session ends on the server and in local storage, and the login screen opens.
 * With the backend stopped just before the confirm, a failure toast shows and the user stays
 * signed in on the settings screen. The shared helper returns the access token read right after
 * sign-in, so the first test can replay it against the backend afterwards.
 */
package com.beltato.xylive.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.SharedPreUtil;
import com.beltato.xylive.ui.activity.IndexFragmentActivity;
import com.beltato.xylive.ui.activity.LoginActivity;
import com.beltato.xylive.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Signing out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingPresenterTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Signs in with Weibo, then opens Mine > Settings and confirms "sign out". */
    private String signInAndConfirmSignOut(boolean backendGone) throws Exception {
        assertEquals(IndexFragmentActivity.class, host.signIn().getClass());
        // Read before sign-out, because the later check needs the token that was valid during the
        // session.
        String token = LoginManager.getInstance().getAccessToken();
        host.tap("live_nav_mine");
        // Lets the Mine tab settle before its settings entry is tapped.
        host.idle(300);
        host.tap("indexMySetting");
        assertEquals(SettingActivity.class, host.next(3000).getClass());
        // Stopping the host here makes the sign-out request fail while the screens and the dialog
        // still work.
        if (backendGone) host.stop();
        host.tap("setLoginOut");
        // The sign-out tap only shows a confirmation dialog; pressing its positive button is what
        // sends the request.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return token;
    }

    @Test
    public void signingOutEndsTheSessionOnTheBackendAndShowsTheLoginScreen() throws Exception {
        String token = signInAndConfirmSignOut(false);
        assertEquals(LoginActivity.class, host.next(8000).getClass());
        assertFalse(LoginManager.getInstance().isLogin());
        // Local sign-out is also checked in storage: the saved token must now be the empty string.
        assertEquals("", SharedPreUtil.getString(BaseApplication.getInstance(), "sharep_user_token_key"));
        try {
            // Replaying the old token for auto sign-in must fail, so an exception from await is
            // the passing case.
            host.await(HttpUtil.loginAutoTask(token));
            fail("the backend still accepts the signed-out token");
        } catch (Exception refused) {
            // the backend no longer knows the token
        }
    }

    @Test
    public void aSignOutThatDoesNotReachTheBackendKeepsTheUserSignedIn() throws Exception {
        signInAndConfirmSignOut(true);
        // Gives the failed request time to come back before the toast is read.
        host.idle(1500);
        assertEquals(BaseApplication.getInstance().getString(R.string.set_logout_failed_toast_hint_txt),
                ShadowToast.getTextOfLatestToast());
        assertTrue(LoginManager.getInstance().isLogin());
        // The settings screen must stay open, since nothing moved on to the login screen.
        assertFalse(host.current.isFinishing());
    }
}
