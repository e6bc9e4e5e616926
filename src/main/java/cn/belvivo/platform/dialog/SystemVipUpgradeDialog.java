/*
 * Shows a membership level-up popup. The popup has a grid of level equities, level texts,
 * level-specific artwork, a light image and a star animation. The four-argument constructor stores
 * the upgrade data. At creation, onCreate inflates and binds the views, sizes the window, and then
 * calls initData to fill them. Fields must therefore be set before the dialog is created, and the
 * views must be bound before initData runs. The static showing flag is set in show and cleared in
 * dismiss, so it reflects whether any instance is on screen. Closing just dismisses, while the
 * action button routes to the upgrade's jump URL and then dismisses.
 */
package cn.belvivo.platform.dialog;

import android.content.Context;
import android.os.Bundle;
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
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.LevelEquity;
import cn.belvivo.platform.DTO.VipUpgrade;
import cn.belvivo.platform.PlatformAnimRes;
import cn.belvivo.platform.PlatformDrawableRes;
import cn.belvivo.platform.PlatformIdRes;
import cn.belvivo.platform.PlatformLayoutRes;
import cn.belvivo.platform.vipupgrade.VipLevelAdapter;

import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import lib.text.style.gradient.util.TextGradientUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 升级弹窗
 */
public class SystemVipUpgradeDialog extends UXMiddleDialog implements View.OnClickListener {

    private ImageView star;
    private ImageView starlight;
    private UXImageView lightImage;
    private ImageView bgImage;
    private TextView upgradeTag;
    private ImageView vipLogo;
    private TextView vipLevelName;
    private TextView growthDesc;
    private TextView equitiesDesc;
    private TextView clickButton;
    private View contentView;
    private View closeView;
    private Context context;
    private RecyclerView recyclerView;
    private VipLevelAdapter adapter;
    private VipUpgrade vipUpgrade;
    /**
     * Replaced by the upgrade's equity list in the full constructor. It sizes the grid columns and
     * is the adapter's data.
     */
    private ArrayList<LevelEquity> levelEquities = new ArrayList<>();
    private boolean trackFlag;
    private String trackSource;
    /**
     * Static, so it is shared by every instance. The last show or dismiss call decides its value.
     */
    public static boolean showing;

    /**
     * vipUpgrade must be non-null here, because its equity list is read at once.
     */
    public SystemVipUpgradeDialog(@NonNull Context context, VipUpgrade vipUpgrade,
            boolean trackFlag, String trackSource) {
        this(context);
        this.context = context;
        this.vipUpgrade = vipUpgrade;
        this.levelEquities = vipUpgrade.getLevelEquityList();
        this.trackFlag = trackFlag;
        this.trackSource = trackSource;
    }

    /**
     * Sets no upgrade data or context field.
     */
    public SystemVipUpgradeDialog(Context context) {
        super(context);
    }

    /**
     * Below five items this returns max(1, size), because size % 5 equals size. So 0 gives 1
     * column, 3 gives 3, and 4 gives 4. Five or more always gives 4 columns.
     */
    private int getSpanCount(int size) {
        if (size < 5) {
            return Math.max(1, size % 5);
        }

        return 4;
    }

