package com.belvivo.im.bean;

/**
 * 秘令: the message a secret code sends and how many times (SecretCodeAutoSendUtil).
 */
public class SecretCodeSendBean {
    private String suffix;
    private int count;

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
