/*
 * Router service that builds a passenger RouteData from string map entries: start and end points,
 * thank fee, use time and seat count. It opens the publish page with the RouteData as a
 * serializable extra. Every numeric entry is parsed directly, so a missing or malformed value
 * throws and the request returns error -2 with rs_data_err. On success it returns an empty
 * ServiceResult.
 */
package cn.belvivo.rideshare.service;

import android.content.Context;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.utils.DateTimeUtils;

import java.util.Map;

@Route(path = "/frbusiness/passenager_route_publish", name = "跳转顺风车乘客行程发布页")
public class PassengerPublishRouteService extends UXService {
	private Context context;
	private final String TAG = PassengerPublishRouteService.class.getSimpleName();

	@Override
	public void init(Context context) {
		this.context = context;
	}

	@Override
	public ServiceResult request(Map<String, Object> map) {
		if (map == null) {
			return new ServiceResult(-2, context.getResources().getString(R.string.rs_data_err));
		}
		try {
			String startLat = (String) map.get("startLat");
			String startLng = (String) map.get("startLng");
			String startCityCode = (String) map.get("startCityCode");
			String startAddress = (String) map.get("startAddress");
			String startAdcode = (String) map.get("startAdcode");

			String endLat = (String) map.get("endLat");
			String endLng = (String) map.get("endLng");
			String endCityCode = (String) map.get("endCityCode");
			String endAddress = (String) map.get("endAddress");
			String endAdcode = (String) map.get("endAdcode");

			String thankFee = (String) map.get("thankFee");
			String useCarTime = (String) map.get("useCarTime");
			String countPerson = (String) map.get("countPerson");

			//出发地址和到达地址
			RouteLocation startLocation = new RouteLocation();
			RouteLocation endLocation = new RouteLocation();

			// Double.parseDouble throws NullPointerException for a missing entry and
			// NumberFormatException for bad text; both reach the catch.
			startLocation.setLat(Double.parseDouble(startLat));
			startLocation.setLng(Double.parseDouble(startLng));
			startLocation.setCityCode(startCityCode);
			startLocation.setAdCode(startAdcode);
			startLocation.setTitle(startAddress);

			endLocation.setLat(Double.parseDouble(endLat));
			endLocation.setLng(Double.parseDouble(endLng));
			endLocation.setCityCode(endCityCode);
			endLocation.setAdCode(endAdcode);
			endLocation.setTitle(endAddress);

			//跳转发布页
			RouteData mData = new RouteData();

			//调整感谢费为最大范围内
			int bigFee = Integer.parseInt(thankFee) / 100 < ShareConfigManager.getInstance().getMaxThanksFee() ? Integer.parseInt(thankFee) / 100 : ShareConfigManager.getInstance().getMaxThanksFee();
			mData.setThanksFee(bigFee);

			//出发时间至少为10分钟后
			if (Long.parseLong(useCarTime) - DateTimeUtils.getServerTime() >= 600000L) {
				mData.setStartTime(Long.parseLong(useCarTime));
			} else {
				//最小多少分钟后出发
				mData.setStartTime(DateTimeUtils.getServerTime() + 600000L);
			}

			// Integer.parseInt throws NumberFormatException for a null or non-numeric count, which
			// also ends in the catch.
			mData.setSeatCapacity(Integer.parseInt(countPerson));
			mData.setStartAddress(startLocation);
			mData.setEndAddress(endLocation);
			mData.setUserType(1);

			Router.buildPostcard("/frbusiness/passenager_release_schedule?needLogin=1")
				.withSerializable("routeData",mData)
				.navigation();

		} catch (Exception e) {
			return new ServiceResult(-2, context.getResources().getString(R.string.rs_data_err));
		}
		return new ServiceResult();
	}



}
