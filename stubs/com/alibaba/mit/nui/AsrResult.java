package com.alibaba.mit.nui;

/** Stand-in (closed Aliyun NUI speech SDK): a recognition result as the native side hands it. */
public class AsrResult {
    public boolean finish;
    public int resultCode;
    /** The result as JSON ({"payload": {"result": text}}). */
    public String asrResult;
    public String allResponse;
}
