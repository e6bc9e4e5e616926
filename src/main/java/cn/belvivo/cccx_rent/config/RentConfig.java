package cn.belvivo.cccx_rent.config;

/** The rental's fixed settings. */
public final class RentConfig {
    /** A rental starts at least this long (ms) after the time it is set at. */
    public static final long START_TIME_OFFSET = 60 * 60 * 1000L;
    /** The way a car is picked up and returned when none is chosen: 2, at a store (1: at an address). */
    public static final int DEFAULT_LEASE_TYPE = 2;

    private RentConfig() {
    }
}
