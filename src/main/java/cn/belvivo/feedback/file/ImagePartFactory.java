/*
 * Wraps an image file as a multipart form part, sent under the given field name with the file's
 * own name.
 */
package cn.belvivo.feedback.file;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImagePartFactory {
    public static MultipartBody.Part createImagePart(File imageFile, String filedName) {
        // The body is always labelled image/png, whatever the file's real format.
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), imageFile);
        return MultipartBody.Part.createFormData(filedName, imageFile.getName(), image);
    }
}
