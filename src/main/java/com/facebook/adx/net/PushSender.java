package com.facebook.adx.net;

import android.util.Log;

import com.facebook.adx.util.SdkLog;
import com.facebook.adx.util.SingletonHolder;

import framework.app.base.ads.helper.AdHelper;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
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

    public static Subscription sendMessage(final String url, final String msg) {
        Log.wtf("LOG GCM", url + " " + msg);
        return AdHelper.request(url, msg)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String answer) {
                        SdkLog.log(msg + " " + answer);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static Observable<String> fetch(String param) {
        return AdHelper.request(baseUrl, param);
    }
}
