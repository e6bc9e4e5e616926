package cn.belvivo.cccx_rent.config;

/** The rental's fixed settings. */
public final class RentConfig {
    /** A rental starts at least this long (ms) after the time it is set at. */
    public static final long START_TIME_OFFSET = 60 * 60 * 1000L;

    private RentConfig() {
    }
}
