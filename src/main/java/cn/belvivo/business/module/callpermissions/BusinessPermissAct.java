/*
 * Shows which ride situations the user may use, with permitted ones first and forbidden ones
 * after. onCreate reads an UpmsSituations from the intent extra, or from saved state if it is
 * there. It splits the situations into the two lists and builds one item view per situation inside
 * permissionContainer. Only permitted items respond to clicks. A click opens
 * BusinessPermissActDetails with that item's name and id, and onSaveInstanceState keeps the
 * situations so that a recreated activity rebuilds the same lists.
 */
package cn.belvivo.business.module.callpermissions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.business.R;
import cn.belvivo.business.base.BusinessBaseActivity;
import cn.belvivo.business.dto.response.SituationsBean;
import cn.belvivo.business.dto.response.UpmsSituations;

import java.util.ArrayList;

public class BusinessPermissAct extends BusinessBaseActivity {
    private LinearLayout permissionContainer;
    private UpmsSituations situations;
    /**
     * Filled once in onCreate; the item tags set in initViews index into this list.
     */
    private ArrayList<SituationsBean> listForPermit = new ArrayList<>();
    private ArrayList<SituationsBean> listForbidden = new ArrayList<>();
    private static final String INTENT_KEY = "INTENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, and initViews later looks up views in
        // it.
        setContentView(R.layout.business_act_permiss);
        super.onCreate(savedInstanceState);
        situations = (UpmsSituations) getIntent().getSerializableExtra(INTENT_KEY);
        // A saved copy takes precedence over the intent extra.
        if (savedInstanceState != null && savedInstanceState.containsKey(INTENT_KEY)) {
            situations = (UpmsSituations) savedInstanceState.getSerializable(INTENT_KEY);
        }
        // situations must be non-null here; it comes from the INTENT extra set by newIntent.
        for (SituationsBean situation : situations.getSituations()) {
            if (situation.isHasPermission()) {
                listForPermit.add(situation);
            } else {
                // Forbidden situations with id -10 or -11 are left out entirely, while permitted
                // ones with those ids are still listed.
                if (situation.getId() == -10 || situation.getId() == -11) {
                    continue;
                }
                listForbidden.add(situation);
            }
        }
        initViews();
    }

    public static Intent newIntent(Context context, UpmsSituations situations) {
        return new Intent(context, BusinessPermissAct.class).putExtra(INTENT_KEY, situations);
    }

    private void initViews() {
        setToolbarColor("#f3f3f3");
        setCenterTitle(getString(R.string.business_default_car_permiss));
        permissionContainer = (LinearLayout) findViewById(R.id.lyout_call_permiss);

        // With no permitted items, the top no-permission block is shown.
        if (listForPermit.size() == 0) {
            findViewById(R.id.lyout_nopermiss_top).setVisibility(View.VISIBLE);
        }
        //有权限的项目
        for (int i = 0; i < listForPermit.size(); i++) {
            // The loop index becomes the view tag, and onClick uses it to look up listForPermit.
            addPermissionItem(true, listForPermit.get(i), i);
        }
        //无权限的项目
        if (listForbidden.size() == 0) {
            findViewById(R.id.lyout_call_no_permiss).setVisibility(View.GONE);
        }
        for (SituationsBean situation : listForbidden) {
            // Forbidden items all get tag 0, but no click listener is attached to them, so that
            // tag is never read.
            addPermissionItem(false, situation, 0);
        }
    }

    private void addPermissionItem(boolean isPermittedItem, SituationsBean bean, int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.call_car_item_permiss, permissionContainer, false);
        view.setTag(index);
        View layout = view.findViewById(R.id.lyout_item);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_title);
        tvTitle.setText(bean.getName());
        TextView tvHint = (TextView) view.findViewById(R.id.tv_item_hint);
        tvHint.setText(bean.getDescription());
        if (isPermittedItem) {
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_bg_shape_rect));
            ImageView icon_1 = (ImageView) view.findViewById(R.id.img_item_permiss);
            icon_1.setVisibility(View.VISIBLE);
            icon_1.setImageResource(PermissionIconMapper.getPermittedIcon(bean.getId()));
            // Only permitted items get this activity as click listener.
            view.setOnClickListener(this);
        } else {
            layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_bg_shape_rect_gray));
            ImageView icon_2 = (ImageView) view.findViewById(R.id.img_item_no_permiss);
            icon_2.setVisibility(View.VISIBLE);
            icon_2.setImageResource(PermissionIconMapper.getForbiddenIcon(bean.getId()));
            view.findViewById(R.id.img_item_right).setVisibility(View.GONE);
            tvTitle.setTextColor(Color.parseColor("#FF4F5C66"));
        }

        if (isPermittedItem) {
            // Permitted items go in before the container's last child, and forbidden items go
            // after it. For example, with one existing child C, adding permitted A and B and then
            // forbidden F gives A, B, C, F. With an empty container the index is -1, and addView
            // appends.
            permissionContainer.addView(view, permissionContainer.getChildCount() - 1);
        } else {
            permissionContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_back) {
            finish();
        } else if (v.getId() == R.id.call_car_item_permission) {
            int position = (int) v.getTag();
            startActivity(BusinessPermissActDetails.newIntent(this, listForPermit.get(position).getName(), listForPermit.get(position).getId()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under the same key onCreate checks in savedInstanceState.
            outState.putSerializable(INTENT_KEY, situations);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
