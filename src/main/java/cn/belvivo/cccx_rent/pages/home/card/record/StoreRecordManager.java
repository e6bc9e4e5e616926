package cn.belvivo.cccx_rent.pages.home.card.record;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the store the user last acted on, by what was done there (type "2": an order opened), in
 * the app's preferences.
 */
public final class StoreRecordManager {
    static final String PREFS = "rent_store_record";
    private static StoreRecordManager instance;
    private final SharedPreferences prefs;

    private StoreRecordManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized StoreRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new StoreRecordManager(context);
        }
        return instance;
    }

    public void record(String type, String storeCode) {
        prefs.edit().putString(type, storeCode).apply();
    }
}
