/*
 * Shows the post-trip rating page for one order: it loads the order detail, marks the order on a
 * shared map, then fetches score tags and lets the user rate with stars, pick tags, write a remark
 * and optionally blacklist before committing. Data flows from loadOrderDetail through a chained
 * request into showTags, which builds the tag grid and sets the initial five-star state.
 * onStarChanged and tag or remark edits feed updateCommitState, which decides whether commit is
 * allowed. onClick sends the evaluation and, on success, replaces this page with the trip-over
 * page. Map markers, the EventBus subscription and the keyboard layout listener are added during
 * setup and released in onDestroyView and onDestroy.
 */
package cn.belvivo.aide.pages.evaluate;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.config.AideConfig;
import cn.belvivo.aide.config.OrderFlagUtil;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.PopActivityEntity;
import cn.belvivo.aide.entity.ScoreTags;
import cn.belvivo.aide.event.OrderCancelledByServerEvent;
import cn.belvivo.aide.event.OrderStatusEvent;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.utils.ListUtil;
import cn.belvivo.aide.utils.MapUtil;
import cn.belvivo.aide.utils.MarkerUtil;
import cn.belvivo.aide.utils.PageIdUtil;
import cn.belvivo.aide.utils.ViewUtil;
import cn.belvivo.aide.widgets.ActivityPopupDialog;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.RatingStar;
import cn.belvivo.embedment.core.SendDataUtil;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

