/*
 * Checks that the manifest's application class backs Prefs and loads the app's strings. It also
 * checks that starting the application registers the app-open callback, creates the ad cache and
 * SDK instances, and reports the install to the AdxServer.
 */
package com.example.soundbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.prefs.Prefs;
import com.example.soundbooster.utils.GlobalApplication;
import com.facebook.adcore.AppOpenManager;
import com.facebook.adx.cache2.AdCache;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import sdk.core.SdkInstance;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest extends ServerTest {

    @Test
    public void manifestApplicationBacksThePrefs() {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        Prefs.INSTANCE.putValue("eq_preset_pos", 3);
        assertEquals(3, Prefs.INSTANCE.getIntValue("eq_preset_pos"));
        assertEquals("Sound Booster", app.getString(io.soundboost.studiopro.R.string.app_name));
    }

    @Test
    public void startStartsTheSdk() throws Exception {
        // Reads the Application's private list of lifecycle callbacks by reflection, to see
        // whether an AppOpenManager was registered.
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        assertTrue(callbacks.stream().anyMatch(c -> c instanceof AppOpenManager));
        assertNotNull(AdCache.getInstance());
        assertNotNull(SdkInstance.getInstance());
        // The install request runs in the background, so the test waits up to 10 s for the
        // server's log to include it.
        TestSupport.idleUntil(() -> server.requests.toString().contains("/log/install"));
    }
}
