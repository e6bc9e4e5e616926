/*
 * Serializable unit that CommonWidgetData holds twice, made of a doc type string, its
 * DocContentDto and an ExtendsMap, all stored as given.
 */
package cn.belvivo.appwidget.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WidgetDto implements Serializable {

    private DocContentDto docContentDTO;

    private String docType;

    /**
     * ExtendsMap comes from this same package and is only ever set and returned as a whole
     * reference.
     */
    private ExtendsMap extendsMap;

    public DocContentDto getDocContentDTO() {
        return docContentDTO;
    }

    public String getDocType() {
        return docType;
    }

    public ExtendsMap getExtendsMap() {
        return extendsMap;
    }

    public void setDocContentDTO(DocContentDto docContentDTO) {
        this.docContentDTO = docContentDTO;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setExtendsMap(ExtendsMap extendsMap) {
        this.extendsMap = extendsMap;
    }

}
