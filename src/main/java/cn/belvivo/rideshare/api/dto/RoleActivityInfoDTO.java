/*
 * Read-only holder of a role's activity info: a background image, a vision image and a nested
 * SchemeInfoDTO entry. Nothing in these classes sets the fields, so every getter returns null
 * until the fields are filled from outside, and @Keep keeps the members from being stripped or
 * renamed.
 */
package cn.belvivo.rideshare.api.dto;

import androidx.annotation.Keep;

/**
 * The role's activity info of hotwheel-agg/roleActivityInfo.
 */
@Keep
public class RoleActivityInfoDTO {
    private String bgImage;
    /**
     * Null when no entry was filled in, so callers check it before reading the entry's fields.
     */
    private SchemeInfoDTO schemeInfoDTO;
    private String visionImage;

    public String getBgImage() {
        return bgImage;
    }

    public SchemeInfoDTO getSchemeInfoDTO() {
        return schemeInfoDTO;
    }

    public String getVisionImage() {
        return visionImage;
    }

    /** The activity entry the home shows: its icon, colours, background and where a tap goes. */
    @Keep
    public static class SchemeInfoDTO {
        private String color;
        /**
         * Kept as one raw string; nothing here parses it.
         */
        private String extInfo;
        private String icon;
        private String jumpUrl;
        private String scheme;
        private String schemeBgImage;

        public String getColor() {
            return color;
        }

        public String getExtInfo() {
            return extInfo;
        }

        public String getIcon() {
            return icon;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getScheme() {
            return scheme;
        }

        public String getSchemeBgImage() {
            return schemeBgImage;
        }
    }
}
