/*
 * Drives a full app start through AppHost before each test and checks what initialisation leaves
 * behind: the preset and welcome ad saved as JSON in shared preferences, the ad image cached under
 * a name derived from its URL, a preset reloaded after an IM update message, and the order in
 * which CDN pull hosts are handed out. The loads finish after launch, so each test polls the saved
 * state in 100 ms looper steps before asserting. tearDown stops the host after every test.
 */
package com.beltato.xylive.application;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.WelcomeAdInfo;
import com.beltato.xylive.bean.respone.PresetResultInfo;
import com.beltato.xylive.constants.FilePathCfg;
import com.beltato.xylive.tools.dilian.DiLianManager;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.utils.SharedPreUtil;
import com.beltato.xylive.tools.yunxin.HandlerMsgManager;
import com.cyjh.util.MD5Util;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.*;

/** App init (preset, welcome ad, preset refresh) and the CDN pull node list loaded at init. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.launch();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Reads the JSON stored under a preferences file and node and maps it onto the type; the tests
     * treat a null result as not written yet.
     */
    private static <T> T saved(String file, String node, Class<T> type) {
        return SharedPreUtil.jsonToClass(BaseApplication.getInstance(), file, node, type);
    }

    private static PresetResultInfo savedPreset() {
        return saved("presetSaveInfoFileName", "presetSaveInfoNodeName", PresetResultInfo.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's: the stored file decodes there too
    public void theFirstStartKeepsThePresetAndTheAdThatTheNextStartShows() throws Exception {
        // Up to 1500 steps of 100 ms, 150 s of app time, while no ad record is saved; the ad is
        // stored only after its image has been fetched, which can take longer than the preset.
        for (int i = 0; i < 1500 && saved("welcomeAdInfoFileName", "welcomeAdInfoNodeName", WelcomeAdInfo.class) == null; i++) host.idle(100);
        assertEquals(50, savedPreset().LiveSetting.UserCount);
        String ad = saved("welcomeAdInfoFileName", "welcomeAdInfoNodeName", WelcomeAdInfo.class).AdUrl;
        // The cached file is named by the MD5 of the ad URL, so a non-empty file under that name
        // shows the download completed.
        assertTrue(new File(FilePathCfg.FILE_SOURCE_DIR + MD5Util.MD5(ad)).length() > 0);

        // Finishing and launching again on the same host is the second start, which must read the
        // ad the first start saved.
        host.current.finish();
        host.launch();
        host.idle(500);
        ImageView splash = host.current.findViewById(R.id.welcomeAdImage);
        // A width of 720 is what tells the downloaded ad apart from the default image here.
        assertEquals(720, ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth()); // the ad, not the default
    }

    @Test
    public void aPresetUpdateMessageMakesTheAppLoadTheNewPreset() throws Exception {
        for (int i = 0; i < 50 && savedPreset() == null; i++) host.idle(100);
        // Goes through the backend's private api and preset fields to the JSON it serves, then
        // raises UserCount from 50 to 80 so a reload can be told apart from the saved copy.
        Field f = host.backend.getClass().getDeclaredField("api");
        f.setAccessible(true);
        Object api = f.get(host.backend);
        (f = api.getClass().getDeclaredField("preset")).setAccessible(true);
        Object preset = f.get(api);
        (f = preset.getClass().getDeclaredField("file")).setAccessible(true);
        ((JsonObject) f.get(preset)).getAsJsonObject("Preset").getAsJsonObject("LiveSetting").addProperty("UserCount", 80);

        // The data part is empty, so the message only triggers a fresh request; the 80 can only
        // come from the edited backend preset.
        String update = "{\"msgcode\":100130,\"msgid\":\"p1\",\"data\":\"{}\"}"; // a team message, as the IM delivers it
        HandlerMsgManager.getInstance().handlerYXP2PMsg(Collections.singletonList(
                MessageBuilder.createTextMessage("team", SessionTypeEnum.Team, update)));
        // Waits until the stored copy shows 80, then checks the in-memory manager agrees with it.
        for (int i = 0; i < 50 && savedPreset().LiveSetting.UserCount != 80; i++) host.idle(100);
        assertEquals(80, PresetManager.getInstance().getLiveSetting().UserCount);
        assertEquals(80, savedPreset().LiveSetting.UserCount);
    }

    @Test
    public void theStartLoadsTheCdnPullNodesSuggestedFirstThenBackupThenRoundAgain() throws Exception {
        DiLianManager cdn = DiLianManager.getInstance();
        for (int i = 0; i < 50 && cdn.getPullUrl().isEmpty(); i++) host.idle(100);
        // getPullUrl gives the suggested host and each getChangePullUrl moves on: pull1, then
        // pull2, then the backup, then pull1 again, so the list wraps after the backup.
        assertEquals("pull1.live-service.example pull2.live-service.example pullbak.live-service.example pull1.live-service.example",
                cdn.getPullUrl() + " " + cdn.getChangePullUrl() + " " + cdn.getChangePullUrl() + " " + cdn.getChangePullUrl());
    }
}
