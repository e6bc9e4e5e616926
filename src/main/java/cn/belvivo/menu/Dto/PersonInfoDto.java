/*
 * Plain data carrier for a company id and a company pay switch, both kept as strings, plus a user
 * level object. Each field has a matching getter and setter with no checks or defaults.
 */
package cn.belvivo.menu.Dto;

import cn.belvivo.common.DTO.UserLevel;

public class PersonInfoDto {

    private String companyId;
    private String companyPaySwitch;
    private UserLevel levelResponseDTO;

    public UserLevel getLevelResponseDTO() {
        return levelResponseDTO;
    }

    public void setLevelResponseDTO(UserLevel levelResponseDTO) {
        this.levelResponseDTO = levelResponseDTO;
    }

    public String getCompanyPaySwitch() {
        return companyPaySwitch;
    }

    public void setCompanyPaySwitch(String companyPaySwitch) {
        this.companyPaySwitch = companyPaySwitch;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
