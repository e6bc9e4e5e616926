/*
 * Sends the passenger's position to the backend while an order is under way, using the fixes the
 * keep-live service reports rather than a poll inside the trip page. startUpload stores the order
 * and driver numbers in static fields, registers a LocationCallback with KeepLiveManager and then
 * starts DrivingKeepLiveService. Each good fix goes through upload to queryNearbyCars. stopUpload
 * clears those fields and the callback but leaves the service running, and upload's null check
 * drops any fix that arrives after that.
 */
package cn.belvivo.zy.drivingkeeplive;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.keeplive.KeepLiveManager;
import belvivo.sdk.keeplive.callback.LocationCallback;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.zy.product.service.TravelServiceRepository;

/**
 * 行中后台位置上报：订单进行中且允许后台定位时，由保活服务的定位结果驱动上报乘客位置，
 * 代替行程页内的定位轮询（页面不可见时也能继续）。
 */
public class KeepLiveLocationUploader {

    private static final String TAG = "KeepLiveLocationUploader";

    /** 当前上报的订单号，null 表示未在上报 */
    private static String uploadOrderNo;

    private static String uploadDriverNo;

    /**
     * Created on the first startUpload and kept after stopUpload, so a later start reuses the same
     * instance.
     */
    private static TravelServiceRepository repository;

    /**
     * 开始上报
     *
     * @param orderNo  订单号
     * @param driverNo 司机编号
     * @param isImpr   是否重要行程：是则无视保活配置开关强制开启保活
     */
    public static void startUpload(String orderNo, String driverNo, boolean isImpr) {
        // The numbers are stored before the callback is registered, so the first fix already finds
        // them.
        uploadOrderNo = orderNo;
        uploadDriverNo = driverNo;
        if (repository == null) {
            repository = new TravelServiceRepository();
        }
        Logger3.info(TAG, "startUpload orderNo is " + orderNo);
        // The keep-live service owns the location client; each fix it gets comes back here.
        KeepLiveManager.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocation(int errorCode, CaocaoAddressInfo info) {
                // A nonzero errorCode or a missing address means there is no usable fix, so that
                // callback is skipped and the next fix is awaited.
                if (errorCode != 0 || info == null) {
                    return;
                }
                upload(info.getLat(), info.getLng());
            }

            @Override
            public void onLocationServiceStopped() {
                Logger3.info(TAG, "location service stopped");
            }
        });
        DrivingKeepLiveService.start("uploader", orderNo, isImpr);
    }

    /**
     * 停止上报（保活服务由调用方按需停止）
     */
    public static void stopUpload() {
        Logger3.info(TAG, "stopUpload orderNo is " + uploadOrderNo);
        // Clearing the order number is what actually stops sending: upload returns early while it
        // is null.
        uploadOrderNo = null;
        uploadDriverNo = null;
        KeepLiveManager.setLocationCallback(null);
    }

    private static void upload(double lat, double lng) {
        // The number is read once into a local, so the null check and the request use the same
        // value.
        String orderNo = uploadOrderNo;
        User user = UserPrefs.getUser();
        // Nothing is sent once stopped or after logout.
        if (orderNo == null || user == null || repository == null) {
            return;
        }
        // Only the position is sent; the success callback does nothing with the reply.
        repository.queryNearbyCars(user.getId(), orderNo, uploadDriverNo, lat, lng)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                    }
                });
    }
}
