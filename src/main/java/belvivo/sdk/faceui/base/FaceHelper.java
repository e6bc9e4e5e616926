package belvivo.sdk.faceui.base;

/**
 * What the face-recognition screens ask of the app: the cap host, marking the user as certified,
 * and opening a web page.
 */
public interface FaceHelper {

    String getCapHost();

    void setCertificationOK();

    void startWebUrl(String url);
}
