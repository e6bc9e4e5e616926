package cn.belvivo.rideshare.home.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

/**
 * The addresses a user picked lately for one use type (the home's end-address tips), newest
 * first, at most MAX_COUNT, one per title; kept per user in the ride-share preferences.
 */
public class RouteRepository {

    static final int MAX_COUNT = 10;

    private final int useType;
    private final SharedPreferences preferences;

    public RouteRepository(int useType, Context context) {
        this.useType = useType;
        this.preferences = context.getSharedPreferences("ride_share", Context.MODE_PRIVATE);
    }

    private String key() {
        return "rs_route_locations_" + useType + "_" + RideshareUtils.getUserId();
    }

    public ArrayList<RouteLocation> getRouteLocations() {
        String json = preferences.getString(key(), null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        ArrayList<RouteLocation> list = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<RouteLocation>>() {
        }.getType());
        return list == null ? new ArrayList<RouteLocation>() : list;
    }

    public void saveRouteLocation(RouteLocation location) {
        ArrayList<RouteLocation> list = getRouteLocations();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getTitle(), location.getTitle())) {
                list.remove(i);
            }
        }
        list.add(0, location);
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        preferences.edit().putString(key(), GsonUtils.toJson2(list)).apply();
    }
}
