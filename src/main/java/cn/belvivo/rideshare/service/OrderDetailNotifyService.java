/*
 * Router service for "/frbusiness/trip_detail" that reads string parameters from the request map
 * and opens the passenger trip detail page with them. It returns error code -2 with the
 * rs_data_err text in three cases: the map is null, passengerRouteId, driverRouteId or role is
 * missing, or reading or navigating throws. Otherwise it returns an empty ServiceResult.
 */
package cn.belvivo.rideshare.service;

import android.content.Context;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.Map;

@Route(path = "/frbusiness/trip_detail", name = "打开行程订单详情页")
public class OrderDetailNotifyService extends UXService {
	private Context context;
	private final String TAG = OrderDetailNotifyService.class.getSimpleName();



	@Override
	public void init(Context context) {
		// Stored for the error messages, so request depends on init having run first.
		this.context = context;
	}

	@Override
	public ServiceResult request(Map<String, Object> map) {
		if (map == null) {
			return new ServiceResult(-2, context.getResources().getString(R.string.rs_data_err));
		}
		try {
			// Every value is cast to String, so a non-string value throws ClassCastException and
			// ends in the catch below.
			String isTrigger = (String) map.get("isTrigger");
			String passengerRouteId = (String) map.get("passengerRouteId");
			String groupOrderId = (String) map.get("groupOrderId");
			String orderId = (String) map.get("orderId");
			String driverRouteId = (String) map.get("driverRouteId");
			String role = (String) map.get("role");
			String templateId = (String) map.get("templateId");
			String messageType = (String) map.get("messageType");

			if (passengerRouteId == null || driverRouteId == null || role == null) {
				return new ServiceResult(-2, context.getResources().getString(R.string.rs_data_err));
			}

			// An absent isTrigger counts as 1. Any value for which RideshareUtils.parseInt gives 0
			// or less skips navigation but still returns success.
			int isTriggerNotify = isTrigger != null ? RideshareUtils.parseInt(isTrigger) : 1;
			if (isTriggerNotify > 0) {
				int userType = RideshareUtils.parseInt(role);

				// groupOrderId, orderId, templateId and messageType are optional and are passed on
				// even when null.
				Router.buildPostcard("/frbusiness/passenger_trip_detail")
					.withString("driverRouteId", driverRouteId)
					.withString("passengerRouteId", passengerRouteId)
					.withString("groupOrderId", groupOrderId)
					.withString("orderId", orderId)
					.withInt("userType", userType)
					.withInt("sourceType", 1)
					.withString("templateId", templateId)
					.withString("messageType", messageType)
					.navigation();
			}
		} catch (Exception e) {
			Logger2.e(TAG, e);
			return new ServiceResult(-2, context.getResources().getString(R.string.rs_data_err));
		}
		return new ServiceResult();
	}


}
