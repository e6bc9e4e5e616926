/*
 * Callbacks through which PersonPresenter pushes results to the profile screens. PersonFragment
 * and ModifyNameFragment both implement it, and each handles only the callbacks it needs.
 */
package cn.belvivo.personal;

import androidx.fragment.app.FragmentActivity;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.personal.dto.PhotoInfo;

import java.util.List;

public interface PersonView extends BaseView<PersonBaseFragment> {
    /**
     * 用户信息返回的结果
     */
    void onUserInfoChanged(boolean result);

    FragmentActivity getHostActivity();

    void showTopMessage(String message);

    /**
     * 刷新人脸认证状态
     */
    void updateFaceStatus(int faceAuthStatus);

    void showPhotoPicker(List<PhotoInfo> resultList);

    void onPhoneBindResult(boolean success, String msg);

}
