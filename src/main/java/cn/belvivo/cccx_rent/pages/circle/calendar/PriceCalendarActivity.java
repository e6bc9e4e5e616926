/*
 * Shows a month-by-month grid of daily rental prices for one request, marking the pick-up day, the
 * return day and the days between them. initFields injects mRequest from the route and creates the
 * presenter, and loadData relies on both; loadData hands the request to the presenter, and
 * showDailyFees and showLoadError are the view callbacks that take the result. showDailyFees
 * flattens the fees into title, blank and day items that PriceCalendarAdapter draws in a
 * seven-column grid, then hides the loading view. The loading-and-error layout covers the grid
 * from initViews onward, and both its retry and the refresh key send the same request again.
 */
package cn.belvivo.cccx_rent.pages.circle.calendar;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.config.DailyPriceCache;
import cn.belvivo.cccx_rent.dto.ListDailyfeesDto;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.widget.RentGifLoadingAndErrorLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 价格日历
 */
@Route(path = "/rent/price_calendar")
public class PriceCalendarActivity extends BaseActivityRent implements PriceCalendarContract.PriceCalendarView {

    public static final String LOG_TAG = "PriceCalendarActivityTAG";

    /**
     * 请求参数的key
     */
    public static final String KEY_REQUEST_PARAM = "key_request_param";

    /**
     * Filled by Router.inject in initFields from the extra named KEY_REQUEST_PARAM; it stays null
     * when the caller passed none, and loadData then closes the page.
     */
    @Autowired(name = KEY_REQUEST_PARAM)
    PriceCalendarRequest mRequest;             //请求参数


    /**
     * Created once in initViews; showDailyFees replaces its whole list on each load.
     */
    private PriceCalendarAdapter mAdapter;
    private PriceCalendarPresenter mPresenter;
    private RentGifLoadingAndErrorLayout mLoadingAndErrorLayout;

