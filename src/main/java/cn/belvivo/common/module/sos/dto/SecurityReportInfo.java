/*
 * Holds one report entry, a display state, name and type, and can copy itself into a new
 * independent instance.
 */
package cn.belvivo.common.module.sos.dto;

/**
 * 安全报警列表弹窗中，举报item数据
 */
public class SecurityReportInfo {
    /**
     * 举报入口展示状态
     */
    private int reportDisplay;
    /**
     * 举报名称
     */
    private String reportName;
    /**
     * 举报类型
     */
    private int reportType;

    /**
     * Copies the three fields into a fresh object; the name is an immutable String and the rest
     * are ints, so setReportType(2) on the copy leaves the original's type unchanged.
     */
    public SecurityReportInfo copyInstance(){
        SecurityReportInfo newSecurityReportInfo = new SecurityReportInfo();
        newSecurityReportInfo.setReportDisplay(getReportDisplay());
        newSecurityReportInfo.setReportName(getReportName());
        newSecurityReportInfo.setReportType(getReportType());
        return newSecurityReportInfo;
    }

    public int getReportDisplay() {
        return reportDisplay;
    }

    public String getReportName() {
        return reportName;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportDisplay(int reportDisplay) {
        this.reportDisplay = reportDisplay;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
