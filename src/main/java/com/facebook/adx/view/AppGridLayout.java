/*
 * Store screen container holding the toolbar and the app grid. It watches touches to turn a
 * pull-down at the grid's top into a refresh request. The refreshing flag blocks a second refresh
 * until a load callback clears it with setRefreshing(false). The items list and adapter are what
 * those callbacks fill and notify.
 */
package com.facebook.adx.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;

import framework.app.base.ads.helper.AdHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The store's content: its toolbar over a grid of apps, refreshed by pulling the grid down from
 * its top.
 */
public class AppGridLayout extends LinearLayout {

    /** Asked for the apps again after a pull. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Marks who handles the toolbar's back. */
    public interface OnBackPressListener {
    }

    public StoreOptions options;
    public ToolbarView toolbar;
    public OnBackPressListener toolbarListener;
    public GridView gridView;
    public int columnCount = 3;
    public final List<JSONObject> items = new ArrayList<>();
    public AppListAdapter adapter;
    public int colorPrimary;
    public boolean refreshing;
    OnRefreshListener refreshListener;
    /**
     * Y position of the last down touch while the grid sat at its top; -1 means no pull is being
     * tracked.
     */
    float pullStart = -1;

    public AppGridLayout(Context context) {
        super(context);
    }

    public void setColorPrimary(int color) {
        colorPrimary = color;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnBackPress(OnBackPressListener listener) {
        toolbarListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** A downward drag of 80dp that starts with the grid at its top asks for a refresh. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the grid can still scroll up, a drag is ordinary scrolling, so tracking resets.
        if (gridView == null || gridView.canScrollVertically(-1)) {
            pullStart = -1;
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pullStart = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && pullStart >= 0
                && event.getY() - pullStart > AdHelper.dpToPx(getContext(), 80)) {
            // Resetting the start means one long drag fires at most once; a new down touch is
            // needed to pull again.
            pullStart = -1;
            // A pull during a running refresh is dropped. For example, two quick pulls give one
            // onRefresh call.
            if (!refreshing && refreshListener != null) {
                refreshing = true;
                refreshListener.onRefresh();
            }
        }
        // The layout never claims the touches, so the grid still receives every event and scrolls.
        return false;
    }
}
