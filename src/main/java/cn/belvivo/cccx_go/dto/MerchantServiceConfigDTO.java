/*
 * Holds one jump URL. The getter returns "" when unset and the setter returns the object for
 * chaining.
 */
package cn.belvivo.cccx_go.dto;

public class MerchantServiceConfigDTO {

    private String jumpURL;

    public String getJumpURL() {
        return jumpURL == null ? "" : jumpURL;
    }

    public MerchantServiceConfigDTO setJumpURL(String jumpURL) {
        this.jumpURL = jumpURL;
        return this;
    }

}
