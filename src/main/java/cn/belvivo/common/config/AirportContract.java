package cn.belvivo.common.config;

import belvivo.cccx.wrapper.base.state.EnvHelper;

/**
 * Hosts the official cars' H5 pages are read from: the H5 host of the environment the app runs in.
 */
public final class AirportContract {

    public static final String baseUrl = EnvHelper.getBaseH5();

    private AirportContract() {
    }
}