public class AideEvaluateFragment extends BaseFragmentAide implements
        RatingStar.OnStarChangeListener {
    /**
     * Bundle key shared by newInstance, which writes the order number, and readArguments, which
     * reads it back into orderNo.
     */
    private static final String ARG_ORDER_NO = "ORDERNO";

    RatingStar ratingStar;

    TextView satisfiedText;

    TextView unsatisfiedText;

    RecyclerView tagRecycler;

    UXLoadingButton commitButton;

    EditText remarkEdit;

    View remarkLine;

    TextView countText;

    EditText dummyEdit;

    View gpsView;

    View bottomView;

    LinearLayout blacklistLayout;

    ImageView blacklistIcon;

    View shadowView;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private TagsAdapter tagsAdapter;

    /**
     * Rounded star count last reported by onStarChanged; it is the value sent with the commit and
     * the click statistics.
     */
    private int starLevel;
    /**
     * True only after the user confirms the blacklist dialog; it is sent only while the blacklist
     * row is visible, which is the 1 to 3 star case.
     */
    private boolean blacklistChecked;
    private final static String TAG4 = "AideEvaluateFragment";

    public static AideEvaluateFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        AideEvaluateFragment fragment = new AideEvaluateFragment();
        args.putString(ARG_ORDER_NO, orderNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelledByServerEvent event) {
        // Leaves the page when the server cancels the order being rated; events for other orders
        // are ignored.
        if (event.orderNo.equals(orderNo)) {
            pop();
        }
    }

    /**
     * Backs the two-column tag grid and keeps the codes of the selected tags; the selection
     * belongs to the current tag list and is cleared whenever a different list is set.
     */
    class TagsAdapter extends RecyclerView.Adapter {

        private ArrayList<ScoreTags.Tag> tags;

        ArrayList<String> selectedCodes = new ArrayList<>();

        public void setTags(ArrayList<ScoreTags.Tag> tags) {
            if (tags == null) {
                tags = new ArrayList<>();
            }
            // The reference check means that setting the same list again, for example moving from
            // 4 to 5 stars, keeps the current selection, while switching between good and bad
            // lists, for example from 3 to 4 stars, clears it.
            if (this.tags != tags) {
                this.tags = tags;
                // With two columns, six tags fill three rows, so the grid wraps its content and
                // the shadow is hidden; seven or more tags get a 130dp box with 20dp bottom
                // padding and the shadow shown.
                ViewGroup.LayoutParams params = tagRecycler.getLayoutParams();
                // Up to three rows fit without scrolling; more rows get a fixed height and a shadow
                if (this.tags.size() <= 6) {
                    tagRecycler.setPadding(0, 0, 0, 0);
                    DensityUtil.hide(new View[]{shadowView});
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    tagRecycler.setPadding(0, 0, 0, DensityUtil.dpToPx(20.0F));
                    DensityUtil.show(new View[]{shadowView});

                    params.height = DensityUtil.dpToPx(130.0F);
                }
                tagRecycler.setLayoutParams(params);
                selectedCodes.clear();
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            // The inflated root is used directly as a TextView in onBindViewHolder, so the item
            // layout's root must be a TextView.
            return new TagHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_textview_layout, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ScoreTags.Tag tag = tags.get(position);
            // selected is captured at bind time; the click handler stays correct only because
            // every toggle calls notifyDataSetChanged, which rebinds each item with a fresh value.
            final boolean selected = selectedCodes.contains(tag.code);
            ((TextView) holder.itemView).setText(tag.content);
            holder.itemView.setSelected(selected);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected) {
                        selectedCodes.remove(tag.code);
                    } else {
                        selectedCodes.add(tag.code);
                    }
                    notifyDataSetChanged();
                    // A tag change can make a low rating committable or not, so the button state
                    // is recomputed after each toggle.
                    updateCommitState();
                }
            });
        }

        @Override
        public int getItemCount() {
            return ListUtil.size(tags);
        }

        /**
         * Builds the comma-separated code string sent to the server, for example selections A then
         * B give "A,B"; with nothing selected it returns an empty string instead of an empty join.
         */
        public String joinSelectedCodes() {
            if (ListUtil.size(selectedCodes) <= 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (String code : selectedCodes) {
                sb.append(code).append(",");
            }

            // Drops the trailing comma added by the loop; the earlier empty check keeps this from
            // running on an empty builder.
            return sb.deleteCharAt(sb.length() - 1).toString();
        }

        class TagHolder extends RecyclerView.ViewHolder {
            public TagHolder(View itemView) {
                super(itemView);
            }
        }
    }

    private ScoreTags scoreTags;
    private ArrayList<CaocaoMarker> tagMarkers;
    private CaocaoMarker orderMarker;

    private CaocaoMapFragment mapFragment;
    private OrderDetailEntity orderDetail;
    private String orderNo;

    @Override
    protected String getCenterMessage() {
        return "";
    }

    @Override
    protected void initViews() {
        // Every remark edit re-evaluates the commit button, since a remark alone can unlock a low
        // rating.
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCommitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Watches the window's visible frame to react to the soft keyboard, expanding the remark
        // area when it opens and collapsing it when it closes.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            // Last visible frame height handled; layout passes with an unchanged height are
            // skipped so the padding work runs only once per keyboard change.
            public int lastHeight;

            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                if (getView() != null) {
                    getView().getWindowVisibleDisplayFrame(rect);

                    if (rect.height() != lastHeight) {
                        lastHeight = rect.height();

                        // A visible frame below two thirds of the screen means the soft keyboard is open
                        if (rect.height() < 2 * DeviceUtil.getHeight() / 3) {

                            // Lifts the whole page by the remark area's height less 25dp so the
                            // remark box stays above the keyboard.
                            getView().setPadding(0, 0, 0, remarkLine.getHeight() - DensityUtil.dpToPx(25.0F));
                            DensityUtil.show(new View[]{countText});

                            remarkEdit.setSelected(true);
                            remarkEdit.setPadding(remarkEdit.getPaddingLeft(),
                                    remarkEdit.getPaddingTop(),
                                    remarkEdit.getPaddingRight(),
                                    DensityUtil.dpToPx(21.0F));

                            // The remark area grows to 80dp while typing and shrinks back to 44dp
                            // on close, and only when it holds no text, so a written remark stays
                            // fully shown.
                            remarkLine.getLayoutParams().height = DensityUtil.dpToPx(80.0F);
                        } else {
                            if (TextUtils.isEmpty(DensityUtil.getText(remarkEdit))) {
                                remarkEdit.setSelected(false);
                                remarkLine.getLayoutParams().height = DensityUtil.dpToPx(44.0F);
                                DensityUtil.hide(new View[]{countText});
                                remarkEdit.setPadding(remarkEdit.getPaddingLeft(),
                                        remarkEdit.getPaddingTop(),
                                        remarkEdit.getPaddingRight(),
                                        DensityUtil.dpToPx(0.0F));
                            }
                            // Root padding is reset on every keyboard close, even when the remark
                            // area stays expanded.
                            getView().setPadding(0, 0, 0, 0);
                        }

                    }
                }

            }
        };

        ViewUtil.adjustView(bottomView);

        // The listener object is kept in a field so onDestroyView can remove the same instance.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                DensityUtil.setText(countText, String.format("", s.length()));
            }
        });

        // Location display is turned off while rating and turned back on in onDestroyView.
        mapFragment = clearMapFragment();
        mapFragment.setMyLocationEnable(false);


        // Loading starts after the views and map are prepared because the response adds markers to
        // mapFragment and fits the camera.
        loadOrderDetail(orderNo);
    }
    @Override
    protected void onViewInflated(View rootView) {
        super.onViewInflated(rootView);
        // These fields must be bound here before initViews and showTags use them.
        ratingStar = (RatingStar) findView(R.id.evaluate_ratingstar);
        satisfiedText = (TextView) findView(R.id.aide_evaluate_tv_satisfied);
        unsatisfiedText = (TextView) findView(R.id.aide_evaluate_tv_unsatisfied);
        tagRecycler = (RecyclerView) findView(R.id.evaluate_rv);
        commitButton = (UXLoadingButton) findView(R.id.aide_eva_bt);
        remarkEdit = (EditText) findView(R.id.aide_eva_et);
        remarkLine = findView(R.id.aide_eva_line_remark);
        countText = (TextView) findView(R.id.aide_eva_tv_count);
        dummyEdit = (EditText) findView(R.id.aide_eva_et_dummy);
        gpsView = findView(R.id.aide_evaluate_iv_gps);
        bottomView = findView(R.id.evaluate_line_bottomview);
        blacklistLayout = (LinearLayout) findView(R.id.aide_evaluate_ll_blacklist);
        blacklistIcon = (ImageView) findView(R.id.aide_evaluate_iv_blacklist);
        shadowView = findView(R.id.evaluate_v_shadow);

        ratingStar = (RatingStar) findView(R.id.evaluate_ratingstar);
        ratingStar = (RatingStar) findView(R.id.evaluate_ratingstar);
        ratingStar = (RatingStar) findView(R.id.evaluate_ratingstar);
    }

    private void showTags(ScoreTags scoreTags) {

        if (scoreTags == null) {
            pop();
            return;
        }

        // The page cannot work without both good and bad tag lists, so a missing list closes it
        // instead of showing a partial grid.
        if (ListUtil.isEmpty(scoreTags.goodTags) || ListUtil.isEmpty(scoreTags.badTags)) {
            pop();
            return;
        }

        this.scoreTags = scoreTags;

        // Starts with the good tags, matching the five-star state that selectGoodState sets at the
        // end of this method.
        tagsAdapter = new TagsAdapter();
        tagsAdapter.setTags(this.scoreTags.goodTags);

        // The listener is set before setStarNumber so that star changes from here on reach
        // onStarChanged.
        ratingStar.setOnChangeListener(this);
        // Commit stays off until onStarChanged enables it.
        commitButton.setEnabled(false);

        ratingStar.setStarNumber(5);

        final GridLayoutManager manager = new GridLayoutManager(getContext(),
                2);

        tagRecycler.setLayoutManager(manager);

        tagRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Even positions sit in the left column and get a right gap, odd ones get a left gap,
            // so two 4dp offsets make an 8dp space between columns.
            int sideOffset = DensityUtil.dpToPx(4.0F);
            int rowOffset = DensityUtil.dpToPx(8.0F);
            int firstRowOffset = 0;

            int unusedOffset = DensityUtil.dpToPx(24.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildLayoutPosition(view);

                if (position % 2 == 0) {
                    outRect.right = sideOffset;
                } else {
                    outRect.left = sideOffset;
                }

                // Positions 0 and 1 form the first row and get no top offset; each later row is
                // spaced 8dp from the one above.
                if (position == 0 || position == 1) {
                    outRect.top = firstRowOffset;
                } else {
                    outRect.top = rowOffset;
                }
            }
        });

        // With clipping off, tags can scroll into the 20dp bottom padding that setTags adds for
        // long lists, under the shadow view.
        tagRecycler.setClipToPadding(false);
        tagRecycler.setAdapter(tagsAdapter);

        selectGoodState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Starts as an empty list so fitMapBounds and onDestroy can iterate before the order
        // detail arrives.
        tagMarkers = new ArrayList<>();
    }

    @Override
    protected View[] getClickableViews() {
        // The views whose clicks reach onClick; the commit button is matched by id there and the
        // others by reference.
        return new View[]{
                commitButton,
                remarkEdit,
                gpsView,
                blacklistLayout,
                satisfiedText,
                unsatisfiedText
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aide_frg_evaluate;
    }

    @Override
    protected void readArguments(Bundle args) {
        orderNo = args.getString(ARG_ORDER_NO);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.aide_eva_bt) {

            // Click statistics are sent only once the order detail has loaded; the commit request
            // itself goes out either way.
            if (orderDetail != null) {
                HashMap<String, String> config = PageIdUtil.buildParams();
                config.put("star", starLevel + "");
                config.put("content_type",
                        tagsAdapter.joinSelectedCodes());
                SendDataUtil.click("", "",
                        config);
            }

            commitButton.startLoading();

            // The remark is sent with every space removed, and the blacklist flag is sent only
            // when it is checked and its row is visible, so a high rating never sends it.
            OrderServer.commitEvaluation(orderNo,
                            starLevel,
                            tagsAdapter.joinSelectedCodes(),
                            remarkEdit.getText()
                                    .toString()
                                    .replace(" ", ""),
                            blacklistChecked && blacklistLayout.getVisibility()
                                    == View.VISIBLE
                    )
                    .bind(this).subscribe(new ApiCallback<String>(true) {
                @Override
                protected void onCCSuccess(String str) {
                    handleSuccess(str);
                }

                protected void handleSuccess(String str) {
                    // Notifies other subscribers of the order's new status before this page is
                    // replaced by the trip-over page.
                    EventBus.getDefault()
                            .post(new OrderStatusEvent(12, orderNo));

                    startWithPop(
                            AideTripOverFragemnt.newInstance(orderNo));

                    // The activity popup is considered only when the order's activityId is empty
                    // or "0".
                    if (TextUtils.isEmpty(orderDetail.activityId)
                            || orderDetail.activityId.equals("0")) {
                        showActivityPopup();
                    }
                }

                @Override
                protected void onFailed(int errorCode, String errorMessage) {
                    // The loading state is cleared so the user can try again, then the base
                    // callback handles the error.
                    commitButton.stopLoading();
                    super.onFailed(errorCode, errorMessage);
                }
            });

        } else if (v == remarkEdit) {
            if (orderDetail != null) {
                SendDataUtil.click("", "",
                        PageIdUtil.buildParams());
            }
        } else if (v == gpsView) {
            fitMapBounds();
        } else if (v == blacklistLayout) {
            toggleBlacklist();
        } else if (v == satisfiedText) {
            selectGoodState();
        } else if (v == unsatisfiedText) {
            selectBadState();
        }
    }

    private void selectBadState() {
        satisfiedText.setTextColor(getResources().getColor(R.color.aide_696970));
        unsatisfiedText.setTextColor(getResources().getColor(R.color.aide_color_28282D));

        Drawable drawableGood = ContextCompat.getDrawable(_mActivity,
                R.mipmap.trip_end_evaluate_satisfied_gray);
        if (drawableGood != null) {
            drawableGood.setBounds(0, 0, SizeUtil.dpToPx(54), SizeUtil.dpToPx(54));
        }
        Drawable drawableBad = ContextCompat.getDrawable(_mActivity,
                R.mipmap.trip_end_evaluate_dissatisfied_green);
        if (drawableBad != null) {
            drawableBad.setBounds(0, 0, SizeUtil.dpToPx(54), SizeUtil.dpToPx(54));
        }
        satisfiedText.setCompoundDrawables(null, drawableGood, null, null);
        unsatisfiedText.setCompoundDrawables(null, drawableBad, null, null);
        ratingStar.setStarNumber(3);
    }

    private void selectGoodState() {
        satisfiedText.setTextColor(getResources().getColor(R.color.aide_color_28282D));
        unsatisfiedText.setTextColor(getResources().getColor(R.color.aide_696970));

        Drawable drawableGood = ContextCompat.getDrawable(_mActivity,
                R.mipmap.trip_end_evaluate_satisfied_green);
        if (drawableGood != null) {
            drawableGood.setBounds(0, 0, SizeUtil.dpToPx(54), SizeUtil.dpToPx(54));
        }
        Drawable drawableBad = ContextCompat.getDrawable(_mActivity,
                R.mipmap.trip_end_evaluate_dissatisfied_gray);
        if (drawableBad != null) {
            drawableBad.setBounds(0, 0, SizeUtil.dpToPx(54), SizeUtil.dpToPx(54));
        }
        satisfiedText.setCompoundDrawables(null, drawableGood, null, null);
        unsatisfiedText.setCompoundDrawables(null, drawableBad, null, null);
        ratingStar.setStarNumber(5);
    }

    /**
     * Unchecking happens at once, while checking needs confirmation through the dialog's right
     * button.
     */
    private void toggleBlacklist() {
        if (blacklistChecked) {
            blacklistIcon.setImageResource(R.mipmap.aide_commonui_radiobtn_select_small);
            blacklistChecked = false;
        } else {
            showBlacklistDialog();
        }

    }

    private void showBlacklistDialog() {
        DialogUtil.show(getActivity(),
                getString(R.string.aide_dialog_blacklist_note),
                null,
                getString(R.string.aide_dialog_blacklist_left),
                getString(R.string.aide_dialog_blacklist_right),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        // Only the right button of the dialog sets the flag; the other button
                        // leaves it unchecked.
                        blacklistIcon.setImageResource(R.mipmap.aide_commonui_radiobtn_selected_small);
                        blacklistChecked = true;
                    }
                });
    }

    private void showActivityPopup() {
        // The popup is skipped when the order already carries the flag checked here; after
        // showing, a flag is added for the order.
        if (!OrderFlagUtil.isFlagged(orderNo,
                "")) {
            PopActivityEntity.ActivityConfigEntity popActivityEntity =
                    AideConfig.popActivity
                            .getActivity(7);

            // The popup is shown only when the activity config exists and its image has already
            // been downloaded.
            if (popActivityEntity != null && popActivityEntity.isDownloaded) {
                ActivityPopupDialog dialog = new ActivityPopupDialog(getContext(),
                        popActivityEntity.photo, popActivityEntity.jumpUrl,
                        new ActivityPopupDialog.PopActivityListener() {
                            @Override
                            public void onActivityClose() {

                            }

                            @Override
                            public void onActivityClick(String url) {

                            }
                        });

                dialog.show();

                OrderFlagUtil.addFlag(orderNo,
                        "7");
            }
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onStarChanged(float rating) {
        // The first star change reveals the tags and remark and enables commit; the star row's top
        // margin becomes 25dp.
        DensityUtil.show(new View[]{tagRecycler, remarkLine});
        commitButton.setEnabled(true);
        ((LinearLayout.LayoutParams) ratingStar.getLayoutParams()).topMargin = DensityUtil.dpToPx(25.0F);

        // Rating is rounded, for example 3.5 becomes 4 and takes the good path; values that round
        // to 0 or above 5 match no case and leave the tags and blacklist row unchanged.
        starLevel = Math.round(rating);
        switch (Math.round(rating)) {
            case 1:
            case 2:
            case 3:
                // Ratings of 1 to 3 switch to the bad tags and offer the blacklist row; 4 or 5
                // switch to the good tags and hide it.
                tagsAdapter.setTags(scoreTags.badTags);
                showBlacklist();
                updateCommitState();
                break;
            case 4:
            case 5:
                tagsAdapter.setTags(scoreTags.goodTags);
                hideBlacklist();
                updateCommitState();
                break;
        }
    }

    private void hideBlacklist() {
        DensityUtil.hide(new View[]{blacklistLayout});
    }

    private void showBlacklist() {
        DensityUtil.show(new View[]{blacklistLayout});
    }

    /**
     * Four or more stars always allow commit; fewer stars allow it only when at least one tag is
     * selected or the trimmed remark is not empty, and the button text shows which case applies.
     */
    private void updateCommitState() {

        String text = tagsAdapter.joinSelectedCodes();

        // The rating is read from the star widget itself rather than from starLevel.
        if (ratingStar.getStarMark() >= 4) {
            remarkEdit.setHint(R.string.aide_evaluation_good_hint);
            commitButton.setEnabled(true);
            commitButton.getButton().setText(R.string.aide_evaluate_commit);
        } else {
            remarkEdit.setHint(R.string.aide_evaluation_bad_hint);

            // A low rating needs at least one tag or a remark before it can be committed
            if (TextUtils.isEmpty(text + remarkEdit.getText()
                    .toString()
                    .trim())) {
                commitButton.setEnabled(false);
                commitButton.getButton().setText(R.string.aide_evaluate_input);
            } else {
                commitButton.setEnabled(true);
                commitButton.getButton().setText(R.string.aide_evaluate_commit);
            }

        }
    }

    public void loadOrderDetail(String orderNo) {
        // Two requests run in sequence: the order detail first, then the score tags, so showTags
        // only runs after markers exist and orderDetail is set.
        OrderServer.queryOrderDetail(orderNo).bind(this)
                .flatMap(
                        new Func1<BaseEntity<OrderDetailEntity>, Observable<BaseEntity<ScoreTags>>>() {
                            @Override
                            public Observable<BaseEntity<ScoreTags>> call(
                                    BaseEntity<OrderDetailEntity> orderDetailEntityBaseEntity) {
                                // Stored for the commit click statistics and the activity check
                                // after a successful commit.
                                orderDetail = orderDetailEntityBaseEntity.data;

                                orderMarker = MarkerUtil.addMarker(orderDetail, mapFragment);

                                tagMarkers = MarkerUtil.addMarkers(orderDetail, mapFragment);

                                // The camera fits as soon as markers exist, before the tags are
                                // fetched.
                                fitMapBounds();

                                return OrderServer.queryScoreTags().asObservable();
                            }
                        }).subscribe(
                new CCCallback<ScoreTags>(getActivity(), true) {
                    @Override
                    protected void onCCSuccess(ScoreTags scoreTags) {
                        handleTags(scoreTags);
                    }

                    protected void handleTags(ScoreTags scoreTags) {
                        showTags(scoreTags);
                    }
                });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always closes this page and returns true so the press is consumed here.
        pop();
        return true;
    }

    /**
     * Builds bounds from the order marker and every extra marker, then animates the camera to show
     * them; either marker source may be absent.
     */
    private void fitMapBounds() {
        CaocaoLatLngBounds.Builder mapBound = MapUtil.newBoundsBuilder();

        if (orderMarker != null) {
            mapBound.include(orderMarker.getPosition());
        }
        if (tagMarkers != null && tagMarkers.size() > 0) {
            for (CaocaoMarker marker : tagMarkers) {
                mapBound.include(marker.getPosition());
            }
        }

        // Uses paddings of 15dp, 15dp and 96dp, and the bottom panel's measured height for the
        // last one, so the framed markers are laid out around the bottom panel.
        mapFragment.getMap().animateCamera(MapUtil.getCameraUpdateFactory().newLatLngBoundsRect(mapBound.build(),
                DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(96.0F),
                bottomView.getMeasuredHeight()));
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in initViews and restores the location display disabled
        // there.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        mapFragment.setMyLocationEnable(true);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Removes each marker this page added from the shared map, skipping null entries, then
        // empties the list.
        if (tagMarkers != null) {
            for (CaocaoMarker marker : tagMarkers) {
                if (marker != null) {
                    marker.remove();
                }
            }
            tagMarkers.clear();
        }

        if (orderMarker != null) {
            orderMarker.remove();
        }

        super.onDestroy();
    }
}
