/*
 * Handles a pull-to-refresh gesture by showing the activity's progress strip at zero and reloading
 * the web view. The swipe spinner is cleared at once, while the strip stays visible until
 * onPageFinished hides it.
 */
package com.facebook.adx.ads.webview;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public final GameActivity activity;
        public RefreshListener(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(0);
            activity.webView.reload();
            activity.swipeLayout.setRefreshing(false);
            }
        }
