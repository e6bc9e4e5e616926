/*
 * Holds one business request as an interface name plus a string-to-string parameter map, exposed
 * through plain getters and setters and marked Serializable so it can travel as one object.
 */
package belvivo.sdk.payui.dto;

import java.io.Serializable;
import java.util.HashMap;

/**
 * concise introduction of this class：业务请求实体
 */
public class
PayBizRequest implements Serializable {
    private String interfaceName;
    private HashMap<String, String> params;

    public String getInterfaceName() {
        return interfaceName;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }


    /**
     * The caller's map is kept by reference, not copied, so later changes to it show up in this
     * request.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
