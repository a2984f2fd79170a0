/*
 * Builds a title-less dialog with one message and one button. The constructor finds both views in
 * the layout once, and setMessage and setButton later fill them from string resources. Subclasses
 * such as RewardDialog call both methods from their own constructors.
 */
package com.quasavel.platform.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quasavel.platform.R;

/**
 * A message with one button; the caller's listener decides what the button does.
 */
public class MessageDialog extends Dialog {

    private final TextView messageView;
    private final Button button;

    public MessageDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        // These lookups work only after setContentView has run.
        messageView = (TextView) findViewById(R.id.dialog_message);
        button = (Button) findViewById(R.id.dialog_button);
    }

    public final void setMessage(int messageId) {
        messageView.setText(messageId);
    }

    /**
     * A new listener replaces the earlier one. Nothing here dismisses the dialog, so the listener
     * has to do that itself.
     */
    public final void setButton(int textId, View.OnClickListener listener) {
        button.setText(textId);
        button.setOnClickListener(listener);
    }
}
