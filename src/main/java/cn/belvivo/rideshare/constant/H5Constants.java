package cn.belvivo.rideshare.constant;

/**
 * Paths of the ride-share H5 pages, appended to the H5 host (AppUrlConfig.H5_BASE_URL).
 */
public class H5Constants {

    /** The driver verification introduction ("click here" on the driver audit home). */
    public static final String VERIFY_INTRO_PATH = "share-car/driverVerifyIntro";
}
