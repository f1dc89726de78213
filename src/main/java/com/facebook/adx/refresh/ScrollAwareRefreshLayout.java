/*
 * A SwipeRefreshLayout whose pull-to-refresh test can follow a GameActivity's web view. Once a
 * callback is set through setCanChildScrollUpCallback, it must be a GameActivity, and refresh is
 * allowed only when that web view is scrolled to the top. Without a callback the standard
 * child-scroll check applies.
 */
package com.facebook.adx.refresh;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.adx.ads.webview.GameActivity;

public class ScrollAwareRefreshLayout extends SwipeRefreshLayout {

    public CanScrollUpCallback callback;

    public ScrollAwareRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public boolean canChildScrollUp() {
        // With a callback, a scrollY above 0 counts as able to scroll up, which blocks refresh.
        // Example: scrollY 0 lets the pull refresh, and scrollY 120 does not.
        if (callback != null) {
            return ((GameActivity) callback).webView.getScrollY() > 0;
        } else {
            return super.canChildScrollUp();
        }
    }

    public void setCanChildScrollUpCallback(CanScrollUpCallback callback) {
        this.callback = callback;
    }

    /**
     * Has no methods; an object of this type is only used as the GameActivity cast above.
     */
    public interface CanScrollUpCallback {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
