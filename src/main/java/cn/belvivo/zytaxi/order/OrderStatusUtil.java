/*
 * Converts server order status codes to UI status codes, and tells whether an order's UI status
 * counts as in service.
 */
package cn.belvivo.zytaxi.order;

import cn.belvivo.common.travel.model.ui.BaseOrderInfo;

public class OrderStatusUtil
{
    // Maps the server order status to the UI order status
    public static int mapStatus(int serverUiOrderStatus)
    {
        // Unlisted codes pass through unchanged, so 0 stays 0 and 14 stays 14, and 6 maps to
        // itself explicitly. Some codes merge, with 1 and 2 both becoming -1 and 3 and 8 both
        // becoming 3, so the mapping cannot be reversed.
        int uiOrderStatus = serverUiOrderStatus;
        switch (serverUiOrderStatus)
        {
            case 5:
                uiOrderStatus = 4;
                break;
            case 1:
            case 2:
                uiOrderStatus = -1;
                break;
            case 6:
                uiOrderStatus = 6;
                break;
            case 12:
                uiOrderStatus = 2;
                break;
            case 7:
                uiOrderStatus = 5;
                break;
            case 13:
                uiOrderStatus = 9;
                break;
            case 3:
            case 8:
                uiOrderStatus = 3;
                break;
            case 4:
                uiOrderStatus = 7;
                break;
            case 9:
                uiOrderStatus = 1;
                break;
            case 10:
                uiOrderStatus = 8;
                break;
            case 11:
                uiOrderStatus = 10;
                break;
        }
        return uiOrderStatus;
    }

    /**
     * Status 10 counts only when orderType is not 1, while -1, 1, 2 and 3 count for any type;
     * status 10 with type 2 gives true, with type 1 false.
     */
    public static boolean isServiceStatus(BaseOrderInfo serviceOrder){
        return (serviceOrder.getUiOrderStatus()==10 && serviceOrder.getOrderType()!= 1) ||
                (serviceOrder.getUiOrderStatus() == -1 ||
                serviceOrder.getUiOrderStatus() == 1 ||
                serviceOrder.getUiOrderStatus() == 2 ||
                serviceOrder.getUiOrderStatus() == 3);
    }
}
