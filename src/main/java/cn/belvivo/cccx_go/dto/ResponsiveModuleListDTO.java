/*
 * Wraps a list of GoFormatResponsiveModuleDTO module entries in one object, and its setter returns
 * this so calls can be chained.
 */
package cn.belvivo.cccx_go.dto;

import java.util.List;

public class ResponsiveModuleListDTO {
    List<GoFormatResponsiveModuleDTO> moduleInfos;

    public List<GoFormatResponsiveModuleDTO> getModuleInfos() {
        return moduleInfos;
    }

    public ResponsiveModuleListDTO setModuleInfos(List<GoFormatResponsiveModuleDTO> moduleInfos) {
        this.moduleInfos = moduleInfos;
        return this;
    }
}
