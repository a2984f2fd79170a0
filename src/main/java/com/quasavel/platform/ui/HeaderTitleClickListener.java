package com.quasavel.platform.ui;

/**
 * The title sits beside the back button and acts like it.
 */
final class HeaderTitleClickListener extends HeaderLeftClickListener {

    HeaderTitleClickListener(CommonHeaderActivity currActivity) {
        super(currActivity);
    }
}
