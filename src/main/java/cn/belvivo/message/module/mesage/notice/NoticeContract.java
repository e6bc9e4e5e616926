/*
 * Pairs a message-notice screen with its presenter: the presenter's abstract methods load, mark
 * read, clear, delete and count messages, and the view's callbacks receive the results, such as a
 * loaded list with a hasMore flag.
 */
package cn.belvivo.message.module.mesage.notice;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.message.bean.MessageInfo;

import java.util.List;

public interface NoticeContract {

    /**
     * Through BaseView, the view is typed to this contract's Presenter, binding each side to the
     * other.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 使用数据数据源
         */
        void showData(List<MessageInfo> messageInfoList, boolean hasMore, String bizType);

        /**
         * Returns the order lookup outcome with the MessageInfo it was requested for, so the view
         * knows which message it belongs to.
         */
        void queryOrderStatusResult(boolean success, int orderStatus, MessageInfo messageInfo);

        /**
         * 准备标记所有消息为已读
         */
        void prepareMarkAllRead();

        /**
         * 标记已读ui变化
         */
        void updateMsgReadUi();

        /**
         * 设置未读消息数
         */
        void updateRedCount(int count, String bizType, String msgId);

        /**
         * 清空消息结果
         */
        void clearData();

        /**
         * 清空更新ui
         */
        void updateClearData();

        void updateDelateData(boolean markRead);
    }

    /**
     * These abstract methods have package access, so an implementing presenter must sit in this
     * package.
     */
    abstract class Presenter extends BaseLifeCyclePresenter {
        /**
         * 获取消息数据
         */
        abstract void getNotices(String bizType, boolean hasMore);

        /**
         * 查询订单弹窗数据
         */
        abstract void queryOrderStatus(String orderNo, String orderType, MessageInfo info);

        /**
         * Overload that takes an extra mParams string before the order number and type.
         */
        abstract void queryOrderStatus(
                String mParams, String orderNo, String orderType, MessageInfo info);

        /**
         * 标志已读
         */
        abstract void markRead(String msgId);

        /**
         * 全部标志已读
         */
        abstract void markAllRead(List<MessageInfo> mMsgInfoList);

        /**
         * 全部清空
         */
        abstract void clearNotices(List<MessageInfo> mMsgInfoList);

        /**
         * 删除单条
         */
        abstract void deleteNotice(MessageInfo mMsgInfo);

        /** 计算指定bizType下未读消息数 */
        abstract void countUnReadMsg(List<MessageInfo> mRedPointList);
    }
}
