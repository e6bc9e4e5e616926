package com.lorritor.module;

/**
 * The base of the SDK's request payloads (such as {@link LipLiveBean}); each payload adds its own body.
 */
public class BaseBean {
}
