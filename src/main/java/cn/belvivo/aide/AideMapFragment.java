/*
 * Hosts the map background for an order page: it reads the order number and status from its
 * arguments, removes itself with pop() in onCreate when the status is outside a fixed accepted
 * set, and otherwise registers a socket handler. Once the map reports it has loaded, it asks
 * AideFragmentUtils for a business fragment for that order and places it in the map_layer_biz
 * container.
 */
package cn.belvivo.aide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.aide.socket.AideSocketHandler;
import cn.belvivo.aide.utils.AideFragmentUtils;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.connection.SocketUtils;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * 背景框架View
 */
@Route(path = "/aide/frg_detail")
public class AideMapFragment extends BaseAideMapFragment {

    /**
     * Set by initArguments from the "orderNo" argument, and passed on to
     * AideFragmentUtils.createFragment once the map has loaded.
     */
    private String orderNo;
    /**
     * Falls back to 0 when the argument is missing, and 0 is not in the set accepted by
     * isValidOrderStatus.
     */
    private int orderStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        orderNo = bundle.getString("orderNo");
        orderStatus = bundle.getInt("orderStatus", 0);
    }

    @Override
    protected void initMap() {
        getMap().addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The business fragment is built only after the map has loaded. A null result is
                // skipped, which leaves map_layer_biz empty.
                BaseFragment fragment = AideFragmentUtils.createFragment(orderNo, orderStatus);
                if (fragment!=null) {
                    loadRootFragment(R.id.map_layer_biz, fragment);
                }

            }
        });
    }

    /**
     * 当前订单状态是否可在本页展示
     */
    private boolean isValidOrderStatus() {
        // Tests membership in a fixed list of status codes. For example, 7 passes, while 8 and 9
        // fail because they are not listed. The order of the comparisons does not change the
        // result.
        return (orderStatus == 101 || orderStatus == 100
            || orderStatus == 1 || orderStatus == 3
            || orderStatus == 2 || orderStatus == 4
            || orderStatus == 5 || orderStatus == 6
            || orderStatus == 7 || orderStatus == 11
            || orderStatus == 12 || orderStatus == 10);


    }


    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A status that is not accepted removes this fragment and returns early, so no socket
        // listener is added for it.
        if (!isValidOrderStatus()) {
            pop();
            return;
        }
        // A new AideSocketHandler is added under the AIDE type each time onCreate passes the
        // status check.
        SocketUtils.addListener(SocketUtils.Type.AIDE, new AideSocketHandler());
    }

    /**
     * These lifecycle overrides only call super, so the behaviour comes entirely from the base
     * class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
