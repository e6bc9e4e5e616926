/*
 * Shows the content for one tag. The tag code, tag name and optional module name come from the
 * launching intent; they set the title and seed a BasePagerFragment placed in the container. Tags
 * are fetched in the background, and when more than one arrives, tapping the title drops a
 * four-column tag grid below the title bar. Picking a different tag retitles the page, tells the
 * fragment to switch, records an event and updates tagCode, which the next pick is compared
 * against. The back icon finishes the screen and the search icon opens the search route.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.DrawableTextView;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Router path for this screen; callers pass tagCode and tagName extras, which the fields below
 * receive.
 */
@Route(path = "/go/tagContentList")
public class GoRecommendationActivity extends BaseActivityGo {

    @Autowired(name = "tagCode")
    public String tagCode;

    @Autowired(name = "tagName")
    public String tagName;

    private ImageView backView;
    private DrawableTextView titleView;
    private ImageView searchView;
    private FrameLayout container;
    private RelativeLayout titleBar;

    private BasePagerFragment pagerFragment;
    private PopupWindow filterPopup;

    private List<ContentTagsDTO.TagInfosBean> tagList;

    /**
     * Optional title override read from the intent; unlike the two fields above, the router
     * injector does not fill it.
     */
    private String moduleName;

    @Override
    protected void initData() {
        tagList = new ArrayList<>();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{backView, titleView, searchView};
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_activity_go_recommendation;
    }

    @Override
    protected void initWidgets() {
        backView = (ImageView) findView(R.id.go_common_list_iv_back);
        titleView = (DrawableTextView) findView(R.id.go_common_list_tv_title);
        searchView = (ImageView) findView(R.id.go_common_list_iv_search);
        container = (FrameLayout) findView(R.id.go_recommendation_fl_container);
        titleBar = (RelativeLayout) findView(R.id.go_common_rl_title);

        // A non-empty moduleName takes priority over tagName for the title.
        if (!TextUtils.isEmpty(moduleName)) {
            titleView.setText(moduleName);
        } else {
            titleView.setText(tagName);
        }

        FragmentManager fmgr = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the fragment in the
        // container, so looking it up first avoids adding a second pager on top of it.
        pagerFragment = (BasePagerFragment) fmgr.findFragmentById(R.id.go_recommendation_fl_container);
        if (pagerFragment == null) {
            pagerFragment = new BasePagerFragment();
            Bundle args = new Bundle();
            // The fragment receives the starting tag only through its arguments, under the key
            // "mTagCode".
            args.putString("mTagCode", tagCode);
            pagerFragment.setArguments(args);

            FragmentTransaction transaction = fmgr.beginTransaction();
            transaction.add(R.id.go_recommendation_fl_container, pagerFragment);
            transaction.commit();
        }

        // The title stays disabled, so it cannot open the picker, until loadTags has received more
        // than one tag.
        titleView.setEnabled(false);
        loadTags();
    }

