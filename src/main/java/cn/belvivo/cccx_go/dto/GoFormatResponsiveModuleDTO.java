/*
 * Holds one responsive module entry: a target link, an icon link, a module code and a display
 * name. Each field is private with a getter and a setter that returns this, so an entry can be
 * built in one chain.
 */
package cn.belvivo.cccx_go.dto;

public class GoFormatResponsiveModuleDTO {

    private String forwardURL;//跳转链接
    private String iconURL;//icon
    private String moduleCode;//响应模块编码
    private String moduleName;//图标名称

    public String getForwardURL() {
        return forwardURL;
    }

    public GoFormatResponsiveModuleDTO setForwardURL(String forwardURL) {
        this.forwardURL = forwardURL;
        return this;
    }

    public String getIconURL() {
        return iconURL;
    }

    public GoFormatResponsiveModuleDTO setIconURL(String iconURL) {
        this.iconURL = iconURL;
        return this;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public GoFormatResponsiveModuleDTO setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
        return this;
    }

    public String getModuleName() {
        return moduleName;
    }

    public GoFormatResponsiveModuleDTO setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }
}
