package cn.belvivo.platform.module.research;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.common.mvp.BasePresenter;

/**
 * Contract of the survey screen: the view shows the outcome, the presenter sends the chosen answer.
 */
public interface ResearchContract {

    interface ResearchView extends BaseView<ResearchPresenter> {
        /**
         * 提交答案的结果
         */
        void showSubmitResult(boolean success);
    }

    abstract class ResearchPresenter extends BasePresenter {
        /**
         * 提交问卷答案
         *
         * @param answer     所选答案的文字
         * @param biz        业务线
         * @param orderId    订单号
         * @param questionId 问题id
         */
        abstract void submitAnswer(String answer, String biz, String orderId, String questionId);
    }
}
