/*
 * Copies the app's User DTO into the shared UserInfo bean, and uses that copy to fill UserHelper
 * when UserPrefs holds a login that UserHelper lacks.
 */
package cn.belvivo.common.utils;

import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.state.UserHelper;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;

public class UserInfoConverter {

    public static UserInfo toUserInfo(User user) {

        // A null user maps to null rather than to an empty UserInfo.
        if (user == null) return null;

        UserInfo userInfo = new UserInfo();
        userInfo.setPhoto(user.getPhoto());
        userInfo.setId(user.getId());
        userInfo.setBirthday(user.getBirthday());
        userInfo.setEmail(user.getEmail());
        userInfo.setHasBaby(user.getHasBaby());
        userInfo.setIsMarried(user.getIsMarried());
        userInfo.setJob(user.getJob());
        userInfo.setName(user.getName());
        userInfo.setPhone(user.getPhone());
        userInfo.setLikes(user.getLikes());
        userInfo.setRemark(user.getRemark());
        userInfo.setSex(user.getSex());
        userInfo.setToken(user.getToken());
        userInfo.setRegistered(user.isRegistered());
        userInfo.setFirstLogin(user.isFirstLogin());
        userInfo.setPhotoFileId(user.getPhotoFileId());

        return userInfo;
    }

    public static void syncUserInfo() {
        // Syncs in one direction only, from UserPrefs to UserHelper, and only when UserHelper
        // reports no login, so an existing UserHelper user is never overwritten.
        if (UserPrefs.isLogin() && !UserHelper.isLogin()) {
            UserHelper.saveUserInfo(toUserInfo(UserPrefs.getUser()));
        }
    }
}
