package com.facebook.adx.util;

import framework.app.base.ads.helper.AdHelper;

import java.util.Arrays;
import java.util.List;

public class Constants {

    public static String primaryKey = AdHelper.decode("3981db03b0850b81a28af008c1bb9073");
    public static String secondaryKey = AdHelper.decode("46a35ed5b1aad948fe33136bb1ab35d4");

    public static List<String> installerPackages =
            Arrays.asList(
                    "com.android.vending", //Play store
                    "com.vivo.appstore",  //Vivo
                    "com.amazon.venezia", //Amazon
                    "com.oppo.market", //Oppo
                    "com.xiaomi.market", //Xiaomi
                    "com.samsung.android.packageinstaller" //Samsung
            );

    static final String pKey2 = AdHelper.decode("d3827e16ad95f1096346f55d819be32a759e29f056a291e7a4ab591cbae7816a0eb08dafc9d40e4bbdc6537aba28a7e5");
    static final String sKey2 = AdHelper.decode("967554214482b1b4d456329979e757d4");
}
