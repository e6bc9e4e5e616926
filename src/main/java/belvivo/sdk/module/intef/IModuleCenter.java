package belvivo.sdk.module.intef;

import android.content.Context;

import androidx.fragment.app.Fragment;

import belvivo.sdk.module.dto.RequireOrder;
import belvivo.sdk.module.dto.TabBizDto;

import java.util.List;

/**
 * The entry of a business module: what it shows as a home tab, which orders it handles and the
 * app events it is told about.
 */
public interface IModuleCenter {

    /** Name the module is found by; "login" is initialised before the others. */
    String getTag();

    /** The home tab of the module, or null when it has none. */
    TabBizDto getTabBiz();

    /** The order types the module handles, or null. */
    Integer[] getOrderBizNos();

    /** Order types the module handles only for some order labels, or null. */
    List<RequireOrder> getOrderRequire();

    void onInit(Context context);

    void onHomeCreate();

    void loginOut();

    /** Called on every module after a fresh login. */
    void loginSuccess();

    void onLocationListener(int locationType, Object info);

    void onHomeCityChange(Object city);

    /** Opens the trip-list entry of an order; true when the module handled it. */
    boolean tripItemClick(int biz, String orderNo, int orderStatus, int bizStatus);

    /** As above, for orders that also carry a label. */
    boolean tripItemClick(int biz, int orderLabel, String orderNo, int orderStatus, int bizStatus);

    /** The order detail page of the module for an order, or null. */
    Fragment getBizOrderDetailFragment(int orderBizNo, String orderNo, int orderStatus);
}
