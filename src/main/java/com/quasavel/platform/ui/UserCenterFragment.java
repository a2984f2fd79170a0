/*
 * Fragment for the user center: it shows the user's avatar, name and system-message count, and a
 * list of collected watch faces read from the collection manager. onViewCreated finds the views,
 * wires click and scroll listeners, sets the collection callback and builds the list adapter.
 * onResume refreshes the list and registers with the watch face, login, user info and message
 * managers, and onPause removes those registrations, so they only deliver while resumed; the
 * collection callback instead lasts until onDestroy. notifyWatchFaceChanged and showToast post
 * what codes to UserCenterHandler instead of touching views. Name, message layout and count views
 * come in pairs and are always updated together.
 */
package com.quasavel.platform.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavel.platform.R;
import com.quasavel.platform.adapter.WatchFaceListAdapter;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.ui.dialog.LoadingDialog;
import com.quasavel.platform.ui.view.MyListView;
import com.quasavel.platform.ui.view.WithScrollChangeListenerScrollView;
import com.quasavel.platform.usercenter.managers.MessageManager;
import com.quasavel.platform.usercenter.managers.UserInfoManager;
import com.quasavel.platform.usercenter.managers.UserLoginManager;
import com.quasavel.platform.usercenter.managers.WatchFaceCollectionManager;

import java.util.List;

public class UserCenterFragment extends BaseFragment {

    static final String TAG = UserCenterFragment.class.getSimpleName();
    /**
     * Center scrollview.
     */
    WithScrollChangeListenerScrollView scrollView;
    /**
     * Downloaded watch face list.
     */
    private MyListView listView;
    /**
     * Float layout.
     */
    View floatLayout;
    /**
     * Button Layout at bottom.
     */
    View bottomButtonLayout;
    /**
     * Cancel button on bottom layout.
     */
    private Button cancelButton;
    /**
     * Delete button on bottom layout.
     */
    Button deleteButton;
    /**
     * Avatar and name layout.
     */
    private View avatarAndNameLayout;
    /**
     * User's avatar.
     */
    ImageView avatarImage;
    /**
     * User name 1.
     */
    TextView userNameText1;
    /**
     * User name 2.
     */
    TextView userNameText2;
    /**
     * Layout which will
     * hide Message digit when not logined.
     */
    View messageLayout1;
    /**
     * Second message layout; shown and hidden together with messageLayout1 in onResume, and both
     * share messageClickListener.
     */
    View messageLayout2;
    /**
     * Number of system-messages 1.
     */
    TextView messageNumText1;
    /**
     * Number of system-messages 2.
     */
    TextView messageNumText2;
    /**
     * Loading Dialog.
     */
    LoadingDialog loadingDialog;
    /**
     * Show tips when no-downloading.
     */
    private View noDownloadLayout;
    /**
     * Adapter For Download List.
     */
    WatchFaceListAdapter adapter;
    /**
     * Max distance of scrolling up.
     */
    int headerScrollDistance;
    /**
     * Built at field initialisation with the implicit Handler constructor, so it binds to the
     * looper of the thread that creates the fragment; see UserCenterHandler for the what codes.
     */
    Handler handler = new UserCenterHandler(this);
    /**
     * Scroll listener for ScrollView.
     */
    private WithScrollChangeListenerScrollView.ScrollChangeListener scrollListener = new UserCenterScrollListener(this);
    /**
     * Item callback handed to the list adapter in onViewCreated.
     */
    private WatchFaceListAdapter.AdapterItemCallback adapterListener = new DownloadedItemCallback(this);
    /**
     * Listener for ListView item long click.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new DownloadedItemLongClickListener(this);
    /**
     * Added to the watch face manager in onResume and removed in onPause.
     */
    private BaseFragment.BaseFragmentCallback favoriteChangeListener = new FavoriteChangeCallback(this);
    /**
     * Click Listener For Name And Avatar.
     */
    private View.OnClickListener avatarClickListener = new AvatarClickListener(this);
    /**
     * Click Listener for the message layouts.
     */
    private View.OnClickListener messageClickListener = new MessageClickListener(this);
    /**
     * Callback of the collection manager.
     */
    WatchFaceCollectionManager.CollectionCallback collectionCallback = new CollectionChangeCallback(this);
    /**
     * Login, login state and user info listeners below are registered in onResume and removed in
     * onPause.
     */
    private UserLoginManager.LoginCallback loginListener = new UserCenterLoginCallback(this);
    private UserLoginManager.LoginStateListener loginStateListener = new UserCenterLoginStateListener(this);
    /**
     * Added in onResume only when the user is logged in, but removed on every onPause.
     */
    MessageManager.MessageCallback messageCallback = new UserCenterMessageCallback(this);
    private UserInfoManager.UserInfoListener userInfoListener = new UserInfoChangeListener(this);

