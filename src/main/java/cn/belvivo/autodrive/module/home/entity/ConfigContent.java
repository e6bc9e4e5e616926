/*
 * Holds one text description in contentDesc, kept by @Keep so the class survives shrinking; it has
 * no logic.
 */
package cn.belvivo.autodrive.module.home.entity;

import androidx.annotation.Keep;

@Keep
public class ConfigContent {

    private String contentDesc;


    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public String getContentDesc() {
        return contentDesc;
    }

}
