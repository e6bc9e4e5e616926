/*
 * Shows the detailed permissions of one ride situation. The title and situation id come from the
 * intent and are overridden by saved state. onCreate then makes a PermissionDetailPresenter and
 * loads permissions for that id. showPermissions and showErrorView are the public entry points for
 * the result. showPermissions appends rows to contentLayout in a fixed order: time frames, amount
 * limits with a coloured amount, service types, order types and, if there are any, locations.
 * Tapping either error element hides the error view and loads again.
 */
package cn.belvivo.business.module.callpermissions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.business.R;
import cn.belvivo.business.base.BusinessBaseActivity;
import cn.belvivo.business.dto.response.UpmsPermissionDto;

import java.util.List;
import java.util.Map;

public class BusinessPermissActDetails extends BusinessBaseActivity {
    private LinearLayout contentLayout;

    private View errorView;

    /**
     * Stays 0 when the intent has no SITUATIONID extra and nothing is saved.
     */
    private int situationId;
    public static final String SITUATION_ID_KEY = "SITUATIONID";
    public static final String TITLE_KEY = "TITLE";
    private TextView titleView2;
    private PermissionDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.business_permiss_details);
        super.onCreate(savedInstanceState);
        // Must run before restoreExtras, which writes into titleView2.
        initViews();
        restoreExtras(savedInstanceState);

        presenter = new PermissionDetailPresenter(this);
        // Uses the id just restored from the intent or saved state.
        presenter.loadPermissions(situationId);

        setToolbarColor("#f3f3f3");
        setCenterTitle(getString(R.string.business_default_car_permiss));
    }

    private void restoreExtras(Bundle savedInstanceState) {
        titleView2.setText(getIntent().getStringExtra(TITLE_KEY));
        situationId = getIntent().getIntExtra(SITUATION_ID_KEY, 0);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(TITLE_KEY)) {
                titleView2.setText(savedInstanceState.getString(TITLE_KEY));
            }
            if (savedInstanceState.containsKey(SITUATION_ID_KEY)) {
                situationId = savedInstanceState.getInt(SITUATION_ID_KEY);
            }
        }
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.yout_call_permiss);
        titleView2 = (TextView) findViewById(R.id.tv_call_title);
        errorView = findViewById(R.id.lyout_bg_error);
        // Hidden until showErrorView is called.
        errorView.setVisibility(View.GONE);
    }

    public static Intent newIntent(Context context, String title, int situationId) {
        return new Intent(context, BusinessPermissActDetails.class).putExtra(TITLE_KEY, title).putExtra(SITUATION_ID_KEY, situationId);
    }

    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    public void showPermissions(UpmsPermissionDto data) {
        contentLayout.setVisibility(View.VISIBLE);
        Map<String, List<String>> check = data.getTimePeriods();
        addSectionTitle(getString(R.string.business_time_frame));
        // Each key gives one row per listed string, all with the same key label. A null or empty
        // list gives a single row with the key and no value, so a key with ["a","b"] produces two
        // rows.
        for (String key : check.keySet()) {
            List<String> value = check.get(key);
            if (value == null) {
                addRow(key, null);
            } else if (value.size() == 0) {
                addRow(key, null);
            } else {
                for (String s : value) {
                    addRow(key, s);
                }
            }
        }

        addSectionTitle(getString(R.string.business_use_car_amount_limit));
        Map<String, String> amount = data.getBalanceLimits();
        for (String key : amount.keySet()) {
            String value = amount.get(key);

            // Values without "/" are shown as plain text beside a fixed 150dp label.
            int slashIndex = value.indexOf("/");
            if (slashIndex == -1) {
                addRowWithWidth(SizeUtil.dpToPx(150.0F, this), key, value);
                continue;
            }

            String[] partsTmp = value.split("/");
            Integer integer = -1;
            try {
                // The part before the first "/" is parsed as an integer after removing the
                // business_money string. If parsing fails, integer stays -1 and the row is shown
                // plain.
                integer = Integer.valueOf(partsTmp[0].replace(getString(R.string.business_money),""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parsed value of exactly -1 is also shown plain, the same as a failed parse.
            if (integer == -1) {
                addRowWithWidth(SizeUtil.dpToPx(150.0F, this), key, value);
                continue;
            }
            int color;
            // Amounts above 50 get the first colour, and 50 or below get the second. For example,
            // 80 before the slash takes the first colour and 50 takes the second.
            if (integer > 50) {
                color = Color.parseColor("#FF0F9B70");
            } else {
                color = Color.parseColor("#FFD26469");
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(color);
            // The colour covers only the characters before the slash; the slash and the rest keep
            // the default colour.
            builder.setSpan(greenSpan, 0, slashIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            addRowWithWidth(SizeUtil.dpToPx(150.0F, this), key, builder);
        }

        addListRow(getString(R.string.business_can_use_car), data.getAvailableServiceTypes());

        addListRow(getString(R.string.business_order_type), data.getOrderTypes());
        // Only the locations section is skipped when its data is empty; every other section header
        // is always added.
        if (data.getLocations().size() > 0) {
            addSectionTitle(getString(R.string.business_use_car_address));
            for (String location : data.getLocations()) {
                addRow(location, null);
            }
        }
    }

    /**
     * Joins the entries with "、" into one row, so ["A","B","C"] becomes "A、B、C". An empty list
     * still adds the header and an empty row.
     */
    private void addListRow(String keyTitle, List<String> data) {
        addSectionTitle(keyTitle);
        StringBuilder stringBuilder = new StringBuilder();
        boolean needSeparator = false;
        for (String string : data) {
            if (needSeparator)
                stringBuilder.append("、");
            else
                needSeparator = true;
            stringBuilder.append(string);
        }
        addRow(stringBuilder.toString(), null);
    }

    private void addSectionTitle(String title) {
        View view = View.inflate(this, R.layout.business_item_permiss_content, null);
        TextView groupTitle = (TextView) view.findViewById(R.id.tv_left);
        groupTitle.setText(title);
        groupTitle = (TextView) view.findViewById(R.id.tv_left);
        groupTitle.setTextColor(getResources().getColor(R.color.business_text_color));
        // INVISIBLE rather than GONE, so the right column still takes up its space in the section
        // header.
        view.findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        contentLayout.addView(view);
        // The layout params are read after addView, when they belong to contentLayout. That is why
        // the cast to LinearLayout.LayoutParams holds.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = SizeUtil.dpToPx(24.0F, this);
        params.bottomMargin = SizeUtil.dpToPx(8.0F, this);
    }

    private void addRow(String key, CharSequence value) {
        View view = View.inflate(this, R.layout.business_item_permiss_content, null);
        TextView label = (TextView) view.findViewById(R.id.tv_left);
        label.setText(key);
        label = (TextView) view.findViewById(R.id.tv_right);
        label.setText(value);
        contentLayout.addView(view);
    }

    private void addRowWithWidth(int width, String key, CharSequence value) {
        View view = View.inflate(this, R.layout.business_item_permiss_content, null);
        TextView label = (TextView) view.findViewById(R.id.tv_left);
        label.setText(key);
        // Changes the left label's existing layout params before the row is added, giving it a
        // fixed width.
        label.getLayoutParams().width = width;
        label = (TextView) view.findViewById(R.id.tv_right);
        label.setText(value);
        contentLayout.addView(view);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.bt_back) {
            finish();
        } else if (i == R.id.img_ohno || i == R.id.tv_ohno) {
            // Retry: hides the error view and reloads the same situation.
            errorView.setVisibility(View.INVISIBLE);
            presenter.loadPermissions(situationId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved as a String, which restoreExtras reads back with getString.
            outState.putSerializable(TITLE_KEY, titleView2.getText().toString());
            outState.putInt(SITUATION_ID_KEY, situationId);
        }
    }
}
