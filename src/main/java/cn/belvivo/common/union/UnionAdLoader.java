package cn.belvivo.common.union;

import belvivo.sdk.log.Logger3;

import cn.belvivo.common.DTO.AdInfo;

import java.util.List;

/**
 * Fills ad slots that the ad server leaves to a union (third-party) ad network. No union network
 * SDK is part of this app, so slots keep the ads the server sent.
 */
public class UnionAdLoader {

    private static final String TAG = "UnionAdLoader";

    /**
     * Prepares the union network for a slot; without a union SDK there is nothing to prepare.
     */
    public static void load(String positionId) {
        Logger3.i(TAG, "no union ad network, slot " + positionId + " keeps the server ads");
    }

    /**
     * Hands the server's ads back unchanged, since no union ads can be fetched.
     */
    public static <AD extends AdInfo> void load(List<AD> ads, UnionAdCallback callback) {
        if (callback != null) {
            callback.onLoaded(ads);
        }
    }

    public interface UnionAdCallback {
        <AD extends AdInfo> void onLoaded(List<AD> list);
    }
}
