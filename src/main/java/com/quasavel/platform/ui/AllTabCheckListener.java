/*
 * Click listener that checks the fragment's all tab in its tab group, picking the tab by its view
 * id.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class AllTabCheckListener implements View.OnClickListener {

    final FeaturedFragment fragment;

    AllTabCheckListener(FeaturedFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.tabGroup.check(this.fragment.allTab.getId());
    }
}
