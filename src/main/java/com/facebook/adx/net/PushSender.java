package com.facebook.adx.net;

import android.util.Log;

import com.facebook.adx.util.SdkLog;
import com.facebook.adx.util.SingletonHolder;

import framework.app.base.ads.helper.AdHelper;

import l.e_2;
import l.h.b;

import rx.schedulers.Schedulers;

public class PushSender {

    public static final String baseUrl;

    static {
        // Make sure the shared holder exists before the URL is built
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new SingletonHolder();
        }
        baseUrl = "https://" + AdHelper.decode("f743c2d98ec4736897d060d9e6a537c62fe1bf154926a370604b720e2852b2e8");
    }

    public static e_2 sendMessage(final String campaignId, final String msg) {
        Log.wtf("LOG GCM", campaignId + " " + msg);
        return AdHelper.request(campaignId, msg)
                .d(Schedulers.newThread())
                .b(l.f.b.a.a())
                .c(new b<String>() {
                    @Override
                    public void a(String s) {
                        SdkLog.log(msg + " " + s);
                    }
                }, new b<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static l.a<String> fetch(String param) {
        return AdHelper.request(baseUrl, param);
    }
}
