/*
 * Shows the detail page for one order opened through "/taxi/frg_detail". While its view is
 * created, it reads orderNo and orderStatus from its arguments and loads one child fragment into
 * traveldetail_fl_contain, chosen by status. Statuses 2, 3, 5, 8, 9 and 10 load
 * TaxiTravelFragment, and 6 and 7 load TaxiEvaluationFragment; each child gets the order number
 * and a from-menu flag. Any other status loads nothing, and the fragment has no presenter.
 */
package cn.belvivo.taxi.module.traveldetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import client.app.taxi.Ids;
import client.app.taxi.Layouts;
import cn.belvivo.taxi.module.evaluation.TaxiEvaluationFragment;
import cn.belvivo.taxi.module.travel.TaxiTravelFragment;

import cn.belvivo.common.mvp.BasePresenter;

import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.connection.SocketListener;

@Route(path = "/taxi/frg_detail")
public class TravelDetailFragment extends BaseFragment implements SocketListener {
    /**
     * Filled by the router injector, then overwritten in initView from the same arguments.
     */
    @Autowired(name = "orderNo")
    public String orderNo;

    @Autowired(name = "orderStatus")
    public String orderStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before the view is returned, and its child goes into a container defined
        // in this layout.
        View view = inflater.inflate(Layouts.taxi_frg_traveldetail, null);
        initView();
        return view;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, so BaseFragment receives null.
        return null;
    }

    // Picks the detail page by order status
    private void initView() {
        orderNo = getArguments().getString("orderNo");
        // The status is read as an int and turned into text, so status 7 becomes "7". A missing
        // key gives getInt's default 0, which matches no branch and leaves the container empty.
        orderStatus = getArguments().getInt("orderStatus") + "";


        if ("9".equals(orderStatus) || "10".equals(orderStatus) || "3".equals(orderStatus) || "2".equals(orderStatus) || "8".equals(orderStatus)) {
            TaxiTravelFragment fragment = new TaxiTravelFragment();
            Bundle b = new Bundle();
            // Both values are stored as Serializable: the String order number and the autoboxed
            // Boolean true.
            b.putSerializable("key_order_no", orderNo);
            b.putSerializable("key_is_from_menu", true);
            fragment.setArguments(b);

            loadRootFragment(Ids.traveldetail_fl_contain, fragment);
        } else if ("5".equals(orderStatus)) {
            TaxiTravelFragment travelTravelingFragment = new TaxiTravelFragment();
            Bundle b = new Bundle();
            b.putSerializable("key_order_no", orderNo);
            b.putSerializable("key_is_from_menu", true);
            travelTravelingFragment.setArguments(b);
            loadRootFragment(Ids.traveldetail_fl_contain, travelTravelingFragment);
        } else if ("7".equals(orderStatus) || "6".equals(orderStatus)) {
            TaxiEvaluationFragment travelCommentFragment = new TaxiEvaluationFragment();
            Bundle b = new Bundle();
            b.putSerializable("key_order_no", orderNo);
            b.putSerializable("key_is_from_menu", true);
            travelCommentFragment.setArguments(b);
            loadRootFragment(Ids.traveldetail_fl_contain, travelCommentFragment);
        }
    }

    @Override
    public boolean onMessage(Msg msg) {
        // Returns false for every message without acting on it.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getView() is the view returned from onCreateView.
        getView().setClickable(false);
    }
}
