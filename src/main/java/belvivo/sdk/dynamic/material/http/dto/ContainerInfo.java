/*
 * Holds one dynamic container's id and the materials under it. DynamicHotfixManager parses the
 * pull answer's containerList and removeList arrays into lists of these and hands them to
 * MaterialLoader.
 */
package belvivo.sdk.dynamic.material.http.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 一个动态化容器及其下的物料
 */
public class ContainerInfo implements Serializable {
    private String containerId;
    private List<MaterialInfo> materialInfoList;

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public List<MaterialInfo> getMaterialInfoList() {
        return materialInfoList;
    }

    public void setMaterialInfoList(List<MaterialInfo> materialInfoList) {
        this.materialInfoList = materialInfoList;
    }
}
