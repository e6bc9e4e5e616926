/*
 * Runs a two-step screen for booking a ride for another passenger. The passenger step collects
 * phone, name, a "call passenger first" flag and up to three leave-message labels, with a row of
 * recent contacts to pick from. The address step shows those choices read-only and collects a
 * start and an end address. When both addresses are set, an order is created. When the arguments
 * carry a "callParams" object, confirming instead hands the passenger fields back as a fragment
 * result and pops. The visibility of levelMsgLayout marks which step is showing, and back
 * handling, instance saving and restoring all read it. The presenter's loadConfig answers through
 * showConfig, which builds the label views that later reads depend on.
 */
package cn.belvivo.customer.product.home.cfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.track.event.TrackEvent;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.webview.handler.bean.ContactDto;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.event2.UserClearEvent;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.module.search.dto.MapAddressResult;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.phone.HistoryUserHelper;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.UrlContactUtil;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travel.widget.home.travelinput.parts.NewEndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.PredictAddressInfo;
import cn.belvivo.customer.product.home.cfo.adapter.BaseRecyclerAdapter;
import cn.belvivo.customer.product.home.cfo.adapter.CommonViewHolder;
import cn.belvivo.customer.product.home.cfo.model.CallForOtherConfig;
import cn.belvivo.customer.product.home.cfo.widget.LeaveMsgView;
import cn.belvivo.customer.product.home.cfo.widget.PhoneEditText;
import cn.belvivo.customer.product.home.cfo.widget.WrapLayout;
import cn.belvivo.customer.product.home.predict.PredictAddressHolder;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for the call-for-another-passenger flow, with its own presenter. Shared address fields
 * persist across both steps, and the history list is mirrored into historyAdapter.
 */
@TrackEvent(eventId = "F056702")
public class CallForOtherFragment extends CallForOtherAddressBase<CallForOtherPresenter> implements CallForOtherView, View.OnClickListener {
    private View safeGuardLayout;
    private RecyclerView safeGuardRecycler;
    private BaseRecyclerAdapter<CallForOtherConfig.Safeguard> safeGuardAdapter;

    private RecyclerView historyRecycler;
    private View historyShadowLeft;
    private View historyShadowRight;

    private PhoneEditText phoneEdit;

    private TextView selectContactView;

    private BaseRecyclerAdapter<HistoryUser> historyAdapter;

    private EditText nameEdit;
    private View firstCallCheck;
    private View confirmButton;
    private EditText userPhoneText;
    private TextView levelMsgDesc;
    private TextView levelMsgText;
    private StartAddressView startAddressView;
    private NewEndAddressView endAddressView;
    private View bottomLine;
    private WrapLayout leaveMsgContainer;
    private LinearLayout levelMsgLayout;
    /**
     * Stores, fetches, uploads and deletes history passengers behind historyUsers; every mutation
     * of the list is followed by historyAdapter.setData and refreshHistoryShadows.
     */
    private HistoryUserHelper contactHelper = new HistoryUserHelper();

    /**
     * Backing list for historyAdapter, kept newest first and capped at four entries by
     * addToHistory.
     */
    private ArrayList<HistoryUser> historyUsers = new ArrayList<>();

