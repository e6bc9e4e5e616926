package cn.belvivo.rideshare.home.f;

/**
 *   判断城市是否开通
 */
public interface CityOpenView {

    /**
     *  获取结果
     *
     * @param state  接口请求是否成功
     * @param complete  城市是否已开通
     * @param buttonContent  跳转页面内容
     * @param checkImgUrl  未开通加载图片id
     */
    void onCityCheckResult(boolean state, boolean complete, String buttonContent, String checkImgUrl);

    /**
     *   开始加载
     */
    void startLoading();
}
