/*
 * Shows a role's usual routes as a scrolling column of text rows built in code, and each row opens
 * the route editor for its route. onCreate reads the role, sets RESULT_OK up front and asks the
 * presenter to load. Each answer refills the role's shared list in UsualTravelDataManager and
 * rebuilds every row from it. A successful return from the editor triggers a full reload instead
 * of patching rows.
 */
package cn.belvivo.rideshare.trip.usualtravel.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.trip.CommonRouteActivity;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.usualtravel.EvaluationContract;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelPresenter;
import cn.belvivo.rideshare.utils.RideshareUtils;

/**
 * The usual routes of one role (routeType 1 passenger, 2 driver) in a list: a row opens the route
 * editor (CommonRouteActivity); the page answers RESULT_OK, as the role's shared list
 * (UsualTravelDataManager) may have changed.
 */
public class UsualTravelManagerActivity extends RSBaseActivity implements EvaluationContract.EvaluationView {

    static final String EXTRA_ROUTE_TYPE = "routeType";
    /**
     * Request code for the editor; only a result with this code and RESULT_OK causes a reload.
     */
    static final int REQUEST_EDIT = 13;

    private int routeType;
    private LinearLayout listLayout;
    private UsualTravelPresenter presenter;

    public static void start(Activity activity, int requestCode, int routeType) {
        activity.startActivityForResult(new Intent(activity, UsualTravelManagerActivity.class)
                .putExtra(EXTRA_ROUTE_TYPE, routeType), requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode, int routeType) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), UsualTravelManagerActivity.class)
                .putExtra(EXTRA_ROUTE_TYPE, routeType), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, the default 1 makes the page show the passenger's routes.
        routeType = getIntent().getIntExtra(EXTRA_ROUTE_TYPE, 1);
        ScrollView scrollView = new ScrollView(this);
        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        setContentView(scrollView);
        // Set before any load, so the caller gets RESULT_OK however the page is left.
        setResult(RESULT_OK);
        presenter = new UsualTravelPresenter(this, this);
        presenter.loadUsualTravel(RideshareUtils.getUserId(), isDriver());
    }

    private boolean isDriver() {
        return routeType == 2;
    }

    @Override
    public void onUsualTravelLoaded(boolean success, String err, List<UsualTravelInfo> data) {
        // The shared list is read on every answer; after a failure it keeps its old contents, so
        // the previous rows stay and the error line is added below them.
        List<UsualTravelInfo> list = UsualTravelDataManager.getInstance(isDriver()).getList();
        if (success) {
            list.clear();
            // A null list on success still empties the shared list, which leaves the page blank.
            if (data != null) {
                list.addAll(data);
            }
        }
        listLayout.removeAllViews();
        // 16 dp in pixels; at density 2.0 this gives 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (final UsualTravelInfo info : list) {
            TextView row = new TextView(this);
            row.setPadding(padding, padding, padding, padding);
            // A null address shows as the text "null", because string concatenation converts it
            // that way.
            row.setText(info.getStartAddress() + " - " + info.getEndAddress());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UsualTravelManagerActivity.this, CommonRouteActivity.class);
                    // Each row passes its own info to the editor wrapped as RouteData, with the
                    // role under userType.
                    intent.putExtra("routeData", new RouteData(info));
                    intent.putExtra("userType", routeType);
                    startActivityForResult(intent, REQUEST_EDIT);
                }
            });
            listLayout.addView(row);
        }
        // A failure that has a null message adds no error line.
        if (!success && err != null) {
            TextView errorView = new TextView(this);
            errorView.setPadding(padding, padding, padding, padding);
            errorView.setText(err);
            listLayout.addView(errorView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            presenter.loadUsualTravel(RideshareUtils.getUserId(), isDriver());
        }
    }
}
