package com.facebook.adx.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import adxserver.AdxServer;
import com.facebook.adx.util.AesQueryCipher;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.DeviceInfo;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushSenderTest {
    AdxServer server;
    Context context;

    @Before
    public void startServer() throws Exception {
        server = new AdxServer(new File("stubs/adxserver"));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fetchedConfigIsStored() throws Exception {
        HashMap<String, String> params = (HashMap<String, String>) DeviceInfo.getInstance(context).toMap();
        params.put("action", "update_config");
        String answer = PushSender.fetch(AesQueryCipher.encodeParams(params)).toBlocking().single();
        AppConfig.getInstance(context).updateConfig(new JSONObject(answer), false);

        assertTrue(server.requests.get(0).contains("action=update_config"));
        assertTrue(server.requests.get(0).contains("sdk_version=6"));
        assertEquals("io.soundboost.studiopro", AppConfig.getInstance(context).getString("package_name", null));
        assertTrue(new JSONObject(AppConfig.getInstance(context).getString("ad_intro", null)).has("networks"));
        assertTrue(!AppConfig.getInstance(context).isConfigExpired());
    }
}
