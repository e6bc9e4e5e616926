package com.ss.android.melrevan.api;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Result of one MelreVan (Douyin) payment: the map carries MelreVanConstant.KEY_RESULT_CODE and
 * KEY_RESULT_MSG.
 */
public interface IMelreVanResultCallback {

    void onResult(@NonNull Map<String, String> result);
}
