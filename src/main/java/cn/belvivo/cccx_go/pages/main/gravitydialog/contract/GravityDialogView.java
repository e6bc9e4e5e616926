package cn.belvivo.cccx_go.pages.main.gravitydialog.contract;

import cn.belvivo.cccx_go.dto.GravityDialogDTO;

/**
 * The home as the gravity dialogs' presenter sees it: it shows the dialog the backend gives and is
 * told when one is closed.
 */
public interface GravityDialogView extends cn.belvivo.cccx_go.base.GravityDialogView {

    void showGravityDialog(GravityDialogDTO data);

    void reloadGravityDialog();

    void onGravityDialogClosed(String activityCode);
}
