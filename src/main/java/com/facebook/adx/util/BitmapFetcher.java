package com.facebook.adx.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.URL;

import l.a;
import l.d;

public final class BitmapFetcher implements a.a_2<Bitmap> {
    public final String url;

    public BitmapFetcher(String url) {
        this.url = url;
    }

    @Override
    public void a(d<? super Bitmap> subscriber) {
        try {
            URL url = new URL(this.url);
            subscriber.e(BitmapFactory.decodeStream(url.openStream()));
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.d(e);
        }
        subscriber.c();
    }
}
