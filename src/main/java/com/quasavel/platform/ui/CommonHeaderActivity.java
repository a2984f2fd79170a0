/*
 * Activity with a shared header bar (left button, title, right button) above a container that
 * subclasses fill through addContentLayout. onCreate inflates the header layout and looks up its
 * views, so every other method must be called after super.onCreate. bindHeaderClicks attaches the
 * Header*ClickListener objects, and setHeaderListener reruns it after storing a new
 * HeaderActionListener.
 */
package com.quasavel.platform.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavel.platform.R;

public class CommonHeaderActivity extends Activity {

   private View headerLayout;
   private View containerLayout;

   private View leftLayout;
   private Button leftButton;

   private TextView titleView;

   private View rightLayout;
   private Button rightButton;

   public interface HeaderActionListener {
      void onLeftClick();
      void onRightClick();
   }
   /**
    * Package-private, and null until setHeaderListener is called.
    */
   HeaderActionListener listener;

   /**
    * Each call creates new listener objects that replace any set earlier on the same three views.
    */
   private void bindHeaderClicks() {
      leftButton.setOnClickListener(new HeaderLeftClickListener(this));
      titleView.setOnClickListener(new HeaderTitleClickListener(this));

      rightButton.setOnClickListener(new HeaderRightClickListener(this));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_common_header);

      leftButton = (Button) findViewById(R.id.common_heaader_left_btn);
      rightButton = (Button) findViewById(R.id.common_heaader_right_btn);

      rightLayout = findViewById(R.id.common_heaader_right_layout);
      leftLayout = findViewById(R.id.common_heaader_left_layout);

      titleView = (TextView) findViewById(R.id.common_header_title);

      headerLayout = findViewById(R.id.common_header_layout);
      containerLayout = findViewById(R.id.layout_container);

      bindHeaderClicks();
   }

   public final void addContentLayout(int id) {
      // Inflated without a parent, so the root layout params in the layout file are ignored and
      // MATCH_PARENT in both directions is applied when it is added.
      LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
      View contentView =
            getLayoutInflater().inflate(id, null);
      contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
   }


   /**
    * Overrides Activity.setTitle(int) to fill the header's title view, not the window title.
    */
   @Override
   public void setTitle(int resId) {
      titleView.setText(getResources().getString(resId));
   }

   public final void setHeaderListener(HeaderActionListener l) {
      listener = l;
      // Rebinds all three header click handlers after storing the listener.
      bindHeaderClicks();
   }

   public final void setRightEnabled(boolean b) {
      rightButton.setEnabled(b);
   }

   /**
    * Always shows the save string. If it is empty, all padding is removed; otherwise only right
    * padding is set, equal to the common_header_right_btn_margin_right dimension.
    */
   public final void setRightButtonText() {
      String text = getResources().getString(R.string.save);
      rightButton.setVisibility(View.VISIBLE);
      rightButton.setText(text);

      if (TextUtils.isEmpty(text)) {
         rightButton.setPadding(0, 0, 0, 0);
      } else {
         rightButton.setPadding(0, 0,
           getResources()
                 .getDimensionPixelSize(R.dimen.common_header_right_btn_margin_right)
         , 0);
      }
   }

   public final void resetRightButtonStyle() {
      rightButton.setVisibility(View.VISIBLE);
      // Resource id 0 clears the button's background drawable.
      rightButton.setBackgroundResource(0);
   }

   public final void setContainerBlack() {
      containerLayout.setBackgroundColor(Color.BLACK);
   }
}