    /**
     * True only when the arguments hold a non-null "callParams"; it switches submitCall to
     * returning a result and sets "2" versus "1" in every tracking map.
     */
    private boolean callForOther;
    private String presetName;
    private String presetPhone;
    /**
     * Boxed so a missing value leaves the checkbox at its default selected state instead of
     * forcing false.
     */
    private Boolean presetFirstCall;
    /**
     * Labels chosen as leave messages. It is seeded from callParams or saved state, used by
     * showConfig to preselect views, overwritten by showAddressStep and passed to createOrder.
     */
    private ArrayList<String> leaveMsgSelection;
    /**
     * Zero means not yet computed; it is filled lazily on the first scroll, once the title has
     * been laid out.
     */
    private float scrollThreshold;
    /**
     * Snapped map point from the start-address map result, forwarded with the order.
     */
    private APoint adsorbPoint;
    private AddressInfo startAddress;
    private AddressInfo middleAddress;
    private AddressInfo endAddress;

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the fragment runs in plain booking mode.
        if (getArguments() != null) {
            CallParams callParams = (CallParams) getArguments().getSerializable("callParams");
            callForOther = callParams != null;
            if (callForOther) {
                presetName = callParams.getWhoName();
                presetPhone = callParams.getWhoTel();
                presetFirstCall = callParams.isCallPassengerFirst();
                leaveMsgSelection = callParams.getLeaveMsgList();
            }
        }
        Map<String, String> properties = new HashMap<>();
        // The same "2"/"1" rule as provideTrackMap and trackConfirmClick, so all events of one
        // session carry matching mode values.
        properties.put("param1", callForOther ? "2" : "1");
        TrackUtil2.trackShow("F056701", null, properties);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_cfo_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before initData so that showConfig, triggered by the presenter's
            // loadConfig, can preselect the saved labels.
            leaveMsgSelection = savedInstanceState.getStringArrayList("key_level_msg_list");
        }
        initView(view);
        initData();

        // Applied after initData so saved values win over the defaults and callParams presets that
        // initData has just set.
        if (savedInstanceState != null) {
            firstCallCheck.setSelected(savedInstanceState.getBoolean("key_first_call_passenger"));
            boolean isAddressStep = savedInstanceState.getBoolean("key_address_info");
            if (isAddressStep) {
                showAddressStep();
            }
        }

        // Registration is paired with the unregister in onDestroyView, so events only reach a live
        // view hierarchy.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        View toolbar = view.findViewById(R.id.fl_toolbar);
        TextView toolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        // Pads the toolbar by the status bar height so it draws below the status bar; the title
        // margin below adds another 60dp on top of that height.
        toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        TextView title = view.findViewById(R.id.tv_title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + SizeUtil.dpToPx(60);
        title.setLayoutParams(layoutParams);
        NestedScrollView scrollView = view.findViewById(R.id.scroll_view);

        // Any scroll dismisses the keyboard and switches the toolbar between transparent and
        // opaque around scrollThreshold.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hideSoftInput();
                // Computed here rather than in initView because the title height is only known
                // after layout. For example, if dpToPx(12) gives 36 and the title is 90px tall,
                // the threshold is 126, and a scrollY of 130 turns the toolbar opaque with its
                // title visible.
                if (scrollThreshold == 0) {
                    scrollThreshold = SizeUtil.dpToPx(12) + title.getHeight();
                }
                if (scrollY > scrollThreshold) {
                    toolbar.setBackgroundResource(R.drawable.customer_callcar_bg_navigation);
                    toolbarTitle.setAlpha(1f);
                } else {
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    toolbarTitle.setAlpha(0f);
                }

            }
        });

        phoneEdit = view.findViewById(R.id.et_user_phone);
        phoneEdit.addTextChangedListener(phoneWatcher);
        nameEdit = view.findViewById(R.id.et_user_name);
        selectContactView = view.findViewById(R.id.tv_select_contact);
        // Clicks from this and the other ClickProxy-wrapped views all end up in this fragment's
        // onClick, dispatched by view id.
        selectContactView.setOnClickListener(new ClickProxy(this));
        historyRecycler = view.findViewById(R.id.rv_history);
        historyRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        historyShadowLeft = view.findViewById(R.id.rv_history_shadow_left);
        historyShadowRight = view.findViewById(R.id.rv_history_shadow);
        firstCallCheck = view.findViewById(R.id.iv_call_passenger_first);
        // Selected is the default; callParams or saved state may override it later in
        // onViewCreated.
        firstCallCheck.setSelected(true);
        firstCallCheck.setOnClickListener(this);
        leaveMsgContainer = view.findViewById(R.id.wl_level_msg_container);
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        safeGuardLayout = view.findViewById(R.id.ll_safe_guard_top);
        safeGuardRecycler = view.findViewById(R.id.recycler_view);

        levelMsgLayout = view.findViewById(R.id.ll_level_msg2);

        userPhoneText = view.findViewById(R.id.tv_user_phone);
        // Not focusable, so a tap never opens a keyboard; onClick treats it as a request to return
        // to the passenger step.
        userPhoneText.setFocusable(false);
        userPhoneText.setFocusableInTouchMode(false);
        userPhoneText.setOnClickListener(new ClickProxy(this));

        levelMsgDesc = view.findViewById(R.id.tv_level_msg_desc);
        levelMsgText = view.findViewById(R.id.tv_level_msg);
        levelMsgText.setOnClickListener(new ClickProxy(this));

        startAddressView = view.findViewById(R.id.startAddressView);
        endAddressView = view.findViewById(R.id.newEndAddressView);

        bottomLine = view.findViewById(R.id.view_bottom_line);
        startAddressView.setOnClickListener(new ClickProxy(this));
        endAddressView.setOnClickListener(new ClickProxy(this));

        TextView textView = view.findViewById(R.id.tv_agreement);
        // LinkMovementMethod is required for the ClickableSpan below to receive taps at all.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString("未成年人乘车需由监护人陪同\n乘车人行程中违反平台规则，代叫车人需承担连带责任\n查看《飞燕快车用车服务协议》");
        // The color span and the clickable span both cover characters 41 to 53 of the text above;
        // editing that text means moving both pairs of offsets together.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#22C655")), 41, 53, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the policy page through H5UrlBuilder with a relative path.
                H5UrlBuilder.openWebView("passenger-main/policy/contentById?clientFlag=2&contentId=9", true);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#22C655"));
                ds.bgColor = Color.TRANSPARENT;
            }
        }, 41, 53, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void initData() {
        (historyAdapter = new BaseRecyclerAdapter<HistoryUser>(getContext(), historyUsers) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.customer_cfo_history_contact_item;
            }

            @Override
            public void bindItem(CommonViewHolder holder, int position, HistoryUser item) {
                // Each chip shows the name followed by the masked phone.
                holder.setText(R.id.tv_passenger_data, item.getCallName() + " " + maskPhone(item.getCallPhone()));
                holder.getView(R.id.iv_close).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting requires login; otherwise a RetryConfig(1) event is posted and
                        // the entry stays.
                        if(!UserPrefs.isLogin()){
                            RetryConfig retryConfig = new RetryConfig(1);
                            EventBus.getDefault().post(retryConfig);
                            return;
                        }
                        // Removes the entry from the memory list, local settings and the helper,
                        // then refreshes the row and shadows so that all three stay in step.
                        historyUsers.remove(item);
                        AppSettings.removeHistoryUser(item);
                        historyAdapter.setData(historyUsers);
                        contactHelper.deleteHistoryUser(item.getCallPhone());
                        refreshHistoryShadows();
                    }
                });
                // The last chip gets no right margin and the others get 8dp, so spacing appears
                // only between chips.
                if (getItemCount() - 1 == position) {
                    ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
                } else {
                    ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).rightMargin = SizeUtil.dpToPx(8);
                }
            }

            private String maskPhone(String phone) {
                // Only 11-character values are masked: the regex keeps the first three and last
                // four digits, so "13812345678" becomes "138****5678". Other lengths, or values
                // the regex does not match, are returned unchanged.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    return phone.replaceAll("(\\d{3})\\d*(\\d{4})", "$1****$2");
                }
                return phone;
            }
        })
                .setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                // Tapping a history chip copies its name and phone
                                                // into the inputs through fillPassengerInfo, which
                                                // also strips separators.
                                                HistoryUser historyUser = historyAdapter.getItem(position);
                                                fillPassengerInfo(historyUser.getCallName(), historyUser.getCallPhone());
                                            }
                                        }

                );
        historyRecycler.setAdapter(historyAdapter);

        // Presets apply only when editing, and empty strings are skipped so the fields keep their
        // current text.
        if (callForOther) {
            if (!TextUtils.isEmpty(presetPhone)) {
                phoneEdit.setText(presetPhone);
            }
            if (!TextUtils.isEmpty(presetName)) {
                nameEdit.setText(presetName);
            }
            if (presetFirstCall != null) {
                firstCallCheck.setSelected(presetFirstCall);
            }
        }

        // The config result arrives asynchronously through showConfig, which fills the label and
        // safeguard sections.
        mPresenter.loadConfig();
        // Seeds the destination view with the last recommended address, using source type 1 from
        // getAddressSourceType.
        endAddressView.setRecommendAddress(NewEndAddressView.lastRecommendAddress, true, this, 1, getAddressSourceType());
        endAddressView.setOnAddressClickListener(new RecommendDestinationView.OnAddressClickListener() {
            @Override
            public void onAddressSelected(AddressInfo addressInfo, RecommendEndAddress address) {
                // A picked recommendation replaces the end address but keeps any stored middle
                // address, then orders at once if a start address already exists.
                endAddress = addressInfo;
                String endAddressText = endAddress.getTitle();
                String middleAddressText = middleAddress != null ? middleAddress.getTitle() : null;
                setAddressTexts(endAddressText, middleAddressText);

                submitIfAddressesSet();
            }
        });

        loadHistory();
    }

    private void loadHistory() {
        // Logged-out users get no history; loginSuccess calls this method again after a login.
        if (!UserPrefs.isLogin()) {
            return;
        }
        contactHelper.fetchHistoryUsers(new HistoryUserHelper.HistoryListCallback() {
            @Override
            public void onResult(List<HistoryUser> userList) {
                // Drops the result if the user has been cleared while the request was running.
                if(UserPrefs.getUser() == null){
                    return;
                }
                // Replaces the contents rather than appending; a null or empty result leaves an
                // empty list, and refreshHistoryShadows then hides the row.
                historyUsers.clear();
                if (!CollectionUtils.isEmpty(userList)) {
                    historyUsers.addAll(userList);
                }
                historyAdapter.setData(historyUsers);
                refreshHistoryShadows();
            }
        });
    }

    private boolean ensureLoggedIn() {
        // Returns true unless VipRateConfig asks for a warning. In that case it posts
        // RetryConfig(1, 7) whose hide callback calls submitCall directly, so the submit happens
        // once the prompt closes and this check is skipped on that path. The false result stops
        // onClick from submitting twice.
        if (VipRateConfig.getInstance().isShowWarn()) {
            RetryConfig retryConfig = new RetryConfig(1, 7);
            retryConfig.setOnHide(new Runnable() {
                @Override
                public void run() {
                    submitCall();
                }
            });
            EventBus.getDefault().post(retryConfig);
            return false;
        }
        return true;
    }

    private boolean submitIfAddressesSet() {
        // Orders only with both start and end set. Afterwards only the end and middle are cleared,
        // so the next destination pick orders again from the same start. Callers ignore the
        // returned flag.
        if (startAddress != null && endAddress != null) {
            submitOrder();
            clearEndAddress();
            return true;
        }
        return false;
    }

    private void clearEndAddress() {
        middleAddress = null;
        endAddress = null;
        setAddressTexts(null, null);
    }

    /**
     * The steps run in a fixed order: login check, empty phone, phone format, tracking, history
     * upload, then either the edit-mode result or the address step. Each failed check shows a
     * toast or posts an event and leaves the screen unchanged.
     */
    private void submitCall() {
        if (!UserPrefs.isLogin()) {
            EventBus.getDefault().post(new RetryConfig(1));
            return;
        }
        String phone = phoneEdit.getPhoneText();
        if (TextUtils.isEmpty(phone) || phone.length() == 0) {
            ToastUtil.showMessage("请输入手机号");
            return;
        }
        // Rejects values shorter than 11 characters or not starting with "1": "2345678901" fails
        // on length, and "23456789012" fails on prefix.
        if (phone.length() < 11 || !phone.startsWith("1")) {
            ToastUtil.showMessage("请输入正确的手机号");
            return;
        }
        trackConfirmClick(phone);
        HistoryUser historyUser = new HistoryUser();
        historyUser.setCallPhone(phone);
        historyUser.setCountryCode("+86");
        historyUser.setCallName(nameEdit.getText().toString().trim());
        // Uploads only when the number differs from the logged-in user's own phone. The upload is
        // asynchronous, so the flow below continues before onSuccess adds the entry to the history
        // row.
        if (UserPrefs.getUser() != null && !TextUtils.equals(UserPrefs.getUser().getPhone(), phone)) {
            contactHelper.uploadHistoryUser(getActivity(), historyUser, new HistoryUserHelper.HistoryResultCallback() {
                @Override
                public void onFailed2(String message) {
                    ToastUtil.showMessage(message);
                }

                @Override
                public void onSuccess(HistoryUser user) {
                    addToHistory(user);
                }
            });
        }
        if (callForOther) {
            // Editing an existing request: hand the passenger info back to the caller
            Bundle bundle = new Bundle();
            bundle.putString("passenger_phone", phone);
            bundle.putString("passenger_name", nameEdit.getText().toString().trim());
            bundle.putBoolean("first_call_passenger", firstCallCheck.isSelected());
            bundle.putStringArrayList("leave_msg_list", collectLeaveMsgs());
            // Result code -1 equals Activity.RESULT_OK; the caller reads the four keys put into
            // this bundle.
            setFragmentResult(-1, bundle);
            pop();
            return;
        }
        showAddressStep();
    }

    private ArrayList<String> collectLeaveMsgs() {
        // Walks the label views in display order and returns the texts, not the codes, of the
        // selected ones. Every child is expected to be a LeaveMsgView, which holds because
        // showConfig adds only those.
        ArrayList<String> leaveMsgs = new ArrayList<>();
        for (int i = 0; i < leaveMsgContainer.getChildCount(); i++) {
            LeaveMsgView labelView = (LeaveMsgView) leaveMsgContainer.getChildAt(i);
            if (labelView.isSelected()) {
                leaveMsgs.add(labelView.getText());
            }
        }
        return leaveMsgs;
    }

    private void submitOrder() {
        // Passenger count is fixed at 1. Leave messages come from leaveMsgSelection as captured by
        // showAddressStep, not from the current label views.
        createOrder(new TravelInputBuilder().setStartAddress(startAddress).setEndAddress(endAddress).setViaAddress(middleAddress).setPoint(adsorbPoint).setPassengerCount(1),
                nameEdit.getText().toString().trim(), phoneEdit.getPhoneText(), firstCallCheck.isSelected(), leaveMsgSelection);
    }

    private void addToHistory(HistoryUser user) {
        // Moves a passenger to the front, unique by phone. From [A,B,C,D], an upload matching B's
        // phone gives [B',A,C,D]; a new E gives [E,A,B,C,D] and then drops D. Any exception is
        // printed and the list keeps whatever state it reached.
        try {
            if (!CollectionUtils.isEmpty(historyUsers)) {
                Iterator<HistoryUser> iterator = historyUsers.iterator();
                while (iterator.hasNext()) {
                    HistoryUser existing = iterator.next();
                    if (existing != null && TextUtils.equals(existing.getCallPhone(), user.getCallPhone())) {
                        // Removing through the list rather than the iterator is fine only because
                        // the loop breaks immediately and the iterator is never used again.
                        historyUsers.remove(existing);
                        break;
                    }
                }
            }
            historyUsers.add(0, user);
            // keep at most four recent passengers
            if (historyUsers.size() > 4) {
                historyUsers.remove(historyUsers.size() - 1);
            }
            historyAdapter.setData(historyUsers);
            refreshHistoryShadows();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAddressStep() {
        // Switches the sections and hides the confirm button; from here on levelMsgLayout is
        // visible, which marks this step everywhere else.
        getView().findViewById(R.id.ll_passenger_info).setVisibility(View.GONE);
        getView().findViewById(R.id.ll_level_msg1).setVisibility(View.GONE);
        getView().findViewById(R.id.ll_address_info).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.ll_level_msg2).setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        userPhoneText.setText(phoneEdit.getPhoneText());
        // Snapshots the selected labels so the order uses this state even if the hidden views
        // change.
        leaveMsgSelection = collectLeaveMsgs();
        StringBuilder builder = new StringBuilder();
        // Joins labels with a full-width semicolon: ["a","b"] becomes "a；b". With nothing
        // selected, the text is cleared and the description hint is shown instead.
        for (String leaveMsg : leaveMsgSelection) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append("；");
            }
            builder.append(leaveMsg);
        }
        if (TextUtils.isEmpty(builder)) {
            levelMsgText.setText("");
            levelMsgDesc.setVisibility(View.VISIBLE);
        } else {
            levelMsgText.setText(builder.toString());
            levelMsgDesc.setVisibility(View.GONE);
        }
    }

    private void showPassengerStep() {
        // Reverses showAddressStep without touching any field values, so the user returns to their
        // earlier input.
        getView().findViewById(R.id.ll_passenger_info).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.ll_level_msg1).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.ll_address_info).setVisibility(View.GONE);
        getView().findViewById(R.id.ll_level_msg2).setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    private void trackConfirmClick(String phone) {
        Map<String, String> properties = new HashMap<>();
        properties.put("param1", callForOther ? "2" : "1");
        // param2 is "1" when a name was entered and param3 is "1" when the phone already appears
        // in history.
        properties.put("param2", TextUtils.isEmpty(nameEdit.getText().toString().trim()) ? "0" : "1");
        boolean inHistory = false;
        for (HistoryUser historyUser : historyUsers) {
            if (TextUtils.equals(phone, historyUser.getCallPhone())) {
                inHistory = true;
                break;
            }
        }
        properties.put("param3", inHistory ? "1" : "0");
        // param4 is "0" when the call-first box is selected and "1" when it is not.
        properties.put("param4", firstCallCheck.isSelected() ? "0" : "1");
        TrackUtil2.trackShow("F056703", null, properties);

        Map<String, String> msgProperties = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        // Joins the codes of the selected labels, read from the tag set in showConfig, with "|";
        // selected codes A and C give "A|C", and a separator is added only when the builder
        // already has text.
        for (int i = 0; i < leaveMsgContainer.getChildCount(); i++) {
            LeaveMsgView labelView = (LeaveMsgView) leaveMsgContainer.getChildAt(i);
            if (labelView.isSelected() && !TextUtils.isEmpty(builder)) {
                builder.append("|");
            }
            if (labelView.isSelected()) {
                builder.append(((CallForOtherConfig.LeaveMsgLabel) labelView.getTag()).getLeaveMsgCode());
            }
        }
        msgProperties.put("param1", builder.toString());
        TrackUtil2.trackShow("F056704", null, msgProperties);
    }

    public int getAddressSourceType() {
        // Constant 1, passed to the destination view in initData as its address source type.
        return 1;
    }

    @Override
    protected CallForOtherPresenter initPresenter() {
        return new CallForOtherPresenter(this);
    }

    private void refreshHistoryShadows() {
        ((View) historyRecycler.getParent()).setVisibility(historyUsers.size() > 0 ? View.VISIBLE : View.GONE);
        // Posted so the scroll offset and scroll range are measured after the new items are laid
        // out. The left shadow shows once the row is scrolled, and the right shadow shows while
        // more remains to the right.
        historyRecycler.post(new Runnable() {
            @Override
            public void run() {
                historyShadowLeft.setVisibility((historyRecycler.computeHorizontalScrollOffset() > 0) ? View.VISIBLE : View.GONE);
                historyShadowRight.setVisibility(!historyRecycler.canScrollHorizontally(1) ? View.GONE : View.VISIBLE);
            }
        });
        // setOnScrollListener replaces any earlier listener, so repeated calls do not stack
        // listeners.
        historyRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                historyShadowLeft.setVisibility((historyRecycler.computeHorizontalScrollOffset() > 0) ? View.VISIBLE : View.GONE);
                historyShadowRight.setVisibility(!historyRecycler.canScrollHorizontally(1) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void showConfig(CallForOtherConfig config) {
        //留言标签
        if (config != null && !CollectionUtils.isEmpty(config.getLeaveMsgLabels())) {
            ((View) leaveMsgContainer.getParent()).setVisibility(View.VISIBLE);
            // Rebuilds the labels from scratch each time. Existing selection survives only through
            // leaveMsgSelection, matched by label text.
            leaveMsgContainer.removeAllViews();
            for (final CallForOtherConfig.LeaveMsgLabel label : config.getLeaveMsgLabels()) {
                final LeaveMsgView labelView = new LeaveMsgView(getContext());
                labelView.setTag(label);
                labelView.setText(label.getLeaveMsgLabel());
                if (!CollectionUtils.isEmpty(leaveMsgSelection)) {
                    labelView.setSelected(leaveMsgSelection.contains(label.getLeaveMsgLabel()));
                }

                labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput();
                        // At most three labels can be selected: tapping an unselected label while
                        // three are on shows a toast, while deselecting is always allowed.
                        if (!v.isSelected() && collectLeaveMsgs().size() >= 3) {
                            ToastUtil.showMessage("最多添加3条");
                            return;
                        }
                        labelView.setSelected(!labelView.isSelected());
                    }
                });
                leaveMsgContainer.addView(labelView);
            }
        } else {
            leaveMsgContainer.removeAllViews();
            ((View) leaveMsgContainer.getParent()).setVisibility(View.GONE);
        }

        //安全保障
        if (config != null && !CollectionUtils.isEmpty(config.getIconLabels())) {
            // A null config or empty icon list hides both safeguard views; otherwise a new adapter
            // is built for each config.
            safeGuardLayout.setVisibility(View.VISIBLE);
            safeGuardRecycler.setVisibility(View.VISIBLE);
            final List<CallForOtherConfig.Safeguard> safeguards = config.getIconLabels();
            // Columns equal the item count up to 4, so 2 items fill 2 columns and 6 items wrap
            // into two rows of 4. The isEmpty check above keeps the count at least 1.
            safeGuardRecycler.setLayoutManager(new GridLayoutManager(getContext(), Math.min(safeguards.size(), 4)));
            safeGuardAdapter = new BaseRecyclerAdapter<CallForOtherConfig.Safeguard>(getContext(), safeguards) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.customer_cfo_item_safe_guard;
                }

                @Override
                public void bindItem(CommonViewHolder holder, int position, CallForOtherConfig.Safeguard safeguard) {
                    holder.setText(R.id.tv_safeguard, safeguard.getIconLabelName());
                    final UXImageView iconView = (UXImageView) holder.getView(R.id.iv_safeguard);
                    if (!TextUtils.isEmpty(safeguard.getIconUrl())) {
                        // Uses the remote icon with a local placeholder, and falls back to the
                        // local drawable alone when no URL is given.
                        ImageLoader.from(iconView).url(safeguard.getIconUrl()).placeholder(R.drawable.customer_callcar_icon_duoshoufei).show();
                    } else {
                        ImageLoader.from(iconView).res(R.drawable.customer_callcar_icon_duoshoufei).show();
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrackUtil2.trackClickEvent("F056706");
                            // Exceptions from routing are caught so an unusable jump URL only
                            // prints a stack trace.
                            try {
                                Router.dispatch(safeguard.getIconJumpUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            safeGuardRecycler.setAdapter(safeGuardAdapter);
        } else {
            safeGuardLayout.setVisibility(View.GONE);
            safeGuardRecycler.setVisibility(View.GONE);
        }
    }

    protected void handleAddressPickResult(int requestCode, int resultCode, Intent data) {
        // Reads middle and end picks from a search result; anything SearchManager does not
        // recognise yields null and is ignored.
        if (data == null) {
            return;
        }
        HashMap<AddressConfig.Type, AddressInfo> result = SearchManager.getSearchResult(requestCode, resultCode, data);
        if (result == null) {
            return;
        }
        AddressInfo middle = result.get(AddressConfig.Type.MIDDLE);
        AddressInfo end = result.get(AddressConfig.Type.END);
        // Adjustment runs only when the inherited addressAdjuster exists and the fragment is
        // visible.
        if (addressAdjuster != null && isVisible()) {
            if(middle != null){
                middle = addressAdjuster.adjust(middle, AddressConfig.Type.MIDDLE);
            }
            if(end != null) {
                end = addressAdjuster.adjust(end, AddressConfig.Type.END);
            }
        }
        // Only a result that contains an end address is applied. The stored middleAddress is
        // overwritten only when the result carries one, and ordering follows if a start exists.
        if (end != null) {
            String endAddress = end.getTitle();
            String middleAddress = null;
            if (middle != null) {
                middleAddress = middle.getTitle();
                this.middleAddress = middle;
            }
            this.endAddress = end;
            setAddressTexts(endAddress, middleAddress);
            submitIfAddressesSet();
        }
    }

    private void setAddressTexts(String endAddress, String middleAddress) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) endAddressView.getLayoutParams();
        // An empty end address gives the view 12dp top and bottom margins and hides the divider; a
        // filled one gives zero margins and shows it. clearEndAddress relies on this to restore
        // the empty look.
        if (TextUtils.isEmpty(endAddress)) {
            layoutParams.topMargin = SizeUtil.dpToPx(12);
            layoutParams.bottomMargin = SizeUtil.dpToPx(12);
            bottomLine.setVisibility(View.GONE);
        } else {
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            bottomLine.setVisibility(View.VISIBLE);
        }
        endAddressView.setLayoutParams(layoutParams);
        endAddressView.setAddressText(endAddress, middleAddress);
    }

    public void openContactPicker() {
        try {
            Intent intent = new Intent();
            // Picks one phone entry from the system contacts. Request code 12289 is matched in
            // onActivityResult, and any Throwable, such as no app to handle the intent, is only
            // printed.
            intent.setAction(Intent.ACTION_PICK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(intent, 12289);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void loginSuccess(LoginSuccessEvent event) {
        // Refreshes history after a login, since loadHistory skipped it while logged out.
        loadHistory();
    }

    @Subscribe
    public void loginOut(UserClearEvent event) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored entirely. OK results go to the destination view first, then
        // to handleAddressPickResult for every request code, which returns quietly when the data
        // is not a search result.
        if (resultCode == Activity.RESULT_OK) {
            endAddressView.onActivityResult(requestCode, resultCode, data);
        } else {
            return;
        }

        handleAddressPickResult(requestCode, resultCode, data);
        if (requestCode == 12289) {
            if (data != null) {
                // Reads the picked contact from the returned URI and fills both inputs, stripping
                // separators from the phone.
                ContactDto contactDto = UrlContactUtil.readContact(getActivity(), data.getData());
                fillPassengerInfo(contactDto.getName(), contactDto.getPhone());
            } else {
                belvivo.sdk.log.Logger3.i("cfofrag", "handlePhoneResult is null");
            }
        } else if (requestCode == 12290) {
            // The map result supplies the start address and snapped point. It is saved both as the
            // current address and in PredictAddressHolder, because onSupportVisible reloads the
            // start address from that holder.
            MapAddressResult result = (MapAddressResult) data.getSerializableExtra("map_address_result");
            if (result != null) {
                startAddress = result.getStartAddress();
                adsorbPoint = result.getAdsorbPoint();
                startAddressView.setAddressText(startAddress);
                AppSettings.setCurrentAddress(startAddress);
                PredictAddressInfo info = new PredictAddressInfo();
                info.setAddressInfo(startAddress);
                PredictAddressHolder.getInstance().setAddressInfo(info);
                submitIfAddressesSet();
            }
        }
    }

    private void fillPassengerInfo(String name, String phone) {
        // The phone loses all spaces and hyphens, so "138-1234 5678" becomes "13812345678"; empty
        // or null values are set as given.
        nameEdit.setText(name);
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        } else if (phone.contains(" ") && phone.contains("-")) {
            phone = phone.replaceAll(" ", "");
            phone = phone.replaceAll("-", "");
            phoneEdit.setText(phone);
        } else if (phone.contains(" ")) {
            phone = phone.replaceAll(" ", "");
            phoneEdit.setText(phone);
        } else if (phone.contains("-")) {
            phone = phone.replaceAll("-", "");
            phoneEdit.setText(phone);
        } else {
            phoneEdit.setText(phone);
        }
        // Puts the cursor after the new text only when the field has focus.
        if (phoneEdit.hasFocus()) {
            phoneEdit.setSelection(phoneEdit.getText().length());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // In the address step, back returns to the passenger step. Otherwise the host activity is
        // finished when it is CFOHomeActivity, or the fragment is popped. The event is always
        // reported as consumed.
        if (levelMsgLayout.getVisibility() == View.VISIBLE) {
            showPassengerStep();
            return true;
        }
        if (getActivity() instanceof CFOHomeActivity) {
            getActivity().finish();
        } else {
            pop();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Mirrors onBackPressedSupport so the toolbar back icon and the system back behave the
            // same.
            if (levelMsgLayout.getVisibility() == View.VISIBLE) {
                showPassengerStep();
            } else {
                if (getActivity() instanceof CFOHomeActivity) {
                    getActivity().finish();
                } else {
                    pop();
                }
            }
        } else if (v.getId() == selectContactView.getId()) {
            openContactPicker();
        } else if (v.getId() == firstCallCheck.getId()) {
            firstCallCheck.setSelected(!firstCallCheck.isSelected());
            hideSoftInput();
        } else if (v.getId() == confirmButton.getId()) {
            // The keyboard closes first; ensureLoggedIn may postpone the submit until its prompt
            // hides.
            hideSoftInput();
            if (!ensureLoggedIn()) {
                return;
            }
            submitCall();
        } else if (v.getId() == userPhoneText.getId() || v.getId() == R.id.tv_level_msg) {
            showPassengerStep();
        } else if (v.getId() == R.id.startAddressView) {
            Map<String, String> properties = new HashMap<>();
            // param3 is "0" for start-address taps and "1" for destination taps on the same event.
            // The order-info report is sent whether or not selection is allowed.
            properties.put("param3", "0");
            TrackUtil2.trackClick("F056707", null, properties);

            if (!canSelectStartAddress(startAddress)) {
                AdTrackReporter.reportOrderInfo(1,1,0);
                return;
            }
            selectStartAddress(startAddress);
            AdTrackReporter.reportOrderInfo(1,1,0);
        } else if (v.getId() == R.id.newEndAddressView) {
            Map<String, String> properties = new HashMap<>();
            properties.put("param3","1");
            TrackUtil2.trackClick("F056707", null, properties);

            // Selection checks and launching come from the base class with source type 1 and the
            // current end and middle addresses.
            if(!canSelectEndAddress(1, endAddress, middleAddress)){
                AdTrackReporter.reportOrderInfo(1,1,1);
                return;
            }
            selectEndAddress(1, endAddress, middleAddress);
            AdTrackReporter.reportOrderInfo(1,1,1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the watcher and EventBus registration made in initView and onViewCreated.
        phoneEdit.removeTextChangedListener(phoneWatcher);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the flag, the current label selection and whether the address step is showing;
        // onViewCreated restores all three.
        outState.putBoolean("key_first_call_passenger", firstCallCheck.isSelected());
        outState.putStringArrayList("key_level_msg_list", collectLeaveMsgs());
        outState.putBoolean("key_address_info", levelMsgLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads the start address each time the fragment becomes visible; a null holder entry
        // clears the start view and startAddress.
        PredictAddressInfo predictAddressInfo = PredictAddressHolder.getInstance().getAddressInfo();
        startAddress = predictAddressInfo != null ? predictAddressInfo.getAddressInfo() : null;
        startAddressView.setAddressText(startAddress);
    }

    @Override
    public Map<String, String> provideTrackMap() {
        Map<String, String> properties = new HashMap<>();
        // Supplies the same "2"/"1" mode value as the tracking in onCreate.
        properties.put("param1", callForOther ? "2" : "1");
        return properties;
    }
}
