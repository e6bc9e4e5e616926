/*
 * Shows a list of car brands under floating section headers with a side index bar, and opens a
 * right-hand drawer holding a model-selection fragment when a brand is tapped. onCreate builds the
 * views and both item decorations first, then loadBrands fetches the brands. The adapter, both
 * decorations and the index bar are each handed adapter.getData(), and after a load each is handed
 * it again so that all of them read the loaded brands. Back presses close the drawer before they
 * leave the screen.
 */
package cn.belvivo.rideshare.verify.brandselect;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.http.ResultCallback;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.OnItemClickListener;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.utils.BackClickListener;
import cn.belvivo.rideshare.verify.api.CarBrandApi;
import cn.belvivo.rideshare.verify.adapter.CarBrandAdapter;
import cn.belvivo.rideshare.verify.entity.CarBrand;
import cn.belvivo.rideshare.widget.EmptyView;
import cn.belvivo.rideshare.widget.indexlib.Indexbar.widget.IndexBar;
import cn.belvivo.rideshare.widget.indexlib.suspension.SuspensionDecoration;
import cn.belvivo.rideshare.widget.indexlib.suspension.TitleDividerItemDecoration;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

/**
 * The activity is its own item-click listener for the brand adapter, so tapping row n shows the
 * brand at index n of adapter.getData().
 */
public class CarBrandSelectActivity extends RSBaseActivity implements View.OnClickListener, OnItemClickListener {

    private RecyclerView recyclerView;
    private DrawerLayout drawerLayout;
    private EmptyView emptyView;

    private CarBrandAdapter adapter;
    private TextView sideBarHint;
    private IndexBar indexBar;
    /**
     * Both decorations are built from adapter.getData() and are given it again after each load, so
     * the headers and dividers line up with the rows.
     */
    private SuspensionDecoration sectionDecoration;
    private TitleDividerItemDecoration dividerDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_car_band_select);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();
        initViews();
        // Loading starts only after initViews, because the callback uses adapter, indexBar and
        // both decorations, which are all set there.
        loadBrands();
    }


    private void initViews() {

        //返回
        findViewById(R.id.iv_rs_back).setOnClickListener(new BackClickListener(this));
        //标题
        TextView tvRsTitle = findViewById(R.id.tv_rs_title);
        tvRsTitle.setText(R.string.rs_car_brand_select);
        //标题下线
        findViewById(R.id.rs_toolbar_underline).setVisibility(View.GONE);

        recyclerView = findViewById(R.id.rs_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarBrandAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        sectionDecoration = new SuspensionDecoration(this, adapter.getData());
        recyclerView.addItemDecoration(sectionDecoration);
        dividerDecoration = new TitleDividerItemDecoration(this, 1, adapter.getData());
        recyclerView.addItemDecoration(dividerDecoration);
        Drawable decorationDrawable = getResources().getDrawable(R.drawable.rs_recycler_divider_shape);
        dividerDecoration.setDivider(decorationDrawable);
        sideBarHint = findViewById(R.id.tvSideBarHint);
        sideBarHint.getPaint().setFakeBoldText(true);
        indexBar = findViewById(R.id.indexBar);
        // The cast holds because a LinearLayoutManager was set on recyclerView earlier in this
        // method.
        indexBar.setIndexEnabled(true)
                .setLayoutManager((LinearLayoutManager) recyclerView.getLayoutManager());
        drawerLayout = findViewById(R.id.drawer_layout);
        // A locked-closed drawer cannot be swiped open by the user, but code can still open it,
        // which onItemClick does.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        emptyView = findViewById(R.id.emptyview);

        // The fragment is looked up by tag first so that, when the activity is recreated and the
        // fragment manager restores it, a second copy is not added to fl_layout.
        CarModelSelectFragment fragment = (CarModelSelectFragment) getSupportFragmentManager()
                .findFragmentByTag("CarModelSelectFragment");
        View flLayout = findViewById(R.id.fl_layout);
        ViewGroup.LayoutParams params = flLayout.getLayoutParams();
        // The drawer content is the screen width minus 111dp, edited in place on the existing
        // LayoutParams; for example, a 1080px screen at density 3 gives 1080 - 333 = 747px.
        params.width = DeviceUtil.getWidth() - SizeUtil.dpToPx(111.0F);
        if (fragment == null) {
            fragment = new CarModelSelectFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_layout, fragment, "CarModelSelectFragment")
                    .commit();
        }
    }

    private void loadBrands() {
        // The loading indicator is hidden on both the success path and the failure path.
        showLoading();
        CarBrandApi.queryCarBrands(1)
                .bind(this)
                .subscribe(new ResultCallback(true) {
                    @Override
                    protected void onCCSuccess(Object data) {
                        onBrandsLoaded((List<CarBrand>) data);
                    }

                    protected void onBrandsLoaded(List<CarBrand> data) {
                        // The adapter's existing list is cleared and refilled rather than
                        // replaced, then handed again to the index bar and both decorations before
                        // the adapter is told to redraw.
                        adapter.clearData();
                        adapter.getData().addAll(data);
                        indexBar.setIndexEnabled(true);
                        // invalidate redraws the index bar after its data changes.
                        indexBar.setData(adapter.getData()).invalidate();
                        sectionDecoration.setDatas(adapter.getData());
                        dividerDecoration.setData(adapter.getData());
                        adapter.notifyDataSetChanged();
                        CarBrandSelectActivity.this.hideLoading();
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        CarBrandSelectActivity.this.hideLoading();
                        // The retry button runs loadBrands again, which shows loading and, on
                        // success, clears the old rows before adding the new ones.
                        emptyView.showNetworkErrorWithRetry(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadBrands();
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the back icon's id is handled here; any other view passed in does nothing.
        if (view.getId() == R.id.iv_rs_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        CarModelSelectFragment fragment = (CarModelSelectFragment) getSupportFragmentManager()
                .findFragmentByTag("CarModelSelectFragment");
        if (fragment != null) {
            // position indexes the adapter's data list directly. If no fragment is found under the
            // tag, the drawer still opens but no brand is passed.
            fragment.showBrand(adapter.getData().get(position));
        }
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open model drawer, and leaves the activity only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar that was set up for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