    /**
     * Modify user info in both user name views.
     */
    final void setUserInfo(Bitmap avatarBm, String userName) {
        // A null avatar leaves the current image, so the default avatar set in onResume stays.
        if (avatarBm != null) {
            avatarImage.setImageBitmap(avatarBm);
        }

        // Null or empty names are skipped, so both name views keep their current text; a non-empty
        // name goes into both.
        if (!TextUtils.isEmpty(userName)) {
            userNameText1.setText(userName);
            userNameText2.setText(userName);
        }
    }

    /**
     * A positive count fills and shows both badges; zero or a negative count hides both with
     * INVISIBLE, which keeps their layout space. For example, count 3 sets both texts to "3".
     */
    static void showMessageCount(UserCenterFragment fragment, int count) {
        if (count > 0) {
            fragment.messageNumText1.setText("" + count);
            fragment.messageNumText2.setText("" + count);
            fragment.messageNumText1.setVisibility(View.VISIBLE);
            fragment.messageNumText2.setVisibility(View.VISIBLE);
        } else {
            fragment.messageNumText1.setVisibility(View.INVISIBLE);
            fragment.messageNumText2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts activityClass with an explicit intent built from the fragment's host activity.
     */
    static void openActivity(UserCenterFragment fragment, Class activityClass) {
        // Does nothing unless isActivityAvailable() holds.
        if (fragment.isActivityAvailable()) {
            fragment.startActivity(new Intent(fragment.getActivity(), activityClass));
        }
    }

    /**
     * Update UI(Show a content tip when no favorite items).
     *
     * @param list Current list data used in adapter.
     */
    private void updateEmptyState(List<WatchFaceModel> list) {
        // Null and empty lists both count as nothing collected and show the tip; otherwise GONE
        // removes the tip and its space.
        if (list == null || list.isEmpty()) {
            noDownloadLayout.setVisibility(View.VISIBLE);
        } else {
            noDownloadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the item up in the collection manager's current list, so position must be a valid
     * index into the list getWatchFaces returns at click time.
     */
    static void onListItemClick(UserCenterFragment fragment, int position) {
        WatchFaceCollectionManager.getInstance();
        List<WatchFaceModel> list = WatchFaceCollectionManager.getWatchFaces();
        SLog.d(TAG, "onItemClick " + position + "  ");
        fragment.onWatchFaceSelected(list.get(position));
    }

    /**
     * Returns the collection manager's current list as a raw List.
     */
    static List loadCollectedList() {
        WatchFaceCollectionManager.getInstance();
        return WatchFaceCollectionManager.getWatchFaces();
    }

    final void refreshList() {
        // Does nothing when the activity is unavailable, or before onViewCreated has built the
        // adapter, which happens only if the activity was available then.
        if (isActivityAvailable() && adapter != null) {
            WatchFaceCollectionManager.getInstance();
            List<WatchFaceModel> list = WatchFaceCollectionManager.getWatchFaces();
            // The adapter and the empty tip are fed the same list, so they never disagree.
            adapter.setData(list);

            updateEmptyState(list);
        }
    }

    static void refreshUserInfo(UserCenterFragment fragment) {
        // Values come from the login manager; a null avatar or empty name leaves that view
        // unchanged, as setUserInfo skips them.
        fragment.setUserInfo(UserLoginManager.getInstance().getAvatar(), UserLoginManager.getInstance().getUserName());
    }

    static void exitEditMode(UserCenterFragment fragment) {
        // Leaves the adapter's edit mode first; adapter is expected to be non-null here.
        fragment.adapter.setEditMode(false);
        // The tab bar is restored only with an available activity, which is cast to MainActivity.
        if (fragment.isActivityAvailable()) {
            ((MainActivity) fragment.getActivity()).setTabVisibility(View.VISIBLE);
        }
    }

    static void showLoadingDialog(UserCenterFragment fragment) {
        // Nothing is shown when the activity is unavailable.
        if (!fragment.isActivityUnavailable()) {
            // The dialog is created once and reused; prepare runs before every show.
            if (fragment.loadingDialog == null) {
                fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
            }
            fragment.loadingDialog.prepare();
            fragment.loadingDialog.show();
        }
    }

    @Override
    protected final void notifyWatchFaceChanged() {
        // Message 2 makes UserCenterHandler call refreshList on the handler's thread.
        handler.sendEmptyMessage(2);
    }

    @Override
    protected final void showToast(String toastContent) {
        // Message 3 carries the text in obj; UserCenterHandler shows it through the host
        // BaseActivity only if the activity is available.
        Message msg = handler.obtainMessage(3);
        msg.obj = toastContent;
        handler.sendMessage(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_user_center, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the collection callback set in onViewCreated, so the manager stops holding this
        // fragment.
        WatchFaceCollectionManager.getInstance().setCollectionCallback(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes each registration from onResume; the message callback is removed even when
        // onResume skipped adding it.
        WatchFaceManager.getInstance().removeListener(favoriteChangeListener);
        UserLoginManager.getInstance().removeLoginCallback(loginListener);
        UserLoginManager.getInstance().unregisterLoginStateListener(loginStateListener);
        UserInfoManager.getInstance().removeUserInfoListener(userInfoListener);
        MessageManager.getInstance().removeMessageCallback(messageCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is reloaded on every resume, so changes made while the fragment was paused are
        // shown.
        refreshList();
        WatchFaceManager.getInstance().addListener(favoriteChangeListener);

        UserLoginManager.getInstance().addLoginCallback(loginListener);
        UserLoginManager.getInstance().registerLoginStateListener(loginStateListener);
        UserInfoManager.getInstance().addUserInfoListener(userInfoListener);

        // Logged in: fill the user info, listen for messages, request them and show both message
        // layouts. Logged out: default avatar, the log-in text in both names, and both message
        // layouts hidden.
        if (UserLoginManager.getInstance().isLoggedIn()) {
            SLog.v(TAG, "onResume has logined");
            setUserInfo(UserLoginManager.getInstance().getAvatar(), UserLoginManager.getInstance().getUserName());
            // The callback is added before requestMessages so a response to this request can reach
            // messageCallback.
            MessageManager.getInstance().addMessageCallback(messageCallback);
            MessageManager.getInstance().requestMessages();
            messageLayout1.setVisibility(View.VISIBLE);
            messageLayout2.setVisibility(View.VISIBLE);
        } else {
            SLog.v(TAG, "onResume has not logined");
            avatarImage.setImageResource(R.drawable.ic_default_avatar);
            userNameText1.setText(R.string.log_in);
            userNameText2.setText(R.string.log_in);
            messageLayout1.setVisibility(View.INVISIBLE);
            messageLayout2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = (WithScrollChangeListenerScrollView) findView(R.id.scrollview);
        listView = (MyListView) findView(R.id.listview_downloaded);
        floatLayout = findView(R.id.layout_float);
        bottomButtonLayout = findView(R.id.layout_bottom_btn);
        cancelButton = (Button) findView(R.id.btn_cancel);
        deleteButton = (Button) findView(R.id.btn_delete);
        avatarAndNameLayout = findView(R.id.layout_avatar_and_name);
        avatarImage = (ImageView) findView(R.id.iv_avatar);
        userNameText1 = (TextView) findView(R.id.tv_user_name_1);
        userNameText2 = (TextView) findView(R.id.tv_user_name_2);
        messageLayout1 = findView(R.id.layout_message_1);
        messageLayout2 = findView(R.id.layout_message_2);
        messageNumText1 = (TextView) findView(R.id.tv_message_num_1);
        messageNumText2 = (TextView) findView(R.id.tv_message_num_2);
        noDownloadLayout = findView(R.id.layout_no_download);

        // Reads the header scroll distance resource converted to whole pixels.
        headerScrollDistance = getResources().getDimensionPixelSize(
                R.dimen.user_center_header_scroll_distance);
        scrollView.setScrollChangeListener(scrollListener);
        // Posting delays the init runnable until the scroll view's message queue reaches it, after
        // onViewCreated returns.
        scrollView.post(new UserCenterScrollInitRunnable(this));
        cancelButton.setOnClickListener(new CancelButtonClickListener(this));

        deleteButton.setOnClickListener(new DeleteButtonClickListener(this));
        // Set here and cleared in onDestroy, unlike the listeners tied to onResume and onPause.
        WatchFaceCollectionManager.getInstance().setCollectionCallback(collectionCallback);

        avatarAndNameLayout.setOnClickListener(avatarClickListener);
        // The second name view shares the avatar listener, so tapping it acts like tapping the
        // avatar and name layout.
        userNameText2.setOnClickListener(avatarClickListener);

        messageLayout1.setOnClickListener(messageClickListener);
        messageLayout2.setOnClickListener(messageClickListener);
        // The adapter and list listeners are set up only with an available activity; otherwise
        // adapter stays null and refreshList does nothing.
        if (isActivityAvailable()) {
            WatchFaceCollectionManager.getInstance();
            List<WatchFaceModel> list = WatchFaceCollectionManager.getWatchFaces();
            SLog.d(TAG, list.toString());

            // The empty-state tip is set from the same list the adapter is built with.
            updateEmptyState(list);

            adapter = new WatchFaceListAdapter(getActivity(), list);
            adapter.setCallback(adapterListener);
            listView.setAdapter(this.adapter);
            listView.setOnItemLongClickListener(itemLongClickListener);
            listView.setOnItemClickListener(new DownloadedItemClickListener(this));
        }
    }
}
