/*
 * The recommend feed tab. It keeps its root view across view recreation so the list survives tab
 * switches, and it loads data only when it becomes visible. RecommendListController, built once in
 * initWidgets, drives the list UI, and the presenter's view callbacks are forwarded to it. The
 * dataLoaded flag and RecommendRefreshHelper decide when becoming visible triggers a reload.
 * EventBus registration spans onCreate to onDestroy, and a token-expiry event makes the controller
 * refresh.
 */
package cn.belvivo.cccx_go.pages.main.recommend;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.FollowDTO;
import cn.belvivo.cccx_go.dto.RecommendListDTO;
import cn.belvivo.cccx_go.pages.main.recommend.guide.RecommendGuideHelper;
import cn.belvivo.cccx_go.pages.main.recommend.guide.RecommendListGuideDialog;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendListFragment extends BaseFragmentGo implements RecommendListContract.CategoryView {
    /**
     * This is true once onCreateView returns the cached root; initWidgets and attachPresenter
     * check it so the controller and presenter are not rebuilt.
     */
    private boolean viewReused;
    private View rootView;

    RecommendListController listController;
    /**
     * Only onDataLoaded sets this to true. While it is false, the next time the page becomes
     * visible it reloads.
     */
    boolean dataLoaded;

    /**
     * Each call returns a new presenter from newPresenter; the two hooks do not share one
     * instance.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching unregister is in onDestroy, so events keep arriving while the view is torn
        // down and recreated.
        EventBus.getDefault().register(this);

        if (RecommendRefreshHelper.shouldRefresh()) {
            dataLoaded = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On reuse, the presenter and controller are attached to this fragment again before the
        // cached root is returned.
        if (rootView != null) {
            viewReused = true;

            // The cast assumes the presenter from newPresenter implements the ListPresenter
            // contract.
            if (listController != null) {
                ((RecommendListContract.ListPresenter) presenter).attachView(this);
                listController.attachView(this);
            }

            //切换Fragment时调用
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // The cached root must leave its old parent first, because Android throws if a view
            // that already has a parent is added to another one.
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        } else {
            viewReused = false;
             // On first creation, the base class inflates the layout from getLayoutId.
             rootView = super.onCreateView(inflater, container, savedInstanceState);
            return rootView;
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    /**
     * The base presenter attach is skipped once a root view exists, so the presenter already
     * attached is kept.
     */
    @Override
    protected void attachPresenter() {
        if (rootView != null) {
            viewReused = true;
        } else {
            super.attachPresenter();
        }
    }


    /**
     * The controller is built only for the first view; later reuses keep the same instance and its
     * list state.
     */
    @Override
    protected void initWidgets() {
        if (!viewReused) {
            listController = new RecommendListController(this, (RecommendListContract.ListPresenter) presenter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_go_good_recommend;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A pending refresh request invalidates the loaded data once the page becomes visible
        if(isVisibleToUser && dataLoaded && RecommendRefreshHelper.shouldRefresh()){
            dataLoaded = false;
        }

        // The pending refresh is marked handled before reloading. If this runs before initWidgets
        // has built the controller, no reload happens, but dataLoaded stays false, so the next
        // visible call tries again.
        if( !dataLoaded && isVisibleToUser) {
            RecommendRefreshHelper.markRefreshed();

            if (listController != null) {
                listController.reload();
            }

        }

        if (isVisibleToUser) {
            // A page-show tracking event is sent every time the tab becomes visible, whether or
            // not it reloads.
            SendDataUtil.show("Z004000", null, TrackParams.getParams());
        }

        if (isVisibleToUser) {
            showGuideIfNeeded();
        }
    }

    /**
     * The guide appears at most once, as recorded by RecommendGuideHelper, and is skipped while
     * the fragment has no context.
     */
    private void showGuideIfNeeded() {
        if (RecommendGuideHelper.isShown() || getContext() == null) {
            return;
        }

        RecommendListGuideDialog dialog = new RecommendListGuideDialog(getContext());
        dialog.show();
        RecommendGuideHelper.markShown();
    }

    /**
     * This reloads through the controller without changing dataLoaded.
     */
    public void reportPage() {
        if (listController != null) {
            listController.reload();
        }
    }

    /**
     * The flag is cleared only once the controller exists, so the next visible call reloads.
     */
    public void resetDataLoaded() {
        if (listController != null) {
            dataLoaded = false;
        }
    }

    protected RecommendListPresenter newPresenter() {
        return new RecommendListPresenter();
    }

    /**
     * These callbacks assume initWidgets has already created listController.
     */
    @Override
    public void onLoadError(String message) {
        listController.showError(message);
    }

    @Override
    public void onDataLoaded(List<RecommendListDTO.Recommend> data, boolean hasMore) {
        dataLoaded = true;
        listController.showData(data, hasMore);
    }

    @Override
    public void onDataAppended(List<RecommendListDTO.Recommend> data, boolean hasMore) {
        listController.appendData(data, hasMore);
    }

    /**
     * A refresh error only stops the refresh indicator; the message is not shown.
     */
    @Override
    public void onRefreshError(String message) {
        listController.finishRefresh();
    }

    @Override
    public void onFollowSuccess(int pos, FollowDTO dto) {

    }

    @Override
    public void onFollowFailed(String message) {

    }

    /**
     * Delivered on the main thread, because the controller touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenExpireEvent event) {
        if (listController != null) {
            listController.refreshOnLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
