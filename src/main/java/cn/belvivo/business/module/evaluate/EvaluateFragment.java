/*
 * Rating page for a finished trip: the user picks a rating, toggles tags and may add a comment,
 * with a counter out of 100. The presenter loads the tags into showTags, or reports failure
 * through hideLoading. RatingHelper reports ratings to onRatingChanged, which swaps the tag set
 * and hints. Tag toggles and text changes decide whether the submit view is selected, and only a
 * selected view submits. While visible, the page draws the order's route on the shared map through
 * MapFitHelper. showMask and hideMask lock the page during submission, and onSubmitted leaves or
 * opens the order details.
 */
package cn.belvivo.business.module.evaluate;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.dto.event.BottomHideEvent;
import cn.belvivo.business.dto.event.EvaluateStateEvent;
import cn.belvivo.business.module.map.MapFitHelper;
import cn.belvivo.business.module.orderdetail.OrderDetailsFragment;
import cn.belvivo.business.utils.EditTextWatcher;
import cn.belvivo.business.view.TagAdapter;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.FlowLayout;
import cn.belvivo.common.views.LoadingView;
import cn.belvivo.common.views.PointsLoadingView;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价界面
 */

public class EvaluateFragment extends BusinessBaseFragment implements RatingHelper.OnRatingListener, TagAdapter.TagSelectListener {
    /**
     * Cached fragment; newInstance replaces it when it is null or already added.
     */
    private static EvaluateFragment instance;
    private TextView hopeText;
    private FlowLayout tagFlowLayout;
    private EditText commentEdit;
    private LoadingView submitView;
    private View bottomInfo;
    /**
     * Set by onRatingChanged; submit sends 2 when true and 1 when false.
     */
    private boolean isPositive;
    private TagAdapter tagAdapter;
    private String orderNo;
    private static String KEY_ORDER_NO = "ORDERNO";
    private static String KEY_TYPE = "TYPE";
    /**
     * fromType value that makes onSubmitted and handleBack pop this page instead of taking their
     * other path.
     */
    public static int FROM_ORDER_TYPE = 10;
    private PointsLoadingView loadingView;
    private MapFitHelper locationHelper;
    /**
     * One-star tag map from showTags; null until tags have loaded.
     */
    private LinkedHashMap<String, String> badTags;
    /**
     * Five-star tag map from showTags; null until tags have loaded.
     */
    private LinkedHashMap<String, String> goodTags;
    private CaocaoMapFragment mapFragment;
    private TextView countText;
    private View remarkLine;
    private int fromType;
    private String[] evaluateOptions;
    private View hintView;
    /**
     * Cover shown during submission; while visible, handleBack does nothing.
     */
    private View transparentView;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initOthers() {
        setTitle(getString(R.string.business_trip_over));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null) {
            getView().setClickable(false);
        }

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the page becomes visible, the shared map is taken and cleared, and the route
        // is drawn again once the map reports it has loaded.
        mapFragment = getMapAndClear();
        EventBus.getDefault().post(new EvaluateStateEvent().setVisible(true));
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The first load hides my-location and creates the helper, whose fit callback
                // frames the route through locateMe, then passes true to showRoute. Later loads
                // reuse the helper and pass false.
                if (locationHelper == null) {
                    mapFragment.setMyLocationEnable(false);
                    locationHelper = new MapFitHelper(new MapFitHelper.MapFitListener() {
                        @Override
                        public void onFit() {
                            locateMe();
                        }
                    });
                    locationHelper.showRoute(mapFragment, orderNo, true);
                } else {
                    locationHelper.showRoute(mapFragment, orderNo, false);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_to_rate_page;
    }

