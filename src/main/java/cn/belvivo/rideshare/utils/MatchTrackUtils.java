/*
 * Sends match-list tracking events. Each public entry turns a list of driver or passenger match
 * results into their route ids, joins the ids with semicolons, and passes them to the tracker with
 * the match id. The event code depends on which side the list came from. An empty list sends
 * nothing, and errors while collecting ids are swallowed, so tracking never interrupts the caller.
 */
package cn.belvivo.rideshare.utils;

import androidx.annotation.VisibleForTesting;

import belvivo.sdk.track.Tracker;

import cn.belvivo.rideshare.match.entity.driver.DriverMatchInfo;
import cn.belvivo.rideshare.match.entity.passenger.PassengerMatchInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 匹配埋点相关工具类
 */
public final class MatchTrackUtils {

    /**
     * Reads each driver's route id as text and sends them under event code S008014.
     */
    public static void trackDriverMatch(String matchId, ArrayList<DriverMatchInfo> infoList) {
        if (EmptyUtils.isEmpty(infoList)) {
            return;
        }
        // Any Throwable while reading routes or sending, such as an entry whose driver route is
        // null, is caught and dropped. In that case no event goes out and the caller is not
        // affected.
        try {
            ArrayList<String> routeIdList = new ArrayList<>();
            for (DriverMatchInfo driverMatchInfo : infoList) {
                routeIdList.add(String.valueOf(driverMatchInfo.getDriverRoute().getRouteId()));
            }
            sendTrack("S008014", matchId, routeIdList);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Same flow as trackDriverMatch, but it reads each passenger route and uses event code
     * S008015.
     */
    public static void trackPassengerMatch(String matchId, ArrayList<PassengerMatchInfo> infoList) {
        if (EmptyUtils.isEmpty(infoList)) {
            return;
        }
        try {
            ArrayList<String> routeIdList = new ArrayList<>();
            for (PassengerMatchInfo passengerMatchInfo : infoList) {
                routeIdList.add(String.valueOf(passengerMatchInfo.getPassengerRoute().getRouteId()));
            }
            sendTrack("S008015", matchId, routeIdList);
        } catch (Throwable throwable) {
        }
    }

    /** trackPassengerMatch under the name the find-passenger page calls. */
    public static void trackMatchList(String matchId, ArrayList<PassengerMatchInfo> infoList) {
        trackPassengerMatch(matchId, infoList);
    }

    private static void sendTrack(String spm, String matchId, ArrayList<String> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        HashMap<String, String> extra = new HashMap<>();
        // String.valueOf turns a null matchId into the text "null" rather than failing.
        extra.put("param1", String.valueOf(matchId));
        extra.put("param2", joinRouteIds(list));
        Tracker.trackEventWithParams(spm, "", extra);
    }


    /**
     * Puts ";" between items and none at the ends. ["7"] gives "7" and ["7","8"] gives "7;8".
     * ["7","8","9"] takes the last branch: "7;" first, then the loop adds "8;" for i = 1, and the
     * last item adds "9", giving "7;8;9". An empty list yields "".
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public static String joinRouteIds(ArrayList<String> list) {
        if (EmptyUtils.isEmpty(list)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (list.size() == 1) {
            stringBuilder.append(list.get(0));
        } else if (list.size() == 2) {
            stringBuilder.append(list.get(0));
            stringBuilder.append(";");
            stringBuilder.append(list.get(1));
        } else {
            int routeSize = list.size();
            stringBuilder.append(list.get(0));
            stringBuilder.append(";");
            for (int i = 1; i < routeSize - 1; i++) {
                stringBuilder.append(list.get(i));
                stringBuilder.append(";");
            }
            stringBuilder.append(list.get(routeSize - 1));
        }
        return stringBuilder.toString();
    }
}
