/*
 * Swaps its three child pages by hiding and showing them in one child fragment manager, never
 * replacing them. onViewCreated either adds all three pages hidden under fixed tags or, after
 * recreation, finds them again by those tags and takes the visible one as the tab to restore;
 * selectTab then shows the chosen page. List pages report whether they hold data through
 * setClearView, and updateTitleButtons combines that with the current tab to decide whether the
 * read-all and clear buttons show. Clicks on those buttons are forwarded to the shown
 * NoticeFragment.
 */
package cn.belvivo.message.module.mesage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.fragmentation.SupportFragment;

import cn.belvivo.message.R;
import cn.belvivo.message.module.mesage.activity.ActivityFragment;
import cn.belvivo.message.module.mesage.notice.NoticeFragment;

/**
 * 消息中心: a title bar and three tabs, chats (NoticeFragment as chat list), notices (NoticeFragment)
 * and activities (ActivityFragment). The pages are added once and shown/hidden, so only the shown
 * page is "support visible". The title bar's "全部已读" and "清空" act on the shown list page and are
 * shown only while that page reports it has data (setClearView).
 */
public class MessageFragment extends SupportFragment implements View.OnClickListener {

    public static final int TAB_CHAT = 0;
    public static final int TAB_NOTICE = 1;
    public static final int TAB_ACTIVITY = 2;

    /**
     * Indexed by the TAB_ constants; page i is tagged "message_page_" + i, and restoration relies
     * on that tag.
     */
    private final Fragment[] mPages = new Fragment[3];
    private TextView[] mTabs;
    /**
     * Stays -1 until the first selectTab, so that call hides nothing and any index counts as a
     * change.
     */
    private int mCurrentTab = -1;
    private View mTvClear;
    private View mTvReadAll;
    /** The last setClearView value of the chat page and of the notice page. */
    private boolean mChatHasData;
    private boolean mNoticeHasData;

    public static MessageFragment newInstance(boolean isShowNotice) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowNotice", isShowNotice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.platform_frg_message, container, false);
        root.findViewById(R.id.platform_message_iv_back).setOnClickListener(this);
        mTvClear = root.findViewById(R.id.platform_message_tv_clear);
        mTvClear.setOnClickListener(this);
        mTvReadAll = root.findViewById(R.id.platform_message_tv_read_all);
        mTvReadAll.setOnClickListener(this);
        mTabs = new TextView[]{
                root.findViewById(R.id.platform_message_tab_chat),
                root.findViewById(R.id.platform_message_tab_notice),
                root.findViewById(R.id.platform_message_tab_activity)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays -1 on a fresh start, so the isShowNotice argument decides the first tab.
        int restoredTab = -1;
        if (savedInstanceState == null) {
            mPages[TAB_CHAT] = NoticeFragment.newInstance(true);
            mPages[TAB_NOTICE] = NoticeFragment.newInstance(false);
            mPages[TAB_ACTIVITY] = new ActivityFragment();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < mPages.length; i++) {
                ft.add(R.id.platform_message_content, mPages[i], "message_page_" + i);
                // Every page starts hidden, so the later selectTab shows exactly one.
                ft.hide(mPages[i]);
            }
            // commitNow makes the pages exist before selectTab runs its own transaction on them.
            ft.commitNow();
        } else {
            for (int i = 0; i < mPages.length; i++) {
                mPages[i] = getChildFragmentManager().findFragmentByTag("message_page_" + i);
                // The fragment manager keeps the hidden state across recreation, so the one
                // unhidden page is the tab the user last had open.
                if (!mPages[i].isHidden()) {
                    restoredTab = i;
                }
            }
        }
        boolean showNotice = getArguments() != null && getArguments().getBoolean("isShowNotice");
        // Example: a notice push (isShowNotice true) with no saved state opens tab 1; after a
        // rotation while the activity tab was open, restoredTab 2 wins over the argument.
        selectTab(restoredTab >= 0 ? restoredTab : (showNotice ? TAB_NOTICE : TAB_CHAT));
    }

    private void selectTab(int index) {
        // Reselecting the shown tab does nothing, which avoids an empty transaction.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            ft.hide(mPages[mCurrentTab]);
        }
        ft.show(mPages[index]);
        ft.commitNow();
        mCurrentTab = index;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        // A page's data flag only counts while that page is current, so the buttons are recomputed
        // on every tab change.
        updateTitleButtons();
    }

    /**
     * Called by a list page while it is shown: whether it has data the title buttons can act on.
     */
    public void setClearView(boolean show, boolean isChatListPage) {
        // Flags are stored per page even while the other page is shown, so switching back restores
        // the right button state.
        if (isChatListPage) {
            mChatHasData = show;
        } else {
            mNoticeHasData = show;
        }
        updateTitleButtons();
    }

    private void updateTitleButtons() {
        // Guards calls made before the views exist; the stored flags are applied on the next
        // update.
        if (mTvClear == null) {
            return;
        }
        // The activity tab never shows the buttons, whatever the flags say.
        boolean show = (mCurrentTab == TAB_CHAT && mChatHasData) || (mCurrentTab == TAB_NOTICE && mNoticeHasData);
        mTvClear.setVisibility(show ? View.VISIBLE : View.GONE);
        mTvReadAll.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.platform_message_iv_back) {
            _mActivity.finish();
        } else if (id == R.id.platform_message_tab_chat) {
            selectTab(TAB_CHAT);
        } else if (id == R.id.platform_message_tab_notice) {
            selectTab(TAB_NOTICE);
        } else if (id == R.id.platform_message_tab_activity) {
            selectTab(TAB_ACTIVITY);
        } else if (id == R.id.platform_message_tv_read_all) {
            // Only NoticeFragment pages take these actions, so on the activity tab the click does
            // nothing.
            if (mPages[mCurrentTab] instanceof NoticeFragment) {
                ((NoticeFragment) mPages[mCurrentTab]).prepareMarkAllRead();
            }
        } else if (id == R.id.platform_message_tv_clear) {
            if (mPages[mCurrentTab] instanceof NoticeFragment) {
                final NoticeFragment page = (NoticeFragment) mPages[mCurrentTab];
                // Clearing runs only from the confirm button; cancel leaves the list untouched.
                DialogUtil.show(_mActivity, "是否清空全部消息", "取消", "确认", new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        page.clearData();
                    }
                });
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always closes the whole screen rather than popping child pages.
        _mActivity.finish();
        return true;
    }
}
