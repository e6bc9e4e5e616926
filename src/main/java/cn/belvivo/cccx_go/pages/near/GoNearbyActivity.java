/*
 * Screen routed at /go/indexNearContent that shows nearby content in a ViewPager, one
 * GoNearbyBaseFragment per content tag, with a sliding tab strip above it. handleIntent takes the
 * title from the moduleName extra, and initWidgets binds the views and falls back to the
 * go_tab_near string. initListeners starts the tag request: a local "all" tag is placed first,
 * tags from getContentTags are appended, and the pager is built from tagList in the request's
 * onFinish. tagList must be created in initData before requestTags adds to it.
 */
package cn.belvivo.cccx_go.pages.near;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.widgets.tagsliding.NearSlidingTabLayout;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/go/indexNearContent")
public class GoNearbyActivity extends BaseActivityGo {
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivSearch;
    private ViewPager viewPager;
    private NearSlidingTabLayout tabLayout;
    /**
     * Tabs in page order: the "all" tag at index 0, then the server tags as returned. It is read
     * by index for both fragments and page titles.
     */
    private List<ContentTagsDTO.TagInfosBean> tagList;

    /**
     * Null unless handleIntent stored the moduleName extra.
     */
    private String title;

    @Override
    protected void initData() {
        // Must exist before requestTags runs from initListeners, which adds to it straight away.
        tagList =  new ArrayList<>();
    }

    @Override
    protected void initListeners() {
        requestTags();
    }

    @Override
    protected View[] getClickableViews() {
        // onClick compares against these two views.
        return new View[]{ivBack, ivSearch};
    }

    @Override
    protected void initWidgets() {
        ivBack = (ImageView) findView(R.id.go_common_list_iv_back);
        tvTitle = (TextView) findView(R.id.go_common_list_tv_title);
        ivSearch = (ImageView) findView(R.id.go_common_list_iv_search);
        viewPager = (ViewPager) findView(R.id.go_near_vp_container);
        tabLayout = (NearSlidingTabLayout) findView(R.id.go_near_stl);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(getResources().getString(R.string.go_tab_near));
        }
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_activity_near;
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.title = intent.getStringExtra("moduleName");
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            finish();
        } else if (v == ivSearch) {
            // Opens the search screen through the router path.
            Router.build("/go/search").navigation();
        }
    }

    private void requestTags() {
        //全部tab
        ContentTagsDTO.TagInfosBean allBean = new ContentTagsDTO.TagInfosBean(null, null, getResources().getString(R.string.go_tag_all));
        // Added before the request so it is always the first page. Its null tag code becomes the
        // tagCode argument of its fragment.
        tagList.add(allBean);

        //其他tags
        ApiClient.GoApiService.getContentTags().bindLifecycle(this).subscribe(new ApiCallback<ContentTagsDTO>(true) {
            @Override
            protected void onCCSuccess(ContentTagsDTO data) {
                handleTags(data);
            }

            protected void handleTags(ContentTagsDTO data) {
                // A null response adds nothing, leaving only the "all" tab.
                if (data != null) {
                    tagList.addAll(data.getTagInfos());
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Built in onFinish rather than onCCSuccess, using whatever tagList holds at that
                // point, which includes at least the "all" tab.
                setupViewPager();
            }
        });
    }

    /**
     * One fragment per tag in tagList order, so page i, its fragment and its title all come from
     * tagList[i]. Example: "all" plus three server tags gives four pages, and page 0 is titled
     * from go_tag_all.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        List<ContentTagsDTO.TagInfosBean> data = tagList;

        for (ContentTagsDTO.TagInfosBean bean : data) {
            GoNearbyBaseFragment fragment = new GoNearbyBaseFragment();
            Bundle bundle = new Bundle();
            // GoNearbyBaseFragment.handleArguments reads this key.
            bundle.putString("tagCode", bean.getTagCode());
            // The tag code travels as the "tagCode" argument.
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }


        // Fragments are built up front, so getItem only hands out the list entry at the requested
        // position.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // data is the same list the fragments were built from, so titles line up with
                // pages.
                return data.get(position).getTagName();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(adapter);

        // Each tab wraps its text width and fills the strip's height.
        tabLayout.setDefaultLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tabLayout.getTabContainer().setIndicatorEnabled(false);
        // Colors are passed as resource ids, not resolved color ints.
        tabLayout.setNormalTextColor(R.color.go_text_second);
        tabLayout.setSelectTextColor(R.color.go_green);
        // 10dp of left and right padding around each tab's text, and none above or below.
        int textPadding = ViewUtil.dpToPx(10.0F);
        tabLayout.setDefaultTextPadding(textPadding, 0, textPadding, 0);
        tabLayout.setTabTextSize(16.0F);

        // Runs after setAdapter, so the pager already has its pages and titles when the tab layout
        // is attached.
        tabLayout.setViewPager(viewPager);
    }
}
