package com.danikula.videocache.file;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for AndroidVideoCache's Md5FileNameGenerator (not served): the url's MD5, keeping the
 * url's extension.
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Where MD5 fails, this stub falls back to the hash code; the library throws instead.
            name = String.valueOf(url.hashCode());
        }
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        String extension = dot > slash && url.length() - dot <= 5 ? url.substring(dot) : "";
        return name + extension;
    }
}
