package com.facebook.adx.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

public final class BitmapFetcher implements Observable.OnSubscribe<Bitmap> {
    public final String url;

    public BitmapFetcher(String url) {
        this.url = url;
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        try {
            URL url = new URL(this.url);
            try (InputStream in = url.openStream()) {
                subscriber.onNext(BitmapFactory.decodeStream(in));
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
