/*
 * Hosts the message center: a pager of three GoMessageFragment pages, one per type in TYPES,
 * titled from TITLES and linked to a sliding tab bar. Every page fragment is kept alive, and only
 * the first is told to load at once. During setup it asks the server which types have news and
 * puts a dot on those tabs. The base class's other hooks are left empty.
 */
package cn.belvivo.cccx_go.pages.personal.message_new;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.dto.NewMessageDTO;
import cn.belvivo.cccx_go.pages.personal.message.GoMessageFragment;
import cn.belvivo.cccx_go.pages.personal.message.GoMessageSlidingTab;
import cn.belvivo.common.network.ApiCallback;

/**
 * The user's messages: a page each of comments, follows and likes with collections, the first
 * loading at once and the others when shown.
 */
public class GoMessageActivity extends BaseActivityGo {

    /** The message types of the pages, in their order. */
    static final int[] TYPES = {MessageDTO.TYPE_MESSAGE_COMMENT, MessageDTO.TYPE_MESSAGE_ATTENTION,
            MessageDTO.TYPE_MESSAGE_LIKE_AND_COLLECTION};

    /** The tabs' titles, in the pages' order. */
    static final int[] TITLES = {R.string.go_message_tab_comment, R.string.go_message_tab_attention,
            R.string.go_message_tab_like_and_collection};

    private ViewPager viewPager;
    private GoMessageSlidingTab tabLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GoMessageActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_activity_message;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initWidgets() {
        viewPager = findView(R.id.go_message_vp);
        // The limit equals the page count, so every page's fragment stays alive and a loaded page
        // isn't rebuilt when the user swipes away and back.
        viewPager.setOffscreenPageLimit(TYPES.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // TYPES and TITLES are read by the same position, so they must keep the same order
                // and length. For example, position 2 gives TYPE_MESSAGE_LIKE_AND_COLLECTION with
                // the like-and-collection title. Only position 0 passes true, so the comment page
                // loads immediately.
                return GoMessageFragment.newInstance(TYPES[position], position == 0);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        tabLayout = findView(R.id.go_message_tab);
        tabLayout.setViewPager(viewPager);
        // a dot on each tab whose messages have news
        ApiClient.GoApiService.getNewMsgInfo().bind(this).execute(new ApiCallback<NewMessageDTO>() {
            @Override
            protected void onCCSuccess(NewMessageDTO data) {
                if (data != null) {
                    // Tab indices 0 to 2 are written out by hand and must match the order of
                    // TYPES: comment, attention, then like and collection. A null reply leaves
                    // every dot unchanged.
                    tabLayout.setPointVisibility(0, data.hasComment());
                    tabLayout.setPointVisibility(1, data.hasAttention());
                    tabLayout.setPointVisibility(2, data.hasLikeAndCollect());
                }
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected View[] getClickableViews() {
        // An empty array registers no click targets on this page.
        return new View[0];
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected int getCenterMessageRes() {
        // The title shown in the centre of the page's header.
        return R.string.go_message_title;
    }
}
