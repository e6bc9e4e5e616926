package cn.belvivo.personal.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Parts of the multipart bps/userInfoEdit request.
 */
public final class RequestBodies {

    private RequestBodies() {
    }

    public static RequestBody createTextBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /** The avatar file as the form part named name. */
    public static MultipartBody.Part createImagePart(File file, String name) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }
}
