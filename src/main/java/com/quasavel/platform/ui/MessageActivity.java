/*
 * Lists the user's messages: onCreate shows what MessageManager already holds, then asks it for
 * fresh messages, which arrive through SystemMessageCallback and MessageHandler. The callback is
 * registered for the activity's whole life, from onCreate to onDestroy.
 */
package com.quasavel.platform.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.quasavel.platform.R;
import com.quasavel.platform.adapter.MessageAdapter;
import com.quasavel.platform.usercenter.managers.MessageManager;
import com.quasavel.platform.usercenter.model.Messages;

import java.util.List;

public class MessageActivity extends CommonHeaderActivity {
    static final String TAG = MessageActivity.class.getSimpleName();

    private ListView messageList;
    private View emptyView;
    private MessageAdapter messageAdapter;

    Handler handler = new MessageHandler(this);

    private MessageManager.MessageCallback messageListener = new SystemMessageCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.activity_message);

        setTitle(R.string.messages);

        messageList = (ListView)findViewById(R.id.listview_messages);
        emptyView = findViewById(R.id.layout_no_message);

        // Registered before requestMessages so a quick reply is not missed.
        MessageManager.getInstance().addMessageCallback(messageListener);

        showMessages(MessageManager.getInstance().getMessages());

        MessageManager.getInstance().requestMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MessageManager.getInstance().removeMessageCallback(messageListener);
    }

    void showMessages(List<Messages> messages){
        // Null and empty lists both show the empty view; the adapter is still rebuilt with the
        // given list, even when it is null.
        if (messages == null || messages.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        messageAdapter = new MessageAdapter(this, messages);

        messageList.setAdapter(messageAdapter);
    }

}
