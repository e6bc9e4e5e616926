/*
 * Binds chat messages into RecyclerView rows for a customer-service conversation and handles taps
 * on them. convert picks a bind method from the message's string type, and that method fills the
 * row's views. convert then applies the send-status or sensitive-word marking, the voice bubble
 * width and a date label that shows when a message comes more than 15 minutes after the one before
 * it. Taps post EventBus events, call the host activity directly, route links through Router, or
 * drive the shared AudioPlayer for voice playback. State such as parsed spans, merged
 * recommendation lists, image readiness and download flags is written back onto each Message, so a
 * recycled row rebinds the same way, and public helpers let the host find, update or remove queue,
 * switch-query, preview and failed messages in the list.
 */
package com.belvivo.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DateUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.recycler.ListUtil;
import belvivo.sdk.recycler.adapter.BaseListAdapter;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXRoundImageView;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.R;
import com.belvivo.im.adapter.BaseRecyclerAdapter.BaseViewHolder2;
import com.belvivo.im.event.LinkEvent;
import com.belvivo.im.event.RecommendQuestionEvent;
import com.belvivo.im.event.SelectSmartBizEvent;
import com.belvivo.im.event.SmartActionEvent;
import com.belvivo.im.event.SystemClickActionEvent;
import com.belvivo.im.toast.LoadingDialogManager;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.helper.ImSwitchConfig;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.SystemQueueItemSelectTextState;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.order.OrderListActivity;
import com.belvivo.im.imui.order.OrderListAdapter;
import com.belvivo.im.imui.preview.ImageInfo2;
import com.belvivo.im.imui.preview.ImagePreviewBuilder;
import com.belvivo.im.imui.ui.BaseConversationActivity;
import com.belvivo.im.imui.ui.CustomerServiceIMActivity;
import com.belvivo.im.imui.util.AnimationUtil;
import com.belvivo.im.imui.util.AudioPlayer;
import com.belvivo.im.imui.util.ImChatHelper;
import com.belvivo.im.imui.util.MediaCacheUtil;
import com.belvivo.im.imui.util.VoiceServerHolder;
import com.belvivo.im.imui.util.richtext.HtmlParser;
import com.belvivo.im.imui.util.richtext.ImageTagHandler;
import com.belvivo.im.imui.util.richtext.TextViewImageGetter;
import com.belvivo.im.imui.view.CoverProgressImageView;
import com.belvivo.im.imui.view.HumanEvaluateView;
import com.belvivo.im.imui.view.LinkClickMovement;
import com.belvivo.im.imui.view.MixModeBusyStatusSelectView;
import com.belvivo.im.imui.view.PulseInterpolator;
import com.belvivo.im.view.SmartEvaluateView;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements OnItemChildClickListener so that the child views registered in the constructor send
 * their taps to onChildClick, which looks the message up in data by adapter position.
 */
public class ServiceChatAdapter extends MessageAdapter implements BaseRecyclerAdapter.OnItemChildClickListener {

    /**
     * Gap above which a row shows its own date label: 15 * 60 * 1000 = 900,000 ms. A message 14
     * minutes after the previous one shares its label; one 16 minutes after it gets a new label.
     */
    private long mergeTimeThreshold = 15 * 60 * 1000L;
    /**
     * 86,400,000 ms. bindTimeLabel divides offset-adjusted epoch times by it to get whole-day
     * indexes.
     */
    private long dayMillis = 24 * 60 * 60 * 1000L;

    /**
     * A single pulse animation, created lazily in setVoiceAnimating and shared by every row that
     * is downloading voice, so all of those bubbles fade in step.
     */
    private AlphaAnimation animation;

    /**
     * Pixel bounds for picture thumbnails, set in the constructor from 150, 100, 25 and 37 dp.
     * imageMaxSize caps the width, imageMinSize caps the height, imageSmallSize is the floor width
     * and imageTinySize the floor height.
     */
    private int imageMaxSize, imageMinSize, imageTinySize, imageSmallSize;

    private int greenColor;
    /**
     * Zero until first needed. convert and bindSensitiveWarning fill it from DeviceUtil on first
     * use, and later rows reuse that value.
     */
    private int screenWidth;

    /**
     * The temporary voice-preview row registered by the host. removePreviewMessage drops it from
     * data only while it is still present and still flagged isPreview.
     */
    private Message previewMessage = null;

    /**
     * Shared by the preview animation in convert and the download pulse in setVoiceAnimating;
     * convert recreates it if it is ever null.
     */
    private PulseInterpolator voiceInterpolator = new PulseInterpolator();
    /**
     * The instance returned by AudioPlayer.getInstance(). All voice playback and the stop and
     * release helpers at the end of the class act on it.
     */
    private AudioPlayer voicePlayer = AudioPlayer.getInstance();
    private int dialogTitleColor;
    /**
     * Fallback heading for the recommendation list, loaded once here so that binding does not read
     * the string resource each time.
     */
    private String defaultRecommendTitle;

    /**
     * 构造函数
     */
    public ServiceChatAdapter(BaseConversationActivity chatHost, ArrayList<Message> data, int layoutResId) {
        // Keeps the host for callbacks, registers tap targets and converts all size and colour
        // resources once, so convert only does arithmetic per row.
        super(chatHost, data, layoutResId);
        this.chatHost = chatHost;
        // Taps on the bubble, the voice icon and the picture thumbnail all come back to
        // onChildClick. The failure icon is added to these registrations later, in bindSendStatus,
        // when a failed state is drawn.
        addChildClickListener(this, R.id.chat_item_layout_content);
        addChildClickListener(this, R.id.chat_item_content_image);
        addChildClickListener(this, R.id.item_image_content);
        imageMinSize = SizeUtil.dpToPx(100, chatHost);
        imageMaxSize = SizeUtil.dpToPx(150, chatHost);
        imageTinySize = SizeUtil.dpToPx(25, chatHost);
        imageSmallSize = SizeUtil.dpToPx(37, chatHost);
        // Green marks an enabled queue option and the dialog-title colour marks a disabled one in
        // bindQueueStatus.
        greenColor = chatHost.getResources().getColor(R.color.im_color_22c655);
        dialogTitleColor = chatHost.getResources().getColor(R.color.im_diaolog_title);
        defaultRecommendTitle = chatHost.getString(R.string.you_may_want_to_ask);
    }


    /**
     * Host activity: it receives resent and played messages, supplies the smart-service avatar URL
     * and, when it is a CustomerServiceIMActivity, handles reconnect and scroll requests.
     */
    private BaseConversationActivity chatHost;

    /**
     * Renders one row in two stages. First the message type picks a bind method. Then shared steps
     * run for every type in this order: send status or sensitive warning, voice width or text max
     * width, the date label, and finally voice preview and download visibility. The later steps
     * override visibility that the bind methods set, so moving them above the dispatch would
     * change what the row shows.
     */
    @Override
    public void convert(final BaseViewHolder2 holder, final Message chattingInfo, final int position) {
        // Rows still loading get nothing bound, so their views keep whatever a recycled holder
        // last showed.
        if (chattingInfo.isLoading) {
            return;
        }
        // Voice: a preview row pulses an empty bubble of fixed width, while a real row shows its
        // duration and cancels any pulse left on a recycled holder.
        if (chattingInfo.messageType.equals("2")) {// 语音

            bindAvatar(holder, chattingInfo);
            if (chattingInfo.isPreview) {
                // The preview pulse is a fresh animation loaded from resources on each bind,
                // unlike the shared download pulse built in setVoiceAnimating.
                Animation animation = AnimationUtils.loadAnimation(chatHost, R.anim.sdk_imo_anim_recording_alpha);
                if (null == voiceInterpolator) {
                    voiceInterpolator = new PulseInterpolator();
                }

                animation.setInterpolator(voiceInterpolator);

                int contentId = R.id.smart_item_content_tv;
                // A preview bubble is always sized as if the clip were 5 seconds long;
                // calcVoiceBubbleWidth turns that duration and the screen width into pixels.
                long voice_duration = 5L;
                ViewGroup.LayoutParams lp = holder.getView(contentId).getLayoutParams();
                lp.width = (AnimationUtil.calcVoiceBubbleWidth(chatHost, DeviceUtil.getWidth(), voice_duration));
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.getView(contentId).setLayoutParams(lp);
                holder.getView(R.id.chat_item_layout_content).startAnimation(animation);
                holder.setText(contentId, "");
            } else {
                // Duration in seconds followed by a double-quote mark; for example, voiceInterval
                // 12 shows as 12".
                holder.setText(R.id.smart_item_content_tv, chattingInfo.voiceInterval + "\"");

                View dalBg = holder.getView(R.id.chat_item_layout_content);
                // A recycled holder may still carry a started preview or download pulse, and
                // cancelling it keeps a finished voice row steady.
                if (dalBg != null && dalBg.getAnimation() != null && dalBg.getAnimation().hasStarted()) {
                    dalBg.getAnimation().cancel();
                }

            }

            // Received voice uses the left animation while playing or a gray idle icon otherwise.
            // Sent voice uses the right animation or the normal icon, and also gets a retry
            // handler on its failure icon.
            if (chattingInfo.isLeft) {
                if (chattingInfo.isPlaying) {
                    startLeftVoiceAnim((ImageView) holder.getView(R.id.chat_item_content_image));
                } else {
                    setVoiceIconGray((ImageView) holder.getView(R.id.chat_item_content_image));
                }
            } else {
                // The listener is set again on every bind, so it captures the message and position
                // of the current bind rather than those of a recycled one.
                holder.getView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resendMessage(holder, position, chattingInfo);
                    }
                });

