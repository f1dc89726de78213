package com.facebook.adx.broadcast;

import l.h.b;

public class LogClickErrorListener implements b {
    public LogClickErrorListener(LogClickReceiver logClickReceiver) {
    }

    @Override
    public void a(Object throwable) {
        Throwable error = (Throwable) throwable;
        error.printStackTrace();
    }
}
