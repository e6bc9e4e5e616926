/*
 * Stateless static helpers for the network code: resolving a reflective Type to its class,
 * filtering hosts against include and exclude lists, trimming and building URL parts, reading
 * multipart headers and hashing text to hex.
 */
package com.belvivo.rxretrofit.util;

import android.text.TextUtils;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络库通用工具：类型解析、host过滤、url与multipart头部处理
 */
public class HttpUtils {
    private static final Pattern FIELD_NAME = Pattern.compile("name=\"([^\"]*)\"");

    /**
     * 取泛型的原始类型，如 BaseEntity&lt;Foo&gt; 取 BaseEntity
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // Builds an empty array of the component's raw class to obtain the array class, so
            // List<String>[] gives List[].
            return java.lang.reflect.Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // A wildcard uses its first upper bound: ? extends Number gives Number, and ? super
            // Integer, whose upper bound is Object, gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type: " + type);
    }

    /**
     * host是否需要处理：在排除列表中不处理；包含列表为空时全部处理，否则只处理列表中的host（空串项忽略）
     */
    public static boolean isHostAllowed(String host, List<String> excludeHosts, List<String> includeHosts) {
        if (excludeHosts != null) {
            for (String exclude : excludeHosts) {
                // Exclusion is checked first and wins. Matching ignores case, and a null host
                // matches no entry.
                if (!TextUtils.isEmpty(exclude) && exclude.equalsIgnoreCase(host)) {
                    return false;
                }
            }
        }
        if (includeHosts == null) {
            return true;
        }
        boolean hasEntry = false;
        for (String include : includeHosts) {
            if (TextUtils.isEmpty(include)) {
                continue;
            }
            hasEntry = true;
            if (include.equalsIgnoreCase(host)) {
                return true;
            }
        }
        // An include list of ["a.com"] with host b.com returns false, while a list of only empty
        // strings counts as empty and returns true.
        return !hasEntry;
    }

    /**
     * 去掉url的查询串和锚点
     */
    public static String getBaseUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        if (index >= 0) {
            // Cuts at the first '?' before looking for '#', so p?x=1#f becomes p.
            url = url.substring(0, index);
        }
        index = url.indexOf('#');
        if (index >= 0) {
            url = url.substring(0, index);
        }
        return url;
    }

    public static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are written as given, without URL encoding, in the map's iteration
            // order; {a=1, b=null} in a LinkedHashMap gives a=1&b=.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Content-Disposition中带filename即为文件
     */
    public static boolean isFilePart(String contentDisposition) {
        // A plain substring test, so filename= anywhere in the header counts.
        return contentDisposition != null && contentDisposition.contains("filename=");
    }

    public static String getFieldName(String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        Matcher matcher = FIELD_NAME.matcher(contentDisposition);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static String md5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff and formatting with %02x gives two lowercase hex digits per
                // byte, 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // On failure, the decimal String.hashCode of the text is returned, which differs in
            // form and length from the hex digest.
            return String.valueOf(text.hashCode());
        }
    }
}