                if (chattingInfo.isPlaying) {
                    startRightVoiceAnim((ImageView) holder.getView(R.id.chat_item_content_image));
                } else {
                    setVoiceIcon((ImageView) holder.getView(R.id.chat_item_content_image));
                }
            }
        } else if (chattingInfo.messageType.equals("1")) {
            //检测并绘制图片类型的消息
            bindPictureMessage(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("12")) {
            // 人工客服离线状态选择
            bindOfflineStatusSelect(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("18")) {
            //排队状态
            bindQueueStatus(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("-3")) {
            //工号
            bindJobNumber(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("20")) {
            //服务结束
            ((TextView) holder.getView(R.id.imChatServiceEndFirstLineTv)).setText(R.string.sdk_im_service_end_expect_talk_with_you_next);
            // Both service-end variants share the layout and differ only in the first line of text
            // set just above.
            bindSelectAgainButton(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("21")) {
            //人工客服忙碌状态选择
            bindBusyStatusSelect(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("-2")) {
            //由于您长时间没有回复，人工客服聊天已结束
            ((TextView) holder.getView(R.id.imChatServiceEndFirstLineTv)).setText(R.string.sdk_im_because_you_long_time_no_reply_human_service_end);
            bindSelectAgainButton(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("-4")) {
            // Type "-4" only hides its date here. The date step further down can show it again
            // when the gap to the previous row exceeds 15 minutes, except in row 0.
            holder.getView(R.id.chat_item_date).setVisibility(View.GONE);
        } else if (chattingInfo.messageType.equals("1002")) {
            bindSmartTextContent(holder, chattingInfo, position);
            bindSmartAvatar(holder, chattingInfo);
        } else if (chattingInfo.messageType.equals("1003")) {
            bindSmartMixContent(holder, chattingInfo, position);
            bindSmartAvatar(holder, chattingInfo);
        } else if (chattingInfo.messageType.equals("1100")) {
            bindQueueSwitchQuery(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("1101")) {
            bindBusinessTypeSelect(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("1006")) {
            bindHumanEvaluate(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("13")) {
            bindHyperLinkText(holder, chattingInfo, position);
        } else if (chattingInfo.messageType.equals("1004")) {
            bindOrderCard(holder, chattingInfo, position);
        } else {
            // Fallback for type "0" and every type not listed above: plain content text and an
            // avatar, plus a retry handler for sent messages.
            if (!chattingInfo.isLeft) {
                holder.getView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resendMessage(holder, position, chattingInfo);
                    }
                });
            }
            holder.setText(R.id.smart_item_content_tv, chattingInfo.content);
            bindAvatar(holder, chattingInfo);
        }

        // 绘制发送状态
        if (chattingInfo.hasSensitive) {
            // A flagged message hides every send-status indicator and shows the warning instead.
            // bindSendStatus is skipped, so the background choices made there are not applied
            // either.
            holder.setVisibility(R.id.chat_item_progress, View.GONE)
                    .setVisibility(R.id.chat_item_fail, View.GONE)
                    .setVisibility(R.id.tv_message_read, View.GONE);
            bindSensitiveWarning(holder, chattingInfo);
        } else {
            bindSendStatus(holder, chattingInfo, position);
        }


        // Screen width is set once from the first holder's context and reused for every later row.
        if (screenWidth == 0) {
            DeviceUtil.init(holder.context);
            screenWidth = DeviceUtil.getWidth();
        }

        // The voice bubble width is set again from the real voiceInterval; a preview keeps the
        // fixed 5-second width from above.
        if (chattingInfo.messageType.equals("2")) {
            int contentId = R.id.smart_item_content_tv;
            ViewGroup.LayoutParams lp = holder.getView(contentId).getLayoutParams();
            lp.width = (AnimationUtil.calcVoiceBubbleWidth(chatHost, DeviceUtil.getWidth(), chattingInfo.isPreview ? 5L : chattingInfo.voiceInterval));
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.getView(contentId).setLayoutParams(lp);
            Logger2.info("ServiceChatAdapter", "is visi:" + (holder.getView(R.id.chat_item_content_image).getVisibility() == View.VISIBLE));
        } else if (chattingInfo.messageType.equals("0") || TextUtils.equals(chattingInfo.messageType, "1002")) {
            //文本信息
            //限制消息区域能显示的最大宽度为屏幕宽度-110dp
            TextView textView = ((TextView) holder.getView(R.id.smart_item_content_tv));
            // Text and smart-text bubbles may be as wide as the screen minus 110 dp; on a 360 dp
            // wide screen that is 250 dp.
            textView.setMaxWidth(screenWidth - SizeUtil.dpToPx(110, holder.context));
        }

        // Date label rule: the first row shows one unless its type is "-4" or "1100". Every other
        // row shows one only when it comes more than mergeTimeThreshold after the row before it.
        if (position == 0 && !chattingInfo.messageType.equals("-4") && !chattingInfo.messageType.equals("1100") //排队切换询问消息
        ) {
            bindTimeLabel(holder, chattingInfo);
            int chat_item_date_id = R.id.chat_item_date;
            holder.setVisibility(chat_item_date_id, View.VISIBLE).getView(chat_item_date_id);
        } else {
            // The clamp to 0 only matters when this branch runs for row 0 (types "-4" or "1100").
            // Row 0 then compares with itself, the gap is 0, and a "-4" row hides its date.
            int preposition = position - 1;
            if (preposition <= 0) {
                preposition = 0;
            }
            // Switch-query rows leave the date view as the layout has it.
            if (!chattingInfo.messageType.equals("1100")) { //排队切换询问消息
                // Example: previous at 10:00:00 and this one at 10:16:00 gives 960,000 ms, above
                // 900,000, so the label shows; at 10:14:00 it is hidden.
                if ((chattingInfo.time - this.data.get(preposition).time) > mergeTimeThreshold) {
                    int chat_item_date_id = R.id.chat_item_date;
                    View contentTextView = holder.setVisibility(chat_item_date_id, View.VISIBLE).getView(chat_item_date_id);
                    // The label text is filled only when the holder's layout has a date view.
                    if (contentTextView != null) {
                        bindTimeLabel(holder, chattingInfo);
                    }

                } else {
                    holder.setVisibility(R.id.chat_item_date, View.GONE);
                }
            }
        }
        // A voice preview hides the date, progress and icon so only the pulsing bubble shows.
        if (chattingInfo.messageType.equals("2")) {
            if (chattingInfo.isPreview) {
                holder.setVisibility(R.id.chat_item_date, View.GONE)
                        .setVisibility(R.id.chat_item_progress, View.GONE)
                        .setVisibility(R.id.chat_item_content_image, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE);
            }
            // A real voice row pulses while isDown is set, which is from a tap on an uncached
            // remote clip until playback starts, stops or fails. Reapplying it here keeps the
            // pulse after a rebind.
            if (!chattingInfo.isPreview) {
                if (chattingInfo.isDown) {
                    setVoiceAnimating(holder, true);
                } else {
                    setVoiceAnimating(holder, false);
                }
            }
        }
    }


    /**
     * 绘制 订单卡片
     */
    private void bindOrderCard(final BaseViewHolder2 holder, final Message message, final int position) {
        // Fills the order card when the message carries an IMOrder, choosing the driver or
        // passenger layout from ImSessionConfig.isPassengerApp. Without an order it falls back to
        // a plain text bubble of the content.
        if (!message.isLeft) {
            holder.getView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendMessage(holder, position, message);
                }
            });
        }
        bindAvatar(holder, message);

        IMOrder imOrder = message.getIMOrder();
        if (imOrder != null) {

            int ll_order_card = R.id.ll_order_card;
            // The card width follows the same screen-width-minus-110 dp limit as text bubbles.
            holder.getView(ll_order_card).getLayoutParams().width = screenWidth - SizeUtil.dpToPx(110, holder.context);
            holder.setVisibility(R.id.smart_item_content_tv, View.GONE);
            holder.setVisibility(ll_order_card, View.VISIBLE);

            if (!ImSessionConfig.isPassengerApp()) {//司机
                holder.setText(R.id.tv_order_status, imOrder.getStatusName());

                // Guarantees a non-null label list for the loop below; an empty list hides all
                // four label views.
                if (ListUtil.isEmpty(imOrder.getLabels())) {
                    imOrder.setLabels(new ArrayList<String>());
                }
                List<TextView> labelViews = new ArrayList<>();
                labelViews.add((TextView) holder.getView(R.id.tv_label1));
                labelViews.add((TextView) holder.getView(R.id.tv_label2));
                labelViews.add((TextView) holder.getView(R.id.tv_label3));
                labelViews.add((TextView) holder.getView(R.id.tv_label4));


                if (imOrder.getExtendInfo() != null) {
                    // hasMultiDest is parsed once and cached on the order as "Y" or "N", so later
                    // binds skip the JSON. The flag sits under a key equal to the biz number as a
                    // string: with biz 1 and extendInfo {"1":{"hasMultiDest":true}} the result is
                    // "Y". A missing key, a missing flag or malformed JSON throws and is stored as
                    // "N".
                    if (TextUtils.isEmpty(imOrder.getMultiDest())) {
                        try {
                            boolean isMultDest = JSON.parseObject(imOrder.getExtendInfo()).getJSONObject(imOrder.getBiz() + "").getBoolean("hasMultiDest");
                            imOrder.setMultiDest(isMultDest ? "Y" : "N");
                        } catch (Exception e) {
                            e.printStackTrace();
                            imOrder.setMultiDest("N");
                        }
                    }
                    if (TextUtils.equals(imOrder.getMultiDest(), "Y")) {
                        holder.setVisibility(R.id.tv_multi_end, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_multi_end, View.GONE);
                    }
                } else {
                    holder.setVisibility(R.id.tv_multi_end, View.GONE);
                }

                // Only the first four labels show. With labels [a, b], views 1 and 2 are visible
                // and views 3 and 4 are hidden. Every label shown is disabled when serviceStatus
                // is 3.
                for (int i = 0; i < labelViews.size(); i++) {
                    if (imOrder.getLabels().size() > i) {
                        labelViews.get(i).setVisibility(View.VISIBLE);
                        labelViews.get(i).setText(imOrder.getLabels().get(i));
                        labelViews.get(i).setEnabled(imOrder.getServiceStatus() != 3);// 跟据客服状态做禁用可用处理
                    } else {
                        labelViews.get(i).setVisibility(View.GONE);
                    }
                }
                holder.setText(R.id.tv_time, imOrder.getFormatUseTime());
                holder.setText(R.id.tv_start, imOrder.getStartPoint());

                // An empty end point shows a fixed placeholder string instead of a blank line.
                if (TextUtils.isEmpty(imOrder.getEndPoint())) {
                    holder.setText(R.id.tv_end, "暂无目的地");

                } else {
                    holder.setText(R.id.tv_end, imOrder.getEndPoint());
                }

            } else {
                if (imOrder.getGroupType() == 1) {//护士类型
                    holder.setTextRes(R.id.tv_biz_name, R.string.im_order_type_nurce);
                } else {
                    holder.setText(R.id.tv_biz_name, imOrder.getBizName());
                }
                holder.setText(R.id.tv_order_status, imOrder.getStatusName());
                holder.setText(R.id.tv_order_time, imOrder.getFormatUseTime());
                TextView rentTimeDescribe = (TextView) holder.getView(R.id.iv_rent_time);
                TextView start = (TextView) holder.getView(R.id.tv_start_address);
                TextView end = (TextView) holder.getView(R.id.tv_end_address);
                // Three passenger layouts. Biz 9 shows start and end without marker icons. Biz 13,
                // 1, 2 or 80 with orderType 5 or 6 shows the rent description (the half-day text
                // for 6, the day text for 5) and only the start line. Everything else shows start
                // and end with their circle icons. Each branch resets icons and padding because
                // the holder may last have been drawn by another branch.
                if (imOrder.getBiz() == 9) {
                    rentTimeDescribe.setVisibility(View.GONE);
                    start.setVisibility(View.VISIBLE);
                    start.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    start.setCompoundDrawablePadding(0);
                    start.setText(imOrder.getStartPoint());
                    end.setVisibility(View.VISIBLE);
                    end.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    end.setCompoundDrawablePadding(0);
                    end.setText(imOrder.getEndPoint());
                } else if (((imOrder.getBiz() == 13) || (imOrder.getBiz() == 1) || (imOrder.getBiz() == 2) || (imOrder.getBiz() == 80)) && ((imOrder.getOrderType() == 5) || (imOrder.getOrderType() == 6))) {

                    rentTimeDescribe.setVisibility(View.VISIBLE);
                    rentTimeDescribe.setText(imOrder.getOrderType() == 6 ? R.string.im_half_day_rent_describe : R.string.im_day_rent_describe);

                    //包车 租借
                    start.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_end_circle, 0, 0, 0);
                    start.setCompoundDrawablePadding(SizeUtil.dpToPx(10));
                    start.setText(imOrder.getStartPoint());
                    end.setVisibility(View.GONE);

                } else {
                    rentTimeDescribe.setVisibility(View.GONE);
                    //正常
                    start.setVisibility(View.VISIBLE);
                    start.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_start_circle, 0, 0, 0);
                    start.setCompoundDrawablePadding(SizeUtil.dpToPx(10));
                    start.setText(imOrder.getStartPoint());

                    end.setVisibility(View.VISIBLE);
                    end.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_end_circle, 0, 0, 0);
                    end.setCompoundDrawablePadding(SizeUtil.dpToPx(10));
                    end.setText(imOrder.getEndPoint());
                }

            }


        } else {
            // No order: the content is shown as ordinary width-limited text and the card is
            // hidden.
            int smart_item_content_tv = R.id.smart_item_content_tv;
            TextView textView = ((TextView) holder.getView(smart_item_content_tv));
            textView.setMaxWidth(screenWidth - SizeUtil.dpToPx(110, holder.context));
            holder.setVisibility(smart_item_content_tv, View.VISIBLE).setText(smart_item_content_tv, message.content);
            holder.setVisibility(R.id.ll_order_card, View.GONE);
        }
    }

    /**
     * 绘制 智能客服混合消息
     */
    private void bindSmartMixContent(final BaseViewHolder2 holder, final Message chattingInfo, final int position) {


        // Builds a smart-service reply from optional parts, each shown only when its data exists:
        // rich or plain body text, a title, one link line, up to five recommended questions, up to
        // two action buttons and an evaluation view. The processed HTML spans and the merged
        // question list are cached on smartContent, so recycled rows reuse them. smartContent must
        // be non-null for this type.
        final SmartServiceP2pResponse.SmartP2pContent smartContent = chattingInfo.smartP2pContent;
        ImLog.info(ServiceChatAdapter.class.getSimpleName(), " bindView_SMART_SERVICE_MIX() -> smartContent=" + smartContent);

        TextView itemContent = (TextView) holder.getView(R.id.smart_item_content_tv);

        //智能客服的详细描述
        if (smartContent.getTextBox() != null && !TextUtils.isEmpty(smartContent.getTextBox().getContent())) {
            // A text box's content replaces htmlDetail, so it is rendered through the HTML path
            // below.
            smartContent.setHtmlDetail(smartContent.getTextBox().getContent());
        }

        if (!TextUtils.isEmpty(smartContent.getHtmlDetail())) {
            itemContent.setVisibility(View.VISIBLE);
            Spanned spanned;
            // The span is built once and stored through setHtmlDetailSpan. Later binds set it
            // directly and skip HTML parsing and span rewriting.
            if (smartContent.getHtmlDetailSpan() != null) {
                itemContent.setHighlightColor(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_transparent));
                itemContent.setText(smartContent.getHtmlDetailSpan());
                itemContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Inline images are decoded only when richTextImgEnabled is on; otherwise both the
                // image getter and the tag handler are null.
                spanned = HtmlParser.fromHtml(smartContent.getHtmlDetail(), (ImSwitchConfig.richTextImgEnabled) ? new TextViewImageGetter(itemContent) : null, (ImSwitchConfig.richTextImgEnabled) ? new ImageTagHandler() : null);
                final SpannableStringBuilder bdSpanStr = new SpannableStringBuilder(spanned);
                URLSpan[] urls = bdSpanStr.getSpans(0, spanned.length(), URLSpan.class);
                // Each URLSpan is swapped for a ClickableSpan over the same range and flags, plus
                // a colour span, so taps go through Router instead of the default URL handling.
                // The link opens only when Router.route accepts the URL, and any exception is
                // swallowed.
                for (final URLSpan urlSpan : urls) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            try {
                                if (Router.route(urlSpan.getURL())) {
                                    Router.dispatch(urlSpan.getURL());
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    int start = bdSpanStr.getSpanStart(urlSpan);
                    int end = bdSpanStr.getSpanEnd(urlSpan);
                    int flags = bdSpanStr.getSpanFlags(urlSpan);
                    bdSpanStr.setSpan(clickableSpan, start, end, flags);
                    bdSpanStr.setSpan(new ForegroundColorSpan(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_green_3f7efd)), start, end, flags);
                    bdSpanStr.removeSpan(urlSpan);
                }
                // A transparent highlight keeps a tapped link from flashing a selection colour.
                itemContent.setHighlightColor(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_transparent));
                itemContent.setText(bdSpanStr);
                itemContent.setMovementMethod(LinkMovementMethod.getInstance());

                smartContent.setHtmlDetailSpan(bdSpanStr);
            }

        } else if (!TextUtils.isEmpty(smartContent.getDetail())) {
            itemContent.setVisibility(View.VISIBLE);
            itemContent.setText(smartContent.getDetail());
            // Plain detail text uses LinkClickMovement. A link that splits on ':' into exactly two
            // parts is tracked with the part after the colon as param1, and the listener always
            // returns false.
            itemContent.setMovementMethod(new LinkClickMovement(new LinkClickMovement.LinkClickListener() {
                @Override
                public boolean onLinkClick(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        String urls[] = url.split(":");
                        if (urls != null && urls.length == 2) {
                            Map<String, String> extras = new HashMap<>();
                            extras.put("param1", urls[1]);
                            TrackUtil2.trackEvent("E052301", null, extras);
                        }
                    }

                    return false;
                }
            }));
        } else {
            itemContent.setVisibility(View.GONE);
        }
        if (smartContent.getTextBox() != null && !TextUtils.isEmpty(smartContent.getTextBox().getTitle())) {

            int smart_item_title_tv = R.id.smart_item_title_tv;
            holder.getView(smart_item_title_tv).setVisibility(View.VISIBLE);
            holder.setText(smart_item_title_tv, smartContent.getTextBox().getTitle());

        } else {
            holder.getView(R.id.smart_item_title_tv).setVisibility(View.GONE);
        }


        //智能客服的超链接
        int smart_item_link_tv = R.id.smart_item_link_tv;


        LinearLayout.LayoutParams linkTvLayoutParams = (LinearLayout.LayoutParams) holder.getView(smart_item_link_tv).getLayoutParams();
        // The link line gets a 6 dp top margin only when body text is visible above it.
        linkTvLayoutParams.topMargin = (SizeUtil.dpToPx(itemContent.getVisibility() == View.VISIBLE ? 6 : 0));

        // The link shows only when both a title and a URL are present, and its tap posts a
        // LinkEvent carrying both.
        if (TextUtils.isEmpty(smartContent.getTitle()) || TextUtils.isEmpty(smartContent.getUrl())) {
            holder.setVisibility(smart_item_link_tv, View.GONE);
        } else {
            holder.setVisibility(smart_item_link_tv, View.VISIBLE).setText(smart_item_link_tv, smartContent.getTitle());
            holder.getView(smart_item_link_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkEvent linkEvent = new LinkEvent(smartContent.getTitle(), smartContent.getUrl());
                    ImLog.info(ServiceChatAdapter.class.getSimpleName(), "推荐问题，点击 超链接 ->" + linkEvent);
                    EventBus.getDefault().post(linkEvent);
                }
            });
        }


        if (smartContent.getAllRecommendList() == null) {//首次绑定时合并推荐问题和关联问题
            // Recommendations come first, then connected questions. With three recommendations and
            // four connected questions, the five slots show all three recommendations plus the
            // first two connected questions.
            List<SmartServiceP2pResponse.SmartP2pContent.RecommendContent> recommendContents = new ArrayList<>();
            if (smartContent.getRecommendList() != null) {
                recommendContents.addAll(smartContent.getRecommendList());
            }
            if (smartContent.getConnQuestionList() != null) {
                recommendContents.addAll(smartContent.getConnQuestionList());
            }
            smartContent.setAllRecommendList(recommendContents);
        }
        final List<SmartServiceP2pResponse.SmartP2pContent.RecommendContent> allRecommendList = smartContent.getAllRecommendList();

        final int[] recommendViewIds = new int[]{R.id.smart_item_recommend_0_tv, R.id.smart_item_recommend_1_tv, R.id.smart_item_recommend_2_tv, R.id.smart_item_recommend_3_tv, R.id.smart_item_recommend_4_tv};


        //智能客服的推荐问题列表

        if (allRecommendList == null || allRecommendList.size() == 0) {//没有数据就不显示
            holder.setVisibility(R.id.smart_item_recommend_ll, View.GONE);
            holder.setVisibility(R.id.smart_item_recommend_title_tv, View.GONE);
        } else {
            holder.setVisibility(R.id.smart_item_recommend_ll, View.VISIBLE);


            int smart_item_recommend_title_tv = R.id.smart_item_recommend_title_tv;
            holder.setVisibility(smart_item_recommend_title_tv, View.VISIBLE);

            // Heading: type "2" with a non-empty msg shows msg. Every other case, including type
            // "1", shows the default heading.
            if (TextUtils.equals(smartContent.getType(), "1")) {
                holder.setText(smart_item_recommend_title_tv, defaultRecommendTitle);
            } else if (TextUtils.equals(smartContent.getType(), "2") && !TextUtils.isEmpty(smartContent.getMsg())) {
                holder.setText(smart_item_recommend_title_tv, smartContent.getMsg());
            } else {
                holder.setText(smart_item_recommend_title_tv, defaultRecommendTitle);
            }

            // All five slots are hidden first, so a recycled row never keeps a question from its
            // previous message.
            for (int i = 0; i < recommendViewIds.length; i++) {
                holder.setVisibility(recommendViewIds[i], View.GONE);
            }

            //限制显示条数
            for (int i = 0; i < allRecommendList.size() && i < recommendViewIds.length; i++) {
                // index is captured per slot, so the click posts the id and name of that slot's
                // question.
                final int index = i;
                holder.setText(recommendViewIds[i], allRecommendList.get(i).getName()).setVisibility(recommendViewIds[i], View.VISIBLE);
                holder.getView(recommendViewIds[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecommendQuestionEvent recommendQuestionEvent = new RecommendQuestionEvent(allRecommendList.get(index).getId(), allRecommendList.get(index).getName());
                        ImLog.info(ServiceChatAdapter.class.getSimpleName(), " 点击 推荐问题列表 第" + index + "个 -> " + recommendQuestionEvent);
                        EventBus.getDefault().post(recommendQuestionEvent);
                    }
                });
            }
        }


        // Only the first two actions get buttons. Tapping either clears the whole action list and
        // rebinds this row, which hides the action area, before posting the chosen action. So each
        // reply accepts a single action tap.
        if (smartContent.getTextBox() != null && !ListUtil.isEmpty(smartContent.getTextBox().getActionList())) {
            holder.getView(R.id.ll_action_list).setVisibility(View.VISIBLE);
            final SmartServiceP2pResponse.SmartP2pContent.Action action = smartContent.getTextBox().getActionList().get(0);
            int tv_action1 = R.id.tv_action1;
            holder.getView(tv_action1).setVisibility(View.VISIBLE);
            holder.setText(tv_action1, action.getDescribe());
            holder.getView(tv_action1).setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    smartContent.getTextBox().setActionList(null);
                    ServiceChatAdapter.this.notifyItemChanged(position);
                    EventBus.getDefault().post(new SmartActionEvent(action));
                }
            }));
            if (smartContent.getTextBox().getActionList().size() > 1) {
                final SmartServiceP2pResponse.SmartP2pContent.Action action1 = smartContent.getTextBox().getActionList().get(1);
                int tv_action2 = R.id.tv_action2;
                holder.getView(tv_action2).setVisibility(View.VISIBLE);
                holder.setText(tv_action2, action1.getDescribe());
                holder.getView(tv_action2).setOnClickListener(new ClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        smartContent.getTextBox().setActionList(null);
                        ServiceChatAdapter.this.notifyItemChanged(position);
                        EventBus.getDefault().post(new SmartActionEvent(action1));
                    }
                }));
            } else {
                holder.getView(R.id.tv_action2).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.ll_action_list).setVisibility(View.GONE);
        }


        // The evaluation view shows only when the message carries evaluation data.
        if (chattingInfo.smartEvaluateMessageData != null) {
            int smartEvaluateViewId = R.id.smartEvaluateView;
            SmartEvaluateView smartEvaluateView = (SmartEvaluateView) holder.getView(smartEvaluateViewId);
            smartEvaluateView.setData(chattingInfo.smartEvaluateMessageData);
            holder.getView(smartEvaluateViewId).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.smartEvaluateView).setVisibility(View.GONE);
        }
    }

    /**
     * 绘制时间标签
     */
    private void bindTimeLabel(BaseViewHolder2 holder, Message chattingInfo) {
        // Chooses the label from the whole-day difference between the message and now in the
        // device zone's standard time. The same day shows HH:mm, one day back adds the yesterday
        // prefix, two days back adds the day-before-yesterday prefix, and anything else, including
        // future days, shows the full year-month-day time. getRawOffset ignores daylight saving,
        // so days split at standard-time midnight.
        Calendar calendar = Calendar.getInstance();
        TimeZone zone = calendar.getTimeZone();
        int offset = zone.getRawOffset();

        long currentTime = System.currentTimeMillis();
        long chatTime = chattingInfo.time;

        // Example at UTC+8 (offset 28,800,000 ms): if now is 2 h after local midnight and the
        // message is 23 h older, they fall in day indexes d and d-1. distance is then -1, and the
        // yesterday prefix is used.
        long currentTimeDays = (currentTime + offset) / dayMillis;

        // 消息日期与今天相差的天数，早于今天为负数
        int distance = (int) (((chatTime + offset) / dayMillis) - currentTimeDays);

        String prefix = "";
        switch (distance) {
            case 0: {
                prefix = DateUtil.format(chatTime, "HH:mm");
                break;
            }
            case -1: {
                prefix = context.getString(R.string.sdk_im_yesterday_with_space) + DateUtil.format(chattingInfo.time, "HH:mm");
                break;
            }
            case -2: {
                prefix = context.getString(R.string.sdk_im_the_day_after_yesterday_with_space) + DateUtil.format(chattingInfo.time, "HH:mm");
                break;
            }
        }
        if (TextUtils.isEmpty(prefix)) {
            holder.setText(R.id.chat_item_date, DateUtil.format(chattingInfo.time, "yyyy年MM月dd日 HH:mm"));
        } else {
            holder.setText(R.id.chat_item_date, prefix);
        }

    }

    /**
     * 绘制 工号消息
     */
    private void bindJobNumber(BaseViewHolder2 holder, Message chattingInfo, int position) {
        // The job number text is the message content. The date text is always filled here, and
        // convert later decides whether it is visible.
        bindTimeLabel(holder, chattingInfo);
        final TextView content = (TextView) holder.getView(R.id.im_item_chat_date_job_no);
        content.setText(chattingInfo.content);
    }

    /**
     * 绘制 状态更新的消息
     * 排队状态
     */
    private void bindQueueStatus(BaseViewHolder2 holder, Message chattingInfo, int position) {
        // Renders the queue count as HTML, then binds the shared selection view. Each of its two
        // options that ends up visible is coloured by queueTextState and posts a queue-specific
        // click event. queueTextState must be non-null whenever either option is visible.
        bindTimeLabel(holder, chattingInfo);

        TextView textView = (TextView) holder.getView(R.id.tv_im_queue_num);
        StringBuilder content = new StringBuilder();
        // Without VIP text holding "{rank}", a fixed sentence wraps the queue count in a green
        // span. Otherwise the "{rank}" placeholder is replaced by the green count. For example,
        // "前面{rank}人" becomes "前面<span…>5</span>人".
        if (TextUtils.isEmpty(chattingInfo.serviceVipRightDesc) || !chattingInfo.serviceVipRightDesc.contains("{rank}")) {
            content
                    .append("当前排队")
                    .append(" <span style='color: #00BB2C;'>")
                    .append(chattingInfo.content)
                    .append("</span> ")
                    .append(" 人，请稍候");
        } else {
            String serviceVipRightDesc = chattingInfo.serviceVipRightDesc;
            // indexOf finds the first "{rank}"; any later occurrence stays in the suffix as
            // literal text.
            int rankIndex = serviceVipRightDesc.indexOf("{rank}");
            String prefix = serviceVipRightDesc.substring(0, rankIndex);
            content.append(prefix);

            content.append("<span style='color:#00BB2C;'>")
                    .append(chattingInfo.content)
                    .append("</span>");
            String suffix = serviceVipRightDesc.substring(rankIndex + "{rank}".length());
            content.append(suffix);
        }

        Spanned spanned = HtmlParser.fromHtml(content.toString(), (ImSwitchConfig.richTextImgEnabled) ? new TextViewImageGetter(textView) : null, (ImSwitchConfig.richTextImgEnabled) ? new ImageTagHandler() : null);
        textView.setText(spanned);
        MixModeBusyStatusSelectView view = (MixModeBusyStatusSelectView) holder.getView(R.id.imQueueSelectView);
        // bind decides from the message config which of the two options are visible; only those
        // get colours and listeners below.
        view.bind(chattingInfo.mixModeBusyStatusSelectConfig);
        final TextView selfTextView = view.queueSelectText;
        final TextView smartTextView = view.smartSelectText;
        final SystemQueueItemSelectTextState textState = chattingInfo.queueTextState;
        // A disabled option is drawn in the dialog-title colour, and its clicks are logged and
        // dropped. The enable check reads textState at click time, so a change to that object
        // takes effect without a rebind, though the colour only updates on the next bind.
        if (selfTextView.getVisibility() == View.VISIBLE) {
            // 设置显示的颜色
            if (textState.isSelfTextEnable()) {
                selfTextView.setTextColor(greenColor);
            } else {
                selfTextView.setTextColor(dialogTitleColor);
            }

            selfTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textState.isSelfTextEnable()) {
                        ImLog.info(ServiceChatAdapter.class.getSimpleName(), " 点击 客服排队 System状态中， 选择 自助服务 , 但是被拦截了");
                        return;
                    }
                    SystemClickActionEvent clickEvent = new SystemClickActionEvent("service_queue_select_self");
                    ImLog.info(ServiceChatAdapter.class.getSimpleName(), " 点击 客服排队 System状态中， 选择 自助服务 =" + clickEvent);
                    EventBus.getDefault().post(clickEvent);
                }
            });
        }

        if (smartTextView.getVisibility() == View.VISIBLE) {
            // 设置显示的颜色
            if (textState.isSmartTextEnable()) {
                smartTextView.setTextColor(greenColor);
            } else {
                smartTextView.setTextColor(dialogTitleColor);
            }

            smartTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!textState.isSmartTextEnable()) {
                        ImLog.info(ServiceChatAdapter.class.getSimpleName(), " 点击 客服排队 System状态中， 选择 智能客服，" + " 但是被拦截了");
                        return;
                    }

                    SystemClickActionEvent clickEvent = new SystemClickActionEvent("service_queue_select_smart");
                    ImLog.info(ServiceChatAdapter.class.getSimpleName(), " 点击 客服排队 System状态中， 选择 智能客服 =" + clickEvent);
                    EventBus.getDefault().post(clickEvent);
                }
            });
        }
    }


    /**
     * 绘制 状态更新的消息
     * 忙碌状态选择
     */
    private void bindBusyStatusSelect(BaseViewHolder2 holder, Message chattingInfo, int position) {
        // Busy and offline rows share the selection view. Unlike the queue row, their options post
        // the generic select-self and select-smart events and are never disabled.
        bindTimeLabel(holder, chattingInfo);
        MixModeBusyStatusSelectView view = (MixModeBusyStatusSelectView) holder.getView(R.id.imStaffBusySelectView);
        view.bind(chattingInfo.mixModeBusyStatusSelectConfig);
        setSystemItemSelectSmartClick(view);
        setSystemItemSelectSelfClick(view);
    }

    /**
     * 绘制 状态更新的消息
     * 离线状态选择
     */
    private void bindOfflineStatusSelect(BaseViewHolder2 holder, Message chattingInfo, int position) {
        bindTimeLabel(holder, chattingInfo);
        MixModeBusyStatusSelectView view = (MixModeBusyStatusSelectView) holder.getView(R.id.imStaffOfflineSelectView);
        view.bind(chattingInfo.mixModeBusyStatusSelectConfig);
        setSystemItemSelectSelfClick(view);
        setSystemItemSelectSmartClick(view);
    }


    /**
     * 重新发送消息
     */
    private void resendMessage(BaseViewHolder2 holder, int position, Message chattingInfo) {
        // Shows the spinner at once, marks the message as sending (-1) and hands it back to the
        // host through onReceiveMessage. The failure branch of onChildClick does the same for taps
        // routed through the child listener.
        holder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                .setVisibility(R.id.chat_item_fail, View.GONE)
                .setVisibility(R.id.tv_message_read, View.GONE);
        chattingInfo.sendtype = -1;
        chatHost.onReceiveMessage(chattingInfo);

    }

    /**
     * 根据发送状态设置item布局的样式
     *
     * @param holder   item布局对应的holder
     * @param message 消息实体
     * @param position 消息在列表的位置
     */
    private void bindSendStatus(BaseViewHolder2 holder, Message message, int position) {
        // Only sent (right-side) messages get status indicators: -1 is sending, 1 read, 2 unread
        // and 3 failed, and any other value hides all three. The bubble background is then chosen
        // by type on both sides.
        if (!message.isLeft) { // 如果是自己发送的消息
            switch (message.sendtype) {
                case -1: // 发送中
                    // Pictures show progress on the image view itself (see bindPictureMessage), so
                    // the row spinner stays hidden for them.
                    if (message.messageType.equals("1")) { // 如果是图片消息
                        holder.setVisibility(R.id.chat_item_progress, View.GONE);
                    } else {
                        holder.setVisibility(R.id.chat_item_progress, View.VISIBLE);
                    }
                    holder.setVisibility(R.id.chat_item_fail, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE);
                    break;
                case 1: // 发送成功
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.VISIBLE)
                            .setVisibility(R.id.chat_item_fail, View.GONE)
                            .setText(R.id.tv_message_read, holder.context.getString(R.string.im_read))
                            .setTextColor(R.id.tv_message_read, holder.context.getResources().getColor(R.color.im_read));
                    break;
                case 2: // 未读状态 发送成功
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.VISIBLE)
                            .setVisibility(R.id.chat_item_fail, View.GONE)
                            .setText(R.id.tv_message_read, holder.context.getString(R.string.im_un_read))
                            .setTextColor(R.id.tv_message_read, holder.context.getResources().getColor(R.color.im_color_22c655));
                    break;
                case 3: // 发送失败
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE)
                            .setVisibility(R.id.chat_item_fail, View.VISIBLE);
                    // Adds the failure icon to the child-click registrations so that its tap also
                    // reaches onChildClick.
                    addChildClickListener(this, R.id.chat_item_fail);
                    break;
                default:
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE)
                            .setVisibility(R.id.chat_item_fail, View.GONE);
                    break;
            }
            // Order cards never show the read label, whatever their send state.
            if(TextUtils.equals(message.messageType, "1004")){
                holder.setVisibility(R.id.tv_message_read, View.GONE);
            }
            switch (message.messageType) {
                case "0":
                case "1004":
                    holder.setVisibility(R.id.tv_im_Sensitive, View.GONE);
                    break;
                case "2":// 语音
                    holder.setVisibility(R.id.tv_im_Sensitive, View.GONE);
                    holder.setBackgroundRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_g);
                    break;
                case "-1000":
                    holder.setBackgroundRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_g_tap);
                    break;
                default:
                    break;
            }
        } else {
            switch (message.messageType) {
                case "0":
                    holder.setBackgroundRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg);
                    break;

                case "2":
                    holder.setBackgroundRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg);
                    break;
                case "-1000":
                    holder.setBackgroundRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_tap);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Sets the warning's right margin from how much wider the measured content is than the warning
     * text, capped near the screen edge. Example at 1 px per dp on a 360 px screen: content 200
     * and warning 80 give dis 120, and the cap is 360 - 110 - 80 = 170, so rightMargin = 120 + 60
     * = 180. With content 300, dis 220 exceeds 170, so rightMargin = 360 - 73 - 80 = 207. Content
     * no wider than the warning gets a fixed 53 dp.
     */
    private void bindSensitiveWarning(BaseViewHolder2 holder, Message chattingInfo) {
        if (screenWidth == 0) {
            DeviceUtil.init(holder.context);
            screenWidth = DeviceUtil.getWidth();
        }

        TextView smart_item_content_tv = (TextView) holder.getView(R.id.smart_item_content_tv);
        int contentWidth = (int) (smart_item_content_tv.getPaint().measureText(chattingInfo.content) + smart_item_content_tv.getPaddingRight() + smart_item_content_tv.getPaddingLeft());

        int imSensitiveId = R.id.tv_im_Sensitive;
        TextView tv_im_Sensitive = (TextView) holder.getView(imSensitiveId);
        // A missing warning text is replaced by the default string, which is also written back to
        // the message.
        if (TextUtils.isEmpty(chattingInfo.sensitiveMsg)) {
            chattingInfo.sensitiveMsg = CommonUtil.getContext().getString(R.string.im_Sensitive);
        }
        int warnTextWidth = (int) tv_im_Sensitive.getPaint().measureText(chattingInfo.sensitiveMsg);
        if (contentWidth > warnTextWidth) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(imSensitiveId).getLayoutParams();
            int dis = contentWidth - warnTextWidth;
            if (dis > (screenWidth - SizeUtil.dpToPx(110, holder.context) - warnTextWidth)) {
                layoutParams.rightMargin = (screenWidth - SizeUtil.dpToPx(73, holder.context) - warnTextWidth);
            } else {
                layoutParams.rightMargin = (dis + SizeUtil.dpToPx(60, holder.context));
            }
            holder.getView(imSensitiveId).setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(imSensitiveId).getLayoutParams();
            layoutParams.rightMargin = (SizeUtil.dpToPx(53, holder.context));
            holder.getView(imSensitiveId).setLayoutParams(layoutParams);
        }
        holder.setText(imSensitiveId, chattingInfo.sensitiveMsg);
        holder.setVisibility(imSensitiveId, View.VISIBLE);
    }

    /**
     * 绘制头像
     */
    private void bindAvatar(BaseViewHolder2 holder, Message chattingInfo) {
        // A left message whose avatar view is a UXRoundImageView gets the square human-service
        // portrait and stops there. Every other case gets a circular avatar: the passenger source
        // type loads a fixed default image, and other sources load the message URL over a
        // placeholder. The VIP badge, when the layout has one, shows levels 1 to 5 and is hidden
        // for any other level.
        if (chattingInfo.isLeft) { // 左侧消息
            // 设置人工客服的头像
            View avatarView = holder.getView(R.id.smart_item_avatar_iv);
            if (avatarView instanceof UXRoundImageView) {
                ((UXRoundImageView) avatarView).setCircle(false);
                ((ImageView) avatarView).setImageResource(R.drawable.sdk_im_portrait_human_service);
                return;
            }
        }

        // 设置个人头像
        int resId = R.drawable.sdk_im_driver;
        // The placeholder is chosen by comparing the source type, turned into a string, with
        // PASSENGER_1's value; the driver image is the default.
        if (("" + ImSessionConfig.getSourceType()).equals(UserIdentityTypeEnum.PASSENGER_1.value)) {
            resId = R.drawable.sdk_im_passenger;
        }

        View avatarView = holder.getView(R.id.smart_item_avatar_iv);
        if (avatarView instanceof UXRoundImageView) {
            ((UXRoundImageView) avatarView).setCircle(true);
        }

        if (ImSessionConfig.getSourceType() == UserIdentityTypeEnum.PASSENGER_1.value) {
            ImageLoader.from((UXImageView) avatarView).resource(R.drawable.im_customer_img_avatar_default).circle().show();
        } else {
            ImageLoader.from((UXImageView) avatarView).placeholder(resId).url(chattingInfo.url).circle().show();
        }

        UXImageView vipLevelView = (UXImageView) holder.getView(R.id.iv_vip_level);
        if (vipLevelView != null) {
            int level = BasicInfoManager.getInstance().getVipLevel();
            int levelResId = 0;
            if (level == 1) {
                levelResId = R.drawable.sdk_im_user_level_v1;
            } else if (level == 2) {
                levelResId = R.drawable.sdk_im_user_level_v2;
            } else if (level == 3) {
                levelResId = R.drawable.sdk_im_user_level_v3;
            } else if (level == 4) {
                levelResId = R.drawable.sdk_im_user_level_v4;
            } else if (level == 5) {
                levelResId = R.drawable.sdk_im_user_level_v5;
            }

            if (levelResId == 0) {
                vipLevelView.setVisibility(View.GONE);
            } else {
                vipLevelView.setVisibility(View.VISIBLE);
                ImageLoader.from(vipLevelView).resource(levelResId).scaleType(ImageView.ScaleType.FIT_CENTER).show();
            }
        }
    }

    /**
     * 设置 自助服务收起栏 选择
     */
    private void bindSelectAgainButton(BaseViewHolder2 holder, Message chattingInfo, int position) {
        // Used by both service-end rows. Select-again reconnects only when the host is a
        // CustomerServiceIMActivity. mixModeBusyStatusSelectConfig must be non-null, because its
        // smart-service flag shows or hides the auto-switch hint.
        bindTimeLabel(holder, chattingInfo);

        holder.getView(R.id.tv_im_select_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatHost instanceof CustomerServiceIMActivity) {
                    ((CustomerServiceIMActivity) chatHost).onReconnectClick();
                }
            }
        });
        if (chattingInfo.mixModeBusyStatusSelectConfig.isShowSmartService()) {
            holder.getView(R.id.autoSwithSmartServiceTv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.autoSwithSmartServiceTv).setVisibility(View.GONE);
        }
    }

    /**
     * Handles child taps by view id, reading the message from data at the tapped position. The
     * failure icon resends, the bubble plays voice for item view types 4 and 5, and the picture
     * opens a preview or retries a failed download.
     */
    @Override
    public void onChildClick(final BaseViewHolder2 holder, View view, int position) {
        Logger2.info("ServiceChatAdapter", "onItemChildClick");
        if (view.getId() == R.id.chat_item_fail) {//发送失败，再次发送
            holder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                    .setVisibility(R.id.chat_item_fail, View.GONE)
                    .setVisibility(R.id.tv_message_read, View.GONE);
            // Same steps as resendMessage: spinner on, sendtype -1, and the message handed back to
            // the host.
            data.get(position).sendtype = -1;
            chatHost.onReceiveMessage(data.get(position));

        } else if (view.getId() == R.id.chat_item_layout_content) {// 播放语音
            if (holder.getItemViewType() == 4 || holder.getItemViewType() == 5) {
                // ImChatHelper.shouldShowMessage gates playback; when it refuses, a toast asks the
                // user to wait and try again.
                if (!ImChatHelper.shouldShowMessage(data.get(position))) {
                    LoadingDialogManager.showToast2(context.getString(R.string.sdk_im_please_wait_system_voice_end_try_again));
                    return;
                }

                String voicePath = data.get(position).voicePath;
                // A cached voicePath plays locally with the inherited transferCallback and skips
                // every remote step below.
                if (MediaCacheUtil.isCached(voicePath)) {
                    voicePlayer.play(data.get(position).msgId, voicePath, position, transferCallback);
                } else {
                    // Without a known server domain no URL can be built, so a fetch is started and
                    // the tap ends there; the user has to tap again once the domain is known.
                    if (TextUtils.isEmpty(VoiceServerHolder.getInstance().getServerDomain())) {
                        VoiceServerHolder.getInstance().fetchServerDomain();
                        return;
                    }
                    // Only an uncached remote clip starts the download pulse. isDown lets convert
                    // restore the pulse if the row is rebound before playback begins.
                    if (!MediaCacheUtil.isCached(VoiceServerHolder.getInstance().getVoiceUrl(data.get(position)))) {
                        data.get(position).isDown = true;
                        setVoiceAnimating(holder, true);
                    }

                    if (data.get(position).isLeft) {
                        chatHost.onSendMessage(data.get(position));
                    }

                    // The callbacks keep the layout position and holder from the time of the tap.
                    // If the list has shrunk by the time a callback runs, the guarded get throws
                    // and the exception is printed instead of updating the flag.
                    final int layoutPosition = holder.getLayoutPosition();
                    voicePlayer.play(data.get(position).msgId, VoiceServerHolder.getInstance().getVoiceUrl(data.get(position)), position, new AudioPlayer.PlaybackCallback() {
                        // Stop, error and completion each clear isDown, end the pulse and mark the
                        // clip as not playing. Start also ends the pulse but marks the clip as
                        // playing.
                        @Override
                        public void onStop(String msgId, int progress) {
                            ImLog.info(ServiceChatAdapter.class.getSimpleName(), "[onAbort]" + layoutPosition);
                            try {
                                data.get(layoutPosition).isDown = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setVoiceAnimating(holder, false);
                            updatePlayingState(msgId, layoutPosition, false);
                        }

                        @Override
                        public void onError2(String msgId, String msg, int error, int t) {
                            ImLog.error(ServiceChatAdapter.class.getSimpleName(), "onError code:" + error);
                            LoadingDialogManager.showToast2("语音文件下载失败，请重试");
                            try {
                                data.get(layoutPosition).isDown = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setVoiceAnimating(holder, false);
                            updatePlayingState(msgId, layoutPosition, false);
                        }

                        @Override
                        public void onStart(String msgId, String path, int duration) {
                            data.get(layoutPosition).isDown = false;
                            setVoiceAnimating(holder, false);
                            updatePlayingState(msgId, layoutPosition, true);

                        }

                        @Override
                        public void onComplete(String msgId, String path, int duration) {

                            ImLog.info(ServiceChatAdapter.class.getSimpleName(), "msgId:" + msgId + "   path:" + path);

                            try {
                                data.get(layoutPosition).isDown = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setVoiceAnimating(holder, false);
                            updatePlayingState(msgId, layoutPosition, false);
                        }
                    });
                }

            }
        } else if (view.getId() == R.id.chat_item_content_image) {
            if (holder.getItemViewType() != 4) {
                holder.getItemViewType();
            }
        } else if (view.getId() == R.id.item_image_content) {
            /*图片消息*/
            Message currentClickMessage = data.get(position);
            // The preview opens when the image is known to be ready with no local path, or when
            // its local file exists. Otherwise only a row whose download failed is reset and
            // rebound, which makes loadChatImage try again.
            if ((currentClickMessage.isImageReady && TextUtils.isEmpty(currentClickMessage.imagePath))
                    || (!TextUtils.isEmpty(currentClickMessage.imagePath) && new File(currentClickMessage.imagePath).exists())) {
                int i = 0;
                boolean flag = false;
                List<ImageInfo2> list = new ArrayList<>();
                // Collects every picture message in list order and counts the pictures before the
                // clicked one, which gives its index. Example: rows [text, A, text, B, C] clicked
                // on B give the list [A, B, C] and i = 1.
                for (Message info : data) {
                    if (TextUtils.equals("1", info.messageType)) {
                        ImageInfo2 imageInfo2 = new ImageInfo2(VoiceServerHolder.getInstance().getVoiceUrl(info), info.imagePath, info.imageWidth, info.imageHeight);
                        list.add(imageInfo2);
                        if (currentClickMessage.equals(info)) {
                            flag = true;
                        }
                        if (!flag) {
                            i++;
                        }
                    }
                }

                ImagePreviewBuilder.create()
                        .with(chatHost)
                        .images(list)
                        .downloadEnabled(false)
                        .indicatorEnabled(true)
                        .position(i)
                        .show();
            } else {
                if (data.get(position).isImageDownloadException) {
                    data.get(position).isImageReady = false;
                    ImLog.info(ServiceChatAdapter.class.getSimpleName(), "【重新下载图片】");
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Deletes every row whose type isSkippedMessageType accepts, then refreshes the whole list.
     * With a null or empty list nothing is notified.
     */
    public void removeSkippedMessages() {
        if (this.data != null && this.data.size() >= 1) {
            Iterator<Message> it = this.data.iterator();
            while (it.hasNext()) {
                if (this.isSkippedMessageType(it.next().messageType)) {
                    it.remove();
                }
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Skipped types are "1100", "1101", "-2" and any integer from 4 to 29, which includes "12",
     * "13", "18", "20" and "21" from convert's branches. "-3", "0" to "3" and the 100x types stay.
     * A non-empty type that reaches the range test must be an integer string for Integer.valueOf
     * to parse it.
     */
    private boolean isSkippedMessageType(String type) {
        return TextUtils.equals("1100", type) || TextUtils.equals("1101", type) || TextUtils.equals("-2", type) || (!TextUtils.isEmpty(type) && Integer.valueOf(type) > 3 && Integer.valueOf(type) < 30);
    }

    /**
     * Scans from the end, so it returns the last matching index, or -1 for a null or empty list or
     * an empty type.
     */
    public int indexOfMessageType(String type) {
        if (this.data != null && this.data.size() >= 1 && !TextUtils.isEmpty(type)) {
            for (int i = this.data.size() - 1; i >= 0; --i) {
                if (TextUtils.equals(type, this.data.get(i).messageType)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setPreviewMessage(Message previewMessage) {
        this.previewMessage = previewMessage;
    }

    /**
     * Nothing happens unless the stored preview is still in data and still flagged isPreview; the
     * field is cleared only after a successful removal.
     */
    public void removePreviewMessage() {
        if (this.previewMessage != null && this.data != null) {
            int index = this.data.indexOf(this.previewMessage);
            if (index >= 0 && this.previewMessage.isPreview) {
                this.notifyItemChanged(index);
                this.data.remove(index);
                this.notifyItemRemoved(index);
                this.previewMessage = null;
            }
        }
    }

    public Message getPreviewMessage() {
        return this.previewMessage;
    }

    /**
     * Sizes the thumbnail from the image's real dimensions, then loads it from the local file when
     * imagePath is set, or from the remote URL otherwise. Sent pictures get a retry handler on the
     * failure icon.
     */
    private void bindPictureMessage(final BaseViewHolder2 holder, final Message chattingInfo, final int position) {
        if (!chattingInfo.isLeft) {
            holder.getView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendMessage(holder, position, chattingInfo);
                }
            });
        }

        bindAvatar(holder, chattingInfo);
        final CoverProgressImageView imageView = (CoverProgressImageView) holder.getView(R.id.item_image_content);
        // Only a message that is not sending (-1) drops its progress overlay right away. While it
        // is sending, loadChatImage keeps the overlay until the image is displayable.
        if (chattingInfo.sendtype != -1) {
            imageView.hideProgress();
        }
        ImLog.info("ServiceChatAdapter", "bindView_PICTURE() ");

        int imgRealWidth = chattingInfo.imageWidth;
        int imgRealHeight = chattingInfo.imageHeight;
        // Unknown dimensions (zero or negative) leave the view's layout size untouched.
        if (imgRealWidth > 0 && imgRealHeight > 0) {//图片尺寸
            // Aspect ratio is kept with integer division. Shrinking at 1 px per dp (max width 150,
            // max height 100): 400 x 800 becomes 50 x 100, and 600 x 300 becomes 150 x 75.
            // Enlarging (floor width 37, floor height 25): 20 x 10 becomes 50 x 25, and 10 x 20
            // becomes 37 x 74.
            if (imgRealHeight > imageMinSize || imgRealWidth > imageMaxSize) {
                //以宽或者高最大值为准
                if (imgRealHeight > imgRealWidth) {//高大于宽按规则
                    imgRealWidth = imgRealWidth * imageMinSize / imgRealHeight;
                    imgRealHeight = imageMinSize;
                } else {
                    imgRealHeight = imgRealHeight * imageMaxSize / imgRealWidth;
                    imgRealWidth = imageMaxSize;
                }
            } else {
                if (imgRealHeight < imageTinySize || imgRealWidth < imageSmallSize) {
                    //以宽或者高最小值为准
                    if (imgRealHeight < imgRealWidth) {//宽大于高按规则
                        imgRealWidth = imgRealWidth * imageTinySize / imgRealHeight;
                        imgRealHeight = imageTinySize;
                    } else {
                        imgRealHeight = imageSmallSize * imgRealHeight / imgRealWidth;
                        imgRealWidth = imageSmallSize;
                    }
                }
            }

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Padding is added on top, so the image inside gets the computed size.
            layoutParams.height = imgRealHeight + imageView.getPaddingBottom() + imageView.getPaddingTop();
            layoutParams.width = imgRealWidth + imageView.getPaddingLeft() + imageView.getPaddingRight();
            imageView.setLayoutParams(layoutParams);
        }

        if (!TextUtils.isEmpty(chattingInfo.imagePath)) {
            holder.getView(R.id.im_item_image_failed).setVisibility(View.GONE);
            //加载图片
            loadChatImage(holder, context, Uri.fromFile(new File(chattingInfo.imagePath)).toString(), imageView, position, chattingInfo);
        } else {
            loadChatImage(holder, context, VoiceServerHolder.getInstance().getVoiceUrl(chattingInfo), imageView, position, chattingInfo);
        }
    }

    /**
     * Left images align to the start of their view and right images to the end, so each sits on
     * its own side of the chat. The intermediate image shows progress. The final image marks the
     * message ready and hides progress once it is displayable. An error flags the message for a
     * retry tap and shows the failure icon.
     */
    private void loadChatImage(final BaseViewHolder2 holder, Context context, String url, final CoverProgressImageView view, int position, final Message chattingInfo) {
        ImLog.info("ServiceChatAdapter", "loadImageWithUrl() ->   url= " + url);
        ImageView.ScaleType defScaleType = ImageView.ScaleType.FIT_CENTER;
        final ImageView.ScaleType replaceScaleType = chattingInfo.isLeft ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_END;

        ImageLoader.from(view.getImageView()).url(url).scaleType(replaceScaleType).listener(new ImageLoader.ControllerListener() {
            @Override
            public void onIntermediateImageSet(String url) {
                ImLog.info("ServiceChatAdapter", "loadImageWithUxImage() ->    onStart = ");
                view.showProgress();
            }

            @Override
            public void onFinalImageSet(String url, Bitmap uxImage, Animatable animatable) {
                ImLog.info("ServiceChatAdapter", "loadImageWithUxImage() ->    onLoaded = ");
                holder.getView(R.id.im_item_image_failed).setVisibility(View.GONE);
                markImageReady(chattingInfo);
                if (isImageDisplayable(chattingInfo)) {
                    view.hideProgress();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ImLog.error("ServiceChatAdapter", "loadImageWithUxImage() ->    onFailed = ");
                chattingInfo.isImageDownloadException = true;
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                chattingInfo.isImageReady = false;
                view.hideProgress();
                holder.getView(R.id.im_item_image_failed).setVisibility(View.VISIBLE);
            }
        }).show();


    }

    /**
     * True for a null message, an uploaded image, or a ready image that is not sending. Example: a
     * picture still sending (-1) and not uploaded stays false, so its progress overlay remains
     * after the image loads.
     */
    private boolean isImageDisplayable(Message chattingInfo) {
        return chattingInfo == null || chattingInfo.isImageUploaded || (chattingInfo.sendtype != -1 && chattingInfo.isImageReady);
    }

    /**
     * Readiness is not recorded while the message is sending, which matches the sending check in
     * isImageDisplayable.
     */
    private void markImageReady(Message chattingInfo) {
        if (chattingInfo == null) {
            return;
        }

        if (chattingInfo.sendtype != -1) {
            chattingInfo.isImageReady = true;
        }
    }

    /**
     * 绘制智能客服文本
     */
    private void bindSmartTextContent(final BaseViewHolder2 holder, final Message chattingInfo, final int position) {
        // Sets the content text and, for left rows with a round avatar view, the human-service
        // portrait. convert then calls bindSmartAvatar, which loads the smart-service image into a
        // left row's avatar when that view is a UXImageView.
        holder.setText(R.id.smart_item_content_tv, chattingInfo.content);
        if (chattingInfo.isLeft) { // 左侧消息
            // 设置人工客服的头像
            View avatarView = holder.getView(R.id.smart_item_avatar_iv);
            if (avatarView instanceof UXRoundImageView) {
                ((UXRoundImageView) avatarView).setCircle(false);
                ((ImageView) avatarView).setImageResource(R.drawable.sdk_im_portrait_human_service);
            }
        }
    }

    /**
     * 绘制智能客服头像
     */
    private void bindSmartAvatar(BaseViewHolder2 holder, Message chattingInfo) {
        // Uses the host's smartAvatarUrl when it is set, with the default smart portrait as
        // placeholder, and otherwise the default portrait alone. Right rows are left untouched.
        View avatarView = holder.getView(R.id.smart_item_avatar_iv);
        if (chattingInfo.isLeft && avatarView instanceof UXImageView) {
            if (TextUtils.isEmpty(chatHost.smartAvatarUrl)) {
                ImageLoader.from((UXImageView) avatarView).resource(R.drawable.sdk_im_portrait_smart_service).show();
            } else {
                ImageLoader.from((UXImageView) avatarView).url(chatHost.smartAvatarUrl).placeholder(R.drawable.sdk_im_portrait_smart_service).show();
            }
        }
    }

    /**
     * Idle icons stop any running frame animation before the drawable is swapped; the play
     * variants below set an animated drawable and restart it.
     */
    private void setVoiceIcon(ImageView iv) {
        AnimationUtil.stopAnimation(iv);
        iv.setImageResource(R.drawable.sdk_im_icon_voice_1);
    }

    private void setVoiceIconGray(ImageView iv) {
        AnimationUtil.stopAnimation(iv);
        iv.setImageResource(R.drawable.sdk_im_icon_voice_gray_3);
    }

    private void startLeftVoiceAnim(ImageView iv) {
        iv.setImageResource(R.drawable.sdk_im_anim_voice_play_left);
        AnimationUtil.restartAnimation(iv);
    }

    private void startRightVoiceAnim(ImageView iv) {
        iv.setImageResource(R.drawable.sdk_im_anim_voice_play_right);
        AnimationUtil.restartAnimation(iv);
    }

    /**
     * The evaluation view takes the whole message and fills itself from it.
     */
    private void bindHumanEvaluate(final BaseViewHolder2 holder, final Message chattingInfo, final int position) {
        HumanEvaluateView humanEvaluateView = (HumanEvaluateView) holder.getView(R.id.human_evaluate_view);
        humanEvaluateView.setData(chattingInfo);
    }

    /**
     * Renders the content as HTML once, turns each URL into a coloured ClickableSpan that calls
     * openLink, and caches the result in hyperLinkSpan so rebinds reuse it. Unlike the smart-reply
     * links, these taps are tracked and show a toast when Router does not accept the URL.
     */
    private void bindHyperLinkText(final BaseViewHolder2 holder, final Message chattingInfo, final int position) {
        bindAvatar(holder, chattingInfo);
        int smart_item_content_tv = R.id.smart_item_content_tv;
        final TextView itemContent = (TextView) holder.getView(smart_item_content_tv);
        if (chattingInfo.hyperLinkSpan != null) {
            itemContent.setText(chattingInfo.hyperLinkSpan);
            itemContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            final Spanned spanned = HtmlParser.fromHtml(chattingInfo.content, (ImSwitchConfig.richTextImgEnabled) ? new TextViewImageGetter(itemContent) : null, (ImSwitchConfig.richTextImgEnabled) ? new ImageTagHandler() : null);
            final SpannableStringBuilder bdSpanStr = new SpannableStringBuilder(spanned);
            URLSpan[] urls = bdSpanStr.getSpans(0, spanned.length(), URLSpan.class);
            for (final URLSpan urlSpan : urls) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openLink(urlSpan.getURL());
                    }
                };
                int start = bdSpanStr.getSpanStart(urlSpan);
                int end = bdSpanStr.getSpanEnd(urlSpan);
                int flags = bdSpanStr.getSpanFlags(urlSpan);
                bdSpanStr.setSpan(clickableSpan, start, end, flags);
                bdSpanStr.setSpan(new ForegroundColorSpan(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_green_3f7efd)), start, end, flags);
                bdSpanStr.removeSpan(urlSpan);
            }
            itemContent.setHighlightColor(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_transparent));
            itemContent.setText(bdSpanStr);
            itemContent.setMovementMethod(LinkMovementMethod.getInstance());
            chattingInfo.hyperLinkSpan = bdSpanStr;
        }
    }

    /**
     * Tracks every tap with the URL, then dispatches the URL through Router only when route
     * accepts it. A URL that is not accepted, or any exception, tracks a separate event and shows
     * a toast.
     */
    private void openLink(String originalUrl) {
        final Map<String, String> extras = new HashMap<>();
        extras.put("param1", "2");
        extras.put("param2", originalUrl);
        TrackUtil2.trackEvent("E052202", null, extras);

        try {
            if (Router.route(originalUrl)) {
                Router.dispatch(originalUrl);
            } else {
                showInvalidLinkToast(originalUrl);
            }
        } catch (Exception e) {
            showInvalidLinkToast(originalUrl);
        }
    }

    private void showInvalidLinkToast(String url) {
        Map<String, String> extras = new HashMap<>();
        extras.put("param1", url);
        TrackUtil2.trackEvent("F000134", null, extras);
        LoadingDialogManager.showToast2("链接不正确，请与客服确认");
    }

    /**
     * 绘制 系统队列的消息 是否排队 选择
     */
    private void bindQueueSwitchQuery(BaseViewHolder2 holder, Message chattingInfo, int position) {
        // The message content is put into the confirmation title. Yes and no post
        // SystemClickActionEvents with different keys.
        ImLog.info(ServiceChatAdapter.class.getSimpleName(), "bindView_QUEUE_SWITCH_QUERY() -> 进入 智能客服切换问询页面");
        String title = String.format(context.getString(R.string.sdk_im_after_switch_may_need_queue_again), chattingInfo.content);
        holder.setText(R.id.sdk_im_switch_confirm_title_tv, title);
        holder.getView(R.id.system_switch_query_yes_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemClickActionEvent clickEvent = new SystemClickActionEvent("service_queue_switch_query_yes");
                ImLog.info(ServiceChatAdapter.class.getSimpleName(), " 排队询问 二次确认 点击 yes = " + clickEvent);
                EventBus.getDefault().post(clickEvent);
            }
        });

        holder.getView(R.id.system_switch_query_no_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemClickActionEvent clickEvent = new SystemClickActionEvent("service_queue_switch_query_no");
                ImLog.info(ServiceChatAdapter.class.getSimpleName(), " 排队询问 二次确认 点击 no = " + clickEvent);
                EventBus.getDefault().post(clickEvent);
            }
        });
    }

    /**
     * 绘制 系统队列的消息 业务选择
     */
    private void bindBusinessTypeSelect(BaseViewHolder2 holder, final Message chattingInfo, int position) {
        // Shows a three-column business grid and, when the message has an order, a list of that
        // one order with send and change actions. The expansion state lives on the message, so a
        // rebound row keeps its expanded grid.
        bindTimeLabel(holder, chattingInfo);
        RecyclerView gridview = (RecyclerView) holder.getView(R.id.selectBusinessTypeGridview);
        gridview.setLayoutManager(new GridLayoutManager(context, 3));
        // Holders are reused, so the divider is added only once per RecyclerView.
        if (gridview.getItemDecorationCount() == 0) {
            gridview.addItemDecoration(new GridDividerDecoration(3, 1, context.getResources().getColor(R.color.im_color_e7e7e8), false));
        }


        BusinessTypeAdapter2 bizAdapter = null;
        ArrayList<SmartServiceSelectBusinessTypeResponse> smartSelectBusinessTypeResponseList = chattingInfo.BusinessTypeSelectList;
        // A new adapter is built on each bind from the message's list. With a null or empty list,
        // the grid keeps whatever adapter it had before.
        if (smartSelectBusinessTypeResponseList != null && smartSelectBusinessTypeResponseList.size() > 0) {
            int layoutId = R.layout.sdk_im_grid_item_select_business_type_default;
            bizAdapter = new BusinessTypeAdapter2(context, smartSelectBusinessTypeResponseList, layoutId);
            bizAdapter.setExpanded(chattingInfo.isBizExpanded());
            gridview.setAdapter(bizAdapter);
        }


        final View expendView = holder.getView(R.id.iv_expend);
        // More than six entries, not yet expanded, shows the expand control. Tapping it expands
        // both the adapter and the message, hides the control and asks a CustomerServiceIMActivity
        // host to scroll to the bottom. With no adapter the tap does nothing.
        if (smartSelectBusinessTypeResponseList != null && smartSelectBusinessTypeResponseList.size() > 6 && !chattingInfo.isBizExpanded()) {//加载更多
            expendView.setVisibility(View.VISIBLE);
        } else {
            expendView.setVisibility(View.GONE);
        }


        final BusinessTypeAdapter2 finalBizAdapter = bizAdapter;
        expendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalBizAdapter != null) {
                    finalBizAdapter.setExpanded(true);
                    chattingInfo.setBizExpanded(true);
                    expendView.setVisibility(View.GONE);
                    if (chatHost instanceof CustomerServiceIMActivity) {
                        ((CustomerServiceIMActivity) chatHost).scrollToBottom();

                    }
                }
            }
        });

        View ll_select_order = holder.getView(R.id.ll_select_order);
        if (chattingInfo.getIMOrder() == null) {
            ll_select_order.setVisibility(View.GONE);
        } else {
            ll_select_order.setVisibility(View.VISIBLE);
            RecyclerView orderRv = (RecyclerView) holder.getView(R.id.rv_select_order);
            orderRv.setLayoutManager(new LinearLayoutManager(context));
            // An existing adapter is cast to OrderListAdapter and refilled with just this order
            // instead of being replaced.
            if (orderRv.getAdapter() != null) {
                OrderListAdapter adapter2 = (OrderListAdapter) orderRv.getAdapter();
                adapter2.clear();
                adapter2.add(chattingInfo.getIMOrder());
            } else {
                BaseListAdapter<IMOrder, RecyclerView.ViewHolder> adapter = new OrderListAdapter(context);
                adapter.add(chattingInfo.getIMOrder());
                orderRv.setAdapter(adapter);
            }

            holder.getView(R.id.tv_send_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sending posts a selection event whose response carries only the order, then
                    // tracks the app type.
                    SmartServiceSelectBusinessTypeResponse smartServiceSelectBusinessTypeResponse = new SmartServiceSelectBusinessTypeResponse();
                    smartServiceSelectBusinessTypeResponse.setImOrder(chattingInfo.getIMOrder());
                    EventBus.getDefault().post(new SelectSmartBizEvent(smartServiceSelectBusinessTypeResponse));

                    Map<String, String> extras = new HashMap<>();
                    extras.put("param1", ImSessionConfig.getAppType());
                    TrackUtil2.trackEvent("E050606", null, extras);
                }
            });
            // Change order is visible only when the message says more orders exist. Its tap tracks
            // the current order's biz and number, then opens the order list with request code
            // 10012.
            holder.getView(R.id.tv_change_order).setVisibility(chattingInfo.isHasMoreOrder() ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv_change_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> extras = new HashMap<>();
                    extras.put("param1", "" + chattingInfo.getIMOrder().getBiz());
                    extras.put("param2", chattingInfo.getIMOrder().getOrderNo());
                    extras.put("param3", ImSessionConfig.getAppType());
                    TrackUtil2.trackEvent("E050607", null, extras);

                    OrderListActivity.start(chatHost, 10012);
                }
            });

        }

    }

    /**
     * 开始或停止闪烁动画
     */
    private void setVoiceAnimating(BaseViewHolder2 holder, boolean value) {

        // true hides the icon and text as INVISIBLE, which keeps the bubble's size, and pulses the
        // bubble with the shared animation: alpha 0.5 to 1.0 every 600 ms, repeating forever.
        // false restores both views and clears whatever animation the bubble has.
        if (animation == null) {
            animation = new AlphaAnimation(0.5f, 1.0f);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(voiceInterpolator);
            animation.setDuration(600);
        }

        if (value) {
            holder.setVisibility(R.id.chat_item_content_image, View.INVISIBLE)
                    .setVisibility(R.id.smart_item_content_tv, View.INVISIBLE)
                    .getView(R.id.chat_item_layout_content).startAnimation(animation);
        } else {
            holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE)
                    .setVisibility(R.id.smart_item_content_tv, View.VISIBLE)
                    .getView(R.id.chat_item_layout_content).clearAnimation();

        }
    }

    /**
     * 收起 界面中 选择 自助服务的 动作
     */
    private void setSystemItemSelectSelfClick(MixModeBusyStatusSelectView view) {
        // Attaches a click only when the option is visible. It posts the generic select-self event
        // with no enable check, unlike the queue row.
        final TextView selfServiceTextView = view.queueSelectText;
        if (selfServiceTextView.getVisibility() != View.VISIBLE) {
            return;
        }
        selfServiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击 选择 自助服务
                SystemClickActionEvent clickEvent = new SystemClickActionEvent("service_select_self");
                ImLog.info(ServiceChatAdapter.class.getSimpleName(), " setSystemItemSelectSelfClick(), 点击 选择 自助服务的操作 -> " + clickEvent);
                EventBus.getDefault().post(clickEvent);
            }
        });
    }

    /**
     * 收起 界面中 选择 智能客服的 动作
     */
    private void setSystemItemSelectSmartClick(MixModeBusyStatusSelectView view) {
        // Same as the self option, but posts the select-smart event.
        TextView smartServiceTextView = view.smartSelectText;
        if (smartServiceTextView.getVisibility() != View.VISIBLE) {
            return;
        }
        smartServiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击 选择 智能客服小乔
                SystemClickActionEvent clickEvent = new SystemClickActionEvent("service_select_smart");
                ImLog.info(ServiceChatAdapter.class.getSimpleName(), " setSystemItemSelectSmartClick(), 点击 选择 智能客服小乔 -> " + clickEvent);
                EventBus.getDefault().post(clickEvent);
            }
        });
    }

    /**
     * 停止并且释放 语音播放
     */
    public void releaseVoicePlayer() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * 只是暂停 语音播放
     */
    public void pauseVoicePlayer() {
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }

    /**
     * Index of the last switch-query row, or -1.
     */
    public int indexOfSwitchQuery() {
        return indexOfMessageType("1100");
    }

    /**
     * Each of these tail checks returns false for a null or empty list and compares only the last
     * message's type.
     */
    public boolean isLastSwitchQuery() {
        if (data != null && data.size() >= 1) {
            return data.get(data.size() - 1).messageType.equals("1100");
        }
        return false;
    }

    public boolean isLastBusinessTypeSelect() {
        if (data != null && data.size() >= 1) {
            return data.get(data.size() - 1).messageType.equals("1101");
        }
        return false;
    }

    public int indexOfQueueStatus() {
        return indexOfMessageType("18");
    }

    public boolean isLastQueueStatus() {
        if (data != null && data.size() >= 1) {
            return data.get(data.size() - 1).messageType.equals("18");
        }
        return false;
    }

    /**
     * 倒数第二条消息是否为排队消息
     */
    public boolean isSecondLastQueueStatus() {
        if (data != null && data.size() >= 2) {
            return data.get(data.size() - 2).messageType.equals("18");
        }
        return false;
    }

    /**
     * 更新 最后或倒数第二条排队消息中的 数量
     */
    public void updateQueueNumber(int number) {
        // Prefers the last message and falls back to the second last; if neither is type "18",
        // nothing changes. Example: with [..., queue, text], number 3 sets the queue row's content
        // to "3" and rebinds that row.
        if (data != null && data.size() >= 1) {
            if (data.get(data.size() - 1).messageType.equals("18")) {
                data.get(data.size() - 1).content = String.valueOf(number);
                notifyItemChanged(data.size() - 1);
            } else if (data.size() >= 2 && data.get(data.size() - 2).messageType.equals("18")) {
                data.get(data.size() - 2).content = String.valueOf(number);
                notifyItemChanged(data.size() - 2);
            }
        }
    }

    /**
     * 标记消息发送失败
     *
     * @param msgId 消息ID
     */
    public void markSendFailed(String msgId) {
        // Only the first message whose msgId equals the given id is marked failed (3) and rebound.
        // Rows with a null msgId are skipped, and an unknown id changes nothing.
        if (data == null || data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).msgId != null && data.get(i).msgId.equals(msgId)) {
                data.get(i).sendtype = 3;
                notifyItemChanged(i);
                break;
            }
        }
    }
}