    @Override
    protected void handleIntent(Intent intent) {
        tagCode = intent.getStringExtra("tagCode");
        tagName = intent.getStringExtra("tagName");
        moduleName = intent.getStringExtra("moduleName");
        // Sends the same show event that a tag switch sends, carrying the current tag name.
        SendDataUtil.show("Z001014", null, TrackParams.build(new String[]{tagName}));
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        } else if (v == searchView) {
            SendDataUtil.click("Z014002", null, TrackParams.build());
            openSearch();
        } else if (v == titleView) {
            showTagPopup();
        }
    }

    private void openSearch() {
        Router.build("/go/search")
                .navigation();
    }

    /**
     * Builds a new popup and adapter over the shared tagList each time it opens, shows them under
     * the title bar, and swaps the title icon to the open state until the popup is dismissed and
     * the icon is restored.
     */
    private void showTagPopup() {
        SendDataUtil.click("Z001016", null, TrackParams.build());
        filterPopup = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.go_pop_tag_choose, null);
        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.go_pop_tag_choose_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        final ContentTagsAdapter adapter = new ContentTagsAdapter(this, tagList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ContentTagsDTO.TagInfosBean>() {
            @Override
            public void onItemClick(View v, int position, ContentTagsDTO.TagInfosBean data) {
                // A missing entry or a missing code closes the popup and changes nothing.
                if (data == null || data.getTagCode() == null) {
                    filterPopup.dismiss();
                    return;
                }

                // Picking the tag already shown closes the popup without switching the pager.
                if (data.getTagCode().equals(tagCode)) {
                    filterPopup.dismiss();
                    return;
                }

                // This local shadows the field; the field is updated explicitly below.
                String tagCode = data.getTagCode();
                titleView.setText(data.getTagName());
                pagerFragment.switchTag(tagCode);
                // Keeping the field current makes the next pick's equality check compare against
                // the tag now shown.
                GoRecommendationActivity.this.tagCode = tagCode;
                SendDataUtil.show("Z001014", null, TrackParams.build(new String[]{data.getTagName()}));
                filterPopup.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The title stays disabled for 200 ms after the popup closes, so a tap on the
                // title that closes the popup from outside does not also reopen it; after the
                // delay the closed-state icon returns.
                titleView.setEnabled(false);
                titleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setEnabled(true);
                        Drawable drawable = getResources().getDrawable(R.drawable.go_101_ic_filter1);
                        titleView.setDrawable(2, drawable, ViewUtil.dpToPx(7.0F), ViewUtil.dpToPx(5.0F));
                    }
                }, 200);
            }
        });
        // Once measured, slide the tag list down from above its own height
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // This runs after the list has been laid out, so getHeight returns its measured
                // height; setting the top margin to minus that height hides the list above the
                // popup before the first frame.
                final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                final int h = recyclerView.getHeight();
                lp.topMargin = -h;
                recyclerView.setLayoutParams(lp);

                ValueAnimator va = ValueAnimator.ofFloat(0, 1);
                va.setDuration(200);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                        // The margin moves linearly from -h to 0: with h = 300 px, value 0 gives
                        // -300, 0.5 gives -150 and 1 gives 0.
                        lp.topMargin = (int) (h * value - h);
                        recyclerView.setLayoutParams(lp);
                    }
                });
                va.start();
            }
        });

        // Outside touches close the popup; because the popup is not focusable, they also reach the
        // views underneath, such as the title.
        filterPopup.setOutsideTouchable(true);
        filterPopup.setContentView(contentView);
        filterPopup.setAnimationStyle(R.style.go_anim_popwindow);
        filterPopup.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        filterPopup.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        filterPopup.setFocusable(false);
        filterPopup.setBackgroundDrawable(new ColorDrawable());
        filterPopup.showAsDropDown(titleBar);
        // Shows the open-state filter icon while the popup is up; the dismiss listener puts the
        // closed-state icon back.
        Drawable drawable = getResources().getDrawable(R.drawable.go_101_ic_filter2);
        titleView.setDrawable(2, drawable, ViewUtil.dpToPx(7.0F), ViewUtil.dpToPx(5.0F));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the popup window from outliving the activity's window.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Fetches the tag list once and appends the result to tagList, which every popup adapter
     * reads.
     */
    private void loadTags() {
        GoApiService.getContentTags().bindLifecycle(this).subscribe(new ApiCallback<ContentTagsDTO>(true) {
            @Override
            protected void onCCSuccess(ContentTagsDTO data) {
                if (data != null) {
                    tagList.addAll(data.getTagInfos());
                    // With zero or one tag there is nothing to switch to, so the title stays
                    // disabled and gets no filter icon.
                    if (tagList.size() > 1) {
                        titleView.setEnabled(true);
                        Drawable drawable = getResources().getDrawable(R.drawable.go_101_ic_filter1);
                        titleView.setDrawable(2, drawable, ViewUtil.dpToPx(7.0F), ViewUtil.dpToPx(5.0F));
                    }
                }
            }
        });
    }
}
