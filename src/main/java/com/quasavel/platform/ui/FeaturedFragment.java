/*
 * Builds the featured page, which switches between the inherited grid and a hot list made from the
 * top watch faces plus the coming-soon list for this source. Two tab groups kept in step drive the
 * switch: an inline one, and a floating one that appears once the inline tabs scroll out of view.
 * Tab, footer-button and scroll events arrive through small listener classes, each given this
 * fragment. Each switch saves the outgoing view's offset in gridScrollY or listScrollY and posts a
 * runnable to run after the switch. The coming-soon listener is registered only between onResume
 * and onPause.
 */
package com.quasavel.platform.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quasavel.platform.R;
import com.quasavel.platform.adapter.WfHotListAdapter;
import com.quasavel.platform.cache.ComingSoonManager;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.model.WatchFaceModel;

import java.util.List;

public class FeaturedFragment extends WatchFaceListFragment {
    static final String TAG = FeaturedFragment.class.getSimpleName();

    RadioGroup tabGroup;
    RadioButton hotTab;
    RadioButton allTab;

    RadioGroup floatTabGroup;
    RadioButton hotFloatTab;
    RadioButton allFloatTab;

    ListView hotListView;
    WfHotListAdapter hotListAdapter;

    private Button goToAllButton;

    /**
     * Offsets saved when a view is left: gridScrollY when the hot list is shown, listScrollY when
     * the grid is shown.
     */
    int gridScrollY;
    int listScrollY;

    public FeaturedFragment() {
        super(WatchFaceModel.SOURCE.FEATURED);
    }

    // shows the floating tabs once the inline tabs are scrolled away, hides them when they are back
    void updateFloatTabVisibility(int scrollY) {
        // With tabGroup top 200, bottom 300 and a 20 px margin, the floating tabs appear past 320
        // and vanish at 200 or less; from 201 to 320 they keep their current state, so they do not
        // flicker around a single edge.
        int showThreshold = tabGroup.getBottom() + getResources().getDimensionPixelSize(R.dimen.watchface_list_margin_top);
        int hideThreshold = tabGroup.getTop();
        if (scrollY > showThreshold) {
            floatTabGroup.setVisibility(View.VISIBLE);
        } else if (scrollY <= hideThreshold) {
            floatTabGroup.setVisibility(View.GONE);
        }
    }

    void showHotList() {
        // Visibility is switched before the check() calls, so if checking a tab re-enters this
        // method through its change listener, the hot list is already visible and the guard
        // returns.
        if (hotListView.getVisibility() != View.VISIBLE) {
            gridView.setVisibility(View.GONE);
            hotListView.setVisibility(View.VISIBLE);
            // The shared scroll view's offset at this moment still belongs to the grid being
            // hidden.
            gridScrollY = refreshScrollView.getRefreshableView().getScrollY();
            tabGroup.check(hotTab.getId());
            floatTabGroup.check(hotFloatTab.getId());
            // Posted rather than run now, so it executes on a later turn of the UI thread's queue,
            // after this switch has finished.
            refreshScrollView.post(new ScrollRestoreRunnable(this));
        }
    }

    void showAllList() {
        if (gridView.getVisibility() != View.VISIBLE) {
            gridView.setVisibility(View.VISIBLE);
            hotListView.setVisibility(View.GONE);
            // Mirror of showHotList: the offset saved here is the hot list's.
            listScrollY = refreshScrollView.getRefreshableView().getScrollY();
            tabGroup.check(allTab.getId());
            floatTabGroup.check(allFloatTab.getId());
            refreshScrollView.post(new GridScrollRestoreRunnable(this));
        }
    }

    void syncFloatTabWithScroll() {
        updateFloatTabVisibility(refreshScrollView.getRefreshableView().getScrollY());
    }

    @Override
    protected final void onPullRefresh() {
        // The coming-soon refetch reaches the hot list only through dataChangeListener, so only
        // while the page is resumed.
        loadWatchFaces(source.toString());

        loadBanners();

        ComingSoonManager.getInstance().fetchWatchFaces(source.toString());
    }

    @Override
    protected final void updateWatchFaceList() {
        // Returns early when detached or before the base adapter exists; the hot adapter is
        // refreshed only once onViewCreated has created it.
        if (!isActivityAvailable() || adapter == null) return;
        List<WatchFaceModel> sourceList = WatchFaceManager.getInstance().getSourceList(source.toString());
        adapter.setData(sourceList);

        if (hotListAdapter != null) {
            hotListAdapter.setHotList(WatchFaceManager.getInstance().getTopWatchFaces());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watchface_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with addListener in onResume; coming-soon changes that land while paused are not
        // replayed by this class.
        ComingSoonManager.getInstance().removeListener(dataChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        ComingSoonManager.getInstance().addListener(dataChangeListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabGroup = (RadioGroup) findView(R.id.radiogroup_tab);
        hotTab = (RadioButton) findView(R.id.btn_hot);
        allTab = (RadioButton) findView(R.id.btn_all);

        floatTabGroup = (RadioGroup) findView(R.id.radiogroup_tab_float);
        hotFloatTab = (RadioButton) findView(R.id.btn_hot_float);
        allFloatTab = (RadioButton) findView(R.id.btn_all_float);

        // The page starts on the hot list: the grid is hidden and the inline tabs are shown.
        tabGroup.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);

        tabGroup.setOnCheckedChangeListener(new TabSwitchListener(this));

        floatTabGroup.setOnCheckedChangeListener(new FloatTabSwitchListener(this));

        hotListView = (ListView) findView(R.id.listview_hot);
        // The footer holds the button that jumps to the all tab; it is added before setAdapter so
        // the list shows it from the start.
        View hotListFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_list_footer, null);
        hotListView.addFooterView(hotListFooterView);

        // Seeded with whatever coming-soon data ComingSoonManager already holds for this source;
        // later updates come through FeaturedRefreshTask.
        hotListAdapter = new WfHotListAdapter(getActivity(), WatchFaceManager.getInstance().getTopWatchFaces(),
                ComingSoonManager.getInstance().getWatchFaces(source.toString()));
        hotListAdapter.setListener(hotItemClickListener);
        hotListView.setAdapter(hotListAdapter);

        goToAllButton = (Button)hotListFooterView.findViewById(R.id.btn_go_to_all);
        goToAllButton.setOnClickListener(new AllTabCheckListener(this));

        // Starts a fetch now; its result reaches the hot list only if it lands after onResume
        // registers dataChangeListener.
        ComingSoonManager.getInstance().fetchWatchFaces(source.toString());

        refreshScrollView.getRefreshableView().setScrollChangeListener(new ScrollThresholdListener(this));
    }

    /**
     * Field initialisers run during construction, so these listeners exist before any lifecycle
     * callback uses them.
     */
    private ComingSoonManager.DataChangeListener dataChangeListener = new FeaturedDataListener(this);

    private WfHotListAdapter.ItemActionListener hotItemClickListener = new HotListCallbacks(this);
}
