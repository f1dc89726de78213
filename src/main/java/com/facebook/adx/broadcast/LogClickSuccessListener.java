package com.facebook.adx.broadcast;

import l.h.b;

public class LogClickSuccessListener implements b {
    public LogClickSuccessListener(LogClickReceiver logClickReceiver) {
    }

    @Override
    public void a(Object response) {
        String responseData = (String) response;
    }
}
