/*
 * Keeps one RequestTrack for each in-flight OkHttp Call in a static map, filled in by event
 * callbacks and handed to the static listener. startTrack must come first, because it creates the
 * entry. Every other recording method checks isUntracked and drops events for calls that have no
 * entry, counting them in missingCount. finishTrack removes the entry and reports it. fail records
 * the error; with code 30 it removes and reports the track, and with code 31 it reports the track
 * but keeps it. Every method that touches the map or the counter is static synchronized, so they
 * all share one class lock.
 */
package com.belvivo.rxretrofit.tracking;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetTracker {
    /**
     * An entry lives from startTrack until finishTrack or a fail with code 30 removes it.
     */
    private static HashMap<Call, RequestTrack> trackers = new HashMap<>();
    /**
     * Counts events that arrived for a call with no entry; it is only ever incremented.
     */
    private static long missingCount = 0;
    /**
     * When null, tracks are still built but reported to no one.
     */
    private static TrackListener listener;


    public static synchronized void endPhase(Call call, String phase) {
        if(isUntracked(call)){
            return;
        }
        trackers.get(call).endPhase(phase);
    }

    /**
     * Before recording the error, copies the request parameters into the track's query. A GET uses
     * the URL query string, and a POST with a FormBody uses its fields joined as name=value pairs.
     * Other bodies leave query unchanged. Exceptions raised while doing this are printed and
     * ignored.
     */
    public static synchronized void fail(Call call, Exception e, int errorCode) {
        if(isUntracked(call)){
            return;
        }
        RequestTrack requestTrack = trackers.get(call);
        if(requestTrack != null) {
            try {
                if("GET".equals(requestTrack.method)) {
                    Uri uri = Uri.parse(call.request().url().toString());
                    requestTrack.query = uri.getQuery();
                } else if("POST".equals(requestTrack.method)) {
                    RequestBody requestBody = call.request().body();
                    if(requestBody != null) {
                        if(requestBody instanceof FormBody) {
                            FormBody urlEncodedBody = (FormBody) requestBody;
                            int fieldSize = urlEncodedBody.size();
                            StringBuilder params = new StringBuilder();
                            for(int i = 0; i < fieldSize; i++) {
                                String fieldName = urlEncodedBody.encodedName(i);
                                String fieldValue = urlEncodedBody.encodedValue(i);
                                // Encoded names and values are used, so the text stays
                                // percent-encoded; for example, fields a=1 and b=2 build
                                // "a=1&b=2&".
                                params.append((fieldName == null ? "" : fieldName) + "=" + (fieldValue == null ? "" : fieldValue)).append("&");
                            }
                            String paramString = params.toString();
                            // Cuts the trailing "&"; with zero fields the string is empty and is
                            // left as it is.
                            if(!TextUtils.isEmpty(paramString) && paramString.length() > 1) {
                                paramString = paramString.substring(0, paramString.length() - 1);
                            }
                            requestTrack.query = paramString;
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The entry is known to exist here, because isUntracked returned false under the same
        // lock.
        trackers.get(call).errorCode = errorCode;
        try {
            // When e is null, as connectFailed may pass, getClass throws and the catch leaves
            // errorMessage unset.
            trackers.get(call).errorMessage = e.getClass().getSimpleName() + "::" + e.getMessage();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // With code 30, the track is removed and reported once. With code 31, the track is
        // reported but stays in the map, so later events for the same call still land on it.
        if(errorCode == 30) {
            RequestTrack track = trackers.remove(call);
            if(track != null && listener != null) {
                listener.report(track);
            }
        } else if(errorCode == 31) {
            RequestTrack track = trackers.get(call);
            if(track != null && listener != null) {
                listener.report(track);
            }
        }
    }
    private static boolean isIpv4(String host) {
        if(TextUtils.isEmpty(host)){
            return false;
        }
        if (host.length() < 7 || host.length() > 15) {
            return false;
        }

        Pattern pat = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
        Matcher mc = pat.matcher(host);
        return mc.matches();
    }
    public static synchronized void beginPhase(Call call, String phase) {
        if(isUntracked(call)){
            return;
        }
        trackers.get(call).beginPhase(phase);
    }

    /**
     * Runs from both connectStart and connectionAcquired, so the later call overwrites the earlier
     * values. When the URL host is an IPv4 literal, a non-empty Host header is recorded as the
     * host instead. If the address is unresolved, getAddress returns null and getHostAddress
     * throws, so ip stays unchanged while host is already set.
     */
    public static synchronized void recordRemoteAddress(Call call, InetSocketAddress addr) {
        if(isUntracked(call)){
            return;
        }
        try {
            InetAddress inetAddress = addr.getAddress();
            String host = call.request().url().host();
            if(isIpv4(host)){
                String headHost = call.request().headers().get("host");
                if(!TextUtils.isEmpty(headHost)){
                    host = headHost;
                }
            }
            trackers.get(call).host = host;
            trackers.get(call).ip = inetAddress.getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void recordProxy(Call call, Proxy proxy) {
        if(isUntracked(call)){
            return;
        }
        if(proxy == null){
            return;
        }
        trackers.get(call).proxy = proxy.toString();
    }

    /**
     * Called for any acquired connection; nothing resets reused to 0.
     */
    public static synchronized void markReused(Call call) {
        if(isUntracked(call)){
            return;
        }
        trackers.get(call).reused = 1;
    }

    /**
     * Creates the entry that the other methods require. A second start for the same call replaces
     * the earlier track without reporting it.
     */
    public static synchronized void startTrack(Call call) {
        RequestTrack tracker = new RequestTrack();
        tracker.url = call.request().url().toString();
        tracker.method = call.request().method();
        trackers.put(call, tracker);
        if(listener != null) {
            listener.onStart();
        }
    }

    public static synchronized void recordResponseCode(Call call, Response response) {
        if(isUntracked(call)){
            return;
        }
        if(call == null || response == null){
            return;
        }
        trackers.get(call).httpCode = response.code();
    }

    public static synchronized void recordProtocol(Call call, Protocol protocol) {
        if(isUntracked(call)){
            return;
        }
        if(protocol == null){
            return;
        }
        trackers.get(call).httpVersion = protocol.toString();
    }


    /**
     * After removal, any further events for this call are counted as missing.
     */
    public static synchronized void finishTrack(Call call) {
        if(isUntracked(call)){
            return;
        }
        RequestTrack tracker = trackers.remove(call);
        if(listener != null) {
            listener.report(tracker);
        }
    }

    public static synchronized void recordRequestBytes(Call call, long bytes) {
        if(isUntracked(call)){
            return;
        }
        // Adds to the total, because header bytes and body bytes arrive as separate calls.
        trackers.get(call).addRequestBytes(bytes);
    }

    /**
     * Every recording method calls this first; besides returning its answer, it increments
     * missingCount on each miss.
     */
    private static synchronized boolean isUntracked(Call call){
        if(trackers.get(call) == null){
            missingCount++;
            return true;
        }else {
            return false;
        }
    }

    public static synchronized void recordResponseBytes(Call call, long bytes) {
        if(isUntracked(call)){
            return;
        }
        // Overwrites rather than adds, so only the last reported body size is kept.
        trackers.get(call).setResponseBytes(bytes);
    }

}
