/*
 * Profile screen showing the logged-in user's avatar and name, with rows for the avatar, the name,
 * an about page and logout. A new avatar comes from the camera (request 1001) or the gallery
 * (request 1002); either way the photo's file path ends up in photoPath and is passed to
 * AvatarEditorActivity. photoPath survives recreation through the saved instance state. The user
 * state listener lives from onCreate to onDestroy, the user info listener from onResume to onStop,
 * and refreshUserInfo repaints the header on each resume.
 */
package com.quasavel.platform.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavel.platform.R;
import com.quasavel.platform.common.util.FileUtils;
import com.quasavel.platform.common.util.MiscUtils;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.ui.dialog.AboutDialog;
import com.quasavel.platform.ui.dialog.SelectPhotoDialog;
import com.quasavel.platform.usercenter.managers.UserInfoManager;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoActivity extends CommonHeaderActivity {
    static final String TAG = UserInfoActivity.class.getSimpleName();

    private View avatarLayout;
    private View nameLayout;
    private View aboutUsLayout;
    private Button logoutButton;

    private ImageView avatarImage;
    private TextView nameText;

    AboutDialog aboutDialog;

    Handler handler = new UserInfoHandler(this);

    SelectPhotoDialog selectPhotoDialog;

    /**
     * Path of the latest camera target or gallery pick; read by onActivityResult and saved in
     * onSaveInstanceState.
     */
    String photoPath;

    private void openAvatarEditor(String photoPath) {
        // Null or empty paths start nothing; the editor gets the path under the photo_path extra.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }

        Intent intent = new Intent(UserInfoActivity.this, AvatarEditorActivity.class);
        intent.putExtra("photo_path", photoPath);
        startActivity(intent);
    }

    SelectPhotoDialog.PhotoSelectListener photoSelectListener = new PhotoSelectCallback(this);

    UserLoginManager.UserStateListener userStateListener = new UserStateCallback(this);

    /**
     * Starts the camera, writing the photo to a new file in the public pictures directory
     */
    void takePhoto() {
        // IMAGE_CAPTURE with an output extra makes the camera write the full picture to the given
        // file instead of returning it in the result Intent.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Without a camera app to handle the intent, nothing happens.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile;
            try {
                // The prefix is the current time in yyyyMMdd_HHmmss form; createTempFile adds its
                // own unique digits before .jpg, so two calls in the same second still get
                // different files.
                photoFile = File.createTempFile("Magic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()),
                        ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            } catch (IOException e) {
                SLog.e(TAG, "createImageFile failed ", e);
                photoFile = null;
            }
            if (photoFile != null) {
                // Stored before launching because the result Intent for this request is not read;
                // the path is the only record of where the photo went.
                photoPath = photoFile.getAbsolutePath();
                intent.putExtra("output", Uri.fromFile(photoFile));
                startActivityForResult(intent, 1001);
            }
        }
    }

    void choosePhoto() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setType("image/*");
        // With no gallery app, no request is started.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1002);
        }
    }

    /**
     * 刷新登录用户信息显示
     */
    final void refreshUserInfo() {
        // Skipped when logged out, which leaves the previous avatar and name on screen, and once
        // the activity is destroyed.
        if (UserLoginManager.getInstance().isLoggedIn() && !isDestroyed()) {
            Bitmap avatar = UserLoginManager.getInstance().getAvatar();
            String name = UserLoginManager.getInstance().getUserName();
            avatarImage.setImageBitmap(avatar);
            nameText.setText(name);
        }
    }

    void showAboutDialog() {
        if (aboutDialog == null || !aboutDialog.isShowing()) {
            // Only ticwear gets the -zh asset here.
            String url = MiscUtils.getPlatform(this).equals("ticwear") ? "file:///android_asset/about/about_us-zh"
                    : "file:///android_asset/about/about_us";
            aboutDialog = new AboutDialog(this);
            aboutDialog.setTitle(R.string.about_us);
            aboutDialog.loadUrl(url);
            aboutDialog.show();
        }
    }

    void showSelectPhotoDialog() {
        // A new photo dialog is built only when none is showing; it reports back through
        // photoSelectListener.
        if (selectPhotoDialog == null || !selectPhotoDialog.isShowing()) {
            selectPhotoDialog = new SelectPhotoDialog(this);
            selectPhotoDialog.setPhotoSelectListener(photoSelectListener);
            selectPhotoDialog.show();
        }
    }

    private UserInfoManager.UserInfoListener userInfoListener = new UserInfoChangeCallback(this);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 1001 and 1002 are this screen's own; any other code goes to the superclass.
        switch (requestCode) {
            case 1001: {
                if (Activity.RESULT_OK == resultCode) {
                    SLog.i(TAG, "Take photo finished. Photo path:" + photoPath);
                    // photoPath comes from the field, which onCreate may have restored after
                    // recreation.
                    if (!TextUtils.isEmpty(photoPath)) {
                        // The media scan adds the new file to the device's media store; it is sent
                        // only for an existing file, while the editor opens for any non-empty
                        // path.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File f = new File(photoPath);
                        if (f.exists()) {
                            Uri contentUri = Uri.fromFile(f);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                        }
                        openAvatarEditor(photoPath);
                    }
                } else {
                    SLog.i(TAG, "Take photo canceled!");
                }
                break;
            }

            case 1002: {
                if (Activity.RESULT_OK == resultCode) {
                    // data is read only on RESULT_OK; for a cancelled pick it may be null.
                    Uri uri = data.getData();
                    SLog.i(TAG, "Choose photo finished. Photo uri:" + uri);
                    if (uri != null) {
                        // Replaces any earlier camera path with the picked file's path.
                        photoPath = FileUtils.getPathFromUri(this, uri);
                        openAvatarEditor(photoPath);
                    }
                } else {
                    SLog.i(TAG, "Choose photo canceled!");
                }
                break;
            }

            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's result may reach a recreated screen, which reads the path back in onCreate.
        outState.putString("photo_path", photoPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path");
        }

        addContentLayout(R.layout.activity_userinfo);

        setTitle(R.string.mine);

        avatarLayout = findViewById(R.id.layout_avatar);
        nameLayout = findViewById(R.id.layout_name);
        aboutUsLayout = findViewById(R.id.layout_about_us);
        logoutButton = (Button)findViewById(R.id.btn_logout);

        avatarImage = (ImageView)findViewById(R.id.iv_avatar);
        nameText = (TextView)findViewById(R.id.tv_name);

        aboutUsLayout.setOnClickListener(new AboutUsClickListener(this));

        /**
         * 修改昵称
         */
        nameLayout.setOnClickListener(new NameClickListener(this));

        /**
         * 修改头像
         */
        avatarLayout.setOnClickListener(new AvatarClickListener(this));

        logoutButton.setOnClickListener(new LogoutClickListener(this));
        // A single listener slot, set once the views are found and cleared in onDestroy.
        UserLoginManager.getInstance().setUserStateListener(userStateListener);

    }

    @Override
    protected void onDestroy() {

        // Cleared before super.onDestroy so no user state change reaches this screen during or
        // after its teardown.
        UserLoginManager.getInstance().setUserStateListener(null);

        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the removal in onStop; refreshUserInfo then picks up changes made while the
        // screen was hidden.
        UserInfoManager.getInstance().addUserInfoListener(userInfoListener);

        refreshUserInfo();


    }

    @Override
    protected void onStop() {

        UserInfoManager.getInstance().removeUserInfoListener(userInfoListener);

        super.onStop();

    }

}
