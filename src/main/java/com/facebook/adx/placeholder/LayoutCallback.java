/*
 * A callback with a single no-argument method, for announcing an event that carries no data.
 */
package com.facebook.adx.placeholder;

public interface LayoutCallback {
     void onEvent();
}
