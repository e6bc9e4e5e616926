/*
 * Holds an authorization token and a user id; each getter returns an empty string instead of null
 * and each setter returns this for chaining.
 */
package cn.belvivo.cccx_go.dto;

public class AuthorizationTokenDTO {
    private String authorizationToken;

    public String getAuthorizationToken() {
        return authorizationToken == null ? "" : authorizationToken;
    }

    public AuthorizationTokenDTO setAuthorizationToken(String authorizationToken) {
        this.authorizationToken = authorizationToken;
        return this;
    }

    private String uid;

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public AuthorizationTokenDTO setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
