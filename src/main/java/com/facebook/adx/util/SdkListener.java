/*
 * A single callback that signals the SDK's config is ready to use.
 */
package com.facebook.adx.util;

/**
 * Told when the SDK's config is in place, fresh or not.
 */
public interface SdkListener {
    void onComplete();
}
