package com.example.soundbooster;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import app.prefs.Prefs;
import com.example.soundbooster.utils.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    @Test
    public void manifestApplicationBacksThePrefs() {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        Prefs.INSTANCE.putValue("eq_preset_pos", 3);
        assertEquals(3, Prefs.INSTANCE.getIntValue("eq_preset_pos"));
        assertEquals("Sound Booster", app.getString(io.soundboost.studiopro.R.string.app_name));
    }
}
