// Stand-in for AppLovin's full-screen ad screen (AppLovin can't be had here).
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
}
