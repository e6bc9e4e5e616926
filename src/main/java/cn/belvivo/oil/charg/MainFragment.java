/*
 * Routed fragment that hosts OilWebFragment in a child container. onCreateView inflates the layout
 * and pushes it down by the status bar height plus 76dp. onViewCreated registers with EventBus and
 * adds the web fragment if no child with its tag exists yet, and onDestroyView unregisters, so
 * registration follows the view lifecycle. Results from onFragmentResult are copied into an Intent
 * and handed to each visible child through onActivityResult.
 */
package cn.belvivo.oil.charg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.eventbusDTO.LogoutEvent;
import cn.belvivo.common.utils.ViewUtils;
import cn.belvivo.oil.charg.module.OilWebFragment;

import cn.belvivo.common.mvp.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Description  加油主页面，承载 OilWebFragment
 * </p>
 */
@Route(path = "/oil/main")
public class MainFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(OilLayouts.oil_fragment_main, container, false);
        // Because inflate was given the container but not attached to it, the root's layout params
        // come from the container, and applyTopMargin needs them to be FrameLayout.LayoutParams.
        applyTopMargin(view);
        return view;

    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; this fragment only hosts the child.
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view does not register the
        // same instance twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus accepts the registration only because this class declares a @Subscribe method,
        // onLogout.
        EventBus.getDefault().register(this);
        addOilWebFragment();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if(fragmentList == null){
            return;
        }
        // A null Bundle still produces an empty Intent, so the children always receive a non-null
        // Intent.
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtras(data);
        }
        for (Fragment fragment : fragmentList) {
            // Only visible children receive the result; hidden or detached ones skip it.
            if(fragment.isVisible()){
                fragment.onActivityResult(requestCode,resultCode,intent);
            }
        }
    }


    /**
     * The handler body is empty, so a logout event has no effect here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event){

    }


    private void addOilWebFragment(){
        // Looking up by the class's simple name as the tag keeps a child restored from saved state
        // from being added a second time.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(OilWebFragment.class.getSimpleName());
        if(null == fragment){
            fragment = new OilWebFragment();
            getChildFragmentManager().beginTransaction().add(OilIds.fl_content_view,fragment,OilWebFragment.class.getSimpleName()).commit();
        }
    }
    /**
     * 给目标view设置顶部外边距  高度为statusBar高度+76dp
     */
    private void applyTopMargin(View  contentView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // For example, at density 3 with a 72 px status bar, the margin is 228 + 72 = 300 px.
        layoutParams.topMargin = ViewUtils.dpToPx(76) + StatusBarUtils.getStatusBarHeight(getContext());
        contentView.setLayoutParams(layoutParams);
    }
}
