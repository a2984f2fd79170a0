/*
 * Screen that shows a picked photo in an AvatarClipView below the shared header, on a black
 * container. The right header button shows the save text, and AvatarHeaderListener handles header
 * clicks.
 */
package com.quasavel.platform.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.quasavel.platform.R;
import com.quasavel.platform.common.util.ScreenUtils;
import com.quasavel.platform.ui.view.AvatarClipView;
import com.quasavel.platform.util.BitmapUtils;

public class AvatarEditorActivity extends CommonHeaderActivity {

	static final String TAG = AvatarEditorActivity.class.getSimpleName();

	AvatarClipView clipView;

	private HeaderActionListener headerListener = new AvatarHeaderListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addContentLayout(R.layout.activity_avatar_editor);
		setTitle(R.string.mine);
		setContainerBlack();
		setRightButtonText();
		resetRightButtonStyle();

		setHeaderListener(headerListener);

		clipView = (AvatarClipView) findViewById(R.id.avatar_clip_view);

		String imagePath =
			getIntent().getStringExtra("photo_path");

		// With no photo_path extra the clip view is left without a bitmap.
		if (!TextUtils.isEmpty(imagePath)) {
			// The bounds passed are the screen width and 90% of the screen height, truncated by
			// the cast; for example a 1080x1920 screen gives 1080 and 1728.
			Bitmap bmp = BitmapUtils.decodeScaledBitmap(imagePath,
				ScreenUtils.getWidth(this), (int) (ScreenUtils.getHeight(this) * 0.9));
			clipView.setImageBitmap(bmp);
		}
	}


}
