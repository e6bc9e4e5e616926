/*
 * Reports whether an image request succeeded, along with its URL string and target path.
 */
package belvivo.sdk.uximage;

public interface ImageResultCallback{
	void onResult(boolean isSuccess, String urlString, String targetPath);
}
