package cn.belvivo.customer.product.lost;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.customer.model.UseCarInfo;
import cn.belvivo.customer.product.lost.dispatch.LostItemBasePresenter;

import java.util.List;
import java.util.Map;

/**
 * Steps of the lost-item confirm page: estimate the return ride with the chosen driver, create
 * the demand, and resend it once the user has agreed to the licence dialog.
 */
public abstract class LostItemConfirmPresenter extends LostItemBasePresenter {

    /**
     * Creates the return demand from the driver's position (start) to the passenger (end).
     */
    abstract void submitOrder(AddressInfo start, AddressInfo end, String lostItemName,
                              long goBoardFinishTime, String originOrderNo, String driverDriverNo,
                              Map<String, String> extParams, String clientDefinedParams, String phone);

    abstract void estimatePrice(String driverNo, AddressInfo endAddressInfo, String whoTel);

    abstract void refreshUseCarInfo(boolean isAuth, List<UseCarInfo> useCarInfos, String cityCode,
                                    boolean isPrepayInsurance);
}
