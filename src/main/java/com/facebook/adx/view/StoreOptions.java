/*
 * Parcelable look of the store screen. It is built through one constructor, either from a Builder
 * or from a Parcel, so it can be put in an Intent or a Bundle.
 */
package com.facebook.adx.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the store screen looks: its title, the status bar colour, the toolbar colour and the accent
 * of its buttons.
 */
public class StoreOptions implements Parcelable {
    public final String title;
    public final int primaryDarkColor;
    public final int primaryColor;
    public final int accentColor;

    public static class Builder {
        public String title;
        public int primaryDarkColor;
        public int primaryColor;
        public int accentColor;
    }

    /**
     * A non-null parcel wins and the builder is ignored; when the parcel is null, the builder must
     * not be null.
     */
    public StoreOptions(Builder builder, Parcel parcel) {
        // The reads must follow the order of writeToParcel: title, then dark, primary and accent
        // colour. Swapping two reads would mix up the colours without any error.
        title = parcel != null ? parcel.readString() : builder.title;
        primaryDarkColor = parcel != null ? parcel.readInt() : builder.primaryDarkColor;
        primaryColor = parcel != null ? parcel.readInt() : builder.primaryColor;
        accentColor = parcel != null ? parcel.readInt() : builder.accentColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(primaryDarkColor);
        dest.writeInt(primaryColor);
        dest.writeInt(accentColor);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<StoreOptions> CREATOR = new Creator<StoreOptions>() {
        @Override
        public StoreOptions createFromParcel(Parcel source) {
            // The builder is null here, which the constructor allows because the parcel is not.
            return new StoreOptions(null, source);
        }

        @Override
        public StoreOptions[] newArray(int size) {
            return new StoreOptions[size];
        }
    };
}
