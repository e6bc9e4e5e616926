/*
 * Builds the complaint page from router-injected or intent-extra arguments. The API host defaults
 * to the environment's cap host and uType to "1"; ComplaintApi is created against that host, and
 * the reason list is loaded. Tapping a reason makes it the only checked item and enables submit.
 * The text box filters emoji and shows a count against MAX_CONTENT. submit sends the order,
 * business number, trimmed text, uType and the chosen reason's id, keeping the button disabled
 * while the request runs. An empty or failed reason list shows the error view, whose retry loads
 * it again.
 */
package cn.belvivo.complaint.complaint;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.complaint.model.ComplaintItem;
import cn.belvivo.complaint.subscriber.ActivityApiSubscriber;
import cn.belvivo.complaint.subscriber.ApiSubscriber;
import cn.belvivo.complaint.subscriber.ComplaintApi;
import cn.belvivo.complaint.ui.ComplaintReasonAdapter;
import cn.belvivo.complaint.ui.EmojiInputFilter;
import cn.belvivo.complaint.ui.KeyboardHeightObserver;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉: lists the reasons the backend offers for the order, the user picks one and may add a few
 * words (no emoji), then submits; on success the page closes with RESULT_OK.
 */
@Route(path = "/Common/Complaint")
public class ComplaintActivity extends BaseActivity2 implements View.OnClickListener {

    /** The longest text the user may add to the chosen reason. */
    private static final int MAX_CONTENT = 200;

    /**
     * Arguments the page opens with; Router.autowire fills them first, then onCreate overrides
     * them from the intent's extras.
     */
    @Autowired
    public String orderNo;
    @Autowired
    public int bizNo;
    @Autowired
    public String baseUrl;
    @Autowired
    public String uType;
    @Autowired
    public int orderType;
    @Autowired
    public int orderStatus;
    @Autowired
    public String extraContent;

