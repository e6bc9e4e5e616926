/*
 * Hosts the order side panel: it reads an order number and status from its arguments, opens the
 * business socket, and either loads a child fragment for that status or first fetches the order
 * details through the presenter. The presenter answers through onOrderDetails or onQueryFailed,
 * and each answer moves the loading, error and done views through switchState. A retry from the
 * error view is delayed through a Handler, whose pending callbacks are cleared before each retry
 * and when the view is destroyed.
 */
package cn.belvivo.business.module.side;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.BusinessSession;
import cn.belvivo.business.R;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.business.module.orderdetail.OrderDetailsFragment;
import cn.belvivo.business.module.pay.PayFragement;
import cn.belvivo.business.module.service.BusinessServiceFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.connection.SocketUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 侧边栏
 */
@Route(path = "/business/frg_detail")
public class SideBarFragment extends BusinessBaseFragment implements SideBarContract.SideBarView{

    public String orderNo;
    /**
     * Bundle.getInt returns 0 when "orderStatus" is absent, so 0 here means no status was passed
     * in, which initOthers treats as a reason to fetch.
     */
    public int orderStatus;

    private SideBarPresenter presenter;
    private View loadingContainer;
    private View rlLoadingContainer;
    private View arrowBack;
    private TextView titleView;
    private GifImageView loadingGif;
    private View errorContainer;
    private View errorConfirm;
    private Handler handler;

    @Override
    public void onStart() {
        super.onStart();
        // A non-clickable root view does not consume touches, so touches it does not handle are
        // not swallowed by this fragment.
        getView().setClickable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderNo = getArguments().getString("orderNo");
            orderStatus = getArguments().getInt("orderStatus");
        }

        // The socket is connected on every onCreate, with parameters taken from the session.
        SocketUtils.connect(SocketUtils.Type.BUSINESS, BusinessSession.getSocketParams());
        handler = new Handler();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.business_sidebar_fragment, container, false);
        return rootView;
    }

    @Override
    public void onOrderDetails(OrderDetails orderDetails) {
        // The loading container is hidden before the child is chosen; a status that matches no
        // case leaves the content area empty.
        switchState(3);
        switch (orderDetails.getOrderStatus()){
            case 2:
            case 3:
            case 8:
            case 9:
            case 11:
            case 12:{
                // Only this group of statuses gets the full OrderDetails object; the other two
                // groups get just an order number.
                loadFragment(BusinessServiceFragment.newInstance(orderDetails));
            }break;
            case 4:
            case 6:
            case 7:{
                loadFragment(OrderDetailsFragment.newInstance(orderNo));
            }break;
            case 5:{
                loadFragment(PayFragement.newInstance(String.valueOf(orderDetails.getOrderNo())));
            }break;
        }
    }

    /**
     * Uses the same status groups as onOrderDetails, but the first group has no details yet and
     * must fetch them first, while the other groups load their child at once without a network
     * call.
     */
    private void showByStatus(int orderStatus){
        switch (orderStatus){
            case 2:
            case 3:
            case 8:
            case 9:
            case 11:
            case 12:{
                requestOrder();
            }break;
            case 4:
            case 6:
            case 7:{
                loadFragment(OrderDetailsFragment.newInstance(orderNo));
            }break;
            case 5:{
                loadFragment(PayFragement.newInstance(orderNo));
            }break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        presenter = new SideBarPresenter(this);
        return presenter;
    }

    @Override
    protected void initOthers() {
        // For example, status 5 loads PayFragement straight away, while 0 or 3 both go to the
        // presenter first.
        if(orderStatus == 0){
            requestOrder();
        }else{
            showByStatus(orderStatus);
        }
    }

    @Override
    protected void initData() {
        // Relies on initViews having already filled arrowBack and errorConfirm; otherwise no
        // listener is attached.
        setClickListeners(arrowBack, errorConfirm);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        loadingContainer = findView(R.id.ll_loading_container);
        rlLoadingContainer = findView(R.id.rl_loading_container);
        arrowBack = findView(R.id.iv_arrow_back);
        titleView = (TextView) findView(R.id.tv_center_title);
        loadingGif = (GifImageView) findView(R.id.business_giv_home_loading);
        errorContainer = findView(R.id.common_error_container);
        errorConfirm = findView(R.id.common_error_confirm);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_arrow_back){
            getActivity().finish();
        }else if(v.getId() == R.id.common_error_confirm){
            // Loading shows at once, and any retry still pending is dropped first, so several taps
            // within 500 ms send a single query.
            switchState(1);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestOrder();
                }
            }, 500);
        }

    }

    @Override
    public void onQueryFailed() {
        switchState(2);
    }

    /**
     * The result comes back asynchronously through onOrderDetails or onQueryFailed, which end the
     * loading state.
     */
    private void requestOrder(){
        switchState(1);
        presenter.queryOrderDetails(orderNo);
    }

    /**
     * 1: 请求中, 2: 请求失败, 3: 请求完成
     */
    private void switchState(int state){
        // A value other than 1, 2 or 3 changes nothing; state 2 swaps the inner loading view for
        // the error view inside the still-visible outer container.
        switch (state){
            case 1:{
                sv(loadingContainer, rlLoadingContainer);
                sg(errorContainer);
                showLoadingGif();
            }break;
            case 2:{
                sv(loadingContainer, errorContainer);
                sg(rlLoadingContainer);
                hideLoadingGif();
            }break;
            case 3:{
                sg(loadingContainer);
                hideLoadingGif();
            }break;
        }
    }

    private void showLoadingGif(){

        // Fragment.getResources needs an attached host, so decoding is skipped while the activity
        // is gone or closing.
        if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()){
            return;
        }
        try {
            // A new drawable is decoded on each call; on IOException the trace is only printed and
            // the image stays blank.
            GifDrawable loadingDrawable = new GifDrawable(getResources(), R.drawable.business_loading_gif);
            loadingDrawable.setLoopCount(200);
            loadingGif.setImageDrawable(loadingDrawable);
            loadingDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void hideLoadingGif(){
        // Resource id 0 clears the image, which drops the animated drawable.
        loadingGif.setImageResource(0);
    }

    private void loadFragment(BusinessBaseFragment fragment){
        loadRootFragment(R.id.fl_content_view, fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a delayed requestOrder from running after the views are gone.
        handler.removeCallbacksAndMessages(null);
    }
}
