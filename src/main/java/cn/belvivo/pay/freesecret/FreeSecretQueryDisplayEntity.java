/*
 * Holds optional texts for the loading dialog and the result dialog shown after polling runs out;
 * fields with no setter call stay null.
 */
package cn.belvivo.pay.freesecret;

import androidx.annotation.Keep;

/**
 * 签约弹窗展示文案
 */
@Keep
public class FreeSecretQueryDisplayEntity {


    private String queryTitle;
    private String queryMessage;
    private String queryLeftButton;

    /**
     * Read by startBindFreeSecretV2, which falls back to a default loading text when this is null
     * or empty.
     */
    public String getLoadingContent() {
        return loadingContent;
    }

    /**
     * This getter and the other three dialog getters are passed unchanged to the result dialog, so
     * null values are not replaced with defaults.
     */
    public String getQueryLeftButton() {
        return queryLeftButton;
    }

    public String getQueryMessage() {
        return queryMessage;
    }

    public String getQueryRightButton() {
        return queryRightButton;
    }

    public String getQueryTitle() {
        return queryTitle;
    }

    private String queryRightButton;

    private String loadingContent;

    public void setLoadingContent(String loadingContent) {
        this.loadingContent = loadingContent;
    }

    public void setQueryLeftButton(String queryLeftButton) {
        this.queryLeftButton = queryLeftButton;
    }

    public void setQueryMessage(String queryMessage) {
        this.queryMessage = queryMessage;
    }

    public void setQueryRightButton(String queryRightButton) {
        this.queryRightButton = queryRightButton;
    }

    public void setQueryTitle(String queryTitle) {
        this.queryTitle = queryTitle;
    }
}
