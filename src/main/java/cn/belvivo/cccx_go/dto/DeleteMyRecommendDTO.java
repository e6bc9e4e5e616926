/*
 * Holds a list of content codes and joins them into one comma-separated string.
 */
package cn.belvivo.cccx_go.dto;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

public class DeleteMyRecommendDTO {


    List<String> contentCodes;

    public List<String> getContentCodes() {
        return contentCodes;
    }

    /**
     * Builds ',a,b' and then drops the leading comma, so [a, b] gives 'a,b'; a null or empty list
     * returns the starting empty string before substring runs.
     */
    public String getAllContentCodes() {
        String contentCode = "";
        if (CollectionUtils.isEmpty(contentCodes))
            return contentCode;

        for (String code : getContentCodes()) {
            contentCode += "," + code;
        }
        contentCode = contentCode.substring(1, contentCode.length());
        return contentCode;
    }

    public void setContentCodes(List<String> contentCodes) {
        this.contentCodes = contentCodes;
    }
}
