/*
 * Shows an IM message card with an avatar, a name, an optional title, the content in a
 * TextSwitcher and a quick-reply button that can expand into a reply list. addRollUi binds a new
 * message with the content slide animation and, unless timerStopped is set, posts a
 * RemoveHandlerCallBackEvent carrying the message's display time; refreshUi binds in place without
 * animation. Tapping the button either posts a click event for guide messages or expands the list,
 * sets timerStopped and posts stop and expand events. Picking a reply clears timerStopped and
 * posts a QuickRelyEvent. startCountdown runs a once-per-second callback that rewrites the button
 * text until the count drops below zero.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import branonix.sdk.msgui.MsgUiManager;
import branonix.sdk.msgui.R;
import branonix.sdk.msgui.bean.MsgData;
import branonix.sdk.msgui.event.ImQuickReplyExpandEvent;
import branonix.sdk.msgui.event.QuickRelyEvent;
import branonix.sdk.msgui.event.RemoveHandlerCallBackEvent;
import branonix.sdk.msgui.util.ImmersiveUtil;
import branonix.sdk.msgui.util.MsgLog;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

public class ImUiView extends BaseUiView implements QuickReplyAdapter.OnQuickReplyClickListener {
    /**
     * 头像
     */
    private UXImageView avatarIv;
    /**
     * 名字
     */
    private TextView nameTv;
    /**
     * 职位
     */
    private TextView titleTv;
    /**
     * 点击触发快捷回复 按钮
     */
    private TextView quickReplyTv;
    /**
     * 更多回复 按钮
     */
    private TextView chatReplyOtherTv;
    /**
     * 内容 switcher
     */
    private TextSwitcher contentSwitcher;
    /**
     * 快捷回复 列表
     */
    private RecyclerView quickReplyRv;

    /**
     * Filled from the current message's quick replies only when the button is tapped; its item
     * clicks come back to onQuickReplyClick.
     */
    private QuickReplyAdapter adapter;

    /**
     * 快捷回复倒计时剩余时间（秒）
     */
    private long countdownTime;

    /**
     * 分割线
     */
    private View lineView;

    /**
     * Every constructor inflates and wires the child views first and then calls initBase, so all
     * view fields are set before initBase runs.
     */
    public ImUiView(@NonNull Context context) {
        super(context);
        initViews();
        initBase();
    }

    public ImUiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initBase();
    }

    public ImUiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initBase();
    }

    /**
     * Reads the msgData field, not the bean passed to bindBean, and dereferences it and its IM
     * bean without null checks. It is true only for message type 14 whose extra is neither empty
     * nor the literal text "null".
     */
    private boolean isQuickReplyMsg() {
        return msgData.getIm().getMsgType() == 14 && !"null".equals(msgData.getIm().getExtra()) && !TextUtils.isEmpty(msgData.getIm().getExtra());
    }

    /**
     * With animation true the content slides in through the switcher, as in addRollUi; with false
     * it is replaced in place, as in refreshUi.
     */
    private void bindBean(MsgData.ImBean im, boolean animation) {
        //加载头像
        ImageLoader.from(avatarIv).placeholder(R.drawable.sdk_msgui_icon_passenger).circle().load(im.getAvatar()).show();

        /*设置名字 */
        nameTv.setText(im.getName());

        // An empty or null title hides the title row entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(im.getTitle())) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(im.getTitle());
        }
        titleTv.setText(im.getTitle());

        //设置内容
        if (animation) {
            // TextSwitcher.setText puts the text on the hidden TextView and plays the push-up in
            // and out animations; setCurrentText changes the visible TextView with no animation.
            contentSwitcher.setText(im.getContent());
        } else {
            contentSwitcher.setCurrentText(im.getContent());
        }

        /*设置 快捷回复按钮、列表 */
        if (animation // 滚动到下一条消息，且
                && quickReplyRv.getVisibility() == View.VISIBLE // 当前显示快速回复列表，且
                && quickReplyTv.getVisibility() == View.GONE // 当前不显示快速回复按钮
                && !TextUtils.isEmpty(im.getOutsidePrompt()) && !TextUtils.isEmpty(im.getSpreadPrompt())) { // 当前有快捷回复入口时，列表中，不显示按钮
            // Rolling to the next message while the reply list is expanded and both prompts are
            // present returns here, so the open list and the hidden button are kept.
            return;
        }
        // Guide messages get fixed button text and a collapsed list; onClick then posts a click
        // event instead of expanding the list.
        if (isQuickReplyMsg()) {
            quickReplyTv.setText("查看图文引导");
            quickReplyTv.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            chatReplyOtherTv.setVisibility(View.GONE);
            quickReplyRv.setVisibility(View.GONE);
            return;
        }
        // 外显文本
        if (!TextUtils.isEmpty(im.getOutsidePrompt())) {
            quickReplyTv.setText(im.getOutsidePrompt());
            quickReplyTv.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            quickReplyTv.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // 收起快捷回复内容
        chatReplyOtherTv.setVisibility(View.GONE);
        // Every bind that reaches this point collapses the list and the "more replies" row.
        quickReplyRv.setVisibility(View.GONE);

        // 展开快捷回复字符串
        if (!TextUtils.isEmpty(im.getSpreadPrompt())) {
            chatReplyOtherTv.setText(im.getSpreadPrompt());
            quickReplyTv.setVisibility(View.VISIBLE);
        } else {
            quickReplyTv.setVisibility(View.GONE);
        }
    }

    /**
     * For example, a countdownTime of 5 gives "快捷回复（5s）", which overwrites the prompt text set in
     * bindBean.
     */
    private void updateCountdownText() {
        String text = "快捷回复（" + countdownTime + "s）";
        quickReplyTv.setText(text);
    }

    @Override
    protected String getMsgType() {
        return "1";
    }

    @Override
    public void onQuickReplyClick(MsgData.ImBean.QuickReplyBean quickReply) {
        MsgLog.log("ImUiView", "点击 " + quickReply.toString());
        // Clearing the flag lets the next addRollUi post its timer event again.
        timerStopped = false;
        postEvent(new QuickRelyEvent(msgData, quickReply));
    }

    @Override
    public void addRollUi(MsgData msgData) {
        MsgLog.log("ImUiView", "im 消息 addRollUi() msgData=" + msgData);
        super.addRollUi(msgData);
        bindBean(msgData.getIm(), true);
        // While the reply list is open, timerStopped is true and rolling in a new message does not
        // restart the display timer.
        if (!timerStopped) {
            MsgLog.log("ImUiView", "im 消息 addRollUi() 发送重新计算时间 event");
            postEvent(new RemoveHandlerCallBackEvent(true, msgData.getDisplayTime()));
        }
        MsgLog.log("ImUiView", "addRollUi() is over");
    }

    @Override
    public void refreshUi(MsgData msgData) {
        MsgLog.log("ImUiView", "im 消息 refreshUi() msgData=" + msgData);
        super.refreshUi(msgData);
        bindBean(msgData.getIm(), false);
        MsgLog.log("ImUiView", "refreshUi() is over");
    }

    @Override
    public void onClick(View v) {
        // Only the quick-reply button is handled; clicks on any other view do nothing.
        if (v.getId() == R.id.imQuickReplyTv) {
            MsgLog.log("ImUiView", "点击 快捷回复 tv 按钮");
            if (isQuickReplyMsg()) {
                postEvent(createClickEvent(1));
                setTranslationY(0);
                return;
            }
            quickReplyTv.setVisibility(View.GONE);
            quickReplyRv.setVisibility(View.VISIBLE);
            // The list is filled from msgData at tap time, so it shows the replies of the message
            // currently bound.
            adapter.setQuickReplies(msgData.getIm().getQuickReply());
            chatReplyOtherTv.setVisibility(View.VISIBLE);
            // 点击了快捷回复，停止计时
            timerStopped = true;
            postEvent(new RemoveHandlerCallBackEvent());
            // Carries the current msgData so listeners know which message's replies were expanded.
            postEvent(new ImQuickReplyExpandEvent(msgData));
        }
    }

    /**
     * Only stores the value; the button text changes on the next updateCountdownText call.
     */
    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    protected void initViews() {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.sdk_msgui_card_im, this, true);
        quickReplyTv = findViewById(R.id.imQuickReplyTv);
        quickReplyTv.setOnClickListener(this);
        chatReplyOtherTv = findViewById(R.id.imChatReplyOtherTv);
        contentSwitcher = findViewById(R.id.imContentVr);
        contentSwitcher.setInAnimation(getContext(), R.anim.sdk_msgui_push_up_in);
        contentSwitcher.setOutAnimation(getContext(), R.anim.sdk_msgui_push_up_out);
        // TextSwitcher calls the factory twice, so both content TextViews get the same white
        // two-line ellipsized style. The expand status is read once at creation, so a later change
        // does not resize existing views.
        contentSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setTextColor(Color.WHITE);
                if (MsgUiManager.getInstance(getContext()).isExpandStatus()) {
                    textView.setTextSize(18f);
                } else {
                    textView.setTextSize(16f);
                }
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return textView;
            }
        });
        nameTv = findViewById(R.id.imNameTv);
        titleTv = findViewById(R.id.imTitleTv);
        avatarIv = findViewById(R.id.imAvatarIv);
        //分割线
        lineView = findViewById(R.id.imLine);

        quickReplyRv = findViewById(R.id.imQuickReplyRv);
        quickReplyRv.setHasFixedSize(true);
        // In expand status the text is larger, the paddings are 16dp and the divider is 1dp tall;
        // otherwise the list instead gets a drawable divider between its rows.
        if (MsgUiManager.getInstance(getContext()).isExpandStatus()) {
            //昵称
            nameTv.setTextSize(18f);
            //职位
            titleTv.setTextSize(14f);

            ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(1f);
            lineView.setLayoutParams(layoutParams);

            quickReplyTv.setTextSize(18f);
            int padding = SizeUtil.dpToPx(16f);
            quickReplyTv.setPadding(padding, padding, padding, padding);

            chatReplyOtherTv.setTextSize(18f);
            chatReplyOtherTv.setPadding(padding, padding, padding, padding);
        } else {
            //divider
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.sdk_msgui_shape_im_rv_divider));
            quickReplyRv.addItemDecoration(dividerItemDecoration);
        }
        quickReplyRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new QuickReplyAdapter(context);
        quickReplyRv.setAdapter(adapter);
        adapter.setOnQuickReplyClickListener(this);

        // In immersive mode the root's top padding becomes the status bar height, so the card
        // content sits below the status bar.
        if (ImmersiveUtil.isImmersive()) {
            View bg = findViewById(R.id.im_window_root);
            bg.setPadding(bg.getPaddingLeft(), StatusBarUtils.getStatusBarHeight(CommonUtil.getContext()), bg.getPaddingRight(), bg.getPaddingBottom());
        }
    }

    /**
     * Decrements before checking. From startCountdown(3) the button shows 3s, then 2s, 1s and 0s
     * one second apart; the next run reaches -1 and stops, leaving "0s" on the button.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownTime = countdownTime - 1;
            if (countdownTime >= 0) {
                updateCountdownText();
                postDelayed(countdownRunnable, 1000);
            } else {
                stopCountdown();
            }
        }
    };

    /**
     * A zero or negative count returns at once, leaving countdownTime and any running countdown
     * untouched.
     */
    public void startCountdown(long countTime) {
        if (countTime > 0) {
            countdownTime = countTime;
        } else {
            return;
        }

        // Counts down only while the button is visible. Removing the pending callback before
        // posting keeps two one-second chains from running at once. A hidden button cancels any
        // running countdown.
        if (quickReplyTv.getVisibility() == VISIBLE && countdownTime > 0) {
            updateCountdownText();
            stopCountdown();
            postDelayed(countdownRunnable, 1000);
        } else {
            stopCountdown();
        }
    }

    public void stopCountdown() {
        if (countdownRunnable != null) {
            removeCallbacks(countdownRunnable);
        }
    }
}
