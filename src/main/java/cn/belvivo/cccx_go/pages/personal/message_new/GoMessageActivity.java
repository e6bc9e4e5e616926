package cn.belvivo.cccx_go.pages.personal.message_new;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.pages.personal.message.GoMessageFragment;

/**
 * The user's messages: a page each of comments, follows and likes with collections, the first
 * loading at once and the others when shown.
 */
public class GoMessageActivity extends BaseActivityGo {

    /** The message types of the pages, in their order. */
    static final int[] TYPES = {MessageDTO.TYPE_MESSAGE_COMMENT, MessageDTO.TYPE_MESSAGE_ATTENTION,
            MessageDTO.TYPE_MESSAGE_LIKE_AND_COLLECTION};

    private ViewPager viewPager;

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
        viewPager.setOffscreenPageLimit(TYPES.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GoMessageFragment.newInstance(TYPES[position], position == 0);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected int getCenterMessageRes() {
        return R.string.go_message_title;
    }
}
