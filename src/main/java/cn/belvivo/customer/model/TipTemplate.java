package cn.belvivo.customer.model;

import java.io.Serializable;

/**
 * A tip text sent by the server: its template code (which placeholders it holds, e.g.
 * "cutLineTip3" has {rank}) and the template content in HTML.
 */
public class TipTemplate implements Serializable {
    private String templateCode;
    private String templateContent;

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }
}
