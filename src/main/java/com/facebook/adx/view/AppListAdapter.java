/*
 * Adapter behind the store grid. It reads app objects from the list it was given and builds each
 * cell in code from the icon, name and package keys. A tap resolves the package, through
 * StoreActivity.isPackageInstalled, to a launch intent or a market details intent. The list is
 * held by reference, so a change to it shows only after notifyDataSetChanged.
 */
package com.facebook.adx.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.adx.cache.ImageLoader;
import com.facebook.adx.store.StoreActivity;

import framework.app.base.ads.helper.AdHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * The store's grid cells: each app's icon and name; a tap opens the app when it is installed,
 * else its store page.
 */
public class AppListAdapter extends BaseAdapter {
    public final List<JSONObject> items;
    public final StoreOptions options;

    public AppListAdapter(List<JSONObject> items, StoreOptions options) {
        this.items = items;
        this.options = options;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an app only while the list order
        // holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject app = getItem(position);
        // Every call builds a fresh cell; convertView is not reused.
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(parent.getContext());
        // The 56dp icon box is converted to pixels for the screen's density; for example, at
        // density 3 it is 168px square.
        int size = AdHelper.dpToPx(parent.getContext(), 56);
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // The store's accent colour is drawn as the background behind the icon image.
        icon.setBackgroundColor(options.accentColor);
        ImageLoader.getInstance(parent.getContext()).display(app.optString("icon"), icon);
        cell.addView(icon);
        TextView name = new TextView(parent.getContext());
        name.setText(app.optString("name"));
        name.setTextColor(Color.DKGRAY);
        name.setGravity(Gravity.CENTER);
        name.setMaxLines(2);
        cell.addView(name);
        // The cell's context is cast to StoreActivity, so these cells must live in a grid hosted
        // by that activity.
        cell.setOnClickListener(v -> open((StoreActivity) v.getContext(), app.optString("package")));
        return cell;
    }

    /**
     * Opens an installed app, or else its market page; an installed package with no launch intent
     * opens nothing.
     */
    static void open(StoreActivity activity, String packageName) {
        Intent intent = StoreActivity.isPackageInstalled(activity, packageName)
                ? activity.getPackageManager().getLaunchIntentForPackage(packageName)
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // getLaunchIntentForPackage returns null for a package without a launcher activity, hence
        // this check.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
