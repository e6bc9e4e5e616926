/*
 * The recommend card keeps a loading indicator running from construction until showRecommend,
 * hideRecommend or detachment. showRecommend fills the city label, the car list, the footer and
 * the header texts from one RecommendCircleDTO. When a car is tapped, the stored orderCarParam
 * travels with that car to the order route, so setOrderCarParam should be called before any tap.
 */
package cn.belvivo.cccx_rent.pages.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.dto.RecommendCircleDTO;
import cn.belvivo.cccx_rent.model.event.HomeRecAllCarEvent;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.home.adapter.RentHomeCarListAdapter;
import cn.belvivo.cccx_rent.pages.home.subview.testdrive.HotCarLoadingLayout;
import cn.belvivo.cccx_rent.utils.LoginUtils;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.utils.UserUtils;

import java.util.List;

/**
 * Home card showing recommended cars for the cached city, with a header for the lowest price and
 * its date, and a footer that posts a HomeRecAllCarEvent (the short-term rent tab opens the car list).
 */
public class RentHomeRecommendView extends FrameLayout{

    private TextView cityText, dateText, priceText;
    private RecyclerView recyclerView;
    private View titleView;
    private RentHomeCarListAdapter carListAdapter;
    private HotCarLoadingLayout loadingLayout;
    /**
     * Passed unchanged to the order route; it is null until setOrderCarParam is called.
     */
    private OrderCarParam orderCarParam;

    public RentHomeRecommendView(Context context) {
        this(context, null);
    }

    public RentHomeRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.rent_view_home_recommend, this, true);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.rent_view_home_recommend_title_view);
        loadingLayout = (HotCarLoadingLayout) findViewById(R.id.car_loading_layout);

        cityText = (TextView) findViewById(R.id.home_recommend_city);
        dateText = (TextView) findViewById(R.id.home_recommend_date);
        priceText = (TextView) findViewById(R.id.home_recommend_price);
        recyclerView = (RecyclerView) findViewById(R.id.rent_view_home_recommend_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        carListAdapter = new RentHomeCarListAdapter(getContext());
        recyclerView.setAdapter(carListAdapter);

        carListAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CircleDTO circleDTO = carListAdapter.getCircle(position);
                // A null car is tracked with an empty model code; the position is sent as text,
                // for example "2".
                StatTracker.onClick("M000009",null,TrackParamUtil.buildParams(circleDTO == null ? "" : circleDTO.getCarModelCode(), String.valueOf(position)));

                // The car at the tapped position and the current order parameters go as
                // serializable extras.
                Router.build("/rent/recommend/order")
                        .withSerializable("key_car_order_info", carListAdapter.getCircle(position))
                        .withSerializable("key_order_car_param", orderCarParam).navigation();
            }
        });

        loadingLayout.showLoading();

        // Filled from the cached city at build time and again in showRecommend, in case the cached
        // city has changed meanwhile.
        cityText.setText(TimeFormatUtil.formatText(LocationCache.getCityName()));
    }

    public void setOrderCarParam(OrderCarParam orderCarParam){
        this.orderCarParam = orderCarParam;
    }

    public void showRecommend(RecommendCircleDTO circleDTO){
        // circleDTO must not be null; its list, price and time are read without checks.
        cityText.setText(TimeFormatUtil.formatText(LocationCache.getCityName()));

        loadingLayout.hideLoading();
        List<CircleDTO> circles = circleDTO.getList();
        // With no cars, the title and list are hidden and the count is tracked as "0"; the adapter
        // and footer are left untouched.
        if (circles == null || circles.size() == 0) {
            titleView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            StatTracker.onClick("MD00050", null, TrackParamUtil.buildParams(LocationCache.getCityCode(), "0"));
        } else {
            StatTracker.onClick("MD00050", null, TrackParamUtil.buildParams(LocationCache.getCityCode(), circles.size() + ""));
            dateText.setText(TimeFormatUtil.formatTime(getResources().getString(R.string.data_format_regular_09), System.currentTimeMillis()));

            titleView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            // Inflated with no parent, so the root's layout params from XML are not applied; a new
            // footer is built on every call that has cars.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rent_view_home_recommend_header_view, null);

            view.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Logged-in users get the event at once; others log in first, and the event is
                    // posted from the login callback.
                    if (UserUtils.isLogin()){
                        EventBus.getDefault().post(new HomeRecAllCarEvent());
                    }else{
                        // post the event once the user has logged in
                        LoginUtils.login(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new HomeRecAllCarEvent());
                            }
                        });
                    }
                }
            });

            // The footer and circles are both set before one full notify, so they are redrawn
            // together.
            carListAdapter.setFooterView(view);
            carListAdapter.setCircles(circles);
            carListAdapter.notifyDataSetChanged();
        }


        // Runs in both branches, so the date label always ends up showing the minimum-price time
        // rather than the current time set above.
        dateText.setText(TimeFormatUtil.formatTime(getResources().getString(R.string.data_format_regular_09), circleDTO.getMinPriceTime()));
        // The minimum price is cast to double for formatting.
        priceText.setText(MoneyUtil.formatPrice((double) circleDTO.getMinPrice()));

    }

    /**
     * Hides only the spinner and the content; the city, date and price texts keep their values.
     */
    public void hideRecommend(){
        loadingLayout.hideLoading();
        titleView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }




    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loading indicator when the view leaves the window.
        loadingLayout.hideLoading();
    }
}
