/*
 * Holds one originalSystemName string with a plain getter and setter; @Keep stops code shrinking
 * from removing or renaming the class.
 */
package cn.belvivo.login.dto.param;

import androidx.annotation.Keep;

@Keep
public class GetLiveCityParam {

    private String originalSystemName;

    public String getOriginalSystemName() {
        return originalSystemName;
    }

    public void setOriginalSystemName(String originalSystemName) {
        this.originalSystemName = originalSystemName;
    }
}