    @Override
    protected void initData() {
        // Rating changes on the root view are reported to onRatingChanged.
        new RatingHelper(rootView).setOnRatingListener(this);
        setClickListeners(submitView, loadingView, findView(R.id.location), findView(R.id.iv_rate_close));

        if (getView() != null) {
            // Watches layout to detect the soft keyboard; onDestroyView removes the listener.
            getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        // Starts with an empty tag map; onRatingChanged fills it.
        tagAdapter = new TagAdapter(getContext(),
                new LinkedHashMap<String, String>(), R.layout.item_evaluate);
        tagFlowLayout.setAdapter(tagAdapter);
        // Two watchers run here: an EditTextWatcher, and the one below, which keeps the counter
        // and the submit state up to date.
        commentEdit.addTextChangedListener(new EditTextWatcher(commentEdit));
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = commentEdit.getText().toString();
                // Empty text shows 0/100 and rechecks the tags. Any text makes submit available
                // and shows the length, e.g. 12/100 for 12 characters.
                if (TextUtils.isEmpty(text)) {
                    countText.setText("0" + "/100");
                    refreshSubmitState();
                } else {
                    submitView.setSelected(true);
                    countText.setText(text.length() + "/100");
                }
            }
        });
        tagAdapter.setTagSelectListener(this);
    }

    @Override
    protected void initListeners() {
        evaluateOptions = getResources().getStringArray(R.array.business_evaluate);
        fetchOptions();
    }

    private void fetchOptions() {
        // Also runs when the loading view is tapped after hideLoading put it into its error state.
        loadingView.startAnimation();
        ((EvaluatePresenter) mPresenter).loadTags(orderNo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getView() != null) {
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        orderNo = bundle.getString(KEY_ORDER_NO);
        fromType = bundle.getInt(KEY_TYPE);
    }

    public static EvaluateFragment newInstance(String orderNo, int type) {
        // The cached fragment is reused only while it is not added, so a page already on screen
        // never gets its arguments replaced.
        if (instance == null || instance.isAdded()) {
            instance = new EvaluateFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_NO, orderNo);
        bundle.putInt(KEY_TYPE, type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initViews() {
        tagFlowLayout = (FlowLayout) findView(R.id.ev_bad_flowlayout);
        transparentView = findView(R.id.transparent_view);
        commentEdit = (EditText) findView(R.id.business_eva_bad_et);
        submitView = (LoadingView) findView(R.id.tv_to_evaluate);
        submitView.setSelected(false);
        hopeText = (TextView) findView(R.id.tv_you_hope);
        bottomInfo = findView(R.id.ll_bottom_info);
        loadingView = (PointsLoadingView) findView(R.id.pl_loading_view);
        countText = (TextView) findView(R.id.eva_tv_count);
        remarkLine = findView(R.id.business_eva_line_remark);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        findView(R.id.iv_arrow_back).setOnClickListener(this);
    }

    /**
     * 处理view变化
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Visible-frame height from the previous pass; passes with the same height are ignored.
        private int lastHeight;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            if (getView() != null) {
                getView().getWindowVisibleDisplayFrame(r);
                if (r.height() != lastHeight) {
                    lastHeight = r.height();
                    // A visible frame below two thirds of the device height counts as the keyboard
                    // being open; for a height of 1920, any frame under 1280 counts. The remark
                    // area then grows to 80 dp, the counter shows, and the editor gets 21 dp of
                    // bottom padding.
                    if (r.height() < DeviceUtil.getHeight() * 2 / 3) {
                        //弹起键盘
                        getView().setPadding(0, 0, 0, remarkLine.getHeight() - DensityUtil.dp2px(25.0F));
                        DensityUtil.show(new View[]{countText});
                        commentEdit.setPadding(commentEdit.getPaddingLeft(), commentEdit.getPaddingTop(),
                                commentEdit.getPaddingRight(), DensityUtil.dp2px(21.0F));
                        remarkLine.getLayoutParams().height = DensityUtil.dp2px(80.0F);
                    } else {
                        //键盘收起
                        if (TextUtils.isEmpty(DensityUtil.getText(commentEdit))) {
                            remarkLine.getLayoutParams().height = DensityUtil.dp2px(34.0F);
                            DensityUtil.hide(new View[]{countText});
                            commentEdit.setPadding(commentEdit.getPaddingLeft(), commentEdit.getPaddingTop(),
                                    commentEdit.getPaddingRight(), DensityUtil.dp2px(0.0F));
                        }
                        getView().setPadding(0, 0, 0, 0);
                    }
                }
            }

        }
    };

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Leaving the page clears the shared map it drew on.
        getMapAndClear().clear(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_to_evaluate) {
            // Submits the rating value, the selected tag keys and values, the order number and the
            // comment. Otherwise it shows the tag tip if the tag panel is visible, or the
            // choose-a-rating tip if not.
            if (submitView.isSelected()) {
                ((EvaluatePresenter) mPresenter).submitEvaluate(isPositive ? 2 : 1,
                        tagAdapter.getSelectedKeys(),
                        tagAdapter.getSelectedValues(),
                        orderNo,
                        commentEdit.getText().toString());
            } else if (findView(R.id.ll_bad_bottom_info).getVisibility() == View.VISIBLE) {
                ToastUtil.showMessage(getString(R.string.business_choice_tips_evaluate));
            } else {
                ToastUtil.showMessage(getString(R.string.business_choice_evaluate));
            }
        } else if (id == R.id.pl_loading_view) {
            fetchOptions();
        } else if (id == R.id.location) {
            locateMe();
        } else if (v.getId() == R.id.iv_arrow_back) {
            handleBack();
        } else if (v.getId() == R.id.iv_rate_close) {
            handleBack();
        }

    }

    private void locateMe() {
        // Does nothing until the map has loaded and created locationHelper. It fits the route with
        // 10 dp, 10 dp, 90 dp, and the bottom panel's measured height plus 10 dp.
        if (locationHelper != null) {
            int mapPadding = SizeUtil.dpToPx(10, getContext());
            locationHelper.fitBounds(mapFragment, mapPadding, mapPadding,
                    SizeUtil.dpToPx(90, getContext()), bottomInfo.getMeasuredHeight() + mapPadding);
        }
    }

    protected EvaluatePresenter createPresenter() {
        return new EvaluatePresenter(this);
    }

    /**
     * Keeps both tag maps for later rating changes and sets the two rating labels from the server
     * text.
     */
    public void showTags(LinkedHashMap<String, String> oneStarTag, LinkedHashMap<String, String> fiveStarTag, String fiveStarText, String oneStarText) {
        this.badTags = oneStarTag;
        this.goodTags = fiveStarTag;
        ((TextView) findView(R.id.tv_not_bad)).setText(fiveStarText);
        ((TextView) findView(R.id.tv_bad)).setText(oneStarText);
        loadingView.showLoadingState();

    }

    public void onSubmitted() {
        // Outside home it posts EvaluateStateEvent and pops; from home it posts BottomHideEvent.
        // FROM_ORDER_TYPE adds a pop, and OrderDetailsFragment for the same order is started in
        // every case.
        if (!isFromHome()) {
            EventBus.getDefault().post(new EvaluateStateEvent());
            pop();
        } else {
            EventBus.getDefault().post(new BottomHideEvent());
        }

        if (fromType == FROM_ORDER_TYPE) {
            pop();
        }
        startFragment(OrderDetailsFragment.newInstance(orderNo));
    }

    @Override
    public boolean onBackPressedSupport() {
        return handleBack();
    }

    /**
     * 拦截返回
     *
     * @return true
     */
    private boolean handleBack() {
        // Ignored while the submit cover is visible. From home, FROM_ORDER_TYPE pops and other
        // types finish the activity; outside home it pops. The result is always true.
        if (transparentView.getVisibility() != View.VISIBLE) {
            if (isFromHome()) {
                if (fromType == FROM_ORDER_TYPE) {
                    pop();
                } else {
                    getActivity().finish();
                }
            } else {
                pop();
            }
        }
        return true;
    }

    public void hideLoading() {
        // Shows the loading view's error state, so a tap on it retries fetchOptions.
        loadingView.showErrorState();
    }


    @Override
    public void onRatingChanged(boolean isNotBad) {
        this.isPositive = isNotBad;
        commentEdit.clearFocus();
        hideSoftInput();
        tagAdapter.setData(new LinkedHashMap<String, String>());
        findView(R.id.ll_bad_bottom_info).setVisibility(View.VISIBLE);
        commentEdit.setText("");
        submitView.setSelected(!isNotBad);
        if (isNotBad) {
            hopeText.setText(getString(R.string.business_hope_bad));
            tagAdapter.setData(badTags);
            commentEdit.setHint(getString(R.string.business_driver_bad));
        } else {
            tagAdapter.setData(goodTags);
            hopeText.setText(getString(R.string.business_hope_good));
            commentEdit.setHint(getString(R.string.business_driver_good));
        }
    }

    @Override
    public void onInputChanged(boolean isChecked, String badTag, String matchedTag) {
        // A checked tag always enables submit; unchecking rechecks the rest of the form.
        if (isChecked) {
            submitView.setSelected(true);
        } else {
            refreshSubmitState();
        }
    }

    private void refreshSubmitState() {
        // Submit is disabled only when isPositive is true, no tags are selected and the comment is
        // empty; when isPositive is false it is always enabled.
        if (isPositive && TextUtils.isEmpty(tagAdapter.getSelectedKeys()) && TextUtils.isEmpty(commentEdit.getText())) {
            submitView.setSelected(false);
        } else {
            submitView.setSelected(true);
        }
    }

    public void showMask() {
        // Starts the submit spinner and shows the cover that blocks back presses; hideMask stops
        // the spinner and hides the cover as INVISIBLE.
        submitView.startLoading();
        transparentView.setVisibility(View.VISIBLE);
    }

    public void hideMask() {
        submitView.stopLoading();
        transparentView.setVisibility(View.INVISIBLE);
    }
}
