/*
 * Holds four text values for the page: the channel code, user id, token and photo file id. Each
 * field starts null, is set through its setter and is read back unchanged by its getter.
 */
package belvivo.sdk.oil.handler.params;

/**
 * Reply data of "nativeOilGetUserInfo": the signed-in user's channel (source code), id, token and
 * photo file id.
 */
public class GetUserInfoResponseParams {
    private String sourceCode;
    private String uid;
    private String token;
    private String photoFileId;

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }
}
