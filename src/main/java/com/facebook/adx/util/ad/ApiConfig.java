/*
 * Holds the base URL of the SDK's ad server, copied from PushSender's baseUrl when this class is
 * first initialised.
 */
package com.facebook.adx.util.ad;

import com.facebook.adx.net.PushSender;

/**
 * Where the SDK asks for its own ads: its server.
 */
public class ApiConfig {
    public static final String BASE_URL = PushSender.baseUrl;
}
