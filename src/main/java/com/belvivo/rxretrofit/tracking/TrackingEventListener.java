/*
 * Maps each OkHttp call event onto NetTracker. Paired start and end events open and close named
 * phases. The end events also record byte counts, the response code, the protocol, the proxy and
 * the addresses. callStart must run first, since it creates the track that every later NetTracker
 * call looks up. Phases nest so the RequestTrack stack pops them in order: "app.total" encloses
 * the rest, and "http.resp" opens before "http.resp.header" and closes after "http.resp.body".
 */
package com.belvivo.rxretrofit.tracking;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Feeds the call events into NetTracker to time each phase of a request.
 */
public class TrackingEventListener extends EventListener {


    // Call finished: closes the total phase and reports the track.
    @Override
    public void callEnd(Call call) {
        // The total phase must end before finishTrack removes the track; otherwise this event
        // would count as missing.
        NetTracker.endPhase(call, "app.total");
        NetTracker.finishTrack(call);
    }

    // Call failed.
    @Override
    public void callFailed(Call call, IOException ioe) {
        // Code 30 makes NetTracker remove and report the track.
        NetTracker.fail(call, ioe, 30);
    }

    // Call started.
    @Override
    public void callStart(Call call) {
        NetTracker.startTrack(call);
        // startTrack must come before beginPhase, which looks up the entry that startTrack
        // creates.
        NetTracker.beginPhase(call, "app.total");
    }

    // Connection established.
    @Override
    public void connectEnd(Call call,
            InetSocketAddress inetSocketAddress,
            @Nullable Proxy proxy,
            @Nullable Protocol protocol) {
        NetTracker.endPhase(call, "tcp.connect");
        // protocol may be null, and recordProtocol then ignores it.
        NetTracker.recordProtocol(call, protocol);
    }

    // Connection attempt failed.
    @Override
    public void connectFailed(Call call,
            InetSocketAddress inetSocketAddress,
            @Nullable Proxy proxy,
            @Nullable Protocol protocol,
            @Nullable IOException ioe) {
        // Code 31 reports the track but keeps it, so later events for this call are still
        // recorded. A null ioe leaves errorMessage unset.
        NetTracker.fail(call, ioe, 31);
    }

    // Connection attempt started.
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress,
            Proxy proxy) {

        // The proxy and the target address are stored before the connect phase is opened.
        NetTracker.recordProxy(call, proxy);
        NetTracker.recordRemoteAddress(call, inetSocketAddress);
        NetTracker.beginPhase(call, "tcp.connect");
    }

    // Connection acquired for the call.
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // The route's address overwrites what connectStart recorded, and the call is marked
        // reused.
        if(connection != null) {
            NetTracker.recordRemoteAddress(call, connection.route().socketAddress());
            NetTracker.markReused(call);
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {

    }

    // DNS lookup finished.
    @Override
    public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
        NetTracker.endPhase(call, "dns");
    }

    // DNS lookup started.
    @Override
    public void dnsStart(Call call, String domainName) {
        NetTracker.beginPhase(call, "dns");
    }

    // Request body written.
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // Body bytes are added to the header bytes counted in requestHeadersEnd.
        NetTracker.endPhase(call, "http.req.body");
        NetTracker.recordRequestBytes(call, byteCount);
    }

    // Request body started.
    @Override
    public void requestBodyStart(Call call) {
        NetTracker.beginPhase(call, "http.req.body");
    }

    // Request headers written; counts URL and header bytes.
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        NetTracker.endPhase(call, "http.req.header");
        try {
            // Counts the header bytes plus the URL's length in the platform default encoding; for
            // example, 120 header bytes and a 30-character ASCII URL give 150.
            long headerBytes = request.headers().byteCount() + request.url().toString().getBytes().length;
            NetTracker.recordRequestBytes(call, headerBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Request headers started.
    @Override
    public void requestHeadersStart(Call call) {
        NetTracker.beginPhase(call, "http.req.header");
    }

    // Response body read.
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        // The inner phase is ended first, because endPhase pops only a matching top span and
        // ending "http.resp" first would be ignored.
        NetTracker.endPhase(call, "http.resp.body");
        NetTracker.endPhase(call, "http.resp");
        NetTracker.recordResponseBytes(call, byteCount);
    }

    // Response body started.
    @Override
    public void responseBodyStart(Call call) {
        NetTracker.beginPhase(call, "http.resp.body");
    }

    // Response headers read.
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        NetTracker.endPhase(call, "http.resp.header");
        NetTracker.recordResponseCode(call, response);
    }

    // Response headers started.
    @Override
    public void responseHeadersStart(Call call) {
        // The outer "http.resp" phase opens before the header phase, so it spans both the headers
        // and the body.
        NetTracker.beginPhase(call, "http.resp");
        NetTracker.beginPhase(call, "http.resp.header");
    }


    // TLS handshake finished.
    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        // The TLS phase is pushed on top of "tcp.connect", so it must pop before connectEnd closes
        // that phase.
        NetTracker.endPhase(call, "http.tls");
    }

    // TLS handshake started.
    @Override
    public void secureConnectStart(Call call) {
        NetTracker.beginPhase(call, "http.tls");
    }
}
