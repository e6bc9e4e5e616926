/*
 * Holds two strings, a local protocol version and an original system name, each with a plain
 * getter and setter; @Keep stops code shrinking from removing or renaming the class or its
 * members.
 */
package cn.belvivo.login.dto.param;

import androidx.annotation.Keep;

@Keep
public class GetProtocolParam {

    private String localProtocolVersion;

    private String originalSystemName;

    public String getLocalProtocolVersion() {
        return localProtocolVersion;
    }

    public String getOriginalSystemName() {
        return originalSystemName;
    }

    public void setLocalProtocolVersion(String localProtocolVersion) {
        this.localProtocolVersion = localProtocolVersion;
    }

    public void setOriginalSystemName(String originalSystemName) {
        this.originalSystemName = originalSystemName;
    }
}
