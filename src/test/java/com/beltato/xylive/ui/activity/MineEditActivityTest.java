/*
 * Signs in, opens the Mine tab and its edit icon, and keeps the edit screen the tap started. Each
 * field is changed on a detail screen opened from the edit screen. Robolectric does not pass
 * results between activities, so back() copies the detail's result into the edit screen by hand.
 * Pausing the edit screen saves the profile, after which tests read the user back through HttpUtil
 * and check the Mine tab and LoginManager. Avatar tests play the gallery and crop apps: they take
 * the started intents, write a blue PNG where each one points, and return RESULT_OK. NATIVE
 * graphics mode lets seen() read real pixels.
 */
package com.beltato.xylive.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile from the Mine tab: avatar, nickname, gender, signature. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineEditActivityTest {

    private AppHost host;
    /**
     * The home activity from signIn, kept so tests can check what the Mine tab shows after an
     * edit.
     */
    private Activity mine;
    private Activity edit;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        mine = host.signIn();
        host.tap("live_nav_mine");
        host.idle(1500);
        host.tap("indexMyInfoEditIcon");
        // The edit screen is the activity the edit icon tap started.
        edit = host.next(8000);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a detail screen from the edit screen; the user types or picks there. */
    private Activity open(String row) throws Exception {
        // host.tap acts on host.current, which an earlier next() may have moved to a detail
        // screen, so it is set back to the edit screen first.
        host.current = edit;
        host.tap(row);
        return host.next(8000);
    }

    /** Android hands the detail screen's result back to the edit screen. */
    private void back(Activity detail) {
        // receiveResult matches the detail's starting intent to the edit screen's request, so
        // onActivityResult runs with the request code the edit screen used.
        shadowOf(edit).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        host.current = edit;
    }

    /** The user leaves the edit screen: it pauses, which saves the profile. */
    private BaseUserInfo leaveAndReadBackend() throws Exception {
        // onPause is called directly, without finishing the activity, and the 2000 ms idle gives
        // the save request time to reach the backend.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(edit);
        host.idle(2000);
        return ((ResultInfo<BaseUserInfo>) host.await(HttpUtil.loadGetUserInfo())).Data;
    }

    @Test
    public void aNewNicknameIsSavedOnLeavingAndShownOnTheMineTab() throws Exception {
        assertEquals(LoginManager.getInstance().getUserName(), text(edit, R.id.mineEditItemNickName));
        Activity detail = open("mineEditNickName");
        EditText name = detail.findViewById(R.id.mineEditDetailNameEdit);
        // A name of only spaces counts as empty: the toast appears and the detail screen does not
        // finish.
        name.setText("   ");
        host.tap("titleRightText");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        name.setText("星河");
        host.tap("titleRightText");
        back(detail);
        assertEquals("星河", text(edit, R.id.mineEditItemNickName));
        assertEquals("星河", leaveAndReadBackend().UserName);
        // The Mine tab and LoginManager show the new name without the tab being reopened.
        assertEquals("星河", text(mine, R.id.indexMyName));
        assertEquals("星河", LoginManager.getInstance().getUserName());
    }

    @Test
    public void theChosenGenderIsSaved() throws Exception {
        // The option clicked is always the other gender, so the test always changes it. A male
        // profile picks female and expects code 2; anything else picks male and expects code 1.
        boolean male = text(edit, R.id.mineEditItemSex).equals("男");
        Activity detail = open("mineEditSex");
        detail.findViewById(male ? R.id.mineEditDetailSexFemale : R.id.mineEditDetailSexMale).performClick();
        host.tap("titleRightText");
        back(detail);
        assertEquals(male ? "女" : "男", text(edit, R.id.mineEditItemSex));
        assertEquals(male ? 2 : 1, leaveAndReadBackend().UserGender);
    }

    @Test
    public void aCancelledSignatureIsIgnoredAndACompletedOneIsSaved() throws Exception {
        Activity detail = open("mineEditSign");
        ((EditText) detail.findViewById(R.id.mineEditDetailSignEdit)).setText("不算数");
        // The title's back button discards the typed text, so the edit screen keeps its empty
        // signature.
        host.tap("titleLeftBack");
        back(detail);
        assertEquals("", text(edit, R.id.mineEditItemSign));
        detail = open("mineEditSign");
        ((EditText) detail.findViewById(R.id.mineEditDetailSignEdit)).setText("每天直播");
        host.tap("titleRightText");
        back(detail);
        assertEquals("每天直播", leaveAndReadBackend().UserSignature);
        assertEquals("每天直播", text(mine, R.id.indexMySign));
    }

    @Test
    public void aDeniedStoragePermissionWarnsAndAPickedCroppedPhotoBecomesMyAvatar() throws Exception {
        host.idle(1500);
        int placeholder = 0xFF90A4AE;
        // Idling 1500 ms first lets the sign-in platform's avatar replace the placeholder colour
        // before it is sampled.
        assertNotEquals(placeholder, seen(edit.findViewById(R.id.mineEditItemAvatar))); // the sign-in platform's avatar
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With storage denied, take-photo opens a permission request screen, and a denied result
        // there brings up the storage warning toast.
        app.denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("mineEditAvatar");
        app.getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Activity ask = host.next(8000);
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(edit.getString(R.string.mine_edit_photo_permission_sdcard_warn), ShadowToast.getTextOfLatestToast());

        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // next() moved host.current to the permission screen, so it is set back to the edit screen
        // before the second tap.
        host.current = edit;
        host.tap("mineEditAvatar");
        app.getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        host.next(8000).onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity screen = shadowOf(edit);
        // Each started intent is popped in turn. The gallery pick returns a blue PNG's file URI,
        // and the app then starts a crop whose EXTRA_OUTPUT names the file the test must write.
        Intent pick = started(screen, Intent.ACTION_PICK);
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(new File(edit.getCacheDir(), "gallery.png")))));
        Intent crop = started(screen, "com.android.camera.action.CROP");
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The crop result carries no data, so the app reads the image from the EXTRA_OUTPUT file
        // written just above.
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        host.idle(2000);
        BaseUserInfo me = ((ResultInfo<BaseUserInfo>) host.await(HttpUtil.loadGetUserInfo())).Data;
        // The backend now holds a photo URL under the uploaded-image path in place of the
        // platform's avatar.
        assertTrue(me.UserPhoto, me.UserPhoto.startsWith("http://cdn.live-service.example/img/photo/"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the upload's loading dialog
        // The Mine tab's avatar is decoded from the blue cropped file, so its sampled pixel is
        // pure blue.
        assertEquals(Color.BLUE, seen(mine.findViewById(R.id.indexMyAvatar))); // the cropped file, decoded
    }

    @Test
    public void aSecretGenderStaysSecretWhenTheProfileIsSaved() throws Exception {
        LoginManager.getInstance().logout();
        // Gender 0 comes from a platform that gives none; the loop waits up to 80 rounds of 100 ms
        // for the asynchronous login to finish.
        LoginManager.getInstance().loginOnThird("open-mo", "uid-mo", "默默", 0, "", 3); // a platform that gives no gender
        for (int i = 0; i < 80 && !LoginManager.getInstance().isLogin(); i++) host.idle(100);
        host.current = mine;
        host.tap("live_nav_index");
        host.tap("live_nav_mine"); // the Mine tab loads my profile again
        host.idle(1500);
        host.tap("indexMyInfoEditIcon");
        edit = host.next(8000);
        assertEquals("保密", text(edit, R.id.mineEditItemSex));
        // Saving sends back gender 0 unchanged instead of turning it into male (1) or female (2).
        assertEquals(0, leaveAndReadBackend().UserGender);
    }

    @Test
    public void theCameraOpensOnlyOnceTheStoragePermissionIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("mineEditAvatar");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Activity ask = host.next(8000);
        ShadowActivity screen = shadowOf(edit);
        // This loop drains every intent started for a result so far and checks that none is the
        // camera capture, so the later started() call sees only intents started after the grant.
        for (ShadowActivity.IntentForResult i; (i = screen.getNextStartedActivityForResult()) != null; )
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, i.intent.getAction());
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        started(screen, MediaStore.ACTION_IMAGE_CAPTURE);
    }

    @Test
    public void aSaveThatFailsEndsTheLoadingDialogAndSaysSo() throws Exception {
        // With the backend stopped, the avatar upload or profile save fails, and the dialog must
        // still close and a failure toast appear.
        host.backend.stop();
        host.tap("mineEditAvatar");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        host.next(8000).onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity screen = shadowOf(edit);
        screen.receiveResult(started(screen, Intent.ACTION_PICK), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(new File(edit.getCacheDir(), "gallery.png")))));
        Intent crop = started(screen, "com.android.camera.action.CROP");
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        host.idle(2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("资料保存失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** The colour a user sees a quarter down the middle of an image (above a placeholder's or avatar's label) once it has faded in. */
    private int seen(View image) throws Exception {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap)); // the first frame starts Glide's fade-in
        host.idle(500);
        image.draw(new Canvas(bitmap));
        // The pixel sits at half the width and a quarter of the height; for a 100 by 100 view that
        // is (50, 25).
        return bitmap.getPixel(image.getWidth() / 2, image.getHeight() / 4);
    }

    /**
     * Pops intents in the order they were started, discarding those with other actions, and
     * returns the first match. Discarded and returned intents are gone from the queue, and if the
     * queue runs out the call throws AssertionError.
     */
    private static Intent started(ShadowActivity screen, String action) {
        for (ShadowActivity.IntentForResult i; (i = screen.getNextStartedActivityForResult()) != null; )
            if (action.equals(i.intent.getAction()))
                return i.intent;
        throw new AssertionError("not started: " + action);
    }

    /**
     * Writes a 40 by 40 solid blue PNG, creating the parent directories first; PNG is lossless, so
     * the quality argument of 100 has no effect. The file is returned so it can be used inline.
     */
    private static File png(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
