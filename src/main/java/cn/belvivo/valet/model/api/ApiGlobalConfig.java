/*
 * Holds app-wide settings from the server: icon URLs, the map-provider switch and a payment-method
 * notice.
 */
package cn.belvivo.valet.model.api;

public class ApiGlobalConfig {
    private String carIconUrl;
    private String driverIconUrl;

    public int baiduLocationSwitch; // 0:高德地图 1:百度地图
    public String payMethodNotice; // 代驾支付方式

    // 取车类型小于 3 时使用司机图标，否则使用车辆图标
    public String getCarIcon(int suggestCarPickType) {
        // For example, 2 returns driverIconUrl and 3 returns carIconUrl; unlike the URL getters
        // below, this may return null.
        return suggestCarPickType < 3 ? driverIconUrl : carIconUrl;
    }

    public String getCarIconUrl() {
        return carIconUrl == null? "" : carIconUrl;
    }

    public String getDriverIconUrl() {
        return driverIconUrl == null? "" : driverIconUrl;
    }

    public ApiGlobalConfig setCarIconUrl(String carIconUrl) {
        this.carIconUrl = carIconUrl;
        return this;
    }

    public ApiGlobalConfig setDriverIconUrl(String driverIconUrl) {
        this.driverIconUrl = driverIconUrl;
        return this;
    }
}
