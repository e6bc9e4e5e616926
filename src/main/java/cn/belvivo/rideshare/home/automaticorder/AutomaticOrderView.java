/*
 * Callbacks the presenter uses to report config loading and the results of saving or cancelling
 * auto-order settings.
 */
package cn.belvivo.rideshare.home.automaticorder;

import cn.belvivo.rideshare.home.entity.AutoOrderConfigEntity;
import cn.belvivo.rideshare.contract.BaseView;

public interface AutomaticOrderView extends BaseView {
    void onSaveSuccess();
    void showConfig(AutoOrderConfigEntity entity);
    void showSaveError(String errorMsg);
    void showConfigError(String errorMsg);
    void showCancelError(String errorMsg);
    void onCancelSuccess();
}
