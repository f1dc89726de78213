/*
 * Shows a grid of recommended apps in a screen built entirely in code. onCreate goes through
 * onCreateInternal, which takes the title and colors from a parcelable StoreOptions extra, from
 * built-in defaults, or from separate string extras that override both. It then assembles an
 * AppGridLayout with a toolbar and a GridView, shows a loading dialog and calls onRefresh.
 * onRefresh runs AppsFetchTask on a new thread and hands results to the success or error callback
 * on the main thread. It keeps the subscription so onDestroy can unsubscribe it.
 */
package com.facebook.adx.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.facebook.adx.view.AppGridLayout;
import com.facebook.adx.view.AppListAdapter;
import com.facebook.adx.view.AppsFetchTask;
import com.facebook.adx.view.AppsLoadErrorCallback;
import com.facebook.adx.view.AppsLoadSuccessCallback;
import com.facebook.adx.view.StoreOptions;
import com.facebook.adx.view.ToolbarView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import framework.app.base.ads.helper.AdHelper;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreActivity extends Activity implements AppGridLayout.OnRefreshListener {

    public StoreOptions options;
    public ProgressDialog progressDialog;
    public AppGridLayout refreshView;

    public Subscription subscription;

    /**
     * Returns true if the package manager resolves the name and false on NameNotFoundException.
     */
    public static boolean isPackageInstalled(StoreActivity storeActivity, String packageName) {
        PackageManager packageManager = storeActivity.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // The field is copied to a local before the null check and unsubscribe.
        Subscription current = subscription;
        if (current != null) {
            current.unsubscribe();
        }
        // With the callbacks gone, nothing else dismisses the loading dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's Up arrow behaves like Back, and the superclass handler still runs and
        // supplies the return value.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/store/StoreActivity;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        onCreateInternal(bundle);
    }

    // Builds the store screen and starts loading the app list.
    public void onCreateInternal(Bundle bundle) {
        super.onCreate(bundle);
        // getParcelableExtra gives null when the extra is absent, which selects the default title
        // and colors below.
        StoreOptions extraOptions = (StoreOptions) getIntent().getParcelableExtra("store_options");
        options = extraOptions;
        if (extraOptions == null) {
            StoreOptions.Builder builder = new StoreOptions.Builder();
            builder.title = "Recommend";
            builder.primaryDarkColor = Color.parseColor("#303f9f");
            builder.primaryColor = Color.parseColor("#3f51b5");
            builder.accentColor = Color.parseColor("#3ac77c");
            options = new StoreOptions(builder, null);
        }
        // A "title" extra wins over both earlier choices, and all three color extras must come
        // with it, because Color.parseColor throws on a missing or malformed string.
        if (getIntent().hasExtra("title")) {
            StoreOptions.Builder builder = new StoreOptions.Builder();
            builder.title = getIntent().getStringExtra("title");
            builder.primaryDarkColor = Color.parseColor(getIntent().getStringExtra("primary_dark"));
            builder.primaryColor = Color.parseColor(getIntent().getStringExtra("primary"));
            builder.accentColor = Color.parseColor(getIntent().getStringExtra("color_accent"));
            options = new StoreOptions(builder, null);
        }
        ProgressDialog dialog = new ProgressDialog(this);
        progressDialog = dialog;
        // The dialog is only configured here and is shown after setContentView.
        dialog.setMessage("loading");
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(options.primaryDarkColor);
        }
        // The layout is wired up by setting its fields directly, so each field must be set before
        // the step that reads it.
        AppGridLayout appGridLayout = new AppGridLayout(this);
        refreshView = appGridLayout;
        appGridLayout.setColorPrimary(options.primaryColor);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnBackPress(new BackPressListener(this));
        AppGridLayout layout = refreshView;
        layout.options = options;
        // Vertical, so the toolbar sits above the grid.
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        ToolbarView toolbar = new ToolbarView(layout.getContext(), layout.options, layout.toolbarListener);
        layout.toolbar = toolbar;
        // The toolbar spans the full width and is 46 dp tall, converted to pixels for this screen.
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdHelper.dpToPx(layout.getContext(), 46)));
        layout.toolbar.setBackgroundColor(layout.options.primaryColor);
        layout.addView(layout.toolbar);
        GridView gridView = new GridView(layout.getContext());
        layout.gridView = gridView;
        // Each side gets 10 dp of padding, and setClipToPadding(false) lets items scroll through
        // that padding instead of being cut off at it.
        gridView.setPadding(AdHelper.dpToPx(layout.getContext(), 10), AdHelper.dpToPx(layout.getContext(), 10), AdHelper.dpToPx(layout.getContext(), 10),
                AdHelper.dpToPx(layout.getContext(), 10));
        layout.gridView.setClipToPadding(false);
        layout.gridView.setNumColumns(layout.columnCount);
        layout.gridView.setHorizontalSpacing(AdHelper.dpToPx(layout.getContext(), 16));
        layout.gridView.setVerticalSpacing(AdHelper.dpToPx(layout.getContext(), 16));
        // The grid fills the space below the toolbar.
        layout.gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter is built over the layout's own items list and options, so the grid shows
        // whatever that list holds.
        AppListAdapter adapter = new AppListAdapter(layout.items, layout.options);
        layout.adapter = adapter;
        layout.gridView.setAdapter(adapter);
        layout.addView(layout.gridView);
        setContentView(refreshView);
        progressDialog.show();
        // The first load starts right away, with the dialog already visible.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The fetch runs off the main thread while the callbacks run on it so they can touch
        // views. Only the latest subscription is kept, and that one is what onDestroy cancels.
        subscription = Observable.create(new AppsFetchTask()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AppsLoadSuccessCallback(this), new AppsLoadErrorCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is passed to the analytics helper before normal dispatch, and the helper's
        // result does not affect the return value.
        DetectTouchUtils.activityOnTouch("com.facebook", event);
        return super.dispatchTouchEvent(event);
    }
}
