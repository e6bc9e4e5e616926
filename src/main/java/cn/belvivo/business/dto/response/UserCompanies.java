package cn.belvivo.business.dto.response;

import java.util.ArrayList;

import cn.belvivo.common.DTO.UserCompany;

/**
 * The companies a user may call official cars for, with the user's real name.
 */
public class UserCompanies {

    private ArrayList<UserCompany> companyList;
    private String realName;

    public ArrayList<UserCompany> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(ArrayList<UserCompany> companyList) {
        this.companyList = companyList;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
