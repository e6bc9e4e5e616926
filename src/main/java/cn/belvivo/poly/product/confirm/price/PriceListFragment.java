package cn.belvivo.poly.product.confirm.price;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.fragmentation.SupportFragment;

import cn.belvivo.common.views.LoadingButton;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.poly.R;
import cn.belvivo.poly.model.EstimateInfo;
import cn.belvivo.poly.model.OrderedEstimatesOfOrderChannel;
import cn.belvivo.poly.product.confirm.PolyConfirmEstimateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All price cards of the confirm page in one list, over the map: the user (un)selects cards and
 * calls from here; the confirm page keeps asking the estimates and hands them in. Leaving the list
 * gives the confirm page an OK result, so it rebuilds its tabs from the selection made here.
 */
public class PriceListFragment extends SupportFragment implements View.OnClickListener {

    private final List<EstimateInfo> estimates = new ArrayList<>();
    private final List<OrderedEstimatesOfOrderChannel> channels = new ArrayList<>();
    private Callback callback;
    private PolyConfirmEstimateAdapter adapter;
    private PointsLoadingView loadingView;
    private LoadingButton callButton;

    public static PriceListFragment newInstance(List<EstimateInfo> estimates) {
        PriceListFragment fragment = new PriceListFragment();
        fragment.setEstimates(estimates);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.poly_confirm_price_list, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.poly_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PolyConfirmEstimateAdapter(R.layout.poly_detail_estimate_item, channels, getActivity());
        recyclerView.setAdapter(adapter);
        loadingView = root.findViewById(R.id.points_loading_view);
        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                if (callback != null) {
                    callback.onRefresh();
                }
            }
        });
        callButton = root.findViewById(R.id.call_car_button);
        callButton.getButton().setOnClickListener(this);
        root.findViewById(R.id.iv_back).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressedSupport();
        } else if (callback != null) {
            callButton.showLoading();
            callback.onCallClick();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        setFragmentResult(Activity.RESULT_OK, new Bundle());
        pop();
        return true;
    }

    /** The estimates to show, as the confirm page holds them (the same objects, so selections are shared). */
    public void setEstimates(List<EstimateInfo> infos) {
        estimates.clear();
        channels.clear();
        if (infos != null) {
            estimates.addAll(infos);
            for (EstimateInfo info : infos) {
                if (info.getOrderedEstimatesOfOrderChannel() != null) {
                    channels.addAll(info.getOrderedEstimatesOfOrderChannel());
                }
            }
        }
        refreshList();
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.startAnimation();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.showLoadingState();
        }
    }

    public void showRetry() {
        if (loadingView != null) {
            loadingView.showErrorState();
        }
    }

    /** The call ended (refused or failed): the button may be tapped again. */
    public void stopCall() {
        if (callButton != null) {
            callButton.hideLoading();
        }
    }

    @Subscribe
    public void onSelectChanged(cn.belvivo.poly.model.EventBusChangeSelect event) {
        if (callback != null && isSupportVisible()) {
            callback.checkProtocol(estimates);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** What the list asks of the confirm page. */
    public interface Callback {

        /** Call the cards selected. */
        void onCallClick();

        /** The selection changed: the partners' ride protocol may have to be agreed. */
        void checkProtocol(List<EstimateInfo> estimates);

        /** Ask the estimates again. */
        void onRefresh();
    }
}
