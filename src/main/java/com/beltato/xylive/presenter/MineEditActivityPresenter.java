/*
 * Drives the profile edit screen. It fills the view from an EditUserInfo, opens the name, sex and
 * signature detail screens, and writes their results back into the view's text fields. It also
 * runs the avatar flow: choose camera or gallery, ask for storage permission, crop to a square
 * file, then decode that file. The view's text fields are the shared state: update and updateText
 * read the name, sex label and signature from them and send them through HttpUtil.updateUserInfo,
 * and update also sends the encoded avatar held in photoPath. A successful reply is posted on the
 * EventBus as a MyInfoChangeSuccessEvent that carries the isAvatarChanged flag.
 */
package com.beltato.xylive.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.cyjh.util.BitmapUtil;
import com.cyjh.util.FileUtils;
import com.cyjh.util.ToastUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.EditUserInfo;
import com.beltato.xylive.bean.request.UpdateUserInfoRequestInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.constants.FilePathCfg;
import com.beltato.xylive.constants.TempCfg;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.permission.PermissionCallback;
import com.beltato.xylive.tools.permission.PermissionsManager;
import com.beltato.xylive.tools.utils.LocationUtil;
import com.beltato.xylive.ui.activity.MineEditDetailNameActivity;
import com.beltato.xylive.ui.activity.MineEditDetailSexActivity;
import com.beltato.xylive.ui.activity.MineEditDetailSignActivity;
import com.beltato.xylive.ui.dialog.LoadingDialog;
import com.beltato.xylive.ui.inf.IMineEditActivity;
import com.beltato.xylive.widget.ui.SelectPopupWindow;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class MineEditActivityPresenter {
    /**
     * Where the camera writes its full-size photo, and the input the crop step reads after
     * RESULT_CAMERA. It is set once, in the constructor.
     */
    private Uri imageUri;
    /**
     * 拍照结果
     */
    private final int RESULT_CAMERA = 1001;
    /**
     * 拍照裁剪结果
     */
    private final int RESULT_CAMERA_CROP = 1002;
    /**
     * 相册结果
     */
    private final int RESULT_GALLERY = 1003;
    /**
     * 昵称结果
     */
    private final int RESULT_NICK_NAME = 1004;
    /**
     * 性别结果
     */
    private final int RESULT_SEX = 1005;
    /**
     * 签名结果
     */
    private final int RESULT_SIGN = 1006;
    /**
     * Both temp files sit directly in the external storage root under fixed names, so each new
     * photo or crop overwrites the previous one.
     */
    private final static String PHOTO_FILE_NAME = "temp_photo.jpg";
    private final static String PHOTO_FILE_CROP_NAME = "temp_photo_crop.jpg";
    /**
     * 照片路径
     */
    private String photoPath;
    /**
     * 头像图片路径
     */
    private Uri imageCropUri;
    /**
     * View contract that supplies the hosting activity and every widget this presenter reads or
     * writes.
     */
    private IMineEditActivity iMineEditActivity;
    /**选择图片的弹窗*/
    private SelectPopupWindow selectPopupWindow;
    /**申请权限返回*/
    private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    /**数据*/
    private EditUserInfo mInfo;
    /**
     * 头像是否有所改动
     */
    private boolean isAvatarChanged = false;

    /**
     * Both image URIs are fixed here, before any picking can start, so onActivityResult always has
     * them to read.
     */
    public MineEditActivityPresenter(IMineEditActivity iMineEditActivity) {
        this.iMineEditActivity = iMineEditActivity;
        initPictureUriPath();
    }

    /**
     * 初始化图片的路径
     */
    private void initPictureUriPath() {
        // The parent directory is the external storage root itself, and mkdirs runs only when the
        // photo file is absent. The photo file itself is left for the camera to create.
        File file = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
        if (!file.exists())
            file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);
        // The crop file gets no existence check because the crop activity receives this URI as its
        // output target.
        File cropFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_CROP_NAME);
        imageCropUri = Uri.fromFile(cropFile);
    }

    /**
     * 申请SD卡权限
     */
    private void requestPermission(final boolean camera) {
        // The request result arrives asynchronously. The camera (or else the gallery) starts only
        // once it is granted, so the photo and crop files can be written and read; a denial only
        // produces a warning toast.
        PermissionsManager.getInstance(iMineEditActivity.getActivity())
                .requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE_REQUEST_CODE, new PermissionCallback() {
                    @Override
                    public void grantPermission(String[] allPermissions) {  //同意权限
                        // camera is true when the take-photo button was pressed and false for the
                        // pick-photo button.
                        if (camera) {
                            takePhoto();
                        } else {
                            chooseAlbum();
                        }
                    }

                    @Override
                    public void denyPermission(String[] deniedPermissions) {    //拒绝权限
                        ToastUtil.showToast(iMineEditActivity.getActivity(), BaseApplication.getInstance().getString(R.string.mine_edit_photo_permission_sdcard_warn));
                    }

                    @Override
                    public void denyNotRemindPermission(String[] deniedPermissions) {
                        // The "don't ask again" denial gets the same warning toast as a plain
                        // denial and starts nothing.
                        ToastUtil.showToast(iMineEditActivity.getActivity(), BaseApplication.getInstance().getString(R.string.mine_edit_photo_permission_sdcard_warn));
                    }
                });
    }

    /**
     * 选择下一步
     *
     * @param requestCode  请求
     * @param grantResults 授权
     */
    public void doNext(int requestCode, int[] grantResults) {
        // Only the storage request code is handled; any other code is ignored. A grant does
        // nothing here, and only a denial or an empty result shows the toast.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // Reads only the first entry because exactly one permission is requested under this
            // code; an interrupted request gives no entry and counts as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //用户拒绝开启SD卡权限
                ToastUtil.showToast(iMineEditActivity.getActivity(), BaseApplication.getInstance().getString(R.string.mine_edit_photo_permission_sdcard_warn));
            }
        }
    }

    /**
     * 从相册或者拍照获取图片处理回调
     *
     * @param requestCode 请求码
     * @param resultCode  处理结果码
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result from the camera, gallery, cropper or a detail screen falls
        // through with no effect, leaving the view unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_GALLERY:
                    // The gallery returns the chosen image's URI in data. A null intent skips
                    // cropping.
                    if (data != null) {
                        Uri uri = data.getData();
                        cropImg(uri);
                    }
                    break;
                case RESULT_CAMERA:
                    // The camera was told to write into imageUri only when storage is mounted, so
                    // the same check guards cropping from that file.
                    if (hasSdcard()) {
                        cropImg(imageUri);
                    } else {
                        ToastUtil.showToast(iMineEditActivity.getActivity(), BaseApplication.getInstance().getString(R.string.mine_edit_photo_sdcard_not_find_warn));
                    }
                    break;

                case RESULT_CAMERA_CROP:
                    try {
                        // The cropper was told to write into imageCropUri, so the image is read
                        // back from that file and not from data.
                        InputStream in = iMineEditActivity.getActivity().getContentResolver().openInputStream(imageCropUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        if (bitmap != null) {
                            // photoPath holds the bitmap as the string from
                            // BitmapUtil.convertIconToString. update later sends it as the photo
                            // argument.
                            this.photoPath = BitmapUtil.convertIconToString(bitmap);
                            //清理缓存
                            FileUtils.delFile(FilePathCfg.FILE_TEMP_DIR);
                            FileUtils.createDir(FilePathCfg.FILE_TEMP_DIR);
                            // Each crop gets a fresh random name made of FILE_TEMP_DIR, a UUID and
                            // ".png". Both presenters' setPhoto methods show this file while
                            // TempCfg.isUpdateHead is true.
                            TempCfg.TEMP_USER_HEAD_PORTRAIT_PATH = FilePathCfg.FILE_TEMP_DIR + UUID.randomUUID().toString() + ".png";
                            BitmapUtil.saveBitmap2file(bitmap, TempCfg.TEMP_USER_HEAD_PORTRAIT_PATH);
                            // The two flags differ in scope. isUpdateHead is static and is read by
                            // both presenters, while isAvatarChanged belongs to this presenter and
                            // travels in the success event.
                            TempCfg.isUpdateHead = true;
                            isAvatarChanged = true;
                            this.iMineEditActivity.getUserEditAvatar().setImageBitmap(bitmap);
                            // The new avatar is uploaded at once, together with the name, sex and
                            // signature currently shown.
                            update();
                        } else {
                            ToastUtil.showToast(iMineEditActivity.getActivity(), BaseApplication.getInstance().getString(R.string.mine_edit_photo_read_failed));
                        }
                    } catch (IOException e) {
                        // A missing crop file makes openInputStream throw FileNotFoundException,
                        // an IOException, so it ends here. It gets the same read-failed toast as
                        // an image that will not decode.
                        e.printStackTrace();
                        ToastUtil.showToast(iMineEditActivity.getActivity(), BaseApplication.getInstance().getString(R.string.mine_edit_photo_read_failed));
                    }
                    break;

                case RESULT_NICK_NAME:
                    // Each detail screen returns its edited value under the same extra key that
                    // was used to launch it.
                    this.iMineEditActivity.getUserEditNameTV().setText(data.getStringExtra("name"));
                    break;

                case RESULT_SEX:
                    // If the sex extra is missing it defaults to 1, which returnSex shows as male.
                    this.iMineEditActivity.getUserEditSexTV().setText(returnSex(data.getIntExtra("sex", 1)));
                    break;

                case RESULT_SIGN:
                    this.iMineEditActivity.getUserEditSign().setText(data.getStringExtra("sign"));
                    break;
            }
        }
    }

    /**
     * 通过Uri裁剪相机获取图片
     *
     * @param uri Uri
     */
    private void cropImg(Uri uri) {
        // Asks for the system crop action. The aspect and output extras request a 1:1 crop scaled
        // to 1000 by 1000 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 1000);

        // The result is expected as a JPEG in imageCropUri, not in the returned intent, because
        // return-data is false. The RESULT_CAMERA_CROP branch reads that file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        iMineEditActivity.getActivity().startActivityForResult(intent, RESULT_CAMERA_CROP);
    }

    /**
     * 判断SD卡是否存在
     *
     * @return boolean
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as present, so a read-only mount returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 相册中选择
     */
    private void chooseAlbum() {
        // The picked image's URI comes back under RESULT_GALLERY and is passed on to cropImg.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        iMineEditActivity.getActivity().startActivityForResult(intent, RESULT_GALLERY);
    }

    /**
     * 拍取照片
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted storage no output URI is set, but the camera still opens. Its result is
        // then refused in onActivityResult.
        if (hasSdcard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        iMineEditActivity.getActivity().startActivityForResult(intent, RESULT_CAMERA);
    }

    /**
     * 显示选择图片的弹窗
     */
    public void showSelectPopupWindow() {
        // The popup is created on first use and reused afterwards. A call while it is already
        // visible does nothing.
        if (null == selectPopupWindow) {
            selectPopupWindow = new SelectPopupWindow(this.iMineEditActivity.getActivity(), selectClick);
        }
        if (selectPopupWindow.isShowing())
            return;

        // The popup is anchored to the activity's R.id.live_hot view and placed at the bottom of
        // the window.
        selectPopupWindow.showAtLocation((View) iMineEditActivity.getActivity().findViewById(R.id.live_hot),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹窗按钮点击监听
     */
    private View.OnClickListener selectClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each button first asks for storage permission and then dismisses the popup, without
            // waiting for the asynchronous permission result. Any other view id is ignored.
            switch (view.getId()) {
                case R.id.btn_take_photo:
                    requestPermission(true);
                    selectPopupWindow.dismiss();
                    break;

                case R.id.btn_pick_photo:
                    requestPermission(false);
                    selectPopupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * this is the way to update properties
     */
    public void update() {
        // The dialog is dismissed in MineEditSubscriber.onNext or onError.
        LoadingDialog.showDialog(iMineEditActivity.getActivity(), LoadingDialog.LOADING_TYPE_TWO);
        // Every field is read from the views, so the values sent are the ones onActivityResult
        // wrote back from the detail screens.
        String name = iMineEditActivity.getUserEditNameTV().getText().toString();
        // The label goes back to its code as returnSexForString reads it: male 1, female 2, and
        // the "secret" label 0.
        int sex = returnSexForString(iMineEditActivity.getUserEditSexTV().getText().toString());
        String sign = iMineEditActivity.getUserEditSign().getText().toString();
        try {
            // photoPath is null until a crop succeeds. The request is bound to the activity
            // lifecycle, and an exception while building it is only logged.
            HttpUtil
                    .updateUserInfo(name, sex, sign, photoPath)
                    .compose(iMineEditActivity.getActivity().bindToLifecycle())
                    .subscribe(new MineEditSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * update text
     */
    public void updateText() {
        // Sends the same request as update, but always with a null photo and without showing the
        // loading dialog first.
        String name = iMineEditActivity.getUserEditNameTV().getText().toString();
        int sex = returnSexForString(iMineEditActivity.getUserEditSexTV().getText().toString());
        String sign = iMineEditActivity.getUserEditSign().getText().toString();
        try {
            HttpUtil
                    .updateUserInfo(name, sex, sign, null)
                    .compose(iMineEditActivity.getActivity().bindToLifecycle())
                    .subscribe(new MineEditSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bind info
     *
     * @param info info
     */
    public void bindView(EditUserInfo info) {
        mInfo = info;
        // Sex arrives as a code and is shown as a label, which update and the detail-screen
        // launcher turn back into a code through returnSexForString.
        setPhoto(info);
        this.iMineEditActivity.getUserEditNameTV().setText(info.UserName);
        this.iMineEditActivity.getUserEditSexTV().setText(returnSex(info.UserGender));
        this.iMineEditActivity.getUserEditSign().setText(info.UserSignature);
        String location[] = LocationUtil.getCoordinateArea(BaseApplication.getInstance());
        // The location text is set only when the area lookup returns at least two parts. The first
        // two are joined with no separator; otherwise the view keeps its current text.
        if (location.length > 1) {
            this.iMineEditActivity.getUserEditLocation().setText(location[0] + location[1]);
        }
    }

    private void setPhoto(EditUserInfo info) {
        // While the flag is set and the cropped file still exists, that local file is shown
        // instead of info.UserPhoto.
        if (TempCfg.isUpdateHead && FileUtils.isFileExits(TempCfg.TEMP_USER_HEAD_PORTRAIT_PATH)) {
            GlideManager.glide(BaseApplication.getInstance(), iMineEditActivity.getUserEditAvatar(), new File(TempCfg.TEMP_USER_HEAD_PORTRAIT_PATH), R.drawable.default_viewer_photo);
        } else {
            GlideManager.glide(BaseApplication.getInstance(), iMineEditActivity.getUserEditAvatar(), info.UserPhoto, R.drawable.default_viewer_photo);
        }
    }

    /**
     * sex transform for TextView
     *
     * @param sexType sex type from server
     * @return sex text
     */
    private String returnSex(int sexType) {
        // 1 gives the male label, 2 the female label, and any other value, including 0, the secret
        // label.
        return sexType == 1 ? BaseApplication.getInstance().getString(R.string.sex_male) : sexType == 2 ? BaseApplication.getInstance().getString(R.string.sex_female) : BaseApplication.getInstance().getString(R.string.mine_edit_detail_sex_secret);
    }

    /**
     * sex transform from TextView
     *
     * @param sexTypeStr sex type from TextView
     * @return sex type
     */
    private int returnSexForString(String sexTypeStr) {
        // Inverse of returnSex by exact label match: male gives 1, female gives 2, anything else
        // gives 0. For example, the secret label maps to 0, and returnSex(0) gives the secret
        // label back.
        return sexTypeStr.equals(BaseApplication.getInstance().getString(R.string.sex_male)) ? 1 : sexTypeStr.equals(BaseApplication.getInstance().getString(R.string.sex_female)) ? 2 : 0;
    }

    /**
     * jump
     */
    public void toNickNameEditActivity() {
        Intent intent = new Intent(this.iMineEditActivity.getActivity(), MineEditDetailNameActivity.class);
        // The current name is passed in as the starting value, and the edited one returns under
        // RESULT_NICK_NAME.
        intent.putExtra("name", this.iMineEditActivity.getUserEditNameTV().getText().toString());
        this.iMineEditActivity.getActivity().startActivityForResult(intent, RESULT_NICK_NAME);
    }

    /**
     * jump
     */
    public void toSexEditActivity() {
        Intent intent = new Intent(this.iMineEditActivity.getActivity(), MineEditDetailSexActivity.class);
        // The sex is passed as its numeric code, not as the label shown on screen.
        intent.putExtra("sex", returnSexForString(this.iMineEditActivity.getUserEditSexTV().getText().toString()));
        this.iMineEditActivity.getActivity().startActivityForResult(intent, RESULT_SEX);
    }

    /**
     * jump
     */
    public void toSignEditActivity() {
        Intent intent = new Intent(this.iMineEditActivity.getActivity(), MineEditDetailSignActivity.class);
        intent.putExtra("sign", this.iMineEditActivity.getUserEditSign().getText().toString());
        this.iMineEditActivity.getActivity().startActivityForResult(intent, RESULT_SIGN);
    }

    /**
     * HTTP callback
     */
    private class MineEditSubscriber extends Subscriber {

        /**
         * Nothing happens on completion; onNext and onError dismiss the dialog.
         */
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            LoadingDialog.dismissDialog();
            // Any failure, network or otherwise, gives the same update-failed toast.
            ToastUtil.showToast(iMineEditActivity.getActivity(), BaseApplication.getInstance().getString(R.string.mine_edit_update_failed));
        }

        @Override
        public void onNext(Object o) {
            // The reply is cast without a check. Its Data and the isAvatarChanged flag go out in
            // the event, which MyInfoFragmentPresenter.receiveUpdatedUserInfo handles on the main
            // thread.
            ResultInfo<UpdateUserInfoRequestInfo> resultUserInfo = (ResultInfo<UpdateUserInfoRequestInfo>) o;
            EventBus.getDefault().post(new Event.MyInfoChangeSuccessEvent(resultUserInfo.Data, isAvatarChanged));
            LoadingDialog.dismissDialog();
        }
    }
}
