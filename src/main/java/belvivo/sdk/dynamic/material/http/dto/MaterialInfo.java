/*
 * Describes one cloud material as the backend sends it. DynamicHotfixManager parses it from JSON.
 * MaterialDownloader reads the code, URL, zip flag and md5 to put its file in place. The container
 * id and condition key tell which container and condition the material serves.
 */
package belvivo.sdk.dynamic.material.http.dto;

import java.io.Serializable;

/**
 * 一份云物料：所属容器与匹配条件，物料编码与下载地址
 */
public class MaterialInfo implements Serializable {
    /**
     * When the single-material answer leaves this or conditionKey empty, fetchMaterial fills in
     * the values it asked with.
     */
    private String containerId;
    private String conditionKey;
    /**
     * 物料编码，也是物料文件名（多文件物料为目录名）
     */
    private String materialCode;
    /**
     * A download needs both this and the material code; with either empty, the downloader never
     * opens a connection.
     */
    private String materialUrl;
    /**
     * 多文件物料（zip 包）
     */
    private boolean multiMaterial;
    /**
     * 多文件物料中模板入口文件名
     */
    private String indexName;
    /**
     * 物料文件的 md5，下载后校验
     */
    private String md5;

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getConditionKey() {
        return conditionKey;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public boolean isMultiMaterial() {
        return multiMaterial;
    }

    public void setMultiMaterial(boolean multiMaterial) {
        this.multiMaterial = multiMaterial;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // Leaves out the URL, index name and md5; this text is what the download failure log
        // prints.
        return "MaterialInfo{containerId='" + containerId + "', conditionKey='" + conditionKey + "', materialCode='"
                + materialCode + "', multiMaterial=" + multiMaterial + "}";
    }
}
