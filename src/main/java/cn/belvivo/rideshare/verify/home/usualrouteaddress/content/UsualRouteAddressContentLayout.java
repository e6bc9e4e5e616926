/*
 * Lets the user set two commute routes, to work and to home, each with a start time and a start
 * address, and save them to the server. The outer layout forwards calls to its nested controller
 * and does nothing when no controller exists. The controller builds four form rows and keeps the
 * two route entities. Tapping a row opens the time picker or the address search. The host page
 * supplies routes through setToWorkRoute/setToHomeRoute on first load and through
 * applyToWorkRoute/applyToHomeRoute after a search, and each update rewrites the matching rows and
 * rechecks whether Save is enabled. On Save both routes are serialized and sent to the presenter
 * as an add or a modify, and the result goes to the registered status listener.
 */
package cn.belvivo.rideshare.verify.home.usualrouteaddress.content;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.log.Logger2;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.trip.dialog.TimeSelectDialog;
import cn.belvivo.rideshare.trip.widget.RsPublishInfoEditView;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.verify.entity.ModifyUsualRouteAddressEntity;
import cn.belvivo.rideshare.verify.entity.UsualRoutesAddressEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;

public class UsualRouteAddressContentLayout extends BaseModuleLineaLayout<UsualRouteAddressContentLayout.UsualRouteAddressContentLayoutController> {
    public UsualRouteAddressContentLayout(Context context) {
        super(context);
    }

