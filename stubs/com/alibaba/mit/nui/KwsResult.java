package com.alibaba.mit.nui;

/** Stand-in (closed Aliyun NUI speech SDK): a wake-word result; the dialog mode used here has none. */
public class KwsResult {
    public String kws;
}
