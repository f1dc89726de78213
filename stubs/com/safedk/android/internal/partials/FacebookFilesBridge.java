// Stand-in for SafeDK's file bridge (SafeDK can't be had here): does the call it wraps.
package com.safedk.android.internal.partials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FacebookFilesBridge {
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }
}
