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

    /** Whether a media row's MIME type string (as the media store gives it) is a GIF. */
    public static boolean isGif(String mimeType) {
        return GIF.mimeTypeName.equals(mimeType);
    }

    /** Whether a media row's MIME type string names an image. */
    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    /** Whether a media row's MIME type string names a video. */
    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
