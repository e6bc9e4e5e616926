// Stand-in for the closed TalkingData analytics SDK: it only keeps what it is given; the OAID
// service is not available here, so getOAID answers null.
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataSDK {

    private static String appId;
    private static String channel;
    private static String profileId;

    public static void init(Context context, String appId, String channel, String custom) {
        TalkingDataSDK.appId = appId;
        TalkingDataSDK.channel = channel;
    }

    /** OAID is not available without the vendor SDK. */
    public static String getOAID(Context context) {
        return null;
    }

    public static void onRegister(String profileId, TalkingDataProfile profile, String invitationCode) {
        TalkingDataSDK.profileId = profileId;
    }

    public static void onLogin(String profileId, TalkingDataProfile profile) {
        TalkingDataSDK.profileId = profileId;
    }
}
