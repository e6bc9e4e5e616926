package belvivo.sdk.permission.callback;

import java.util.List;

/**
 * 权限结果监听
 */
public interface PermissionResultListener {

    /**
     * Has no parameters, unlike the other two callbacks; what it signals depends on the caller.
     */
    void needCheckPermission();

    /**
     * 已经获得权限
     *
     * @param permissions 权限的字符串列表
     */
    void hasPermission(List<String> permissions, boolean isMoreWhyTip);
    /**
     * 未获得权限
     *
     * @param deniedList 未获得权限的字符串列表
     */
    void noPermission(List<String> deniedList, boolean hasShowExplain);
}
