package belvivo.sdk.faceverify.api.dto;

import androidx.annotation.Keep;

/**
 * What uic/getFaceAuthResult answers: whether the backend accepted the verification.
 */
@Keep
public class FaceAuthResult {

    /** true when the verification passed */
    private boolean pass;
    /** why it did not pass */
    private String message;

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
