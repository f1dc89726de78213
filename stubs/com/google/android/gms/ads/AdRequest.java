// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): an ad request's targeting.
package com.google.android.gms.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public final Location location;
    public final List<String> keywords;

    AdRequest(Builder builder) {
        location = builder.location;
        keywords = builder.keywords;
    }

    public static class Builder {
        Location location;
        final List<String> keywords = new ArrayList<>();

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
