package com.facebook.adx.purchase.reporting;

/**
 * Where the billing cache keeps what it loads.
 */
public interface KeyValueStore {
}
