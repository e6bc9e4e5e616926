package cn.belvivo.common.config;

import belvivo.cccx.wrapper.base.state.EnvHelper;

/**
 * The H5 host the app's own web pages (go-live/...) are served from.
 */
public class UrlConfig {

    /**
     * The H5 base of the environment the app runs in, ending in "/". Taken when this class is
     * first used, which is after the start has set the environment up (EnvironmentInitTask).
     */
    public static final String baseUrl = EnvHelper.getBaseH5();
}
