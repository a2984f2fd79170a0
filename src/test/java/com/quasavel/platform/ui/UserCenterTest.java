/*
 * Robolectric tests cover sign-in, sign-out, the mine tab, changing the avatar, editing the name
 * and messages, all run against the test server behind AppHost. The account for each provider is
 * given through a system property that is set before a login button is clicked. clearAccounts
 * removes all three properties after every test, so an account cannot leak into the next test.
 * signIn drives the login screen with a Google account and waits for it to close, which gives the
 * other tests a logged-in UserLoginManager. Some tests point the base URL preference at a second
 * FaceServer, or at an address that fails, to reach the empty and error paths.
 */
package com.quasavel.platform.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quasavel.platform.AppHost;
import com.quasavel.platform.R;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.ui.dialog.AboutDialog;
import com.quasavel.platform.ui.dialog.LoadingDialog;
import com.quasavel.platform.usercenter.managers.UserLoginManager;
import com.quasavel.platform.usercenter.model.Messages;
import com.quasavel.platform.util.PathUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import stubs.server.FaceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserCenterTest {
    @Rule
    public AppHost host = new AppHost();

    /**
     * Signing in with this account gives user id u1001 and name Mia Chen in the tests below.
     */
    static final String MIA = "g-1001|Mia G|";
    static final String[] PROVIDERS = {"google", "facebook", "twitter"};

    @After
    public void clearAccounts() {
        // The failed sign-in test depends on no account property being set, so all three are
        // cleared after every test.
        for (String provider : PROVIDERS) {
            System.clearProperty("standin." + provider + ".account");
        }
    }

    /** Signs in through the login screen with the given Google account; returns the closed screen. */
    private LoginActivity signIn(String googleAccount) throws Exception {
        // The property stays set until clearAccounts runs, so a later sign-in in the same test
        // reuses it unless it is replaced.
        System.setProperty("standin.google.account", googleAccount);
        LoginActivity login = host.start(LoginActivity.class);
        login.findViewById(R.id.btnGoogleLogin).performClick();
        // A successful sign-in closes the login screen; a failed one leaves it open, as another
        // test checks.
        host.waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void googleSignInLogsInToServerClosesLoginAndLogsOut() throws Exception {
        signIn(MIA);
        UserLoginManager user = UserLoginManager.getInstance();
        assertEquals("u1001", user.getUserId());
        assertEquals("Mia Chen", user.getUserName());
        assertNotNull(user.getAvatar());
        // The loading dialog created for the request is dismissed again once the sign-in
        // completes.
        assertEquals("Signed in", ShadowToast.getTextOfLatestToast());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && !loading.isShowing());
        UserInfoActivity info = host.start(UserInfoActivity.class);
        // Logout finishes the user info screen and clears the logged-in state.
        info.findViewById(R.id.btn_logout).performClick();
        assertTrue(info.isFinishing());
        assertFalse(user.isLoggedIn());
    }

    @Test
    public void failedSignInStaysOpenAndFacebookTwitterSignIn() throws Exception {
        LoginActivity login = host.start(LoginActivity.class);
        // With no property set, each button fails in turn; resetting the toasts first makes the
        // wait see only this click's toast.
        for (int id : new int[]{R.id.btnGoogleLogin, R.id.btnFacebookLogin, R.id.btnTwitterLogin}) {
            ShadowToast.reset();
            login.findViewById(id).performClick();
            host.waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast());
        }
        // Stepping 2.5 s shows that no delayed action closes the screen after the failures.
        host.step(2500);
        assertFalse(login.isFinishing());
        assertFalse(UserLoginManager.getInstance().isLoggedIn());
        System.setProperty("standin.facebook.account", "fb-7|Fay Lee|");
        login.findViewById(R.id.btnFacebookLogin).performClick();
        host.waitFor(login::isFinishing);
        assertEquals("Fay Lee", UserLoginManager.getInstance().getUserName());
        String facebookId = UserLoginManager.getInstance().getUserId();
        // Signing in with Twitter after Facebook replaces the user, so both the name and the id
        // change.
        System.setProperty("standin.twitter.account", "42|Tom Kay|");
        LoginActivity again = host.start(LoginActivity.class);
        again.findViewById(R.id.btnTwitterLogin).performClick();
        host.waitFor(again::isFinishing);
        assertEquals("Tom Kay", UserLoginManager.getInstance().getUserName());
        assertFalse(facebookId.equals(UserLoginManager.getInstance().getUserId()));
    }

    @Test
    public void mineTabEditModeDeletesFacesAndCountsMessages() throws Exception {
        MainActivity main = host.start(MainActivity.class);
        UserCenterFragment mine = main.mineFragment;
        // Before sign-in the mine tab shows "Sign in" and keeps the message area invisible.
        assertEquals("Sign in", mine.userNameText1.getText().toString());
        assertEquals(View.INVISIBLE, mine.messageLayout1.getVisibility());
        signIn(MIA);
        // A sign-in made through another screen updates this fragment, which is already open: the
        // message count appears and downloaded faces fill the list.
        host.waitFor(() -> mine.messageNumText1.getVisibility() == View.VISIBLE && mine.adapter.getCount() > 0);
        assertEquals("3", mine.messageNumText1.getText().toString());
        assertEquals("Mia Chen", mine.userNameText1.getText().toString());
        // The first downloaded face is checked on disk, so its later deletion can be proved by the
        // file going away.
        String face = mine.adapter.getItem(0).packageName;
        assertTrue(PathUtils.isDownloaded(face));
        ListView list = main.findViewById(R.id.listview_downloaded);
        View tabs = main.findViewById(R.id.tab);
        // A long press on row 0 enters edit mode with that row selected: the tabs hide, the bottom
        // buttons show and delete is enabled; clicking the same row deselects it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(View.VISIBLE, mine.bottomButtonLayout.getVisibility());
        assertTrue(mine.deleteButton.isEnabled());
        list.performItemClick(null, 0, 0);
        assertFalse(mine.deleteButton.isEnabled());
        // Cancel leaves edit mode and brings the tabs back.
        main.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertFalse(mine.adapter.isEditMode());
        // Row 0 is selected again, and delete removes it from the list and from disk; with the
        // list empty, the no-download layout shows and the tabs return.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        mine.deleteButton.performClick();
        host.waitFor(() -> mine.adapter.getCount() == 0);
        assertFalse(PathUtils.isDownloaded(face));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_download).getVisibility());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    /**
     * The entry's package and class both take the given name, which is enough for the package
     * manager to resolve an intent to it.
     */
    private static ResolveInfo app(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = name;
        info.activityInfo.name = name;
        return info;
    }

    /**
     * Writes a solid-green 400×300 PNG, replacing any file at that path; the avatar checks look
     * for this green.
     */
    private static void photo(String path) throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromGalleryOrCameraIsClippedUploadedAndShown() throws Exception {
        signIn(MIA);
        // The screen is built through a controller so it can be recreated later.
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = screen.get();
        ShadowActivity shadow = shadowOf(info);
        // Both the gallery pick and the camera capture need a resolvable target, or the dialog
        // buttons would have nothing to start.
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.PICK").setType("image/*"), app("gallery"));
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), app("camera"));
        File picked = new File(host.app.getCacheDir(), "picked.png");
        photo(picked.getPath());
        // Gallery path: the avatar row opens a choice dialog, and the pick result carries the file
        // URI; the screen then starts the editor with photo_path set to that file's path.
        info.findViewById(R.id.layout_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_photo).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(picked.getPath(), shadow.getNextStartedActivity().getStringExtra("photo_path"));

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        info.findViewById(R.id.layout_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        // The capture result carries no data, so the photo is written directly to the URI named in
        // the capture intent's output extra.
        photo(((Uri) capture.intent.getParcelableExtra("output")).getPath());
        // the photo reaches the screen made again after the app was stopped behind the camera
        UserInfoActivity shown = screen.recreate().get();
        // The result reaches the recreated screen with null data, and it still starts the avatar
        // editor, so the output path must outlive the recreation.
        shown.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        AvatarEditorActivity editor = (AvatarEditorActivity) host.startedActivity();
        // The clip view must hold the loaded photo before the save button is clicked.
        host.waitFor(() -> editor.clipView.getClipBitmap() != null);
        // The old avatar is kept so that the wait can detect the new bitmap by identity.
        Bitmap before = UserLoginManager.getInstance().getAvatar();
        editor.findViewById(R.id.common_heaader_right_btn).performClick();
        assertTrue(editor.isFinishing());
        host.waitFor(() -> UserLoginManager.getInstance().getAvatar() != before);
        Bitmap avatar = UserLoginManager.getInstance().getAvatar();
        // The saved avatar is 240 pixels wide and green at its centre (120, 120), so it was
        // clipped from the green photo.
        assertEquals(240, avatar.getWidth());
        assertEquals(Color.GREEN, avatar.getPixel(120, 120));
        // The recreated screen's avatar view ends up holding this same bitmap object.
        host.waitFor(() -> ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap() == avatar);
        // The test server now serves the avatar under the user id u1001.
        HttpURLConnection served = (HttpURLConnection) new URL(host.serverUrl() + "/avatars/u1001.png").openConnection();
        assertEquals(200, served.getResponseCode());

        shown.findViewById(R.id.layout_about_us).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nameSaveEnabledOnlyForValidNewNameAndErrorsShown() throws Exception {
        // The nanoTime suffix makes the account string new on each run.
        signIn("g-name-" + System.nanoTime() + "|Noa|");
        UserNameActivity edit = host.start(UserNameActivity.class);
        View save = edit.findViewById(R.id.common_heaader_right_btn);
        // Save stays disabled with no text and with text of only spaces.
        assertFalse(save.isEnabled());
        edit.nameEditText.setText("  ");
        assertFalse(save.isEnabled());
        // This name has 34 characters, yet save is enabled; the length error arrives only after
        // the click, asynchronously.
        edit.nameEditText.setText("A name of more than twenty letters");
        assertTrue(save.isEnabled());
        save.performClick();
        host.waitFor(() -> edit.errorText.getVisibility() == View.VISIBLE);
        assertEquals("a name has 1 to 20 characters", edit.errorText.getText().toString());
        String server = host.serverUrl();
        // With a failing base URL, saving shows the network_error string; editing the text first
        // hides the old error.
        SharedPreferencesUtils.setString(host.app, "server_base_url", "http://127.0.0.1:1");
        edit.nameEditText.setText("Noa Berg");
        assertEquals(View.INVISIBLE, edit.errorText.getVisibility());
        save.performClick();
        host.waitFor(() -> edit.errorText.getVisibility() == View.VISIBLE);
        assertEquals(host.app.getString(R.string.network_error), edit.errorText.getText().toString());
        // With the server restored, the same name saves, the screen finishes and the manager holds
        // the new name.
        SharedPreferencesUtils.setString(host.app, "server_base_url", server);
        save.performClick();
        host.waitFor(edit::isFinishing);
        assertEquals("Noa Berg", UserLoginManager.getInstance().getUserName());
    }

    @Test
    public void messagesFromServerAndEmptyView() throws Exception {
        signIn(MIA);
        MessageActivity screen = host.start(MessageActivity.class);
        ListView list = screen.findViewById(R.id.listview_messages);
        // Messages from the test server fill the list, and the empty view stays hidden.
        host.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_no_message).getVisibility());

        // The second server serves empty catalogue, details, messages and users files; port 0
        // picks any free port, which port() reads back.
        File data = Files.createTempDirectory("nomessages").toFile();
        for (String[] file : new String[][]{{"catalogue", "{}"}, {"details", "{}"}, {"messages", "[]"}, {"users", "[]"}}) {
            Files.write(new File(data, file[0] + ".json").toPath(), file[1].getBytes());
        }
        FaceServer empty = FaceServer.start(0, data);
        try {
            SharedPreferencesUtils.setString(host.app, "server_base_url", "http://127.0.0.1:" + empty.port());
            // The test signs in again against the empty server, so the message list loads empty
            // and the no-message layout shows; the server is stopped in finally.
            signIn(MIA);
            MessageActivity none = host.start(MessageActivity.class);
            ListView noneList = none.findViewById(R.id.listview_messages);
            host.waitFor(() -> noneList.getAdapter().getCount() == 0);
            assertEquals(View.VISIBLE, none.findViewById(R.id.layout_no_message).getVisibility());
        } finally {
            empty.stop();
        }
    }
}
