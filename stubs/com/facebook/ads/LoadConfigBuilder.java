// Stand-in for Meta Audience Network (it can't be had here): how an ad loads: the listener that hears it.
package com.facebook.ads;

public class LoadConfigBuilder {
    AdListener listener;

    public LoadConfigBuilder withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadConfig build() {
        return new LoadConfig(listener);
    }

    public static class LoadConfig {
        final AdListener listener;

        LoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