    public UsualRouteAddressContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UsualRouteAddressContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.rs_layout_usual_route_address_content;
    }

    @Override
    protected UsualRouteAddressContentLayoutController createController() {
        // The presenter is passed as null here because the controller creates its own in initView.
        return new UsualRouteAddressContentLayoutController(this, null);
    }

    /**
     * Replaces the to-home route without recording whether it was complete, so it never changes
     * add or modify mode; the host page uses it for address-search results.
     */
    public void applyToHomeRoute(UsualRoutesAddressEntity home) {
        if (controller != null) {
            controller.applyToHomeRoute(home);
        }
    }

    public void applyToWorkRoute(UsualRoutesAddressEntity work) {
        if (controller != null) {
            controller.applyToWorkRoute(work);
        }
    }

    /**
     * Which method fires depends on whether the save was sent as an add or as a modify.
     */
    public interface OnUsualRouteAddressStatusChangeListener {
        void onModifySucceeded();

        void onAddSucceeded();
    }

    public void setOnUsualRouteAddressStatusChangeListener(
            OnUsualRouteAddressStatusChangeListener onUsualRouteAddressStatusChangeListener) {
        if (controller != null) {
            controller.setStatusListener(onUsualRouteAddressStatusChangeListener);
        }
    }

    /**
     * Initial-load path: unlike applyToHomeRoute, this also records whether the route arrived
     * complete, which decides add versus modify on Save.
     */
    public void setToHomeRoute(UsualRoutesAddressEntity home) {
        if (controller!=null){
            controller.setToHomeRouteAndMark(home);
        }
    }

    public void setToWorkRoute(UsualRoutesAddressEntity work) {
        if (controller!=null){
            controller.setToWorkRouteAndMark(work);
        }
    }


    public static class UsualRouteAddressContentLayoutController extends BaseModuleController<UsualRouteAddressContentLayout, UsualRouteAddressContentPresenter> implements UsualRouteAddressContentView {

        private LinearLayout commonContainer;

        /**
         * Kept so that a second tap while a picker is open does not stack another dialog.
         */
        private Dialog timeDialog;

        /**
         * Its background and clickable flag are set by updateSaveButtonState, and the click
         * handler reads that flag before sending anything.
         */
        View saveButton;

        UsualRoutesAddressEntity toWorkRoute;
        UsualRoutesAddressEntity toHomeRoute;
        /**
         * Bit positions in completionFlags: to-work sets 1<<0 = 1 and to-home sets 1<<1 = 2, so
         * two complete routes give 3.
         */
        int toWorkBit = 0;
        int toHomeBit = 1;

        // one bit per route that was already complete when loaded; zero means the routes are new
        int completionFlags = 0;

        /**
         * May stay null, so each success callback checks it before use.
         */
        OnUsualRouteAddressStatusChangeListener statusListener;

        public UsualRouteAddressContentLayoutController(UsualRouteAddressContentLayout host, UsualRouteAddressContentPresenter presenter) {
            super(host, presenter);
        }

        @Override
        protected void initView() {
            // The presenter is created here and linked to this view before any row or button can
            // trigger a request.
            presenter = new UsualRouteAddressContentPresenterImpl();
            presenter.setView(this);

            commonContainer = findView(R.id.ll_common_content);
            saveButton = findView(R.id.save);

            // The work-time row uses 8 as the picker's fallback hour, and its initial text is
            // empty while no to-work route is set.
            RsPublishInfoEditView workTime = new RsPublishInfoEditView(findActivity());
            workTime.setInfo(R.drawable.sfc_lx_shijian_shangban,
                    getString8(R.string.rs_work_time),
                    getString8(R.string.rs_please_choose_work_time),
                    toWorkRoute==null?"":toWorkRoute.getStartTime(),
                    view -> showTimePicker(view, true, getString8(R.string.rs_please_choose_work_time), 8));

            // The go-home-time row works the same way for the to-home route, with 18 as the
            // fallback hour.
            RsPublishInfoEditView downWorkTime = new RsPublishInfoEditView(findActivity());
            downWorkTime.setInfo(R.drawable.sfc_lx_shijian_xiaban,
                    getString8(R.string.rs_go_home_time),
                    getString8(R.string.rs_please_choose_go_home_time),
                    toHomeRoute==null?"":toHomeRoute.getStartTime(),
                    view -> showTimePicker(view, false, getString8(R.string.rs_please_choose_go_home_time), 18));

            // Labelled as the home address, this row shows the to-work route's start address, and
            // code 100 makes the search ask for a START point.
            RsPublishInfoEditView workAddress = new RsPublishInfoEditView(findActivity());
            workAddress.setInfo(R.drawable.sfc_lx_jia,
                    getString8(R.string.rs_home_address),
                    getString8(R.string.rs_choose_home_address_hint),
                    toWorkRoute==null?"":toWorkRoute.getStartAddress(),
                    view -> openAddressSearch(100));

            // Labelled as the work address, this row shows the to-home route's start address, and
            // code 101 makes the search ask for an END point.
            RsPublishInfoEditView saddress = new RsPublishInfoEditView(findActivity());
            saddress.setInfo(R.drawable.sfc_lx_gongsi,
                    getString8(R.string.rs_work_address),
                    getString8(R.string.rs_choose_work_address_hint),
                    toHomeRoute==null?"":toHomeRoute.getStartAddress(),
                    view -> openAddressSearch(101));

            // child order: 0 work time, 1 go-home time, 2 home address, 3 work address
            commonContainer.addView(workTime);
            commonContainer.addView(downWorkTime);
            commonContainer.addView(workAddress);
            commonContainer.addView(saddress);

        }

        /**
         * Opens the shared address search with a single field. Code 100 gives a START field with
         * the home hint, and any other code gives an END field with the company hint. Nothing is
         * returned here; the host page reads search results in onActivityResult.
         */
        private void openAddressSearch(int addressType) {
            // The same value is used for both the biz and the order type below.
            int business = 16;
            SearchConfig searchConfig = new SearchConfig();
            searchConfig.setShowCommon(true);
            searchConfig.setShowMap(true);
            searchConfig.setBiz(business);
            searchConfig.setOrderType(business);
            ArrayList<AddressConfig> configs = new ArrayList<>();
            AddressConfig config = new AddressConfig(addressType == 100 ? AddressConfig.Type.START : AddressConfig.Type.END);
            config.setHintText(addressType == 100 ? getString8(R.string.rs_usual_route_address_search_hint_home)
                    : getString8(R.string.rs_usual_route_address_search_hint_company));
            configs.add(config);
            searchConfig.setAddressConfigs(configs);
            SearchManager.openSearch(findActivity(), searchConfig);
        }

        /**
         * Precondition: toWorkRoute is non-null, since applyToWorkRoute assigns it before calling
         * this. Stores the time, shows it in row 0 and rechecks Save.
         */
        protected void applyToWorkTime(String time) {
            toWorkRoute.setStartTime(time);
            ((RsPublishInfoEditView) commonContainer.getChildAt(0))
                    .setContent(toWorkRoute.getStartTime());
            updateSaveButtonState();
        }

        /**
         * Same as applyToHomeTime's counterpart above but for toHomeRoute and row 1; toHomeRoute
         * must already be set.
         */
        protected void applyToHomeTime(String time) {
            toHomeRoute.setStartTime(time);
            ((RsPublishInfoEditView) commonContainer.getChildAt(1))
                    .setContent(toHomeRoute.getStartTime());
            updateSaveButtonState();
        }

        /**
         * Save is enabled only when both routes exist and report themselves complete; otherwise it
         * gets the grey background and stops being clickable.
         */
        protected void updateSaveButtonState() {
            if (toWorkRoute == null
                    || !toWorkRoute.isComplete()
                    || toHomeRoute == null
                    || !toHomeRoute.isComplete()) {
                Logger2.log(UsualRouteAddressContentLayout.class.getSimpleName(), "checkIfSubmitEnable: disable!");
                saveButton.setBackgroundResource(R.drawable.rs_shape_r8_c6c6cc);
                saveButton.setClickable(false);
            } else {
                Logger2.log(UsualRouteAddressContentLayout.class.getSimpleName(), "checkIfSubmitEnable: enable!");
                saveButton.setBackgroundResource(R.drawable.rs_shape_r8_0ccc66);
                saveButton.setClickable(true);
            }
        }

        @Override
        protected void initData() {
            // On Android, setting a click listener makes the view clickable, so
            // updateSaveButtonState runs after this to restore the disabled state when routes are
            // incomplete.
            saveButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v, long lastClickTime) {
                    // Clicks are acted on only while updateSaveButtonState has left the button
                    // clickable.
                    if (saveButton.isClickable()) {
                        // For example, flags 0 (nothing complete on load) sends addRoute, while
                        // flags 1, 2 or 3 sends modifyRoute.
                        if (isAddMode()) {
                            Logger2.log(UsualRouteAddressContentLayout.class.getSimpleName(), "mSave click : add address!");
                            presenter.addRoute(RideshareUtils.getUserId(), serializeRoutes());
                        } else {
                            Logger2.log(UsualRouteAddressContentLayout.class.getSimpleName(), "mSave click : modify address!");
                            presenter.modifyRoute(RideshareUtils.getUserId(), serializeRoutes());
                        }
                    }
                }
            });
            updateSaveButtonState();
        }

        /**
         * True only while neither route has arrived complete through a setTo...AndMark call; one
         * complete route is enough to switch to modify.
         */
        public boolean isAddMode() {
            return completionFlags == 0;
        }

        /**
         * Both routes go out as one JSON array, to-work first and to-home second.
         */
        protected String serializeRoutes() {
            return JSON.toJSONString(new UsualRoutesAddressEntity[]{toWorkRoute, toHomeRoute});
        }

        @Override
        protected void initListener() {
            super.initListener();
        }

        /**
         * isStart true edits the to-work route and false the to-home route. The method returns
         * without a dialog when a picker is already showing or when the matching route has not
         * been set yet.
         */
        public void showTimePicker(View view, boolean isStart, String title, int defaultHour) {
            if (timeDialog != null && timeDialog.isShowing()) {
                return;
            }
            if ((isStart ? toWorkRoute : toHomeRoute) == null) {
                return;
            }
            // The picker starts at the route's saved time converted by getNextTodayMillis. Without
            // a saved time it starts at defaultHour:00 on the server-time date, so 8 gives
            // 08:00:00.000. It stays 0 when there is no saved time and defaultHour is not
            // positive.
            long defaultMillis = 0;
            if (isStart) {
                if (!TextUtils.isEmpty(toWorkRoute.getStartTime())) {
                    defaultMillis = DateTimeUtils.getNextTodayMillis(toWorkRoute.getStartTime());
                } else if (defaultHour > 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(DateTimeUtils.getServerTime());
                    calendar.set(Calendar.HOUR_OF_DAY, defaultHour);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    defaultMillis = calendar.getTimeInMillis();
                }
            } else {
                if (!TextUtils.isEmpty(toHomeRoute.getStartTime())) {
                    defaultMillis = DateTimeUtils.getNextTodayMillis(toHomeRoute.getStartTime());
                } else if (defaultHour > 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(DateTimeUtils.getServerTime());
                    calendar.set(Calendar.HOUR_OF_DAY, defaultHour);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    defaultMillis = calendar.getTimeInMillis();
                }
            }
            // Both branches rely on the matching route, which was checked to be non-null above.
            timeDialog = new TimeSelectDialog(findActivity(), defaultMillis, title, new TimeSelectDialog.TimeSelectCallback() {
                @Override
                public void onTimeSelected(long timeInMillis) {
                    // For the to-home route, applyToHomeTime stores the time, fills row 1 and
                    // rechecks Save, and the tapped row is also set directly.
                    if (!isStart) {
                        String formatTime = DateTimeUtils.formatClock(findActivity(), timeInMillis);
                        toHomeRoute.setStartTime(formatTime);
                        applyToHomeTime(formatTime);
                        ((RsPublishInfoEditView) view).setContent(formatTime);
                        updateSaveButtonState();
                    } else {
                        // For the to-work route, the formatted clock time is stored and shown on
                        // the tapped row, which is row 0.
                        String formatTime = DateTimeUtils.formatClock(findActivity(), timeInMillis);
                        toWorkRoute.setStartTime(formatTime);
                        ((RsPublishInfoEditView) view).setContent(formatTime);
                        updateSaveButtonState();
                    }
                }
            });
            timeDialog.show();
        }

        public void setStatusListener(OnUsualRouteAddressStatusChangeListener onUsualRouteAddressStatusChangeListener) {
            statusListener = onUsualRouteAddressStatusChangeListener;
        }

        /**
         * Bits are only ever ORed in here and in setToWorkRouteAndMark, never cleared, so add mode
         * ends for good once either route arrives complete.
         */
        public void setToHomeRouteAndMark(UsualRoutesAddressEntity home){
            if (home != null && home.isComplete()) {
                completionFlags |= 1<<toHomeBit;
            }
            applyToHomeRoute(home);
        }

        public void setToWorkRouteAndMark(UsualRoutesAddressEntity work){
            if (work != null && work.isComplete()) {
                completionFlags |= 1<<toWorkBit;
            }
            applyToWorkRoute(work);
        }

        /**
         * A null route is ignored. If a to-home route already exists, its start time is copied
         * onto the incoming entity first, so a new address keeps the chosen time; passing the same
         * object again leaves the time unchanged.
         */
        public void applyToHomeRoute(UsualRoutesAddressEntity home) {
            if (home==null) {
                return;
            }
            if (toHomeRoute != null) {
                home.setStartTime(toHomeRoute.getStartTime());
            }
            toHomeRoute = home;

            ((RsPublishInfoEditView) commonContainer.getChildAt(3))
                    .setContent(toHomeRoute.getStartAddress());

            // Runs after the assignment because applyToHomeTime writes through toHomeRoute, then
            // refreshes row 1 and Save.
            applyToHomeTime(home.getStartTime());
        }

        /**
         * Mirror of applyToHomeRoute for the to-work route, writing its address to row 2 and its
         * time to row 0.
         */
        public void applyToWorkRoute(UsualRoutesAddressEntity work) {
            if (work==null) {
                return;
            }
            if (toWorkRoute != null) {
                work.setStartTime(toWorkRoute.getStartTime());
            }
            toWorkRoute = work;
            ((RsPublishInfoEditView) commonContainer.getChildAt(2))
                    .setContent(toWorkRoute.getStartAddress());

            applyToWorkTime(work.getStartTime());

        }

        @Override
        public void onModifySuccess() {
            if (statusListener!=null){
                statusListener.onModifySucceeded();
            }
        }

        @Override
        public void onModifyError(ModifyUsualRouteAddressEntity entity) {
            // A dialog appears only when the reply carries error info; otherwise the error is not
            // shown. The dialog's click handler adds no action.
            if (entity != null && entity.getErrorInfo() != null) {
                DialogUtil.showSingle(findActivity(),
                        entity.getErrorInfo().getErrorTitle(), entity.getErrorInfo().getErrorContent(),
                        entity.getErrorInfo().getErrorIconTip(), new DialogUtil.SingleClickListener() {
                            @Override
                            public void onClicked() {
                            }
                        });
            }
        }

        @Override
        public void onModifyFailed(String message) {
            // Failure without a reply body: only the message is shown, as a toast.
            showToast(message);
        }

        @Override
        public void onAddSuccess() {
            if (statusListener!=null){
                statusListener.onAddSucceeded();
            }

        }

        @Override
        public void onAddError(ModifyUsualRouteAddressEntity entity) {
            // Same handling as onModifyError, for a rejected add.
            if (entity != null && entity.getErrorInfo() != null) {
                DialogUtil.showSingle(findActivity(),
                        entity.getErrorInfo().getErrorTitle(), entity.getErrorInfo().getErrorContent(),
                        entity.getErrorInfo().getErrorIconTip(), new DialogUtil.SingleClickListener() {
                            @Override
                            public void onClicked() {
                            }
                        });
            }

        }

        @Override
        public void onAddFailed(String message) {
            showToast(message);
        }
    }
}
