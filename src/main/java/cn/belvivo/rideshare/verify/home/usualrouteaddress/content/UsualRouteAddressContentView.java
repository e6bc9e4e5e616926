/*
 * Callbacks the content presenter uses to report save results, separately for modify and add:
 * success, a rejected reply carrying the server's entity, or a failure with only a message.
 */
package cn.belvivo.rideshare.verify.home.usualrouteaddress.content;

import cn.belvivo.rideshare.contract.BaseView;
import cn.belvivo.rideshare.verify.entity.ModifyUsualRouteAddressEntity;

public interface UsualRouteAddressContentView extends BaseView {
    void onModifySuccess();
    void onModifyError(ModifyUsualRouteAddressEntity entity);
    void onModifyFailed(String message);

    void onAddSuccess();
    void onAddError(ModifyUsualRouteAddressEntity entity);
    void onAddFailed(String message);
}
