/*
 * Serializable record of an error's code, title, content and icon tip, with getters and setters
 * and a rule for whether the error should be shown as a dialog. @Keep stops shrinking tools from
 * removing or renaming the class.
 */
package cn.belvivo.rideshare.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ErrorInfo implements Serializable {
    private int errorCode;
    private String errorContent;
    private String errorIconTip;
    private String errorTitle;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorContent() {
        return errorContent;
    }

    public String getErrorIconTip() {
        return errorIconTip;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    /**
     * Returns true for the six listed codes, whatever the content. Any other code needs a
     * non-empty errorContent, so code 0 with null or "" gives false.
     */
    public boolean needShowDialog(){
        if (errorCode == 4001){
            return true;
        }else if (errorCode == 4002){
            return true;
        }else if (errorCode == 4003){
            return true;
        }else if (errorCode == 4004){
            return true;
        }else if (errorCode == 4005){
            return true;
        }else if (errorCode == 4010){
            return true;
        }
        return !TextUtils.isEmpty(errorContent);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public void setErrorIconTip(String errorIconTip) {
        this.errorIconTip = errorIconTip;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }
}