    /**
     * Relies on createContentView having bound every view field, since onCreate calls it
     * afterwards.
     */
    private void initData() {
        recyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), getSpanCount(levelEquities.size())));
        adapter = new VipLevelAdapter(context, levelEquities, 0, vipUpgrade.getLevelSort());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // More than four equities means at least two grid rows. Padding adds 15dp on top and 25
        // raw pixels at the bottom, because setPadding takes pixels.
        if (levelEquities.size() > 4) {
            recyclerView.setPadding(0, SizeUtil.dpToPx(15.0f), 0, 25);
        }

        vipLevelName.setText(vipUpgrade.getLevelName());
        growthDesc.setText(vipUpgrade.getLevelGrowthValueDesc());
        equitiesDesc.setText(vipUpgrade.getLevelEquitiesDesc());

        // For a level sort outside 1 to 5 the default branch runs. The light keeps bg1, and the
        // tag, background, logo and star keep whatever the layout gives them.
        int color = PlatformDrawableRes.plat_light_bg1;
        switch (vipUpgrade.getLevelSort()) {
            case 1:
                color = PlatformDrawableRes.plat_light_bg1;
                upgradeTag.setBackgroundResource(PlatformDrawableRes.pt_vip_up_tag_l1);
                bgImage.setImageResource(PlatformDrawableRes.plat_vip_upgrade_l1);//背景
                vipLogo.setImageResource(PlatformDrawableRes.plat_vip_upgrade_logo_l1);//iconVIP
                star.setImageResource(PlatformDrawableRes.plat_vip_upgrade_star_l1);//星星

                TextGradientUtil.setGradientColor("", "", vipLevelName);
                TextGradientUtil.setGradientColor("", "", growthDesc);
                TextGradientUtil.setGradientColor("", "", equitiesDesc);
                break;
            case 2:
                color = PlatformDrawableRes.plat_light_bg2;
                upgradeTag.setBackgroundResource(PlatformDrawableRes.pt_vip_up_tag_l2);
                bgImage.setImageResource(PlatformDrawableRes.plat_vip_upgrade_l2);//背景
                vipLogo.setImageResource(PlatformDrawableRes.plat_vip_upgrade_logo_l2);//iconVIP
                star.setImageResource(PlatformDrawableRes.plat_vip_upgrade_star_l2);//星星

                TextGradientUtil.setGradientColor("", "", vipLevelName);
                TextGradientUtil.setGradientColor("", "", growthDesc);
                TextGradientUtil.setGradientColor("", "", equitiesDesc);
                break;
            case 3:
                color = PlatformDrawableRes.plat_light_bg3;
                upgradeTag.setBackgroundResource(PlatformDrawableRes.pt_vip_up_tag_l3);
                bgImage.setImageResource(PlatformDrawableRes.plat_vip_upgrade_l3);//背景
                vipLogo.setImageResource(PlatformDrawableRes.plat_vip_upgrade_logo_l3);//iconVIP
                star.setImageResource(PlatformDrawableRes.plat_vip_upgrade_star_l3);//星星

                TextGradientUtil.setGradientColor("", "", vipLevelName);
                TextGradientUtil.setGradientColor("", "", growthDesc);
                TextGradientUtil.setGradientColor("", "", equitiesDesc);
                break;
            case 4:
                color = PlatformDrawableRes.plat_light_bg4;
                upgradeTag.setBackgroundResource(PlatformDrawableRes.pt_vip_up_tag_l4);
                bgImage.setImageResource(PlatformDrawableRes.plat_vip_upgrade_l4);//背景
                vipLogo.setImageResource(PlatformDrawableRes.plat_vip_upgrade_logo_l4);//iconVIP
                star.setImageResource(PlatformDrawableRes.plat_vip_upgrade_star_l4);//星星

                TextGradientUtil.setGradientColor("", "", vipLevelName);
                TextGradientUtil.setGradientColor("", "", growthDesc);
                TextGradientUtil.setGradientColor("", "", equitiesDesc);
                break;
            case 5:
                color = PlatformDrawableRes.plat_light_bg5;
                upgradeTag.setBackgroundResource(PlatformDrawableRes.pt_vip_up_tag_l5);
                bgImage.setImageResource(PlatformDrawableRes.plat_vip_upgrade_l5);//背景
                vipLogo.setImageResource(PlatformDrawableRes.plat_vip_upgrade_logo_l5);//iconVIP
                star.setImageResource(PlatformDrawableRes.plat_vip_upgrade_star_l5);//星星

                TextGradientUtil.setGradientColor("", "", vipLevelName);
                TextGradientUtil.setGradientColor("", "", growthDesc);
                TextGradientUtil.setGradientColor("", "", equitiesDesc);
                break;
            default:
                break;
        }
        // Loads the level's light resource chosen above into the light image, auto-playing it and
        // center-cropping.
        ImageLoader.RequestBuilder imagereq = ImageLoader.from(lightImage);
        imagereq.autoPlay(true);
        imagereq.resource(color);
        imagereq.scaleType(ImageView.ScaleType.CENTER_CROP);
        imagereq.show();

        playStarAnimation();
    }

    /**
     * The star animation restores full alpha when it ends. setFillAfter keeps the light
     * animation's last frame on screen after it finishes.
     */
    private void playStarAnimation() {
        Animation starAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(),
                PlatformAnimRes.pltf_star_show);
        star.setAnimation(starAnimation);
        starAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                star.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation lightAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(),
                PlatformAnimRes.pltf_light_big);
        lightAnimation.setFillAfter(true);
        starlight.setAnimation(lightAnimation);

        // Both animations start together, right after the views are filled.
        star.startAnimation(starAnimation);
        starlight.startAnimation(lightAnimation);
    }

    @Override
    protected View createContentView() {
        // Inflates with the context field, which only the four-argument constructor sets.
        View view = LayoutInflater.from(context)
                .inflate(PlatformLayoutRes.platform_dialog_vip_upgrade, null);
        closeView = view.findViewById(PlatformIdRes.pt_vip_up_dialog_close);
        recyclerView = view.findViewById(PlatformIdRes.pt_vip_up_dialog_recyclerview);
        upgradeTag = view.findViewById(PlatformIdRes.pt_vip_up_dialog_ut);
        vipLevelName = view.findViewById(PlatformIdRes.pt_vip_up_dialog_vip);
        growthDesc = view.findViewById(PlatformIdRes.pt_vip_up_dialog_title);
        equitiesDesc = view.findViewById(PlatformIdRes.pt_vip_up_dialog_desc);
        clickButton = view.findViewById(PlatformIdRes.pt_vip_up_dialog_click);
        bgImage = view.findViewById(PlatformIdRes.pt_vip_up_dialog_bg);
        lightImage = view.findViewById(PlatformIdRes.pt_vip_up_dialog_light);
        star = view.findViewById(PlatformIdRes.plat_vip_upgrade_star);
        starlight = view.findViewById(PlatformIdRes.plat_vip_upgrade_starlight);
        vipLogo = view.findViewById(PlatformIdRes.pt_vip_up_dialog_vip_logo);
        closeView.setOnClickListener(this);
        clickButton.setOnClickListener(this);
        return view;
    }

    /**
     * Clears the static flag along with every dismissal, including the ones done by the button
     * handlers.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PlatformIdRes.pt_vip_up_dialog_close) {
            dismiss();
        } else if (v.getId() == PlatformIdRes.pt_vip_up_dialog_click) {
            // Routes to the upgrade's jump URL before closing the dialog.
            Router.dispatch(vipUpgrade.getJumpUrl());
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = createContentView();
        setContentView(contentView);
        // The window is full width and as tall as the device height minus the status bar. For
        // example, a 2340 px screen with an 80 px status bar gives a height of 2260.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DeviceUtil.getHeight() - StatusBarUtils
                .getStatusBarHeight(getContext());
        getWindow().setAttributes(params);

        // Runs last, once the content view exists and the window size is set.
        initData();
    }

    @Override
    public void show() {
        // The exposure track is sent only when upgrade data exists. It carries the level sort and
        // the track source, and trackFlag chooses which event is sent.
        super.show();
        Logger3.i("", trackFlag + "");
        showing = true;

        if (vipUpgrade != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("", vipUpgrade.getLevelSort() + "");
            map.put("", trackSource);
            TrackUtil2.exposureWithParams(
                    trackFlag ? "" : "",
                    "", map);
        }
    }
}
