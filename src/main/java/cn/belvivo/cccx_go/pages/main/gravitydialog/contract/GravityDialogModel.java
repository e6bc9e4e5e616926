package cn.belvivo.cccx_go.pages.main.gravitydialog.contract;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.base.GravityDialogView;

/**
 * What the home and the dialogs ask of the gravity dialogs' presenter: the dialog to show (after a
 * trigger, the one that trigger gives), the prizes of an activity and a dialog closed.
 */
public abstract class GravityDialogModel extends BasePresenter<GravityDialogView> {

    public abstract void queryGravityDialog(String userId, String cityCode);

    public abstract void queryTriggeredGravityDialog(long triggerTime, String userId, String cityCode);

    public abstract void receivePrizes(String activityCode);

    public abstract void closeGravityDialog(String activityCode);
}
