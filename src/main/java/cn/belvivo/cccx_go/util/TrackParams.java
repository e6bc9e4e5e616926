/*
 * Builds the HashMap of custom values a track event sends, numbering the given values as param1,
 * param2 and so on; every named builder here delegates to build, passing its values, a content's
 * code or nothing at all. Each call returns a new map, so a caller may add keys to it without
 * touching another event's values.
 */
package cn.belvivo.cccx_go.util;

import java.util.HashMap;

import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;

/**
 * The custom values of the Go pages' track events (SendDataUtil): the values given, in order, as
 * param1, param2, ... (the app's key names for an event's values); a content's values are its
 * content code. The builders without values give an empty map.
 */
public final class TrackParams {

    private TrackParams() {
    }

    /**
     * Keys follow the argument order from 1: build("a", "b") gives {param1=a, param2=b}; a null
     * value is kept as a null entry in the HashMap.
     */
    public static HashMap<String, String> build(String... values) {
        HashMap<String, String> params = new HashMap<>();
        // Only an explicit null array, such as ofCodes(null), arrives here as null and yields an
        // empty map; build() with no arguments gets an empty array instead.
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                params.put("param" + (i + 1), values[i]);
            }
        }
        return params;
    }

    public static HashMap<String, String> build(RecommendationDetailDTO content) {
        // The conditional's type is String, so a null content still passes one null element and
        // gives {param1=null}, not an empty map.
        return build(content == null ? null : content.getContentCode());
    }

    public static HashMap<String, String> params(String... values) {
        return build(values);
    }

    public static HashMap<String, String> of(String... values) {
        return build(values);
    }

    public static HashMap<String, String> ofCodes(String[] codes) {
        return build(codes);
    }

    /**
     * Always two keys, param1 and param2, even when either value is null.
     */
    public static HashMap<String, String> ofPair(String first, String second) {
        return build(first, second);
    }

    public static HashMap<String, String> categoryParams(String category) {
        return build(category);
    }

    public static HashMap<String, String> fromContent(GoFormatContentDTO content) {
        // Reads the contentCode field directly; a null content gives {param1=null}, as with the
        // other content builders.
        return build(content == null ? null : content.contentCode);
    }

    public static HashMap<String, String> ofContent(RecommendationDetailDTO content) {
        return build(content);
    }

    public static HashMap<String, String> contentParams(RecommendationDetailDTO content) {
        return build(content);
    }

    public static HashMap<String, String> showParams(RecommendationDetailDTO content) {
        return build(content);
    }

    public static HashMap<String, String> clickParams(RecommendationDetailDTO content) {
        return build(content);
    }

    public static HashMap<String, String> moreMenuParams(RecommendationDetailDTO content) {
        return build(content);
    }

    public static HashMap<String, String> get() {
        return build();
    }

    public static HashMap<String, String> getParams() {
        return build();
    }

    public static HashMap<String, String> empty() {
        return build();
    }

    public static HashMap<String, String> emptyParams() {
        return build();
    }

    public static HashMap<String, String> defaultParams() {
        return build();
    }

    public static HashMap<String, String> pageParams() {
        return build();
    }

    public static HashMap<String, String> tabParams() {
        return build();
    }

    public static HashMap<String, String> recommendTabParams() {
        return build();
    }

    public static HashMap<String, String> publishClickParams() {
        return build();
    }

    public static HashMap<String, String> mineShowParams() {
        return build();
    }

    public static HashMap<String, String> homeCreateParams() {
        return build();
    }

    public static HashMap<String, String> homeResetParams() {
        return build();
    }
}
