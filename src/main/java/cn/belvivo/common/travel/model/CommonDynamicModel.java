/*
 * Holds three strings with plain accessors. CommonPopUpInfo.CommonDocDTO uses the same field names
 * but types docContentDTO as an object, whereas here it stays a raw String that this class never
 * parses.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 动态配置 bean
 */

public class CommonDynamicModel implements Serializable {

    private String docContentDTO;
    private String docType;
    private String extendsMap;

    public String getDocContentDTO() {
        return docContentDTO;
    }

    public String getDocType() {
        return docType;
    }

    public String getExtendsMap() {
        return extendsMap;
    }

    public void setDocContentDTO(String docContentDTO) {
        this.docContentDTO = docContentDTO;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setExtendsMap(String extendsMap) {
        this.extendsMap = extendsMap;
    }

}
