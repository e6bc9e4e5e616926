/*
 * Holds the timings and metadata of one HTTP call, filled in by NetTracker. Phases are timed with
 * a stack of named spans. beginPhase pushes a start time, and endPhase pops it only when the top
 * span has the same name, storing the elapsed milliseconds in the field for that phase. The other
 * values are public fields that callers set directly.
 */
package com.belvivo.rxretrofit.tracking;

import java.util.Stack;

public class RequestTrack {
    /**
     * Phase durations are in milliseconds and stay 0 until the matching phase ends.
     */
    public float dnsTime;
    public float connectTime;
    public float requestHeadersTime;
    public float requestBodyTime;
    public float requestTime;

    public float responseHeadersTime;
    public float responseBodyTime;
    public float responseTime;

    public String url;
    public float totalTime;
    public int httpCode;
    public int errorCode;
    public String errorMessage;
    public String httpVersion;
    public float tlsTime;

    public String host;
    public String ip;

    public String proxy;
    /**
     * 1 once a connection was acquired for the call, else 0.
     */
    public int reused;
    public String method;
    /**
     * Set only by NetTracker.fail: the GET query string or the joined POST form fields.
     */
    public String query;
    public long requestBytes;
    public long responseBytes;


    private static class Span {
        String name;
        long startNanos;
    }

    /**
     * Open phases with the innermost on top, so phases must end in the reverse order of their
     * start.
     */
    private Stack<Span> spans = new Stack<>();

    public void endPhase(String phaseName) {
        // peek throws EmptyStackException when no phase is open. If the top span has another name,
        // nothing happens and every open span stays open.
        boolean match = this.spans.peek().name.equals(phaseName);
        if(match) {
            Span span = this.spans.pop();
            // Converts nanoseconds to milliseconds: a span of 2,500,000 ns gives 2.5.
            float duration = (System.nanoTime() - span.startNanos) / 1000000.0f;

            switch(phaseName){
                case "app.total":
                    totalTime = duration;
                    break;
                case "http.req.body":
                    requestBodyTime = duration;
                    break;
                case "http.req.header":
                    requestHeadersTime = duration;
                    break;
                case "tcp.connect":
                    connectTime = duration;
                    break;
                case "dns":
                    dnsTime = duration;
                    break;
                case "http.resp.body":
                    responseBodyTime = duration;
                    break;
                case "http.req":
                    requestTime = duration;
                    break;
                case "http.tls":
                    tlsTime = duration;
                    break;
                case "http.resp":
                    responseTime = duration;
                    break;
                case "http.resp.header":
                    responseHeadersTime = duration;
                    break;
                // Unknown names are still popped, but their time is discarded.
                default:
                    break;
            }

        }
    }

    public void beginPhase(String phaseName) {
        Span span = new Span();
        span.name = phaseName;
        span.startNanos = System.nanoTime();
        spans.push(span);
    }

    public void addRequestBytes(long bytes){
        this.requestBytes += bytes;
    }

    public void setResponseBytes(long responseBytes) {
        this.responseBytes = responseBytes;
    }

    @Override
    public String toString() {
        // Prints every field under a snake_case label; null strings appear as "null".
        return "Track{" +
                "dns_time=" + dnsTime +
                ", conn_time=" + connectTime +
                ", req_header_time=" + requestHeadersTime +
                ", req_body_time=" + requestBodyTime +
                ", req_time=" + requestTime +
                ", resp_header_time=" + responseHeadersTime +
                ", resp_body_time=" + responseBodyTime +
                ", resp_time=" + responseTime +
                ", url='" + url + '\'' +
                ", time=" + totalTime +
                ", http_code=" + httpCode +
                ", err_code=" + errorCode +
                ", err_msg='" + errorMessage + '\'' +
                ", tls_time=" + tlsTime +
                ", http_ver='" + httpVersion + '\'' +
                ", host='" + host + '\'' +
                ", ip='" + ip + '\'' +
                ", proxy='" + proxy + '\'' +
                ", reused=" + reused +
                ", method=" + method +
                ", query=" + query +
                ", request_byte=" + requestBytes +
                ", response_byte=" + responseBytes +
                '}';
    }
}
