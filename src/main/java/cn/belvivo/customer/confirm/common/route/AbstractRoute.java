/*
 * Plans one driving route for an order and hands it back through a RouteCallback as a single
 * RouteResult. planARoute stores the callback, business type and start city, then asks
 * EstimateService for policy switches. Whether that request succeeds or fails, the switches go to
 * the subclass's isNeedStrategy, and a drive search starts with the start, end and optional center
 * point. The search result arrives in mRouteListener. Without strategy the searched path is
 * reported directly; with strategy, all candidate paths go to getConfigValue, which picks one by
 * index and may supply an encryption code. The callback and route fields are instance state read
 * by these asynchronous callbacks, so a new planARoute call sends any pending result to the latest
 * callback.
 */
package cn.belvivo.customer.confirm.common.route;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.belvivo.common.config2.AppSettings;
import belvivo.sdk.strategy.base.service.dto.CaocaoPolicySwitch;
import cn.belvivo.customer.model.RoutePathParams;
import cn.belvivo.customer.util.GzipUtil;
import cn.belvivo.estimate.EstimateService;
import cn.belvivo.estimate.callback.RouteCallback;
import cn.belvivo.estimate.lifecycle.LifeCycleManager;
import cn.belvivo.vip.util.MoneyUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractRoute implements RouteApi {

  protected RouteCallback mRouteCallBack;
  protected int mBizType;
  protected String mCityCode;
  /**
   * Set from the policy switches before each search starts. It is read both to choose the search
   * option and, when the result arrives, to choose between the direct and the recommended path.
   */
  private boolean mIsNeedStrategy;
  /**
   * Receives the asynchronous search result; walk results are ignored because only drive searches
   * are started here.
   */
  private CaocaoRouteListener mRouteListener = new CaocaoRouteListener() {
    @Override
    public void onWalkRouteSearched(CaocaoWalkRoutePath path, int code) {
      // do nothing
    }

    @Override
    public void onDriveRouteSearched(CaocaoDriveRoutePath path, int code) {
      if (mRouteCallBack == null) {
        return;
      }

      // Only code 1000 with a non-null path is handled as success; any other code, or a null path,
      // ends in onFail.
      if (code == 1000 && path != null) {
        if(mIsNeedStrategy){
          // Hands every candidate path to the server for a choice; the callback fires later, from
          // that request.
          caocaoPolylineRecommend(mBizType,mCityCode,path,null);
        }else{
          List<RouteResult> resluts = new ArrayList<>(1);
          // Without strategy there is no encryption code, so encryptCode is null in this result.
          resluts.add(createRouteResult(getGroupType(), path.getDistance(), path.getDuration(), null, path.getSteps()));
          mRouteCallBack.onRoutesPlanned(resluts);
        }
      } else{
        mRouteCallBack.onFail();
      }
    }
  };

  @Override
  public void planARoute(RouteParams routeParams, RouteCallback listener) {
    // Returns without any callback, so a caller passing null params together with a listener never
    // hears back.
    if (listener == null || routeParams == null) {
      return;
    }
    mRouteCallBack = listener;
    mBizType = routeParams.getBizType();

    // A missing start or end fails at once, before any network request.
    if(routeParams.getStartAddress() == null || routeParams.getEndAddress() == null){
      mRouteCallBack.onFail();
      return;
    }

    // The start city is sent with the policy query and, when not empty, with the recommendation
    // request.
    mCityCode = routeParams.getStartAddress().getCityCode();

    queryCaoCaoPolicy(routeParams);
  }

  private void queryCaoCaoPolicy(RouteParams routeParams){
    JSONArray bizLineAndGroupType = new JSONArray();
    // Adds one entry per type from getCaoCaoPolicyTypes, each with bizLine fixed at 1; for group
    // type 2 the parameter becomes [{"bizLine":1,"groupType":2}].
    for (int gt : getCaoCaoPolicyTypes()) {
      JSONObject bizLineGroupType = new JSONObject();
      bizLineGroupType.put("bizLine", 1);
      bizLineGroupType.put("groupType", gt);
      bizLineAndGroupType.add(bizLineGroupType);
    }
    HashMap<String, String> param = new HashMap<>();
    param.put("bizAndGroupTypes", bizLineAndGroupType.toJSONString());
    param.put("orderType", routeParams.getOrderType()+"");
    param.put("startCityCode", mCityCode);

    EstimateService service=new EstimateService();
        service.
                getPolicySwitches(param)
            .bindLifeCycle(LifeCycleManager.getInstance())
            .subscribe(new BaseBizSubscriber<List<CaocaoPolicySwitch>>() {
              @Override
              protected void onCCSuccess(List<CaocaoPolicySwitch> result) {
                queryCaoCaoPolicyResult(routeParams, result);
              }

              @Override
              protected void onFailed(int code, String errorMessage) {
                super.onFailed(code, errorMessage);
                // A failed policy request is treated as having no switches, so route planning
                // still goes ahead with whatever isNeedStrategy returns for an empty list.
                queryCaoCaoPolicyResult(routeParams, new ArrayList<CaocaoPolicySwitch>());
              }
            });
  }

  private void queryCaoCaoPolicyResult(RouteParams routeParams, List<CaocaoPolicySwitch> caoCaoPolicySwitches){
    // Must be set before calculateDriveRouteStart, which reads it to choose the search option.
    mIsNeedStrategy = isNeedStrategy(caoCaoPolicySwitches);
    CaocaoLatLng startPoint = new CaocaoLatLng(routeParams.getStartAddress().getLat(), routeParams.getStartAddress().getLng());
    CaocaoLatLng endPoint = new CaocaoLatLng(routeParams.getEndAddress().getLat(), routeParams.getEndAddress().getLng());
    ArrayList<CaocaoLatLng> throughPoints = new ArrayList<>();
    // When present, the center address becomes the single pass-by point; otherwise the pass-by
    // list is empty.
    if(routeParams.getCenterAddress() != null){
      throughPoints.add(new CaocaoLatLng(routeParams.getCenterAddress().getLat(), routeParams.getCenterAddress().getLng()));
    }

    CaocaoDriveRouteQuery driveQuery = new CaocaoDriveRouteQuery(startPoint, endPoint);
    driveQuery.setPassedByPoints(throughPoints);
    calculateDriveRouteStart(driveQuery, caoCaoPolicySwitches);
  }

  protected void calculateDriveRouteStart(CaocaoDriveRouteQuery driveQuery, List<CaocaoPolicySwitch> caoCaoPolicySwitches){
    CaocaoSearchManager searchManager = CCSearch.getInstance().createSearchManager();
    int option = 5;
    if (mIsNeedStrategy) { //后台配置
      option = 10;
    }
    searchManager.calculateDriveRoute(CommonUtil.getContext(), driveQuery, option, mRouteListener);
  }

  protected void caocaoPolylineRecommend(int bizType, String cityCode, final CaocaoDriveRoutePath drivePath, final List<Integer> newGroupType){
    final List<CaocaoDrivePath> driveRoutePathList = drivePath.getDrivePaths();
    final CaocaoDriveRouteQuery query = drivePath.getDriveRouteQuery();

    List<RoutePathParams> routePathParamsList = new ArrayList<>();
    // Each candidate is identified by its list index as polylineNo, so the server's answer can be
    // mapped back into driveRoutePathList.
    for (int i = 0; i < driveRoutePathList.size(); i++) {
      CaocaoDrivePath path = driveRoutePathList.get(i);
      RoutePathParams routePathParams = new RoutePathParams();
      // Distance is divided by 1000 before rounding, so 12345 becomes 12.345 before
      // MoneyUtil.roundUpTwoDecimals. Duration is divided by 60 and rounded half up, so 890
      // becomes 15.
      routePathParams.setEstimateDistance(MoneyUtil.roundUpTwoDecimals(path.getDistance()/1000.0));
      routePathParams.setEstimateTime(Math.round(path.getDuration() / 60.0F));
      routePathParams.setPolylineNo(i);
      routePathParams.setTrafficNum(path.getTotalTrafficlights());
      routePathParamsList.add(routePathParams);
    }


    HashMap<String, String> param = new HashMap<>();
    param.put("bizType", bizType +"");
    // An empty or null cityCode falls back to AppSettings.getLocationCityCode.
    param.put("cityCode", TextUtils.isEmpty(cityCode)?AppSettings.getLocationCityCode():cityCode);
    param.put("polylineStartLg", query.getStartPoint().getLng()+"");
    param.put("polylineStartLt", query.getStartPoint().getLat()+"");
    param.put("polylineEndLg", query.getEndPoint().getLng()+"");
    param.put("polylineEndLt", query.getEndPoint().getLat()+"");
    param.put("polylines", JSON.toJSONString(routePathParamsList));

    EstimateService service=new EstimateService();

    service.getConfigValue(param).bindLifeCycle(LifeCycleManager.getInstance()).subscribe(new BaseBizSubscriber<String>() {
      @Override
      protected void onCCSuccess(String result) {
        JSONObject json = JSON.parseObject(result);
        // fastjson's getIntValue yields 0 when the key is absent, so a reply without polylineNo
        // selects the first path.
        int polylineNo = json.getIntValue("polylineNo");
        String encryptedLine = json.getString("encryptCode");
        CaocaoDrivePath path = driveRoutePathList.get(polylineNo);
        caocaoPolylineRecommendResult(path.getDistance(), path.getDuration(), encryptedLine, newGroupType, path.getSteps());
      }

      @Override
      protected void onFailed(int code, String errorMessage) {
        super.onFailed(code, errorMessage);
        // On failure the first candidate is used without an encryption code, the same shape as the
        // non-strategy result.
        CaocaoDrivePath path = driveRoutePathList.get(0);
        caocaoPolylineRecommendResult(path.getDistance(), path.getDuration(), null, newGroupType, path.getSteps());
      }
    });
  }

  protected void caocaoPolylineRecommendResult(float distance, long duration, String encryptedLine, List<Integer> newGroupType, List<CaocaoDriveStep> driveSteps){
    // Results are dropped when no callback is set; the list always holds exactly one route built
    // with getGroupType().
    if (mRouteCallBack != null) {
      List<RouteResult> resluts = new ArrayList<>(1);
      resluts.add(createRouteResult(getGroupType(), distance, duration, encryptedLine, driveSteps));
      mRouteCallBack.onRoutesPlanned(resluts);
    }
  }

  protected RouteResult createRouteResult(int groupType, float distance, long duration, String encryptCode, List<CaocaoDriveStep> driveSteps){
    RouteResult result = new RouteResult();
    // Uses the same conversion as caocaoPolylineRecommend, so the estimates sent to the server
    // match the returned RouteResult.
    result.setEstimateKm(MoneyUtil.roundUpTwoDecimals(distance/1000.0));
    result.setEstimateTime(Math.round(duration / 60.0F));
    result.setEncryptCode(encryptCode);
    result.setGroupType(groupType);
    result.setPathCode(getPathCode(driveSteps));
    result.setDriveStepList(driveSteps);
    // Group type 2 gets the carpool channel string; every other group type gets the real-time
    // channel string.
    result.setOrderChannel(groupType == 2 ?"zhuancheCarpoolV1":"zhuancheRealTimeV1");
    return result;
  }

  /**
   * Defaults to the subclass's group type alone; an override adds more entries to the policy
   * query.
   */
  protected int[] getCaoCaoPolicyTypes(){
    return new int[]{getGroupType()};
  }


  protected abstract boolean isNeedStrategy(List<CaocaoPolicySwitch> caoCaoPolicySwitches);
  protected abstract int getGroupType();


  /**
   * Writes every step point as "lng,lat;" in order and returns that string gzip-encoded by
   * GzipUtil. For example, points (120.1,30.2) then (120.3,30.4) give 120.1,30.2;120.3,30.4;
   * before encoding.
   */
  protected String getPathCode(List<CaocaoDriveStep> driveSteps){
    if (driveSteps == null || driveSteps.size() == 0) {
      return "";
    }

    StringBuilder builder=new StringBuilder();
    for(CaocaoDriveStep driveStep:driveSteps){
      List<CaocaoLatLng> points=driveStep.getPoint();
      for(CaocaoLatLng latLng:points){
        builder.append(latLng.lng).append(",").append(latLng.lat).append(";");
      }
    }
    String pathCode=builder.toString();
    try {
      pathCode = GzipUtil.gzipEncode(pathCode);
    } catch (IOException e) {
      e.printStackTrace();
      pathCode = "";
    }

    return pathCode;
  }



}
