/*
 * Shows the signed-in user's service orders in a refreshable list built from the hooks of
 * CommonListActivity. createRequest builds the network call, extractList takes the rows out of the
 * response, and createAdapter binds them through GoServiceOrderAdapter. hasMoreData reports false
 * for every response, so a single response is the whole list. Tapping a row opens the forward URL
 * of that order's activity through GoRouter.
 */
package cn.belvivo.cccx_go.pages.main.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.CommonListActivity;
import cn.belvivo.cccx_go.dto.GoActivityDTO;
import cn.belvivo.cccx_go.dto.GoServiceOrderDTO;
import cn.belvivo.cccx_go.dto.GoServiceOrderListDTO;
import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.utils.ViewUtil;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GoServiceOrderActivity extends CommonListActivity<GoServiceOrderDTO, GoServiceOrderListDTO> {


    /**
     * Does nothing when activity is null. The intent carries no extras, which fits the empty
     * handleIntent.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, GoServiceOrderActivity.class));
        }
    }

    @Override
    protected String getPageTitle() {
        return getResources().getString(R.string.go_service_order);
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // Replaces the generic empty state with a service-order message and picture.
        noDataText.setText(getResources().getString(R.string.go_no_service_order));
        noDataImage.setImageResource(R.drawable.go_101_img_empty);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList<GoServiceOrderDTO> data) {
        GoServiceOrderAdapter adapter = new GoServiceOrderAdapter(this, data);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoServiceOrderDTO>() {
            @Override
            public void onItemClick(View v, int position, GoServiceOrderDTO data) {
                // Tapping a row with no data or no activity info does nothing, which matches the
                // adapter hiding such rows.
                if (data != null && data.getActivityInfo() != null) {
                    GoActivityDTO activityInfo = data.getActivityInfo();
                    GoRouter.open(GoServiceOrderActivity.this, activityInfo.getForwardURL());
                }
            }
        });
        return adapter;
    }

    @Override
    protected boolean hasMoreData(GoServiceOrderListDTO serviceOrderListDTO) {
        return false;
    }

    @Override
    protected List<GoServiceOrderDTO> extractList(GoServiceOrderListDTO serviceOrderListDTO) {
        // Returns the server's list as it is, so an empty or null list passes through unchanged.
        return serviceOrderListDTO.getServiceOrders();
    }

    @Override
    protected Observable<BaseEntity<GoServiceOrderListDTO>> createRequest() {
        // Returns null instead of an Observable when no user is signed in, so no request is built
        // for guests.
        if (!LoginManager.isLogin()) {
            return null;
        }
        // The argument is 70 dp converted to pixels, so it scales with screen density. The call is
        // bound to this activity's lifecycle.
        return GoApiService.getServiceOrders(ViewUtil.dpToPx(70.0F)).bindLifecycle(this);
    }

    @Override
    public void onClick(View v) {

    }
}