    private ComplaintApi api;
    private ComplaintReasonAdapter adapter;
    private final List<ComplaintItem> reasons = new ArrayList<>();
    /**
     * The picked reason: null until a row is tapped and reset on every reload. submit refuses to
     * send while it is null.
     */
    private ComplaintItem selected;
    private EditText contentEdit;
    private TextView countView;
    private View submitButton;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Autowiring runs before the extras are read, so an extra present in the intent wins over
        // the injected value.
        Router.autowire(this);
        // Started by intent (ComplaintNavigator) the extras are read here as well.
        if (getIntent() != null) {
            // orderNo and extraContent always take the extra's value, null if it is absent. The
            // int fields keep their current value as the default. baseUrl and uType are replaced
            // only when their extra exists.
            orderNo = getIntent().getStringExtra("orderNo");
            bizNo = getIntent().getIntExtra("bizNo", bizNo);
            baseUrl = getIntent().hasExtra("baseUrl") ? getIntent().getStringExtra("baseUrl") : baseUrl;
            uType = getIntent().hasExtra("uType") ? getIntent().getStringExtra("uType") : uType;
            orderType = getIntent().getIntExtra("orderType", orderType);
            orderStatus = getIntent().getIntExtra("orderStatus", orderStatus);
            extraContent = getIntent().getStringExtra("extraContent");
        }
        // An empty host or user type falls back here, before the API service is built from the
        // host.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = EnvHelper.getBaseCap();
        }
        if (TextUtils.isEmpty(uType)) {
            uType = "1";
        }
        // The service must exist before loadReasons, which uses it right after the views are set
        // up.
        api = RetrofitClient.getInstance().createService(baseUrl, ComplaintApi.class);
        setContentView(R.layout.complaint_act_complaint);
        initView();
        loadReasons();
    }

    private void initView() {
        findViewById(R.id.complaint_iv_back).setOnClickListener(this);
        TextView extraView = findViewById(R.id.complaint_tv_extra);
        if (TextUtils.isEmpty(extraContent)) {
            extraView.setVisibility(View.GONE);
        } else {
            extraView.setText(extraContent);
        }
        errorView = findViewById(R.id.complaint_error_container);
        findViewById(R.id.complaint_error_retry).setOnClickListener(this);
        submitButton = findViewById(R.id.complaint_btn_submit);
        submitButton.setOnClickListener(this);
        // Starts disabled; only picking a reason enables it.
        submitButton.setEnabled(false);
        countView = findViewById(R.id.complaint_tv_count);
        contentEdit = findViewById(R.id.complaint_et_content);
        contentEdit.addTextChangedListener(new EmojiInputFilter(contentEdit));
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // E.g. 37 characters shows "37/200". The count is only shown here; submit cuts
                // longer text to the limit.
                countView.setText(s.length() + "/" + MAX_CONTENT);
            }
        });
        // Set at start because the watcher runs only on a change.
        countView.setText("0/" + MAX_CONTENT);

        RecyclerView list = findViewById(R.id.complaint_rv_reasons);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ComplaintReasonAdapter(R.layout.complaint_item_reason, reasons);
        adapter.setListener(new ComplaintReasonAdapter.ReasonListener() {
            @Override
            public void onReasonSelected(ComplaintItem item) {
                // One reason at a time: the picked row is highlighted, the others cleared.
                for (ComplaintItem reason : reasons) {
                    // Compared by identity, so only the tapped object is checked, even if two
                    // items are equal.
                    reason.setChecked(reason == item);
                }
                selected = item;
                submitButton.setEnabled(true);
                // A full refresh, because the previously checked row, wherever it is in the list,
                // must redraw too.
                adapter.notifyDataSetChanged();
            }
        });
        list.setAdapter(adapter);

        final View scroll = findViewById(R.id.complaint_scroll);
        KeyboardHeightObserver.attach(this, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Keeps the text box above the keyboard.
                scroll.scrollTo(0, contentEdit.getBottom());
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
            }
        });
    }

    private void loadReasons() {
        // Hidden before each attempt, so a retry starts without the error showing.
        errorView.setVisibility(View.GONE);
        ApiCall.from(api.getComplaintOptions(orderNo, bizNo, uType, String.valueOf(orderStatus)))
                .execute(new ApiSubscriber<List<ComplaintItem>>() {
                    @Override
                    protected void onCCSuccess(List<ComplaintItem> data) {
                        reasons.clear();
                        if (data != null) {
                            reasons.addAll(data);
                        }
                        // A reload clears the choice, since the old item is no longer in the list,
                        // and submit stays disabled until a new pick.
                        selected = null;
                        submitButton.setEnabled(false);
                        adapter.notifyDataSetChanged();
                        // An empty list is shown as an error, so the user gets the retry button.
                        errorView.setVisibility(reasons.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailed(int code, String errMsg) {
                        // The base subscriber's failure handling runs first, then the retry view
                        // shows; the list keeps what it had.
                        super.onFailed(code, errMsg);
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void submit() {
        if (selected == null) {
            ToastUtil.showMessage(getString(R.string.complaint_select_reason));
            return;
        }
        // The text is optional; an empty box sends an empty string. It is trimmed, then cut; e.g.
        // 230 characters after trimming become the first 200.
        String content = contentEdit.getText().toString().trim();
        if (content.length() > MAX_CONTENT) {
            content = content.substring(0, MAX_CONTENT);
        }
        // Disabled while the request runs, so repeated taps send nothing more. Success closes the
        // page, and failure enables the button again.
        submitButton.setEnabled(false);
        ApiCall.from(api.submitComplaint(orderNo, bizNo, content, uType, selected.getId()))
                .execute(new ActivityApiSubscriber<String>(this) {
                    @Override
                    protected void onCCSuccess(String data) {
                        ToastUtil.showMessage(getString(R.string.complaint_submit_success));
                        // RESULT_OK tells the caller the complaint went through.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailed(int code, String errMsg) {
                        super.onFailed(code, errMsg);
                        submitButton.setEnabled(true);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One listener serves back, submit and retry, told apart by view id.
        int id = v.getId();
        if (id == R.id.complaint_iv_back) {
            finish();
        } else if (id == R.id.complaint_btn_submit) {
            submit();
        } else if (id == R.id.complaint_error_retry) {
            loadReasons();
        }
    }
}
