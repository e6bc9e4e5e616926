package cn.belvivo.customer.mian;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.customer.home.CustomerHomeFragment;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.VipBaseFragment;
import cn.belvivo.vip.main.VipMainContract;
import cn.belvivo.vip.main.VipMainPresenter;

/**
 * The 专车 module view of the home page: the platform home adds it into its module container, and
 * it hosts the customer home (call box, map interaction) as the root of its own fragment stack, so
 * the confirm, dispatch and service pages started from there stack up inside this view.
 */
@Route(path = "/vip/main")
public class MainFragment extends VipBaseFragment implements VipMainContract.View {

    /** The business number of 专车. */
    private static final int BIZ_VIP = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.customer_frg_main, null);
        // A restored instance already has its stack in the child manager; only a fresh one loads
        // the home as root.
        if (savedInstanceState == null && getChildFragmentManager().findFragmentById(R.id.customer_fl_content_view) == null) {
            loadRootFragment(R.id.customer_fl_content_view, new CustomerHomeFragment());
        }
        return root;
    }

    @Override
    protected VipMainPresenter initPresenter() {
        return new VipMainPresenter();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Called before the home inside is told it is visible, so the home finds its business
        // current.
        AppConfig.setCurrentBiz(BIZ_VIP);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (AppConfig.isCurrentBiz(BIZ_VIP)) {
            AppConfig.setCurrentBiz(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view covers the whole home; its empty parts must let touches reach the map below.
        getView().setClickable(false);
    }
}
