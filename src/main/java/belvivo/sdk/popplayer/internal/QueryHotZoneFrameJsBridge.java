/*
 * Handles a page's queryHotZoneFrame call. It first answers the page with a default response
 * entity. It then posts the reported zones as a HotFrame event on EventBus. Params, Data and
 * HotZoneFrame mirror the JSON the page sends: data.hotZoneFrameArr is a list of rectangles, each
 * given by a point and a size.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.popplayer.event.HotFrame;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 页面上报可点击的热区（单位 dp）。热区之外的触摸透传给下层页面，见 PopPlayerDialog。
 */
public class QueryHotZoneFrameJsBridge extends JSBHandler<QueryHotZoneFrameJsBridge.Params> {

    public static final String TAG = "QueryHotZoneFrameJsBridge";

    private static final String METHOD_NAME = "queryHotZoneFrame";

    @Override
    public String getMethodName() {
        // Must match the method name the page uses in its bridge call.
        return METHOD_NAME;
    }

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        // The page is answered before the event is posted, so the reply does not depend on what
        // subscribers do.
        callBackFunction.onCallBack(new JSBResponseEntity().toJsonString());
        PopPlayerLogger.i(TAG, "接收到 热区 jsbridge");
        // params is posted as received. Subscribers must cope with a null data or a null
        // hotZoneFrameArr.
        EventBus.getDefault().post(new HotFrame(params));
    }

    public static class Params extends JSBRequestParams {
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public static class Data {
        private List<HotZoneFrame> hotZoneFrameArr;

        public List<HotZoneFrame> getHotZoneFrameArr() {
            return hotZoneFrameArr;
        }

        public void setHotZoneFrameArr(List<HotZoneFrame> hotZoneFrameArr) {
            this.hotZoneFrameArr = hotZoneFrameArr;
        }
    }

    /**
     * 一个热区，坐标与宽高单位为 dp
     */
    public static class HotZoneFrame {
        /**
         * pointX and pointY, with width and height, stay in dp as the page reports them; nothing
         * here converts them to pixels.
         */
        private float pointX;
        private float pointY;
        private float width;
        private float height;

        public float getPointX() {
            return pointX;
        }

        public void setPointX(float pointX) {
            this.pointX = pointX;
        }

        public float getPointY() {
            return pointY;
        }

        public void setPointY(float pointY) {
            this.pointY = pointY;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }
}
