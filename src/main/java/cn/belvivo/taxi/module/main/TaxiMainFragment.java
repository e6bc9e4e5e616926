/*
 * Hosts the taxi home screen. onCreate resets the map fragment held by the activity, enables its
 * location display and registers this fragment as the taxi socket listener. onCreateView inflates
 * the layout, registers the middle bubble view, and reuses or creates a TaxiHomeFragment child
 * bound to that view. Each socket message is re-sent as a broadcast limited to this app's package.
 * onDestroy clears the map again and removes the listener, so it stays paired with onCreate.
 */
package cn.belvivo.taxi.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.belvivo.common.map.MapFragmentHolder;
import client.app.taxi.Ids;
import client.app.taxi.Layouts;
import cn.belvivo.taxi.module.home.TaxiHomeFragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.connection.SocketListener;
import cn.belvivo.common.connection.SocketUtils;
import cn.belvivo.common.views.MiddleBubbleView;

import java.util.HashMap;

@Route(path = "/taxi/main")
public class TaxiMainFragment extends BaseFragment<BaseTaxiMainPresenter> implements SocketListener {

    private MiddleBubbleView middleBubbleView;
    /**
     * Child home fragment, bound to the bubble view on every onCreateView.
     */
    TaxiHomeFragment contentFragment;

    @Override
    protected TaxiMainPresenter initPresenter() {
        return new TaxiMainPresenter(this);
    }

    // Forwards every taxi socket message as a local broadcast
    @Override
    public boolean onMessage(Msg msg) {
        Intent intent = new Intent();
        intent.setAction("action_socket_revice");
        // setPackage restricts delivery to receivers in this app's package. The Msg is attached
        // under SOCKET_MSG through putExtra, so its type must be Serializable or Parcelable.
        intent.setPackage(getActivity().getPackageName());
        intent.putExtra("SOCKET_MSG", msg);
        getActivity().sendBroadcast(intent);
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must implement MapFragmentHolder or this cast throws
        // ClassCastException.
        MapFragmentHolder containerHolder = (MapFragmentHolder) _mActivity;
        CaocaoMapFragment mapFragment = containerHolder.getMapFragment();
        // instanceof is false for null, so a holder that returns no map skips the clear and
        // location steps.
        if (mapFragment instanceof CaocaoMapFragment) {
            mapFragment.clear(true);
            mapFragment.setMyLocationEnable(true);
        }
        // Registered by the TAXI type, and onDestroy removes the listener by that same type.
        SocketUtils.addListener(SocketUtils.Type.TAXI, this);

        Tracker.trackEvent("H181101", null, new HashMap<>());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout parameters are not applied.
        View view = inflater.inflate(Layouts.taxi_frg_main, null);
        middleBubbleView = view.findViewById(Ids.taxt_home_middle_view);
        // The bubble is registered only when the layout contains it, but bindBubbleView below
        // receives the reference either way.
        if (middleBubbleView != null)
            addBubbleView(middleBubbleView);
        // Looks for an existing child under the class name as its tag. If one is found, it is
        // rebound to the new bubble view instead of another instance being loaded into
        // fl_content_view.
        if (getChildFragmentManager().findFragmentByTag(TaxiHomeFragment.class.getName()) instanceof TaxiHomeFragment) {
            contentFragment = (TaxiHomeFragment) getChildFragmentManager().findFragmentByTag(TaxiHomeFragment.class.getName());
            contentFragment.bindBubbleView(middleBubbleView);
        } else {
            contentFragment = new TaxiHomeFragment();
            contentFragment.bindBubbleView(middleBubbleView);
            loadRootFragment(Ids.fl_content_view, contentFragment);
        }


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getView() returns the view from onCreateView, which always returns an inflated view, so
        // it is not null here.
        getView().setClickable(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same cast as in onCreate. The map is cleared, but location display is not switched off.
        MapFragmentHolder containerHolder = (MapFragmentHolder) _mActivity;
        CaocaoMapFragment mapFragment = containerHolder.getMapFragment();
        if (mapFragment instanceof CaocaoMapFragment) {
            mapFragment.clear(true);
        }
        SocketUtils.removeListener(SocketUtils.Type.TAXI);
    }
}
