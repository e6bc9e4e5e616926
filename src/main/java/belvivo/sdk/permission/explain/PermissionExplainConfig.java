/*
 * Holds app-wide settings for permission explanations: a map from string key to ExplainInfo text,
 * and two dialog factories, one for explain dialogs and one for rationale dialogs. The single
 * instance is created lazily by getInstance, which also sets up PermissionSpHelper's preferences
 * on that first call only. Setters return the instance so configuration can be chained, and each
 * getter returns null until its matching setter has run.
 */
package belvivo.sdk.permission.explain;

import android.content.Context;

import belvivo.sdk.permission.model.ExplainInfo;

import java.util.HashMap;

/**
 * 全局权限配置管理类
 */
public class PermissionExplainConfig {
    private static PermissionExplainConfig instance;
    private HashMap<String, ExplainInfo>   explainInfoMap;
    private ExplainDialogFactory           explainDialogFactory;
    private ExplainDialogFactory           rationaleDialogFactory;

    private PermissionExplainConfig() {
    }

    public static PermissionExplainConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionExplainConfig();
            // Runs only when the instance is first built; the context passed to later calls is
            // ignored.
            initPreferences(context);
        }
        return instance;
    }


    private static void initPreferences(Context context) {
        PermissionSpHelper.init(context);
    }

    public ExplainDialogFactory getExplainDialogFactory() {
        return explainDialogFactory;
    }

    public HashMap<String, ExplainInfo> getExplainInfoMap() {
        return explainInfoMap;
    }

    public ExplainDialogFactory getRationaleDialogFactory() {
        return rationaleDialogFactory;
    }

    public PermissionExplainConfig setExplainInfoMap(HashMap<String, ExplainInfo> explainInfoMap) {
        this.explainInfoMap = explainInfoMap;
        return this;
    }

    public PermissionExplainConfig setExplainDialogFactory(
            ExplainDialogFactory explainDialogFactory) {
        this.explainDialogFactory = explainDialogFactory;
        return this;
    }

    public PermissionExplainConfig setRationaleDialogFactory(
            ExplainDialogFactory rationaleDialogFactory) {
        this.rationaleDialogFactory = rationaleDialogFactory;
        return this;
    }
}
