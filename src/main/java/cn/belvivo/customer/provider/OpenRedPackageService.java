/*
 * Opens a red packet for the current user and then acts on the result. The router calls request
 * with a loose parameter map; request pulls out the typed values and passes them to
 * sendOpenRequest. sendOpenRequest builds a signed request from the trip's pickup and drop-off
 * details and sends it through RedPackageRepository. On a successful reply, handleOpenResult
 * either opens the share sheet or routes to an H5 page, using fillShareText to fill placeholders
 * in the share text. The instance holds no state of its own: everything travels through method
 * arguments and the subscriber closure.
 */
package cn.belvivo.customer.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.b.repository.RedPackageRepository;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.RedLocation;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.common.utils.ShareUtils;
import cn.belvivo.customer.model.AdPacketExtInfo;
import cn.belvivo.customer.model.OpenRedPackage;
import cn.belvivo.customer.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/banner/packet",name= "打开红包服务")
public class OpenRedPackageService extends UXService{


    /**
     * Builds the open-packet request and subscribes to it, so the reply arrives asynchronously.
     * Nothing is sent unless packetInfo, packetLocation and activity are all present.
     */
    private void sendOpenRequest(AdPacketExtInfo packetInfo, RedLocation packetLocation, String biz, String orderNo, String cityCode, Activity activity){
        if(packetInfo != null && packetLocation != null &&  activity != null ){
            HashMap<String, String> param = new HashMap<>();
            String activityId = packetInfo.getActivityId();
            // The string concatenation turns a null id into the text "null" rather than leaving a
            // null value in the map.
            param.put("activityId", ""+activityId);
            param.put("cityCode", cityCode);
            param.put("bizLine", biz);
            param.put("orderNo", ""+orderNo);
            //乘客上车地点经纬度。
            param.put("inputOnLg", ""+packetLocation.getStartLg());
            param.put("inputOnLt", ""+packetLocation.getStartLt());
            param.put("inputOnAddress", packetLocation.getStartLoc());
            param.put("inputOnCityCode", packetLocation.getStartCityCode());
            param.put("inputOnAdCode", packetLocation.getStartDistrictCode());
            param.put("inputOnAdName", packetLocation.getStartDistrict());
            param.put("inputOnCityName", packetLocation.getStartCityName());
            //乘客目的地经纬度
            param.put("inputOffLg", ""+packetLocation.getEndLg());
            param.put("inputOffLt", ""+packetLocation.getEndLt());
            param.put("inputOffAddress", packetLocation.getEndLoc());
            param.put("inputOffCityCode", packetLocation.getEndCityCode());
            param.put("inputOffAdCode", packetLocation.getEndDistrictCode());
            param.put("inputOffAdName", packetLocation.getEndDistrict());
            param.put("inputOffCityName", packetLocation.getEndCityName());
            // userNo stays an empty string when no user is stored, so the request is still sent
            // for an anonymous caller.
            String userId = "";
            if(UserPrefs.getUser() != null ){
                userId = UserPrefs.getUser().getId();
            }
            param.put("userNo", userId);
            param.put("userType", "2");
            param.put("classOne", "9");
            // Every field is already in the map before it is handed to RequestSigner, so any new
            // field must be put above this line.
            RequestSigner.sign(param);

            // Only the success callback is overridden; a failed request falls to
            // BaseBizSubscriber's default handling and the user gets no share sheet or page.
            new RedPackageRepository().openRedPackage(param).subscribe(new BaseBizSubscriber<OpenRedPackage>() {
                @Override
                protected void onCCSuccess(OpenRedPackage orp) {
                    handleOpenResult(packetInfo, orp, biz, orderNo,  activity );
                }
            });
        }
    }


