/*
 * Mutable holder for a company's ID and pay switch, both kept as raw strings with no parsing or
 * checks in the getters or setters.
 */
package cn.belvivo.compat.DTO;

public class CompanyInfo {
    private String companyId;
    private String companyPaySwitch;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyPaySwitch() {
        return companyPaySwitch;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyPaySwitch(String companyPaySwitch) {
        this.companyPaySwitch = companyPaySwitch;
    }
}
