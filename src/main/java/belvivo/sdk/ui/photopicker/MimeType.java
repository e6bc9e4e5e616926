package belvivo.sdk.ui.photopicker;

import java.util.EnumSet;
import java.util.Set;

/**
 * Media types the picker can offer. A session is given a set of them; the loaders read it to query
 * only images, only videos, or both.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MP4("video/mp4");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public boolean isImage() {
        return mimeTypeName.startsWith("image");
    }

    public boolean isVideo() {
        return mimeTypeName.startsWith("video");
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