    /**
     * 处理打开红包结果
     */
    private void handleOpenResult(final AdPacketExtInfo packetInfo, final OpenRedPackage orp,
                                  final String biz, String orderNo, Activity activity) {
        // With actionCode 3 the share sheet opens. Otherwise, an H5 page opens if its URL is
        // non-empty. In any other case nothing happens.
        if (packetInfo != null && orp != null) {
            if (packetInfo.getActionCode() == 3) {
                //分享
                String shareTitle = packetInfo.getShareTitle();
                String shareContent = packetInfo.getShareContent();
                //替换文案
                if (!TextUtils.isEmpty(shareTitle)) {
                    // With the template "Got {amount} from {startAddress}", a best order of "5"
                    // and a start address of "A", the result is "Got 5 from A".
                    shareTitle = fillShareText(shareTitle, orp.getBestOrder(), orp.getStartAddress(), orp.getEndAddress());
                }
                if (!TextUtils.isEmpty(shareContent)) {
                    shareContent = fillShareText(shareContent, orp.getBestOrder(), orp.getStartAddress(), orp.getEndAddress());
                }
                ShareUtils.share(activity, shareTitle, orp.getActivityShareUrl(), shareContent, packetInfo.getShareIcon(), null);
            } else if (!TextUtils.isEmpty(packetInfo.getH5ForwardUrl())) {
                //h5跳转
                HashMap<String, String> extMap = new HashMap<>();

                // The uid, token and phone values are added only for a logged-in user; for a guest
                // the page gets just the activity and order fields.
                if (UserPrefs.isLogin() && UserPrefs.getUser() != null) {
                    User user = UserPrefs.getUser();
                    extMap.put("uid", user.getId());
                    extMap.put("token", user.getToken());
                    extMap.put("phone", user.getPhone());
                }

                extMap.put("activityId", "" + packetInfo.getActivityId());
                extMap.put("orderNo", orderNo);
                extMap.put("biz", biz);
                extMap.put("flag", orp.getFlag());
                // The URL is dispatched only if appending the parameters gives a non-empty string.
                String url = UrlUtil.appendParams(packetInfo.getH5ForwardUrl(), extMap);
                if(!TextUtils.isEmpty(url)){
                    Router.dispatch(url);
                }
            }
        }
    }

    /**
     * 替换模板字符串
     */
    private String fillShareText(String template, String amount, String startAddress, String endAddress) {
        // An empty template gives null. handleOpenResult checks for emptiness before calling, so
        // it never receives this null.
        if (TextUtils.isEmpty(template)) {
            return null;
        }
        // String.replace changes every occurrence of a placeholder, and a null value becomes an
        // empty string, so a missing amount removes "{amount}" instead of printing "null".
        return template.replace("{amount}", amount == null ? "" : amount).
                replace("{startAddress}", startAddress == null ? "" : startAddress).replace("{endAddress}", endAddress == null ? "" : endAddress);
    }


    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Each value is type-checked with instanceof. A missing key or a wrong type leaves null
        // for objects and "" for strings, and sendOpenRequest then silently skips the call if any
        // object is null.
        Object object = params.get("packetInfo");
        AdPacketExtInfo packetInfo = null;
        if(object instanceof AdPacketExtInfo){
            packetInfo = (AdPacketExtInfo) object;
        }
        Object o = params.get("packetLocation");
        RedLocation packetLocation = null;
        if(o instanceof RedLocation){
            packetLocation = (RedLocation) o;
        }

        Object o1 = params.get("activity");
        Activity activity = null;
        if(o1 instanceof Activity){
            activity = (Activity) o1;
        }

        Object o2 = params.get("orderNo");
        String orderNo = "";
        if(o2 instanceof String){
            orderNo = (String) o2;
        }


        Object o3 = params.get("biz");
        String biz = "";
        if(o3 instanceof String){
            biz = (String) o3;
        }
        Object o4 = params.get("cityCode");
        String cityCode = "";
        if(o4 instanceof String){
            cityCode = (String) o4;
        }

        sendOpenRequest(packetInfo, packetLocation, biz, orderNo, cityCode, activity);

        // The result is returned at once, before the network reply, so callers get no success or
        // failure from it.
        return new ServiceResult();
    }
}
