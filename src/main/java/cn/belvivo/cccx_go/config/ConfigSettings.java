package cn.belvivo.cccx_go.config;

/**
 * The Go switches the backend sends (the Go home fetches them at each start, the record page the
 * music switch): {@link AbSwitchUtil} keeps them for this run, {@link #instance} answers the
 * comment sheet's questions from them.
 */
public final class ConfigSettings {

    public static final ConfigSettings instance = new ConfigSettings();

    private ConfigSettings() {
    }

    /** The comment count at which the comment sheet opens the keyboard by itself. */
    public int autoShowKeyboardCount() {
        return AbSwitchUtil.arouseKeyBoardLimit;
    }

    /** Whether a new comment waits for review before it shows. */
    public boolean isCommentAuditEnabled() {
        return AbSwitchUtil.commentNeedManual;
    }

    /** The switches as last sent; before the first answer the place report waits half a minute. */
    public static final class AbSwitchUtil {
        private static int arouseKeyBoardLimit;
        private static boolean videoDisplay;
        private static boolean commentNeedManual;
        private static boolean musicDisplay;
        private static Boolean contentLabelDisplay;
        private static Boolean contentLabelSupport;
        /** Minutes between two place reports. */
        private static double locationTimeInterval = 0.5;
        /** Kilometres moved between two place reports. */
        private static double locationDistance;

        private AbSwitchUtil() {
        }

        public static void setArouseKeyBoardLimit(int limit) {
            arouseKeyBoardLimit = limit;
        }

        public static void setVideoDisplay(boolean display) {
            videoDisplay = display;
        }

        public static void setCommentNeedManual(boolean needManual) {
            commentNeedManual = needManual;
        }

        public static void setMusicDisplay(boolean display) {
            musicDisplay = display;
        }

        public static void setContentLabelDisplay(Boolean display) {
            contentLabelDisplay = display;
        }

        public static void setContentLabelSupport(Boolean support) {
            contentLabelSupport = support;
        }

        public static double getLocationTimeInterval() {
            return locationTimeInterval;
        }

        public static void setLocationTimeInterval(double minutes) {
            locationTimeInterval = minutes;
        }

        public static double getLocationDistance() {
            return locationDistance;
        }

        public static void setLocationDistance(double kilometres) {
            locationDistance = kilometres;
        }

        // The detail page's switches
        /** The user let videos play over mobile data (for this run). */
        private static boolean mobilePlayAllowed;

        public static boolean isMobilePlayAllowed() {
            return mobilePlayAllowed;
        }

        public static void setMobilePlayAllowed(boolean allowed) {
            mobilePlayAllowed = allowed;
        }

        /** Pictures show their place tags (as sent; off before the first answer). */
        public static boolean isLabelEnabled() {
            return Boolean.TRUE.equals(contentLabelSupport);
        }

        /** The tags show when a picture opens (as sent; off before the first answer). */
        public static boolean isLabelShownByDefault() {
            return Boolean.TRUE.equals(contentLabelDisplay);
        }
    }
}
