/*
 * Wraps a time-range picker in a module layout whose controller keeps the picked entry.
 * showAcceptTimes passes the list and default index down to the inner AcceptTimeSelectLayout. That
 * layout's selection callback stores the entry in the controller and records a tracking event, and
 * getAcceptTimeEntity reads the stored entry back. The inner listener is set in initData. The
 * select layout fires it for the default item while building, so the default counts as picked only
 * if the listener is already in place.
 */
package cn.belvivo.rideshare.home.automaticorder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.home.entity.AcceptTimeEntity;
import cn.belvivo.rideshare.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 时间选择组件
 */
public class AcceptTimeLayout extends BaseModuleLineaLayout<AcceptTimeLayout.AcceptTimeLayoutController> {
    public AcceptTimeLayout(Context context) {
        super(context);
    }

    public AcceptTimeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AcceptTimeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.rs_layout_accept_time;
    }

    /**
     * Returns null before any item has been picked or when no controller exists; the dialog's save
     * button treats null as nothing to save.
     */
    public AcceptTimeEntity getAcceptTimeEntity() {
        if (controller != null) {
            return controller.getSelectedEntity();
        }
        return null;
    }

    @Override
    protected AcceptTimeLayoutController createController() {
        // No presenter is passed; the controller shown here never uses one.
        return new AcceptTimeLayoutController(this, null);
    }

    /**
     * 展示可选择时间
     * @param data 数据
     * @param selected 默认选择
     */
    public void showAcceptTimes(List<AcceptTimeEntity> data, int selected) {
        if (controller != null) {
            controller.setAcceptTimes(data, selected);
        }
    }


    public static class AcceptTimeLayoutController extends BaseModuleLineaLayout.BaseModuleController<AcceptTimeLayout, BasePresenter> {

        AcceptTimeSelectLayout selectLayout;
        AcceptTimeEntity selectedEntity;

        public AcceptTimeLayoutController(AcceptTimeLayout host, BasePresenter presenter) {
            super(host, presenter);
        }

        @Override
        protected void initView() {
            super.initView();
            selectLayout = (AcceptTimeSelectLayout) findView(R.id.accept_time_select_layout);
        }

        @Override
        protected void initData() {
            selectLayout.setOnAcceptTimeSelectListener(new AcceptTimeSelectLayout.OnAcceptTimeSelectListener() {
                @Override
                public void onAcceptTimeSelected(AcceptTimeEntity entity, int position) {
                    // Runs both for a tap and for the default item chosen while the list is built,
                    // so the tracking event below also fires on each load. The position is sent
                    // one-based, e.g. index 0 becomes "1".
                    selectedEntity = entity;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("param1", "" + (position + 1));
                    TrackUtil2.trackEventWithParams("S002030","", params);
                }
            });
        }

        public AcceptTimeEntity getSelectedEntity() {
            return selectedEntity;
        }

        public void setAcceptTimes(List<AcceptTimeEntity> data, int selected) {
            if (selectLayout != null) {
                selectLayout.setAcceptTimes(data, selected);
            }
        }
    }
}
