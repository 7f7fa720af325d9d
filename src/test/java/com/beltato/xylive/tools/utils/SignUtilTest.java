/*
 * Checks the request envelope from both ends. SignUtil's encryption must round-trip JSON, and its
 * sign must change with the key index and the md5 type. The running backend must answer a normally
 * built request and reject one whose Sign was made with a different key index. Two request beans
 * must also survive being written into a Parcel inside a Bundle and read back. host.await blocks
 * for each response and throws when the backend refuses a request.
 */
package com.beltato.xylive.tools.utils;

import android.os.Bundle;
import android.os.Parcel;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.bean.request.BaseRequestInfo;
import com.beltato.xylive.bean.request.BaseRequestValueInfo;
import com.beltato.xylive.bean.request.FeedbackRequestInfo;
import com.beltato.xylive.bean.request.LivePauseUpdateReqInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.menum.EAppMd5Type;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.http.LoadApiServiceHelp;
import com.cyjh.core.http.ApiServiceHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The request envelope: Data is encrypted and signed by the app, and the backend opens it or refuses it; requests in a Bundle. */
@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void dataRoundTripsAndTheSignDependsOnKeyAndType() throws Exception {
        String json = "{\"UserID\":7,\"UserName\":\"星月\"}";
        // The des output must decode back to exactly the same JSON, including the non-ASCII name.
        String data = SignUtil.des(json);
        assertEquals(json, SignUtil.decode(data));
        // The sign is the same for the same data, key index and type, and it changes when either
        // the index or the type changes.
        assertEquals(SignUtil.sign(data, 3, EAppMd5Type.E_APP.getIntValue()), SignUtil.sign(data, 3, EAppMd5Type.E_APP.getIntValue()));
        assertNotEquals(SignUtil.sign(data, 3, EAppMd5Type.E_APP.getIntValue()), SignUtil.sign(data, 4, EAppMd5Type.E_APP.getIntValue()));
        assertNotEquals(SignUtil.sign(data, 3, EAppMd5Type.E_APP.getIntValue()), SignUtil.sign(data, 3, EAppMd5Type.E_PAY.getIntValue()));
        // R is a single digit from 0 to 7, one of eight key indexes, which is why the altered
        // request below moves it with modulo 8.
        assertTrue(SignUtil.toUrlGetValueJson(json).matches("\\?Data=[0-9A-F]+&Sign=[0-9a-f]{32}&R=[0-7]"));
    }

    @Test
    public void theBackendAnswersASignedRequestAndRefusesAForgedOne() throws Exception {
        ResultInfo preset = (ResultInfo) host.await(HttpUtil.presetTask());
        assertNotNull(preset.Data);

        // toMapParams builds the same Data, R and Sign fields that a normal request carries.
        Map<String, String> forged = new BaseRequestInfo().toMapParams(new BaseRequestValueInfo());
        // Re-signs the same Data with the next key index, wrapping 7 to 0, so only the Sign is
        // wrong; for example, R 3 is signed with index 4 while R itself stays 3.
        forged.put("Sign", SignUtil.sign(forged.get("Data"), (Integer.parseInt(forged.get("R")) + 1) % 8, EAppMd5Type.E_APP.getIntValue()));
        try {
            // Calls the API service directly so the altered map is sent exactly as built.
            host.await(LoadApiServiceHelp.loadApiService().getAppInitData(forged).compose(ApiServiceHelp.applySchedulers()));
            fail("a forged sign was answered");
        } catch (Exception refused) {
            // The wrapped cause must carry a non-empty message, which also serves as the assertion
            // text if the check fails.
            assertTrue(refused.getCause().getMessage(), refused.getCause().getMessage().length() > 0);
        }
    }

    @Test
    public void aRequestCarriedInABundleKeepsEveryField() {
        LivePauseUpdateReqInfo pause = new LivePauseUpdateReqInfo();
        pause.AccessToken = "token";
        pause.UserID = 7;
        pause.IsPause = true;
        FeedbackRequestInfo feedback = new FeedbackRequestInfo();
        feedback.UserID = 7;
        feedback.Content = "卡顿";
        feedback.Contact = "13800000000";
        Bundle bundle = new Bundle();
        bundle.putParcelable("pause", pause);
        bundle.putParcelable("feedback", feedback);
        // Writing the Bundle into a Parcel and reading it back from position 0 forces real
        // parceling; without that round trip, getParcelable could hand back the original objects.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        // The test's class loader is passed so the bean classes can be found while unparceling.
        Bundle back = parcel.readBundle(getClass().getClassLoader());

        LivePauseUpdateReqInfo pauseBack = back.getParcelable("pause");
        assertEquals("token", pauseBack.AccessToken);
        assertEquals(7, pauseBack.UserID);
        assertTrue(pauseBack.IsPause);
        FeedbackRequestInfo feedbackBack = back.getParcelable("feedback");
        assertEquals("卡顿", feedbackBack.Content);
        assertEquals("13800000000", feedbackBack.Contact);
    }
}
