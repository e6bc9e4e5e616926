package cn.belvivo.common.travel.module.cancel.reason;

import android.app.Activity;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

import java.util.List;

/**
 * The reason page after a cancel: the reasons the business offers, the one the user picks sent.
 */
public interface BaseReasonContract {

    interface View {

        void showReasonList(List<BaseReasonInfo> reasons);

        /** The reason was recorded. */
        void onReasonSubmitted();

        /** The page's content, from initModel. */
        Object getReasonModel();

        Activity getActivity();
    }

    abstract class Presenter extends BasePresenter {

        public abstract void loadReasons();

        public abstract void submitReason(String orderNo, BaseReasonInfo reason);

        @Override
        public void start() {
        }
    }
}
