/*
 * Displays the header of a topic detail screen: a title, description, cover, a content/like count
 * line and a collect toggle, with back and share buttons, over a background image and a mask. The
 * constructor inflates the layout and wires the buttons, and setTopic then either fills the views
 * from a TopicBean or falls back to showNoTopic on null. The current TopicBean is shared state:
 * every click handler reads it, and the collect callback flips its currentIsCollect only after the
 * server call succeeds. The host context must be a TopicDetailActivity, because the collect
 * request casts to it.
 */
package cn.belvivo.cccx_go.pages.topic;

import android.content.Context;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.TopicDTO;
import cn.belvivo.cccx_go.util.ActivityUtil;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.format.FormatDialogs;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 话题详情页Header
 */
public class TopicDetailHeaderView extends RelativeLayout {
    private CCImageView backgroundView;
    private View maskView;
    private CCImageView topicImage;
    private TextView titleView;
    private TextView detailView;
    private TextView countTipView;
    private TextView collectView;
    private RelativeLayout toolbarTop;
    /**
     * Null until setTopic receives a bean, and null again after setTopic(null); the collect and
     * share handlers return early while it is null.
     */
    private TopicDTO.TopicBean topic;

    /**
     * Logged-out users get a LoginEvent carrying the host activity, posted on the default
     * EventBus, and no request is sent.
     */
    private OnClickListener collectClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (topic == null) {
                return;
            }
            if (!LoginManager.isLogin()) {
                LoginEvent loginEvent = new LoginEvent();
                loginEvent.setActivity(ActivityUtil.getActivity(getContext()));
                EventBus.getDefault().post(loginEvent);
                return;
            }
            // The tracking value mirrors the request action: "1" when the topic is not yet
            // collected, "2" when it is.
            SendDataUtil.click("Z017001", null, TrackParams.build(topic.currentIsCollect ? "2" : "1"));
            // Action 1 is sent for an uncollected topic and 2 for a collected one. Binding the
            // lifecycle casts getContext() to TopicDetailActivity, so hosting this view in any
            // other context throws ClassCastException on the first collect tap.
            GoApiService.instance
                    .collectTopic(topic.topicCode, topic.currentIsCollect ? 2 : 1, 2)
                    .bindLifecycle((TopicDetailActivity) getContext())
                    .subscribe(new ApiCallback() {
                        @Override
                        protected void onCCSuccess(Object data) {
                            handleCollectResult((JSONObject) data);
                        }

                        // The tip is chosen from the state before the flip, so it appears only
                        // when moving from uncollected to collected. The local flag changes only
                        // here, after success, so a failed request leaves the button unchanged.
                        protected void handleCollectResult(JSONObject data) {
                            if (!topic.currentIsCollect) {
                                CountFormatter.showCollectTip(getContext(), (TopicDetailActivity) getContext());
                            }

                            topic.currentIsCollect = !topic.currentIsCollect;
                            updateCollectState(topic.currentIsCollect);
                        }

                        @Override
                        protected void onFailed(int apiCode, String msg) {
                            super.onFailed(apiCode, msg);

                            // For apiCode -1002 the go_network_error string is shown; any other
                            // code shows msg as the callback received it.
                            if (-1002 == apiCode) {
                                ToastUtil.showMessage(getContext().getString(R.string.go_network_error));
                            } else {
                                ToastUtil.showMessage(msg);
                            }
                        }
                    });
        }
    };
    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Finishes whichever activity ActivityUtil resolves from this view's context.
            ActivityUtil.getActivity(getContext()).finish();
        }
    };

    public TopicDetailHeaderView(final Context context) {
        this(context, null);
    }

    public TopicDetailHeaderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailHeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the layout's children become children of this RelativeLayout, so
        // the findViewById calls in bindViews must run after this inflate.
        LayoutInflater.from(context).inflate(R.layout.view_topic_detail_header, this, true);
        bindViews();
    }

    private void bindViews() {
        backgroundView = findViewById(R.id.civ_background);
        maskView = findViewById(R.id.mask_view);
        topicImage = findViewById(R.id.civ_topic);
        titleView = findViewById(R.id.tv_title);
        detailView = findViewById(R.id.tv_detail);
        countTipView = findViewById(R.id.tv_count_tip);
        collectView = findViewById(R.id.tv_collect);
        collectView.setOnClickListener(collectClickListener);
        toolbarTop = findViewById(R.id.toolbar_top);
        findViewById(R.id.back).setOnClickListener(backClickListener);
        // The toolbar_audit_status image is reused as the share button: it is resized to 40dp
        // square, gets the white share icon, loses its background and is forced visible.
        ImageView shareView = findViewById(R.id.toolbar_audit_status);
        ViewGroup.LayoutParams layoutParams = shareView.getLayoutParams();
        layoutParams.width = ViewUtil.dpToPx(40);
        layoutParams.height = ViewUtil.dpToPx(40);
        shareView.setLayoutParams(layoutParams);
        shareView.setImageResource(R.drawable.go_203_icon_share_white);
        shareView.setBackground(null);
        shareView.setVisibility(VISIBLE);

        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic == null) {
                    return;
                }
                if (topic.topicCode == null) {
                    return;
                }
                // The share popup opens only once a topic with a non-null topicCode has been set;
                // otherwise the tap does nothing.
                new FormatDialogs
                        .FormatPopupBuilder(ActivityUtil.getActivity(getContext()), 4, topic.topicCode)
                        .setTopicOnly(true)
                        .build()
                        .show();
            }
        });

        // Pushes the toolbar down by the status bar height by mutating its existing layout params.
        RelativeLayout.LayoutParams params = (LayoutParams) toolbarTop.getLayoutParams();
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
    }

    /**
     * Null input shows the placeholder state. For non-null input, only the views whose data is
     * present are updated; for example, a null stat leaves the count line as it was.
     */
    public void setTopic(final TopicDTO.TopicBean bean) {
        topic = bean;
        if (topic == null) {
            showNoTopic();
        } else {
            // A "#" is prefixed to the processed title, so a title "Travel" is shown as "#Travel".
            ViewUtil.setText(titleView, "#" + bean.getDealedTopicTitle());
            ViewUtil.setText(detailView, bean.getDealedTopicDesc());
            // When getShowCover returns null, the topic image keeps whatever it was already
            // showing.
            GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(bean.covers, 0);
            if (cover != null) {
                ImageLoader2.with(topicImage).load(cover.url).radius(ViewUtil.dpToPx(8)).show();
            }

            if (bean.stat != null) {
                TopicDTO.StatBean statBean = bean.stat;
                // The count template is filled with stat.content and stat.like, in that order.
                String tip = String.format(getResources().getString(R.string.go_topic_detail_count_tip), statBean.content, statBean.like);
                ViewUtil.setText(countTipView, tip);
            }
            // This also re-shows the collect button, which showNoTopic hides.
            updateCollectState(bean.currentIsCollect);

            //延迟调整高度，这里背景图片高度根据内容区域高度动态调整
            new Handler().post(new Runnable() {
                // Posting defers this work to a later message on the looper, so a layout pass can
                // measure the header with the new text first; read synchronously,
                // getMeasuredHeight could still hold the previous size. The background is loaded
                // only after it has been resized.
                @Override
                public void run() {
                    //调整背景区域和内容区域高度一致
                    adjustHeights();

                    //加载背景图
                    ImageLoader2.with(backgroundView).load(bean.bgCoverUrl).show();
                }
            });

        }
    }

    /**
     * Sets both the label and the background drawable from a single flag, so the two cannot
     * disagree.
     */
    private void updateCollectState(boolean isCollected) {
        ViewUtil.show(collectView);
        String s = getResources().getString(isCollected ? R.string.go_collected : R.string.go_collect);
        ViewUtil.setText(collectView, s);
        collectView.setBackground(ContextCompat.getDrawable(getContext(), isCollected ? R.drawable.go_501_bg_collection2 : R.drawable.go_501_bg_collection));
    }

    /**
     * Replaces the cover with the no-topic icon at the same 8dp corner radius and hides the texts
     * and collect button. setTopic only re-shows the collect button.
     */
    public void showNoTopic() {
        ImageLoader2.with(topicImage).loadRes(R.drawable.go_502_icon_no_topic).radius(ViewUtil.dpToPx(8)).show();
        ViewUtil.hide(countTipView);
        ViewUtil.hide(titleView);
        ViewUtil.hide(detailView);
        ViewUtil.hide(collectView);
    }

    /**
     * Sizes the background image and the mask to this header's measured height so that both cover
     * the whole header.
     */
    private void adjustHeights() {
        ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
        layoutParams.height = getMeasuredHeight();
        backgroundView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = maskView.getLayoutParams();
        layoutParams2.height = getMeasuredHeight();
        maskView.setLayoutParams(layoutParams2);
    }
}
