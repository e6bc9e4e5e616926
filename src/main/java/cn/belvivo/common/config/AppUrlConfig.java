package cn.belvivo.common.config;

import belvivo.cccx.wrapper.base.state.EnvHelper;

/**
 * Hosts of the app's services for code that is handed a host instead of building a request
 * itself (the recommended-pickup-point manager, payment pages).
 */
public class AppUrlConfig {

    /**
     * The API gateway of the environment the app runs in. Taken when this class is first used,
     * which is after the start has set the environment up (EnvironmentInitTask).
     */
    public static final String BASE_URL = EnvHelper.getBaseCap();

    /** The H5 pages' host of that environment (the ride-share pages append their paths). */
    public static final String H5_BASE_URL = EnvHelper.getBaseH5();
}
