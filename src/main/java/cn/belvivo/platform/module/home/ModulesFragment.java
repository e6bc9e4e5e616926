/*
 * Full-screen fragment that slides a grid of business modules down from the top over a dimmed
 * background, and slides it back up when closed. newInstance passes the Biz list in the arguments.
 * onCreateView inflates the layout, finds the views, starts the show animation and fills the grid.
 * A grid tap, the close button, the background, or an EventBus event of type 3 runs
 * dismissModules. When that closing animation ends, it posts EventBusModulesOpen(2) and, for a
 * positive biz number, EventBusChooseModules. The fragment stays registered on EventBus from
 * onCreate until onDestroy.
 */
package cn.belvivo.platform.module.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.module.manager.UXModuleManager;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.manager.Biz;
import cn.belvivo.common.module.pay.CommonViewHolder;
import cn.belvivo.common.module.pay.CouponListLoader;
import cn.belvivo.common.presenter.BasePresenter;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.DisplayUtils;
import cn.belvivo.platform.DTO.EventBusChooseModules;
import cn.belvivo.platform.DTO.EventBusModulesOpen;
import cn.belvivo.platform.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModulesFragment extends BaseFragment implements View.OnClickListener {

    private View modulesContainer;
    private View backgroundView;
    private View rootView;
    private GridView gridView;
    /**
     * Width cap for each module's label, computed once in onCreate and read by the grid adapter
     * when binding each cell.
     */
    private int tagMaxWidth;

    public static final String MODULES_LIST_KEY  = "MODULES_LIST";

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    /**
     * The list goes into the arguments as a Serializable ArrayList, so it is kept with the
     * fragment's arguments and read back in setupModulesGrid.
     */
    public static ModulesFragment newInstance(ArrayList<Biz> bizList) {
        ModulesFragment fragment = new ModulesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODULES_LIST_KEY, bizList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy, so a type 3 event can close the panel at
        // any point in between.
        EventBus.getDefault().register(this);
        // One sixth of the screen width minus dpToPx(19); for example, a width of 1080 gives 180
        // minus that value. If the result is zero or less, convert leaves the label uncapped.
        tagMaxWidth = DeviceUtil.getWidth() / 6 - SizeUtil.dpToPx(19);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.platform_service_container, null);
        // initViews must run first, because showModules animates modulesContainer and
        // backgroundView, which initViews assigns.
        initViews();
        showModules();
        setupModulesGrid();
        return rootView;
    }

    void initViews() {
        View modulesArrowView = rootView.findViewById(R.id.platform_home_modules_container);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) modulesArrowView.getLayoutParams();
        // Places the panel 40dp below the bottom of the status bar, whatever the device's status
        // bar height.
        layoutParams.topMargin = SizeUtil.dpToPx(40) + DisplayUtils.getStatusBarHeight(getContext());
        modulesArrowView.setLayoutParams(layoutParams);

        modulesContainer = rootView.findViewById(R.id.ll_modules_container);
        backgroundView = rootView.findViewById(R.id.platform_home_service_backgroud);
        gridView = rootView.findViewById(R.id.platform_home_service_dialog_content_container);
        rootView.findViewById(R.id.platform_home_service_dialog_close).setOnClickListener(this);
        backgroundView.setOnClickListener(this);
    }

    private void setupModulesGrid() {
        // Reads back the list stored by newInstance. When it is null or empty, the method returns
        // early and the grid gets no adapter.
        ArrayList<Biz> bizList = (ArrayList<Biz>) getArguments().getSerializable(MODULES_LIST_KEY);
        if(bizList == null || bizList.size() == 0) {
            return;
        }
        // Anonymous subclass whose convert fills one grid cell from a Biz: its name, optional
        // label, icon and click handler.
        CouponListLoader<Biz> adapter = new CouponListLoader<Biz>(getContext(), bizList, R.layout.platform_module_item) {

            @Override
            public void convert(CommonViewHolder holder, Biz biz, int position) {
                TextView title = (TextView) holder.getItemView().findViewById(R.id.tv_module);
                ImageView icon = (ImageView) holder.getItemView().findViewById(R.id.iv_module);
                TextView tag = holder.getItemView().findViewById(R.id.tv_module_tag);
                if (tagMaxWidth > 0) {
                    tag.setMaxWidth(tagMaxWidth);
                }
                title.setText(biz.getBizName());

                if (biz.isLabelDisplay() && !TextUtils.isEmpty(biz.getLabelText())) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(biz.getLabelText());
                } else {
                    // INVISIBLE keeps the label's space, so cells with and without a label stay
                    // aligned.
                    tag.setVisibility(View.INVISIBLE);
                }

                // The icon is set only when a module center with a tab biz exists for this biz
                // number.
                IModuleCenter center= UXModuleManager.getTabBizModuleCenter(biz.getBizNo());
                if (center != null && center.getTabBiz() != null) {
                    icon.setImageResource(center.getTabBiz().getTabBizIconRes());
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The biz number is forwarded as the choice once the close animation ends,
                        // but only if it is above zero.
                        dismissModules(biz.getBizNo());
                    }
                });
            }
        };
        gridView.setAdapter(adapter);

    }

    /**
     * MAIN mode delivers on the UI thread, so the animators in dismissModules start there. Only
     * type 3 is handled; it closes the panel with -1, which selects nothing, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusOpenModiles(EventBusModulesOpen eventBusModulesOpen) {
        switch (eventBusModulesOpen.getType()) {
            case 3:
                dismissModules(-1);
                break;
        }
    }



    void showModules() {
        sg(modulesContainer);
        // Fades the background from 0 to 0.7 alpha while the panel slides from 300dp above to y 0,
        // both over 150ms.
        ObjectAnimator.ofFloat(backgroundView, "alpha", new float[]{0, 0.7f}).setDuration(150).start();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(modulesContainer, "y", new float[]{-DensityUtil.dpToPx(300) ,0});
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                sv(modulesContainer);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.setDuration(150);
        objectAnimator.start();
    }
    void dismissModules(int bizIndexClick) {
        ObjectAnimator.ofFloat(backgroundView, "alpha", new float[]{0.7f, 0}).setDuration(150).start();
        // Reverses showModules, except that the panel travels 250dp up rather than the 300dp it
        // came down.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(modulesContainer, "y", new float[]{0, -DensityUtil.dpToPx(250)});
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Posted only once the slide has finished, so listeners react after the panel has
                // moved up. Type 2 is sent on every close.
                EventBus.getDefault().post(new EventBusModulesOpen(2));
                // 0 (close button or background) and -1 (the event) choose nothing; for example, a
                // tapped biz numbered 5 is posted as the chosen module.
                if (bizIndexClick > 0) {
                    EventBus.getDefault().post(new EventBusChooseModules(bizIndexClick));
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.setDuration(150);
        objectAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created for this fragment.
        return null;
    }

    @Override
    public void onClick(View v) {
        // The close button and the background both close the panel without choosing a module.
        if(v.getId() == R.id.platform_home_service_dialog_close) {
            dismissModules(0);
        }else if(v.getId() == R.id.platform_home_service_backgroud) {
            dismissModules(0);
        }
    }




}