    @Override
    protected void onStart() {
        super.onStart();
        // The page code here matches the one in onStop, so each start is paired with an end for
        // every visible span of the page.
        StatTracker.onPageStart("M000115", null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatTracker.onPageEnd("M000115", null);
    }

    @Override
    protected void initFields() {
        // Injection has to come before anything reads mRequest, which is why it runs first and the
        // debug log after it shows the injected value.
        Router.inject(this);
        mPresenter = new PriceCalendarPresenter(this);
        setPresenter(mPresenter);
        LogUtil.debug(LOG_TAG, "initField mRequest " + mRequest);
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        //定义7列，每列对应一周中的一天
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        // Title items report full span through the adapter's isFullSpan, so they take a whole row
        // while day and blank cells each take one of the seven columns.
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new PriceCalendarAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mLoadingAndErrorLayout = findViewById(R.id.rent_page_loading_view);
        mLoadingAndErrorLayout.setErrorClickListener(new RentGifLoadingAndErrorLayout.ErrorClickListener() {

            @Override
            public boolean canRetry() {
                // Retry goes through the same loadData path as the first load, including the
                // close-on-null-request check.
                loadData();
                return false;
            }
        });
        // Stays visible until showDailyFees hides it or showLoadError swaps it for the error
        // state.
        mLoadingAndErrorLayout.showLoading();
        findViewById(R.id.rent_btn_close).setOnClickListener(closeClickListener);
    }

    /**
     * 关闭界面
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StatTracker.onClick("M000116", null);
            // Goes through the overridden finish below, so closing plays the slide-out animation.
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_price_calendar;
    }

    @Override
    protected void loadData() {
        // With no request there is nothing to query, so the page closes instead of staying on the
        // loading view.
        if (mRequest == null) {
            finish();
            return;
        }
        mPresenter.loadPrices(mRequest);
    }

    /**
     * Releasing the refresh key fetches prices again with mRequest, when a request is present.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_REFRESH && mRequest != null) {
            mPresenter.loadPrices(mRequest);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Turns the daily fee list into a flat grid list: per month a full-width title, leading blanks
     * so the 1st falls under its weekday column, the day cells, then trailing blanks that fill out
     * the last week. An empty or null list shows the error view.
     */
    @Override
    public void showDailyFees(ListDailyfeesDto data) {
        List<ListDailyfeesDto.DailyFeesBean> dailyFees = data.getDailyFees();
        if (dailyFees == null || dailyFees.size() == 0) {
            showLoadError();
            return;
        }


        Calendar calendar = Calendar.getInstance();
        //计算取车车日
        calendar.setTimeInMillis(data.getEstimatePickTime());
        // Pick, return and each fee date are compared by year and day of year together, so a range
        // that crosses a year end keeps its order and days in different years never match.
        int pickCarDays = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        //计算还车日
        Calendar descCalendar = Calendar.getInstance();
        descCalendar.setTimeInMillis(data.getEstimateReturnTime());
        // Day of year is at most 366, so multiplying the year by 1000 keeps the two parts apart:
        // day 366 of year Y gives Y*1000+366, and day 1 of Y+1 gives (Y+1)*1000+1, which is
        // larger.
        int descCarDays = descCalendar.get(Calendar.YEAR) * 1000 + descCalendar.get(Calendar.DAY_OF_YEAR);
        List<PriceCalendarItem> itemList = new ArrayList<>();

        // 记录当前是哪个月份的日期
        calendar = Calendar.getInstance();
        Calendar curCal = Calendar.getInstance();
        int currentYear = curCal.get(Calendar.YEAR);

        //添加日期
        int preMonth = -1;
        // preMonth starts at -1, so the first entry always opens a month block with a title and
        // leading blanks.
        for (int i = 0; i < dailyFees.size(); i++) {
            PriceCalendarItem item = new PriceCalendarItem();
            ListDailyfeesDto.DailyFeesBean dailyFeesBean = dailyFees.get(i);

            calendar.setTimeInMillis(dailyFeesBean.getDailyTime());
            int month = calendar.get(Calendar.MONTH);
            int dayOfYear = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK); //周日 1  周一 2 .... 周六 7
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Leading blanks come from the weekday of the month's first listed entry: an entry on
            // a Wednesday (DAY_OF_WEEK 4) gets 3 blanks, so it lands in the fourth column of a
            // Sunday-first row.
            if (preMonth == -1 || preMonth != month) {
                if (itemList.size() > 0) {
                    //显示空格
                    PriceCalendarItem bean = itemList.get(itemList.size() - 1);
                    // The last day of the previous month closes its row; if it fell on a Thursday
                    // (5), 7 - 5 = 2 blanks fill Friday and Saturday, and a Saturday adds none.
                    itemList.get(itemList.size() - 1).setLastOfWeek(true);

                    int sufSize = 7 - bean.getWeekDay();
                    addBlankItems(itemList, sufSize);
                }
                //增加月份标题
                String formatData = TimeFormatUtil.format(getString(R.string.data_format_regular_11), calendar.getTimeInMillis());
                // The title text is this first entry's timestamp formatted with the
                // data_format_regular_11 pattern.
                addTitleItem(itemList, formatData);
                //显示空格
                int size = weekDay - 1;
                addBlankItems(itemList, size);

                preMonth = month;
                item.setFirstOfMonth(true);
            }

            boolean isPickCarDay = pickCarDays == dayOfYear;
            boolean isDescCarDay = descCarDays == dayOfYear;
            // The period excludes both ends: with pick 100 and return 103 on the year*1000 scale,
            // only 101 and 102 count as in period.
            boolean inPeroid = pickCarDays < dayOfYear && dayOfYear < descCarDays;
            boolean today = DateUtil2.isToday(dailyFeesBean.getDailyTime());
            // Today's cell shows the "today" string in place of its number; other days are padded
            // to two digits, so 7 becomes "07".
            item.setText(today ? getResources().getString(R.string.week_today) : (day < 10 ? "0" + day : String.valueOf(day)));
            item.setDailyFees(dailyFeesBean);
            item.setPickDay(isPickCarDay);
            item.setInPeriod(inPeroid);
            item.setReturnDay(isDescCarDay);
            item.setWeekDay(weekDay);
            item.setToday(today);

            // The tag is looked up by the fee date formatted with data_format_regular_10; with no
            // entry, a null tag is stored and the adapter leaves the top line blank.
            item.setTagInfo(DailyPriceCache.priceMap.get(
                    TimeFormatUtil.format(CommonUtil.getContext().getString(R.string.data_format_regular_10), dailyFeesBean.getDailyTime())));


            itemList.add(item);

        }
        // setData only swaps the list reference, so the notify call that follows is what makes the
        // grid redraw.
        mAdapter.setData(itemList);
        mAdapter.notifyDataSetChanged();
        mLoadingAndErrorLayout.hideLoading();
    }

    @Override
    public void showLoadError() {
        mLoadingAndErrorLayout.showError();
    }

    /**
     * A size of zero or less adds nothing, which covers months whose first entry is a Sunday or a
     * previous month ending on a Saturday.
     */
    public void addBlankItems(List<PriceCalendarItem> result, int size) {
        for (int i = 0; i < size; i++) {
            PriceCalendarItem bean = new PriceCalendarItem();
            bean.setBlank(true);
            result.add(bean);
        }
    }

    /**
     * Title items carry only text and the title flag; the adapter gives them their own view type
     * and a full-width span.
     */
    public void addTitleItem(List<PriceCalendarItem> result, String date) {
        PriceCalendarItem titleBean = new PriceCalendarItem();
        titleBean.setTitle(true);
        titleBean.setText(date);
        result.add(titleBean);
    }


    @Override
    public void finish() {
        // Every close uses this transition, whether from the close button or from loadData finding
        // no request.
        super.finish();
        overridePendingTransition(R.anim.dialog_animation_none, R.anim.bottom_dialog_out);
    }
}
