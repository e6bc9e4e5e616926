/*
 * Shows a membership upgrade dialog built from a VipUpgrade: its equity list fills a grid, its
 * growth and equity descriptions fill the text views, and its level number picks text colors,
 * background image and button outline. onCreate builds the content, sizes the window, then calls
 * initData to bind the data and start the rotating starlight animation. The static showing flag is
 * set in show and cleared in dismiss so other code can tell whether such a dialog is open. show
 * also sends an exposure event whose ID depends on tcpTriggered.
 */
package cn.belvivo.platform.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travel.model.LevelEquity;
import cn.belvivo.platform.DTO.VipUpgrade;
import cn.belvivo.platform.R;
import cn.belvivo.platform.vipupgrade.VipLevelAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class VipUpgradeDialog extends UXMiddleDialog implements View.OnClickListener {
    private Context context;
    private View contentView;
    private TextView descView;
    private TextView titleView;
    private TextView clickView;
    private View closeView;
    private RecyclerView recyclerView;
    private VipLevelAdapter adapter;
    private ImageView bgView;
    /**
     * Starts empty, but the four-argument constructor replaces it with the upgrade's own list,
     * which initData uses for both the column count and the adapter.
     */
    private ArrayList<LevelEquity> levelEquities = new ArrayList<>();
    private VipUpgrade vipUpgrade;
    private boolean tcpTriggered;
    private ImageView starlightView;
    private String source;
    /**
     * Static, so it reflects the most recent show or dismiss across all instances rather than any
     * single dialog.
     */
    public static boolean showing = false;

    /**
     * Sets no data; the other constructor fills vipUpgrade, context and the equity list that
     * onCreate and initData rely on.
     */
    public VipUpgradeDialog(Context context) {
        super(context);
    }

    public VipUpgradeDialog(@NonNull Context context, VipUpgrade vipUpgrade, boolean tcpTriggered, String source) {
        this(context);
        this.context = context;
        this.vipUpgrade = vipUpgrade;
        // vipUpgrade must be non-null here, since its equity list is read right away.
        levelEquities = vipUpgrade.getLevelEquityList();
        this.tcpTriggered = tcpTriggered;
        this.source = source;
    }

    private void initData() {
        // Columns come from spanCount: 3 equities give 3 columns in one row, while 7 give 4
        // columns over two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount(levelEquities.size())));
        adapter = new VipLevelAdapter(context, levelEquities, 0, vipUpgrade.getLevelSort());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //权益超过4个时增加上下内边距
        if (levelEquities.size() > 4) {
            recyclerView.setPadding(0, SizeUtil.dpToPx(15.0F), 0, 25);
        }
        titleView.setText(vipUpgrade.getLevelGrowthValueDesc());
        descView.setText(vipUpgrade.getLevelEquitiesDesc());
        // Stays transparent when levelSort is outside 1 to 5, since no case matches; the text
        // colors and background then keep their layout defaults.
        int strokeColor = Color.TRANSPARENT;
        switch (vipUpgrade.getLevelSort()) {
            case 1:
                titleView.setTextColor(Color.parseColor("#164923"));
                descView.setTextColor(Color.parseColor("#164923"));
                clickView.setTextColor(Color.parseColor("#164923"));
                // The outline repeats the title color as an ARGB int, with 0xFF in the alpha byte
                // making it fully opaque.
                strokeColor = 0xFF164923;
                bgView.setImageResource(R.drawable.plat_vip_upgrade_l1);
                break;
            case 2:
                titleView.setTextColor(Color.parseColor("#3E1E0C"));
                descView.setTextColor(Color.parseColor("#5C3D32"));
                clickView.setTextColor(Color.parseColor("#3E1E0C"));
                strokeColor = 0XFF3E1E0C;
                bgView.setImageResource(R.drawable.plat_vip_upgrade_l2);
                break;
            case 3:
                titleView.setTextColor(Color.parseColor("#3E1E0C"));
                descView.setTextColor(Color.parseColor("#5C3D32"));
                clickView.setTextColor(Color.parseColor("#3E1E0C"));
                strokeColor = 0XFF3E1E0C;
                bgView.setImageResource(R.drawable.plat_vip_upgrade_l3);
                break;
            case 4:
                titleView.setTextColor(Color.parseColor("#FFD8A6"));
                descView.setTextColor(Color.parseColor("#CCFFFFFF"));
                clickView.setTextColor(Color.parseColor("#FFD8A6"));
                strokeColor = 0xFFFFD8A6;
                bgView.setImageResource(R.drawable.plat_vip_upgrade_l4);
                break;
            case 5:
                titleView.setTextColor(Color.parseColor("#FFEBC2"));
                descView.setTextColor(Color.parseColor("#CCFFFFFF"));
                clickView.setTextColor(Color.parseColor("#FFD8A6"));
                strokeColor = 0xFFFFEBC2;
                bgView.setImageResource(R.drawable.plat_vip_upgrade_l5);
                break;
        }

        // The button background is an outline-only pill: a transparent fill, a 2 dp stroke in the
        // level color and a 28 dp corner radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke(SizeUtil.dpToPx(2.0F), strokeColor);
        gradientDrawable.setCornerRadius(SizeUtil.dpToPx(28.0F));
        clickView.setBackground(gradientDrawable);

        startStarlightAnimation();
    }

    /**
     * Below 5 items, size % 5 is simply the size, though 0 items still gives 1 column; 5 or more
     * items give 4 columns.
     */
    private int spanCount(int size) {
        if (size < 5) {
            return Math.max(1, size % 5);
        }
        return 4;
    }

    private void startStarlightAnimation() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.pltf_light_big);
        // fillAfter keeps the starlight at the animation's final transform after it ends instead
        // of snapping back.
        rotateAnimation.setFillAfter(true);
        starlightView.setAnimation(rotateAnimation);
        starlightView.startAnimation(rotateAnimation);
    }

    @Override protected View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.platform_dialog_vip_upgrade, null);
        closeView = contentView.findViewById(R.id.pt_vip_up_dialog_close);
        recyclerView = contentView.findViewById(R.id.pt_vip_up_dialog_recyclerview);
        titleView = contentView.findViewById(R.id.pt_vip_up_dialog_title);
        descView = contentView.findViewById(R.id.pt_vip_up_dialog_desc);
        clickView = contentView.findViewById(R.id.pt_vip_up_dialog_click);
        bgView = contentView.findViewById(R.id.pt_vip_up_dialog_bg);
        starlightView = contentView.findViewById(R.id.plat_vip_upgrade_starlight);

        closeView.setOnClickListener(this);
        clickView.setOnClickListener(this);

        return contentView;
    }

    @Override public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.pt_vip_up_dialog_close) {
            dismiss();
        } else if (v.getId() == R.id.pt_vip_up_dialog_click) {
            // With an empty jump URL the click only closes the dialog.
            if (!TextUtils.isEmpty(vipUpgrade.getJumpUrl())) {
                Router.dispatch(vipUpgrade.getJumpUrl());
            }
            dismiss();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views found while building the content are the ones initData fills, so initData has
        // to run after this call.
        contentView = createContentView();

        setContentView(contentView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is the screen height minus the status bar; for example, 2340 − 80 gives a 2260 px
        // window.
        params.height = DeviceUtil.getHeight() - StatusBarUtils.getStatusBarHeight(getContext());
        getWindow().setAttributes(params);

        initData();
    }

    @Override public void show() {
        super.show();
        Logger3.i("SVUDialog", "弹窗触发 tcp: " + tcpTriggered);
        showing = true;

        // The event is sent only when upgrade data exists, with the level number as param1 and the
        // source string as param2.
        if (vipUpgrade != null) {
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", vipUpgrade.getLevelSort() + "");
            param.put("param2", source);
            TrackUtil2.trackShowWithParams(tcpTriggered ? "F000300" : "F000298", "", param);
        }

    }
}
