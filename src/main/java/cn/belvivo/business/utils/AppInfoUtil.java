package cn.belvivo.business.utils;

import java.util.List;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.DTO.UserCompany;
import cn.belvivo.common.base.LoginManager;

/**
 * The signed-in user's numbers the official-car pages send: the customer (the user) and the
 * company the user rides for (the first of the user's companies).
 */
public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static String getCustomerNo() {
        User user = LoginManager.getUser();
        return user == null ? "" : user.getId();
    }

    public static String getCompanyNo() {
        User user = LoginManager.getUser();
        List<UserCompany> companies = user == null ? null : user.getCompanyList();
        return companies == null || companies.isEmpty() ? "" : companies.get(0).getId();
    }
}
