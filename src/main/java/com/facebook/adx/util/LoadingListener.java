package com.facebook.adx.util;

public interface LoadingListener {
}
