/*
 * Holds a tip's content text, content code, integer type and an optional GuideExt carrying one
 * int, upsideDownAmt. Every accessor passes its value through unchanged.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class GuideTip implements Serializable {

    private String content;
    private String contentCode;
    /**
     * Null until set, so call getGuideExt().getUpsideDownAmt() only after a null check.
     */
    private GuideExt guideExt;
    private int type;

    public String getContent() {
        return content;
    }

    public String getContentCode() {
        return contentCode;
    }

    public GuideExt getGuideExt() {
        return guideExt;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setGuideExt(GuideExt guideExt) {
        this.guideExt = guideExt;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static, so a GuideExt is built on its own and attached with setGuideExt.
     */
    public static class GuideExt implements Serializable {

        private int upsideDownAmt;

        public int getUpsideDownAmt() {
            return upsideDownAmt;
        }

        public void setUpsideDownAmt(int upsideDownAmt) {
            this.upsideDownAmt = upsideDownAmt;
        }
    }
}
