/*
 * Declares the MVP contract for the customer-service chat screen. A View shows entry tips,
 * business-type menus with orders, a VIP description and errors. A Presenter fetches service
 * configuration and VIP rights, decides whether smart-service and human-agent evaluation cards
 * appear, and builds their data. The presenter reports back only through the View methods.
 */
package com.belvivo.im.imui.ui;

import androidx.annotation.NonNull;

import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.bean.response.SmartServiceTipsResponse;
import com.belvivo.im.mvp.BasePresenter;
import com.belvivo.im.mvp.BaseView;
import com.belvivo.im.websocket.bean.response.EndTalkResponse;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;

import java.util.ArrayList;
import java.util.List;

public interface CustomerServiceIMContract {
    interface View extends BaseView<Presenter> {

        //<editor-fold desc="visual methods">

        /**
         * 显示到RecyclerView，如果增加menu需要本地生成，则weclomeMessage显示到这里（即一般消息）
         *
         * @param entranceMessage
         */
        void showTips(SmartServiceTipsResponse entranceMessage);

        /**
         * The business-type menu entries and the order list arrive in one call, so both can be
         * laid out together before display.
         */
        void addBusinessTypeAndPrepareShow(ArrayList<SmartServiceSelectBusinessTypeResponse> businessTypeArrayList, List<IMOrder> orders);

        //</editor-fold>

        void setVipDisplayDes(String des);

        //<editor-fold desc="数据请求相关">
        void showError();

        //</editor-fold>

    }

    /**
     * getServiceConfig and getVipRigth are package-private abstract, so a presenter that overrides
     * them must sit in this package. The evaluation methods are public.
     */
    abstract class Presenter extends BasePresenter {

        //<editor-fold desc="数据请求相关">
        /**
         * 获取 进线政策和菜单
         */
        abstract void getServiceConfig(boolean hasSmartService);

        /**
         * 获取vip权益
         */
        abstract void getVipRigth();

        //</editor-fold>
        public abstract boolean isShowSmartEvaluateContent(SmartServiceP2pResponse extra, SmartServiceP2pResponse.SmartP2pContent content);

        /**
         * This overload decides from a service-level string instead of a whole
         * SmartServiceP2pResponse.
         */
        public abstract boolean isShowSmartEvaluateContent(String serviceLevel, SmartServiceP2pResponse.SmartP2pContent content);

        public abstract SmartEvaluateMessageData getSmartEvaluateData(SmartServiceP2pResponse.SmartP2pContent content, Message message);

        public abstract boolean isShowHumanEvaluateContent(EndTalkResponse exTalkBean);

        /**
         * Requires a non-null exTalkBean, whereas the parameter of isShowHumanEvaluateContent
         * carries no such annotation.
         */
        public abstract HumanEvaluateMessageData getHumanEvaluateData(@NonNull EndTalkResponse exTalkBean, Message message);

    }


}
