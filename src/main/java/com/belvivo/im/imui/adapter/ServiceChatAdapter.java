/*
 * Binds a customer-service chat transcript to RecyclerView rows and handles taps inside those
 * rows. bindView dispatches on each Message's string messageType to a type-specific binder (voice,
 * picture, queue and busy notices, smart answers, business-type picker, evaluation, hyperlink
 * text, plain text). It then applies shared steps: send-state markers, bubble width limits, the
 * time header and the voice download blink. Row data live in mDatas, the list given to the
 * constructor, which the public helpers search from its end, edit and re-notify; mPreViewCount
 * marks a recording-preview row for removePreView. Voice taps use the AudioPlayer singleton,
 * resend taps go to BaseActivity.repeatMessage, and queue or smart-answer choices are posted as
 * EventBus events.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DateUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.recycler.ListUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.SdkLog;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXRoundImageView;
import belvivo.sdk.uximage.ImageLoader;

import com.belvivo.im.R;
import com.belvivo.im.core.OssServerManager;
import com.belvivo.im.event.ServiceChatItemSelectBusinessTypeEvent;
import com.belvivo.im.event.ServiceChatItemSmartAnswerClickLinkEvent;
import com.belvivo.im.event.ServiceChatItemSmartAnswerClickRecommendEvent;
import com.belvivo.im.event.ServiceChatItemSystemClickActionEvent;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.SystemQueueItemSelectTextState;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.order.OrderListActivity;
import com.belvivo.im.imui.order.OrderListAdapter;
import com.belvivo.im.imui.preview.ImageInfo;
import com.belvivo.im.imui.preview.ImagePreview;
import com.belvivo.im.imui.ui.BaseActivity;
import com.belvivo.im.imui.ui.CustomerServiceIMActivity;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.view.LinkMovementMethodEx;
import com.belvivo.im.utils.IMLogUtil;
import com.belvivo.im.view.CoverProgressImageView;
import com.belvivo.im.view.HumanEvaluateView;
import com.belvivo.im.view.ImInterpolator;
import com.belvivo.im.view.MixModeBusyStatusSelectView;
import com.belvivo.im.view.SmartEvaluateView;
import com.belvivo.im.view.util.AudioCacheUtil;
import com.belvivo.im.view.util.AudioPlayer;
import com.belvivo.im.view.util.ViewUtils;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter registers itself as its own child-click listener, so taps on the registered child
 * views of every row arrive in onItermChildClick with the holder and adapter position.
 */
public class ServiceChatAdapter extends ImAdapter implements BaseAdapter.OnItermChildClickListener {
    private static final String TAG = "ServiceChatAdapter";
    private static final boolean isDebug = true;
    /**
     * Kept as BaseActivity so resend, read receipts and startActivityForResult can be called; some
     * paths also check for CustomerServiceIMActivity before calling its own methods.
     */
    private BaseActivity mActivity;
    /**
     * Same list object handed to the superclass, so edits made here (sendtype, isDown, removals)
     * are what later binds read.
     */
    private ArrayList<Message> mDatas;
    /**
     * Screen width in pixels, read lazily from DeviceUtil the first time a row is bound; 0 means
     * not read yet.
     */
    private int mWith;
    /**
     * Gap above which a row gets its own time header: 15 * 60 * 1000 = 900000 ms, fifteen minutes.
     */
    private long showTime = 15 * 60 * 1000;
    /**
     * Milliseconds in one day (86400000), used by setTime to turn timestamps into whole day
     * numbers.
     */
    private long ONEDAY = 24 * 60 * 60 * 1000;
    /**
     * Adapter index of the voice-recording preview row, or -1 when no preview is shown; set
     * through setPreViewItem and cleared by removePreView.
     */
    private int mPreViewCount = -1;
    /**
     * Upper bounds for a picture's on-screen size in pixels, set from 100 dp and 150 dp in the
     * constructor.
     */
    private int maxHeight, maxWidth;
    /**
     * Lower bounds for a picture's on-screen size in pixels, set from 25 dp and 37 dp in the
     * constructor.
     */
    private int minHeight, minWidth;
    /**
     * One interpolator instance shared by the recording-preview animation and the download blink
     * animation.
     */
    private ImInterpolator imInterpolator = new ImInterpolator();

    /**
     * Process-wide player instance; starting, stopping and the playing-state callbacks all go
     * through it.
     */
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();

    /**
     * Colours for the queue notice's self-service and smart-service labels when they can be picked
     * and when they cannot.
     */
    private int queueTextEnableColor;
    private int queueTextDisableColor;
    /**
     * Single blink animation built on first use by setAlphaAnimation and reused for every row that
     * is downloading voice.
     */
    private AlphaAnimation animation;
    /**
     * Default heading for the recommended-question list, resolved once here instead of on every
     * bind.
     */
    private String you_may_want_to_ask;

    /**
     * The holder layout id goes to the superclass; this constructor only wires click targets and
     * converts the fixed dp limits to pixels for this activity's density.
     */
    public ServiceChatAdapter(BaseActivity activity, ArrayList<Message> datas, int layoutId) {
        super(activity, datas, layoutId);
        this.mActivity = activity;
        this.mDatas = datas;
        // Tap targets: the message bubble (voice playback), the voice icon and the picture; the
        // failure icon is registered later, when a failed row is bound.
        addOnItermChildClickListener(this, R.id.chat_item_layout_content);
        addOnItermChildClickListener(this, R.id.chat_item_content_image);
        addOnItermChildClickListener(this, R.id.item_image_content);
        // Picture size limits in pixels; at density 2.0 these come to 200 px high, 300 px wide, 50
        // px high and 74 px wide.
        maxHeight = SizeUtil.dpToPx(100, activity);
        maxWidth = SizeUtil.dpToPx(150, activity);
        minHeight = SizeUtil.dpToPx(25, activity);
        minWidth = SizeUtil.dpToPx(37, activity);

        // Resources.getColor(int) resolves the colour against the activity theme-free resources;
        // both values are read once and reused by every queue notice.
        queueTextEnableColor = activity.getResources().getColor(R.color.sdk_im_green_00bb2c);
        queueTextDisableColor = activity.getResources().getColor(R.color.im_diaolog_title);

        you_may_want_to_ask = activity.getString(R.string.you_may_want_to_ask);

    }

    /**
     * Fills one row. Loading placeholders are left untouched. The type-specific step runs first,
     * then sensitive-word or send-state markers, bubble width limits, the time header, and finally
     * the voice preview and download states, which override visibility set earlier in the same
     * call.
     */
    @Override
    public void bindView(final MyHolder holder, final Message message, final int position) {

        // Loading rows keep whatever their layout shows; none of the steps below run for them.
        if (message.isLoading) {
            return;
        }

        // Voice message: the avatar and playback icon are set up here, the bubble width is fixed
        // later once mWith is known.
        if (message.messageType.equals("2")) {
            initImge(holder, message);

            // A preview row stands for a recording in progress: it pulses, gets the width of a
            // 5-second clip and shows no duration text.
            if (message.isPreview) {
                Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.sdk_imo_anim_recording_alpha);
                if (imInterpolator == null) {
                    imInterpolator = new ImInterpolator();
                }
                anim.setInterpolator(imInterpolator);
                ViewGroup.LayoutParams layoutParams;
                layoutParams = holder.creatView(R.id.smart_item_content_tv).getLayoutParams();
                layoutParams.width = ViewUtils.adapterVoiceWidth(mActivity, DeviceUtil.getWidth(), 5);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.creatView(R.id.smart_item_content_tv).setLayoutParams(layoutParams);
                holder.creatView(R.id.chat_item_layout_content).startAnimation(anim);
                holder.setTvText(R.id.smart_item_content_tv, "");
            } else {

                // Duration shown with a trailing double quote, e.g. voiceInterval 12 gives 12".
                holder.setTvText(R.id.smart_item_content_tv, message.voiceInterval + "\"")
                        .setImg(R.id.smart_item_avatar_iv, message.url);
                // Rows are recycled, so a pulse left over from a preview that was bound to this
                // holder is cancelled here.
                View layoutContent = holder.creatView(R.id.chat_item_layout_content);
                if (layoutContent != null && layoutContent.getAnimation() != null) {
                    if (layoutContent.getAnimation().hasStarted()) {
                        layoutContent.getAnimation().cancel();
                    }
                }
            }

            // The icon follows the message's isPlaying flag on every bind, so a recycled row never
            // keeps another row's animation.
            if (message.isLeft) {
                if (message.isPlaying) {
                    playLeftVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
                } else {
                    pauseLeftVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
                }
            } else {
                // Only outgoing messages can fail to send, so only they get the resend handler on
                // the failure icon.
                holder.creatView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        repeatMessage(holder, position, message);
                    }
                });
                if (message.isPlaying) {
                    playRightVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
                } else {
                    pauseRightVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
                }
            }
        } else if (message.messageType.equals("1")) {
            // Every system and smart-service type below has its own layout; the final else handles
            // plain text and anything unlisted.
            bindView_PICTURE(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "12")) {
            // 系统-客服下班无排队
            bindView_SYSTEM_OFFLINE(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "18")) {
            // 系统-系统排队
            bindView_SYSTEM_QUEUE(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "-3")) {
            // 系统-工号提示
            bindView_SYSTEM_JOB_NUMBER(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "20")) {
            // 系统-长时间未对话转入智能客服
            ((TextView) holder.creatView(R.id.imChatServiceEndFirstLineTv)).setText(R.string.sdk_im_service_end_expect_talk_with_you_next);
            // Types "20" and "-2" share one layout and differ only in the first-line text set just
            // before this call.
            bindView_SYSTEM_END_TALK(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "21")) {
            //系统-客服忙转入智能
            bindView_SYSTEM_SERVICE_BUSY(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "-2")) {
            // 系统-长时间未对话人工客服断开
            ((TextView) holder.creatView(R.id.imChatServiceEndFirstLineTv)).setText(R.string.sdk_im_because_you_long_time_no_reply_human_service_end);
            // Same end-of-talk layout as type "20", with the line saying the human service ended
            // because of no reply.
            bindView_SYSTEM_END_TALK(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "-4")) {
            // 系统-排队提示
            holder.creatView(R.id.chat_item_date).setVisibility(View.GONE);
        } else if (TextUtils.equals(message.messageType, "1002")) {
            // 智能客服- 纯文本
            bindView_SMART_SERVICE_ONLY_TEXT(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "1003")) {
            //智能客服- 混合
            bindView_SMART_SERVICE_MIX(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "1100")) {
            // 排队询问-切换成人客问题
            bindView_QUEUE_SWITCH_QUERY(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "1101")) {
            // 智能客服-选择业务类型
            bindView_SMART_SERVICE_SELECT_BUSINESS_TYPE(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "1006")) {
            // 人工客服-评价
            bindView_HUMAN_SERVICE_EVALUATE(holder, message, position);
        } else if (TextUtils.equals(message.messageType, "13")) {
            // 超链接文本
            bindView_HYPER_LINK(holder, message, position);
        } else {
            // Plain text and unlisted types: outgoing rows get the resend handler, then text,
            // avatar and avatar shape are set.
            if (!message.isLeft) {
                holder.creatView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        repeatMessage(holder, position, message);
                    }
                });
            }
            // setImg here is followed by initImge, which reloads the avatar with its placeholder
            // and shape, so the avatar rules in initImge decide what is shown.
            holder.setTvText(R.id.smart_item_content_tv, message.content).setImg(R.id.smart_item_avatar_iv, message.url);
            initImge(holder, message);
        }

        // A row with sensitive words hides all send-state markers and shows the sensitive-word
        // label instead of the read or failed state.
        if (message.hasSensitive) {
            // 如果有敏感词
            holder.setVisibility(R.id.chat_item_progress, View.GONE)
                    .setVisibility(R.id.chat_item_fail, View.GONE)
                    .setVisibility(R.id.tv_message_read, View.GONE);
            hasSensitive(holder, message);
        } else {
            bindView_deal_no_sensitive(holder, message, position);
        }

        // Width is read once from the first bound holder's context and then reused for every row.
        if (0 == mWith) { // 获取 宽度
            DeviceUtil.init(holder.context);
            mWith = DeviceUtil.getWidth();
        }

        // 语音 宽度限制
        if (message.messageType.equals("2") && !message.isPreview) {
            // Voice bubble width grows with the clip length; the helper maps voiceInterval and
            // screen width to a pixel width, and the height wraps its content.
            ViewGroup.LayoutParams layoutParams;
            layoutParams = holder.creatView(R.id.smart_item_content_tv).getLayoutParams();
            layoutParams.width = ViewUtils.adapterVoiceWidth(mActivity, DeviceUtil.getWidth(), message.voiceInterval);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.creatView(R.id.smart_item_content_tv).setLayoutParams(layoutParams);
            boolean isVisi = holder.creatView(R.id.chat_item_content_image).getVisibility() == View.VISIBLE;
            SdkLog.log(TAG, "is visi:" + isVisi);
        } else if (message.messageType.equals("0")
                || TextUtils.equals(message.messageType, "1002")
                || TextUtils.equals(message.messageType, "1004")) {
            //文本 宽度限制
            TextView contentTv = ((TextView) holder.creatView(R.id.smart_item_content_tv));
            // Text bubbles may use the screen width minus 110 dp, leaving room for avatar and
            // margins; e.g. 1080 px at density 3 gives 1080 - 330 = 750 px.
            contentTv.setMaxWidth(mWith - SizeUtil.dpToPx(110, holder.context));
        }

        // 设置时间显示
        if (0 == position && !TextUtils.equals(message.messageType, "-4") && !TextUtils.equals(message.messageType, "1100")) {
            // 第一条，显示当前时间
            setTime(holder, message);
            // The first row always shows its time with a small 8.5 dp top margin, except queue
            // hints ("-4") and switch queries ("1100"), which have no time header.
            View message_date = holder.setVisibility(R.id.chat_item_date, View.VISIBLE).creatView(R.id.chat_item_date);
            ((LinearLayout.LayoutParams)message_date.getLayoutParams()).topMargin = SizeUtil.dpToPx(8.5f, message_date.getContext());
        } else {
            // 如果 和 上一条记录 超过一定时间，就显示时间
            int preIndex = position - 1 > 0 ? position - 1 : 0;

            // Switch-query rows never touch the date view here. Other rows compare with the
            // previous row: for position 0 (reached only for "-4") and 1, preIndex is 0.
            if (!TextUtils.equals(message.messageType, "1100")) {
                // Header only when more than 15 minutes passed since the previous row: 10:00 then
                // 10:16 shows it, 10:00 then exactly 10:15 does not, because the gap must exceed
                // 900000 ms.
                if (message.time - mDatas.get(preIndex).time > showTime) {
                    // Later headers get a 20 dp top margin so they stand apart from the preceding
                    // bubble.
                    View chat_item_date = holder.setVisibility(R.id.chat_item_date, View.VISIBLE).creatView(R.id.chat_item_date);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chat_item_date.getLayoutParams();
                    if(layoutParams!=null){
                        layoutParams.topMargin = SizeUtil.dpToPx(20, chat_item_date.getContext());
                    }
                    setTime(holder, message);
                } else {
                    holder.setVisibility(R.id.chat_item_date, View.GONE);
                }
            }
        }

        // Voice visibility is set last because it must override the date, progress and icon
        // visibility chosen above.
        if (message.messageType.equals("2")) {
            // 是否为预览
            if (message.isPreview) {
                holder.setVisibility(R.id.chat_item_date, View.GONE)
                        .setVisibility(R.id.chat_item_progress, View.GONE)
                        .setVisibility(R.id.chat_item_content_image, View.INVISIBLE);
            } else {
                // 重新修改回原装
                holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE);
            }

            // isDown marks a voice clip that is still being fetched; the bubble blinks until
            // onStart, onCompletion, onAbort or onError of the player clears it.
            if (!message.isPreview) {
                if (message.isDown) {
                    setAlphaAnimation(holder, true);
                } else {
                    setAlphaAnimation(holder, false);
                }
            }
        }
    }

    /**
     * Marks the first row whose msgId matches as failed (sendtype 3) and rebinds it, which makes
     * bindView_deal_no_sensitive show the failure icon; rows with a null msgId are skipped.
     */
    public void uploadImageFailed(String msgId) {
        if(mDatas==null||mDatas.isEmpty()){
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).msgId != null && mDatas.get(i).msgId.equals(msgId)) {//找到本地对应到信息 并显示失败状态
                mDatas.get(i).sendtype = 3;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * System rows are "1100", "1101", "-2" and every numeric type from 4 to 29. For example "18",
     * "20", "21", "12" and "13" count, while "2", "-3", "-4", "1002" and "1006" do not.
     */
    private boolean isSystemView(String messageType) {
        return TextUtils.equals("1100", messageType) || TextUtils.equals("1101", messageType)
                || TextUtils.equals("-2", messageType) || (!TextUtils.isEmpty(messageType) && Integer.valueOf(messageType) > 3 && Integer.valueOf(messageType) < 30);
    }

    /**
     * 移除系统坐席的方法
     */
    public void removeSystemView() {
        // Nothing to remove or notify on an empty or null list.
        if (mDatas == null || mDatas.size() < 1) {
            return;
        }
        // The iterator's remove lets rows be dropped while walking the list without skipping
        // elements.
        Iterator<Message> iterator = mDatas.iterator();
        while (iterator.hasNext()) {
            Message next = iterator.next();
            if (isSystemView(next.messageType)) {
                iterator.remove();
            }
        }
        // A full refresh is used because the removed rows can be anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * 更新排队人数
     *
     * @param queueNum
     */
    public void updateQueue(int queueNum) {
        // Only the last two rows are checked for the queue notice; if neither has type "18", the
        // count is dropped silently.
        if (mDatas == null || mDatas.size() < 1) {
            return;
        }
        // The count is stored as text in content, which bindView_SYSTEM_QUEUE puts into the
        // highlighted part of the notice; e.g. 7 becomes "7".
        if (mDatas.get(mDatas.size() - 1).messageType.equals("18")) {
            mDatas.get(mDatas.size() - 1).content = String.valueOf(queueNum);
            notifyItemChanged(mDatas.size() - 1);
        } else if (mDatas.size() >= 2 && mDatas.get(mDatas.size() - 2).messageType.equals("18")) {
            mDatas.get(mDatas.size() - 2).content = String.valueOf(queueNum);
            notifyItemChanged(mDatas.size() - 2);
        }
    }

    /**
     * 排队数量的显示
     *
     * @return
     */
    public boolean isQueueShown() {
        // True only when the very last row is the queue notice; see isPenultQueueShow for the row
        // above it.
        if (mDatas == null || mDatas.size() < 1) {
            return false;
        }
        // String.equals on messageType here (and in the similar checks below) assumes the field is
        // never null.
        return mDatas.get(mDatas.size() - 1).messageType.equals("18");
    }

    /**
     * 排队提示的 位置
     *
     * @return
     */
    public int getQueueViewPosition() {
        // Index of the most recent queue notice, or -1.
        return getDataTypePosition("18");
    }

    /**
     * 智能客服切换 位置
     *
     * @return
     */
    public int getQueueSwitchQueryViewPosition() {
        // Index of the most recent switch-query row, or -1.
        return getDataTypePosition("1100");
    }

    /**
     * type 对应的位置
     *
     * @param type
     * @return
     */
    public int getDataTypePosition(String type) {
        // Empty list or empty type gives -1, the same value as no match.
        if (mDatas == null || mDatas.size() < 1 || TextUtils.isEmpty(type)) {
            return -1;
        }

        // -1 stays the answer when no row has the type.
        int position = -1;
        // Searches from the end so the newest row of a type wins; with types ["18", "0", "18"] the
        // result is 2.
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(type, mDatas.get(i).messageType)){
                position = i;
                break;
            }

        }

        return position;
    }

    /**
     * True when the newest row is the business-type picker ("1101").
     */
    public boolean isLastSelectBusinessTypeShow() {
        if (mDatas == null || mDatas.size() < 1) {
            return false;
        }
        return mDatas.get(mDatas.size() - 1).messageType.equals("1101");
    }


    /**
     * True when the row just above the last one is the queue notice; needs at least two rows.
     */
    public boolean isPenultQueueShow() {
        if (mDatas == null || mDatas.size() < 2) {
            return false;
        }
        return mDatas.get(mDatas.size() - 2).messageType.equals("18");
    }

    /**
     * True when the newest row is the switch query ("1100").
     */
    public boolean isLastQueueSwitchQueryShow() {
        if (mDatas == null || mDatas.size() < 1) {
            return false;
        }
        return mDatas.get(mDatas.size() - 1).messageType.equals("1100");
    }

    /**
     * 使用UXImage 加载图片
     */
    private void loadImageWithUrl(final MyHolder holder, final Context context, final String url_s, final CoverProgressImageView imageView
            , int position, final Message pictureMessage) {

        // Loads a picture into the cover view and keeps the message's readiness flags and the
        // failure marker in step with the load callbacks.
        IMLogUtil.i(TAG, "loadImageWithUrl() ->   url= " + url_s);

        // scaleType_s is not passed to the loader; only scaleType_e is.
        ImageView.ScaleType scaleType_s = ImageView.ScaleType.FIT_CENTER;

        // Outgoing pictures align to the end and incoming ones to the start, so the image hugs the
        // sender's side of the bubble.
        ImageView.ScaleType scaleType_e = ImageView.ScaleType.FIT_END;
        if (pictureMessage.isLeft) {
            scaleType_e = ImageView.ScaleType.FIT_START;
        }

        // Progress is shown when a load starts and hidden on success only when shouldHideProcess
        // allows; on failure it is always hidden and the failed marker shown.
        ImageLoader.with(imageView)
                .url(url_s).scaleType(scaleType_e)
                .listener(new ImageLoader.LoadListener() {
                    // onStart shows the progress bar even for a resend-in-progress picture.
                    @Override
                    public void onStart(String id) {
                        IMLogUtil.i(TAG, "loadImageWithUxImage() ->    onStart = ");
                        imageView.showProgressBar();
                    }

                    // On success the failure marker is hidden before the flags are updated, so a
                    // picture that failed earlier and then loads shows no marker.
                    @Override
                    public void onLoaded(String id, Bitmap imageInfo, Animatable animatable) {
                        IMLogUtil.i(TAG, "loadImageWithUxImage() ->    onLoaded = ");
                        holder.creatView(R.id.im_item_image_failed).setVisibility(View.GONE);
                        // 图片资源可用
                        processImageResourceReady(pictureMessage);
                        // While the picture is still being sent (sendtype -1) and not uploaded,
                        // the bar stays up after the load.
                        if (shouldHideProcess(pictureMessage)) {
                            imageView.hideProgressBar();
                        }
                    }

                    // A failure sets isImageDownloadException, which lets a later tap on the
                    // picture ask for a reload in onItermChildClick.
                    @Override
                    public void onFailed(Throwable throwable) {
                        IMLogUtil.e(TAG, "loadImageWithUxImage() ->    onFailed = ");
                        // 图片下载异常
                        pictureMessage.isImageDownloadException = true;
                        if(throwable != null) {
                            throwable.printStackTrace();
                        }
                        // Clearing isImageReady keeps the preview from opening on a tap.
                        pictureMessage.isImageReady = false;// loadImage失败，表示资源不可用
                        imageView.hideProgressBar();
                        // The failure marker comes from the same holder the load was started for.
                        holder.creatView(R.id.im_item_image_failed).setVisibility(View.VISIBLE);
                    }

                }).show();
    }

    /**
     * 是否要隐藏加载进度
     *
     * @param pictureMessage
     * @return
     */
    private boolean shouldHideProcess(final Message pictureMessage) {
        // Operator precedence groups this as null || isImageUploaded || (sendtype != -1 &&
        // isImageReady). Example: sendtype 3 with a ready image hides the bar; sendtype -1 hides
        // it only once isImageUploaded is true.
        return null == pictureMessage || pictureMessage.isImageUploaded
                || pictureMessage.sendtype != -1 && pictureMessage.isImageReady; // 非上传状态且资源已可用
    }

    /**
     * 是否显示progressbar
     *
     * @param pictureMessage
     */
    private void processImageResourceReady(final Message pictureMessage) {
        // sendtype -1 is the value repeatMessage sets before resending; such a picture stays not
        // ready here, so shouldHideProcess keeps the bar until the upload flag is set.
        if (null != pictureMessage
                && !(pictureMessage.sendtype == -1)) { //只有上传状态不需要show photoprocess
            // isImageReady also lets the preview open for remote pictures that have no local path.
            pictureMessage.isImageReady = true;
        }
    }

    private void initImge(final MyHolder holder, Message message) {
        // Incoming rows with a round image view get a square frame and a fixed service portrait
        // and return early, so message.url is not loaded for them.
        if (message.isLeft) {
            // 左右边框不同
            View smartItemAvatarIv = holder.creatView(R.id.smart_item_avatar_iv);
            if (smartItemAvatarIv instanceof UXRoundImageView) {
                ((UXRoundImageView) smartItemAvatarIv).setCircle(false);
                ((ImageView) smartItemAvatarIv).setImageResource(R.drawable.sdk_im_portrait_human_service);
                // An incoming row whose avatar view is not a UXRoundImageView falls through and is
                // loaded like an outgoing one.
                return;
            }
        }
        // Placeholder picked from the signed-in user's type: the passenger icon when getUtype
        // matches PASSENGER_1, the driver icon otherwise.
        int defaultRc = R.mipmap.sdk_im_driver;

        // getUtype is turned into a String and compared with the enum's value turned into a
        // String, so the comparison is by text.
        String userType = BasicInfoManager.getInstance().getUtype() + "";
        if (userType.equals(String.valueOf(UserIdentityTypeEnum.PASSENGER_1.value))) {
            // 乘客
            defaultRc = R.mipmap.sdk_im_passenger;
        } else {
            defaultRc = R.mipmap.sdk_im_driver;
        }
        // Outgoing avatars are drawn as circles before the load starts.
        View smartItemAvatarIv = holder.creatView(R.id.smart_item_avatar_iv);
        if (smartItemAvatarIv instanceof UXRoundImageView) {
            ((UXRoundImageView) smartItemAvatarIv).setCircle(true);
        }
        // The cast assumes the avatar view is a UXImageView; the placeholder stays when
        // message.url fails or is empty.
        ImageLoader.with((UXImageView) smartItemAvatarIv).placeholder(defaultRc).url(message.url).useDefaultOptions().show();
    }

    /**
     * Writes the time header text for a message, choosing the wording by how many local calendar
     * days separate it from now.
     */
    private void setTime(final MyHolder holder, Message message) {
        String resultDate = "";
        // Day numbers use the zone's raw offset so both timestamps are counted from local midnight
        // rather than UTC midnight.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        long rawOffset = tz.getRawOffset();
        // Integer division gives whole days since the epoch; 23:59 and 00:01 local fall on
        // different days even though they are two minutes apart.
        long currentDay = (System.currentTimeMillis() + rawOffset) / ONEDAY;
        long messageDay = (message.time + rawOffset) / ONEDAY;
        // Gap 0 is today, -1 yesterday, -2 the day before; e.g. a message from yesterday 22:00
        // gives -1 and the text "yesterday 22:00" in the app's wording.
        int reducingGap = (int) (messageDay - currentDay);

        // Any other gap, older or in the future, leaves resultDate empty and falls through to the
        // full date.
        switch (reducingGap) {
            case 0:
                resultDate = DateUtil.format(message.time, "HH:mm");
                break;
            case -1:
                resultDate = mContext.getString(R.string.sdk_im_yesterday_with_space) + DateUtil.format(message.time, "HH:mm");
                break;
            case -2:
                resultDate = mContext.getString(R.string.sdk_im_the_day_after_yesterday_with_space) + DateUtil.format(message.time, "HH:mm");
                break;
        }

        // Messages outside the three-day window get the year, month and day with the time.
        if (TextUtils.isEmpty(resultDate)) {
            holder.setTvText(R.id.chat_item_date, DateUtil.format(message.time, "yyyy年MM月dd日 HH:mm"));
        } else {
            holder.setTvText(R.id.chat_item_date, resultDate);
        }
    }

    /**
     * Places the sensitive-word label under the bubble so its right edge lines up with the bubble,
     * based on the measured text width.
     */
    private void hasSensitive(final MyHolder holder, Message message) {
        if (0 == mWith) {
            DeviceUtil.init(holder.context);
            mWith = DeviceUtil.getWidth();
        }
        final TextView content_tv = (TextView) holder.creatView(R.id.smart_item_content_tv);
        // Bubble width is estimated as the measured single-line text width plus the text view's
        // left and right padding.
        final int contentTextPix = (int) content_tv.getPaint().measureText(message.content) + content_tv.getPaddingRight() + content_tv.getPaddingLeft();
        // Width of the label text itself, measured with the label's own paint.
        final int sensitivePix = (int) ((TextView) (holder.creatView(R.id.tv_im_Sensitive))).getPaint().measureText(holder.context.getString(R.string.im_Sensitive));
        // Example at density 3 with mWith 1080 and a label of 100 px: content 600 px gives 500 >
        // 1080 - 330 - 100 = 650, which is false, so rightMargin = 500 + 180 = 680.
        if (contentTextPix > sensitivePix) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.creatView(R.id.tv_im_Sensitive).getLayoutParams();
            // When the bubble reaches its maximum width (text wraps), the margin is fixed: with
            // content 900 px, 800 > 650, so rightMargin = 1080 - 219 - 100 = 761.
            if (contentTextPix - sensitivePix > mWith - SizeUtil.dpToPx(110, holder.context) - sensitivePix) {
                layoutParams.rightMargin = mWith - SizeUtil.dpToPx(73, holder.context) - sensitivePix;
            } else {
                // Otherwise the margin tracks the text width plus 60 dp.
                layoutParams.rightMargin = contentTextPix - sensitivePix + SizeUtil.dpToPx(60, holder.context);
            }
            holder.creatView(R.id.tv_im_Sensitive).setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.creatView(R.id.tv_im_Sensitive).getLayoutParams();
            // A bubble narrower than the label gets a fixed 53 dp right margin.
            layoutParams.rightMargin = SizeUtil.dpToPx(53, holder.context);
            holder.creatView(R.id.tv_im_Sensitive).setLayoutParams(layoutParams);
        }
        holder.setVisibility(R.id.tv_im_Sensitive, View.VISIBLE);
    }

    /**
     * Resend from the failure icon: the row shows progress at once, sendtype -1 marks it as in
     * flight, and the activity sends the same Message object again.
     */
    private void repeatMessage(final MyHolder viewHolder, int position, Message pictureMessage) {
        viewHolder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                .setVisibility(R.id.chat_item_fail, View.GONE)
                .setVisibility(R.id.tv_message_read, View.GONE);
        // Setting sendtype before calling the activity means the next rebind already shows the
        // sending state.
        pictureMessage.sendtype = -1;
        mActivity.repeatMessage(pictureMessage);
    }

    /**
     * Handles taps on the child views registered in the constructor and on failed rows: resend,
     * voice playback or download, and picture preview or reload.
     */
    @Override
    public void onItermChildClick(
            final MyHolder holder, View view, final int position) {
        SdkLog.log(TAG, "onItemChildClick");
        // Same steps as repeatMessage, but the message is read from mDatas at the tapped position.
        if (view.getId() == R.id.chat_item_fail) {
            // 点击发送失败图标
            holder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                    .setVisibility(R.id.chat_item_fail, View.GONE)
                    .setVisibility(R.id.tv_message_read, View.GONE);
            mDatas.get(position).sendtype = -1;
            mActivity.repeatMessage(mDatas.get(position));
        } else if (view.getId() == R.id.chat_item_layout_content) {
            // 语音消息
            if (holder.getItemViewType() == 4 || holder.getItemViewType() == 5) {

                // ConversationImHepler decides whether this clip may play now; otherwise the user
                // is told to wait until the system voice ends.
                if (!ConversationImHepler.canPlayVoice(mDatas.get(position))) {
                    ImToast.showToast(mContext.getString(R.string.sdk_im_please_wait_system_voice_end_try_again));
                    return;
                }

                // A locally cached clip (voicePath) plays directly with listener and skips the
                // read receipt and download state below.
                final String path = mDatas.get(position).voicePath;
                // The cache check runs against the local path first and then against the OSS URL
                // built from content.
                if (AudioCacheUtil.isCached(path)) {
                    audioPlayer.play(mDatas.get(position).msgId,path, position, listener);
                } else {

                    // Without an OSS base URL the address is only refreshed and nothing plays; a
                    // second tap is needed after the refresh.
                    if (TextUtils.isEmpty(OssServerManager.getInstance().getOssServerUrl())) {
                        OssServerManager.getInstance().refreshOssUrl();
                    } else {
                        // A clip not yet cached will be downloaded, so the row is flagged and
                        // starts blinking until the player reports a state.
                        if (!AudioCacheUtil.isCached(OssServerManager.getInstance().getOssServerUrl() + mDatas.get(position).content)) {
                            mDatas.get(position).isDown = true;

                            setAlphaAnimation(holder, true);

                        }

                        // Only incoming voice messages send a read receipt, and only on this
                        // remote-play path.
                        if (mDatas.get(position).isLeft) {
                            mActivity.sendRead(mDatas.get(position));
                        }

                       // The layout position is captured once; every callback below updates the
                       // row at that index, even if rows move before the callback fires.
                       final  int lp = holder.getLayoutPosition();
                        // Remote clips are played from the OSS base URL plus the message content.
                        audioPlayer.play(mDatas.get(position).msgId,OssServerManager.getInstance().getOssServerUrl() + mDatas.get(position).content, position, new AudioPlayer.OnCompletionListener() {
                            @Override
                            public void onStart(String msgId, String path, int position) {
                                // Download finished and playback began: the blink stops and the
                                // row is marked playing.
                                mDatas.get(lp).isDown = false;
                                setAlphaAnimation(holder, false);

                                setMsgIsPlayingStatusAndNotify(msgId,lp,true);

                            }

                            @Override
                            public void onCompletion(String msgId, String path, int position) {
                                IMLogUtil.i(TAG, "msgId:" + msgId + "   path:" + path);

                                // The index may no longer exist when the callback arrives, so a
                                // failed lookup is caught and the view is still reset.
                                try {
                                    mDatas.get(lp).isDown = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setAlphaAnimation(holder, false);
                                setMsgIsPlayingStatusAndNotify(msgId,lp,false);
                            }

                            @Override
                            public void onAbort(String msgId, int position) {
                                // An aborted play resets the row the same way as a finished one.
                                IMLogUtil.i(TAG, "[onAbort]" + lp);
                                try {
                                    mDatas.get(lp).isDown = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setAlphaAnimation(holder, false);
                                setMsgIsPlayingStatusAndNotify(msgId,lp,false);

                            }

                            @Override
                            public void onError(String msgId, String path, int error, int position) {
                                IMLogUtil.e(TAG, "onError code:" + error);
                                // Any player error is reported to the user as a failed voice
                                // download.
                                ImToast.showToast("语音文件下载失败，请重试");
                                try {
                                    mDatas.get(lp).isDown = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setAlphaAnimation(holder, false);

                                setMsgIsPlayingStatusAndNotify(msgId,lp,false);


                            }
                        });

                    }
                }
            }
        } else if (view.getId() == R.id.chat_item_content_image) {
            // 语音 点击图片
            if (holder.getItemViewType() == 4) {
                // 左语音消息
            } else if (holder.getItemViewType() == 5) {
                // 右语音消息
            }
        }else if(view.getId()==R.id.item_image_content){
            // Picture tap opens a full-screen preview when the image can be shown, otherwise
            // retries a failed download.
            Message message = mDatas.get(position);
            // Previewable cases: a remote picture already loaded (no local path and isImageReady),
            // or a local file that still exists on disk.
            if ((message.isImageReady && TextUtils.isEmpty(message.imagePath))||(!TextUtils.isEmpty(message.imagePath)&& new File(message.imagePath).exists())) {
                List<ImageInfo> imageInfos=new ArrayList();
                // The preview gets both the remote URL and the local path with the stored width
                // and height.
                imageInfos.add(new ImageInfo(OssServerManager.getInstance().getOssServerUrl()+message.content,message.imagePath,message.imageWidth,message.imageHeight));
                ImagePreview.getInstance()
                        .setActivity(mActivity)
                        .setImageInfoList(imageInfos)
                        .setShowIndicator(false)
                        .setShowDownButton(false)
                        .setIndex(0)
                        .start();
            }else if(mDatas.get(position).isImageDownloadException){

                // After a download error the tap clears readiness and rebinds the row, so
                // bindView_PICTURE starts a fresh load.
                mDatas.get(position).isImageReady=false;
                IMLogUtil.i(TAG,"【重新下载图片】");
                notifyItemChanged(position);

            }
        }
    }

    /**
     * 移除预览
     */
    public void removePreView() {
        // Only a preview index inside the list is checked, and only a row still flagged isPreview
        // is removed.
        if (mPreViewCount != -1
                && mDatas != null
                && mDatas.size() > mPreViewCount) {
            // 第一的条件防止第二条件 mDatas.get(mPreViewCount)为null

            if (mDatas.get(mPreViewCount).isPreview) {
                // 目前是第一条预览
                notifyItemChanged(mPreViewCount);
                // The row is notified as changed and removed before the list itself drops it, then
                // the index is cleared so later calls do nothing.
                notifyItemRemoved(mPreViewCount);
                mDatas.remove(mPreViewCount);
                // -1 is the "no preview" marker read by getPreViewItem and checked at the top of
                // this method.
                mPreViewCount = -1;
            }
        }
    }

    /**
     * Asks the player to stop playback because recording has started.
     */
    public void stopPlayProxy() {
        if (audioPlayer != null) {
            audioPlayer.stopPlayWhileRecording();
        }
    }

    /**
     * 左播放gif
     */
    private void playLeftVoice(ImageView imageView) {
        // Incoming clips use the left-facing animated icon.
        imageView.setImageResource(R.drawable.sdk_im_anim_voice_play_left);
        ViewUtils.startVoicePlayAnimation(imageView);
    }

    /**
     * Outgoing clips use the right-facing animated icon.
     */
    private void playRightVoice(ImageView imageView) {
        imageView.setImageResource(R.drawable.sdk_im_anim_voice_play_right);
        ViewUtils.startVoicePlayAnimation(imageView);
    }

    /**
     * Stops the animation before setting the static grey icon so the drawable is not left running.
     */
    private void pauseLeftVoice(ImageView imageView) {
        ViewUtils.abortAnimation(imageView);
        imageView.setImageResource(R.drawable.sdk_im_icon_voice_gray_3);
    }

    /**
     * Outgoing paused state uses a different static icon from incoming.
     */
    private void pauseRightVoice(ImageView imageView) {
        ViewUtils.abortAnimation(imageView);
        imageView.setImageResource(R.drawable.sdk_im_icon_voice_1);
    }

    /**
     * Returns the index of the first row with the given msgId; 0 is also returned for an empty
     * list or no match.
     */
    private int getChangePosition(String msgId) {
        int position = 0;
        if (this.mDatas == null || this.mDatas.size() < 1) {
            return position;
        }

        for (int i = 0; i < this.mDatas.size(); i++) {
            if (this.mDatas.get(i).msgId.equals(msgId)) {
                return i;
            }
        }

        return position;
    }

    /**
     * Stops playback entirely.
     */
    public void releaseAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Shows or clears the download blink on a row; starting hides the icon and duration so only
     * the bubble blinks.
     */
    private void setAlphaAnimation(final MyHolder holder, boolean isStart) {

        // Built once: alpha 0.5 to 1.0 over 600 ms, restarting without end until cleared.
        if (animation == null) {
            animation = new AlphaAnimation(0.5f, 1.0f);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(imInterpolator);
            animation.setDuration(600);
        }

        // The same animation instance is started on every blinking row.
        if (isStart) {
            holder.setVisibility(R.id.chat_item_content_image, View.INVISIBLE).
                    setVisibility(R.id.smart_item_content_tv, View.INVISIBLE).
                    creatView(R.id.chat_item_layout_content).startAnimation(animation);
        } else {
            // Clearing restores the icon and text and removes any animation from the bubble.
            holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE).
                    setVisibility(R.id.smart_item_content_tv, View.VISIBLE).
                    creatView(R.id.chat_item_layout_content).clearAnimation();
        }
    }

    /**
     * Records which adapter position holds the recording preview so removePreView can drop it.
     */
    public void setPreViewItem(int position) {
        this.mPreViewCount = position;
    }

    /**
     * -1 when no preview row is tracked.
     */
    public int getPreViewItem() {
        return mPreViewCount;
    }

    /**
     * Job-number notice: time header plus the agent's number text from content.
     */
    private void bindView_SYSTEM_JOB_NUMBER(final MyHolder holder, final Message message, int position) {

        setTime(holder, message);
        TextView chat_item_chat_date_job_no = ((TextView) holder.creatView(R.id.im_item_chat_date_job_no));
        chat_item_chat_date_job_no.setText(message.content);
    }

    /**
     * Queue notice ("18"). When serviceVipRightDesc contains the literal "{rank}", that literal is
     * replaced by the green-highlighted count held in content; otherwise a default sentence is
     * used.
     */
    private void bindView_SYSTEM_QUEUE(final MyHolder holder, final Message message, int position) {

        // The header text is set even when bindView later hides or shows the date view by the
        // 15-minute rule.
        setTime(holder, message);
        final TextView tv_im_queue_num = ((TextView) holder.creatView(R.id.tv_im_queue_num));

        StringBuilder queueContent = new StringBuilder();
        // The default sentence is used when the description is empty or has no "{rank}"
        // placeholder.
        if (TextUtils.isEmpty(message.serviceVipRightDesc) || !message.serviceVipRightDesc.contains("{rank}")) {
            queueContent.append("<p>当前排队 <span style='color: #00BB2C;'>").append(message.content).append("</span>  人，请稍候</p>");
        } else {
            String templateMsg = message.serviceVipRightDesc;
            // Only the first "{rank}" is replaced. Example: "You are {rank} in line" with content
            // "4" gives "<p>You are <span style='color:#00BB2C;'>4</span> in line</p>".
            int startPosition = templateMsg.indexOf("{rank}");
            queueContent.append("<p>")
                    .append(templateMsg.substring(0, startPosition))
                    .append("<span style='color:#00BB2C;'>")
                    .append(message.content)
                    .append("</span>").append(templateMsg.substring(startPosition + "{rank}".length()))
                    .append("</p>");
        }

        // Html.FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the one-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 63 为 FROM_HTML_MODE_COMPACT
            tv_im_queue_num.setText(
                    Html.fromHtml(queueContent.toString(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_im_queue_num.setText(Html.fromHtml(queueContent.toString()));
        }

        // refreshUi must run first: it decides which options are visible, and the code below only
        // wires visible ones.
        MixModeBusyStatusSelectView queueSelectView = (MixModeBusyStatusSelectView) holder.creatView(R.id.imQueueSelectView);
        // mixModeBusyStatusSelectConfig is passed as is; the view applies it.
        queueSelectView.refreshUi(message.mixModeBusyStatusSelectConfig);

        // 给自助服务 添加 文字颜色 与点击事件
        final TextView queueSelfTv = queueSelectView.mSelfTv;
        // Both option labels are fields of the select view and are reused across binds.
        final TextView queueSmartTv = queueSelectView.mSmartTv;
        // The state object is captured by the listeners, so each click reads its enabled flags at
        // click time rather than at bind time.
        final SystemQueueItemSelectTextState textState = message.queueTextState;
        // 自助服务是否显示
        if (queueSelfTv.getVisibility() == View.VISIBLE) {
            // Colour only reflects the enabled state at bind time.
            if (textState.isSelfTextEnable()) {
                queueSelfTv.setTextColor(queueTextEnableColor);
            } else {
                queueSelfTv.setTextColor(queueTextDisableColor);
            }
            // Disabled clicks are logged and ignored; enabled ones post the queue-select-self
            // action.
            queueSelfTv.setOnClickListener(new View.OnClickListener() {
                // 自助服务
                @Override
                public void onClick(View v) {
                    // The click checks the flag again, so a label bound as enabled ignores taps
                    // once the state turns disabled.
                    if (!textState.isSelfTextEnable()) {
                        IMLogUtil.i(TAG, " 点击 客服排队 System状态中， 选择 自助服务 , 但是被拦截了");
                        return;
                    }
                    //自助服务
                    ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_queue_select_self");
                    IMLogUtil.i(TAG, " 点击 客服排队 System状态中， 选择 自助服务 =" + event);
                    EventBus.getDefault().post(event);
                }
            });
        }

        // 智能客服是否显示
        if (queueSmartTv.getVisibility() == View.VISIBLE) {
            // Same colour rule for the smart-service option.
            if (textState.isSmartTextEnable()) {
                queueSmartTv.setTextColor(queueTextEnableColor);
            } else {
                queueSmartTv.setTextColor(queueTextDisableColor);
            }
            // Enabled clicks post the queue-select-smart action; disabled ones are only logged.
            queueSmartTv.setOnClickListener(new View.OnClickListener() {
                // 智能客服
                @Override
                public void onClick(View v) {
                    // Re-checked at click time for the same reason as the self-service option.
                    if (!textState.isSmartTextEnable()) {
                        IMLogUtil.i(TAG, " 点击 客服排队 System状态中， 选择 智能客服， 但是被拦截了");
                        return;
                    }
                    ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_queue_select_smart");
                    IMLogUtil.i(TAG, " 点击 客服排队 System状态中， 选择 智能客服 =" + event);
                    EventBus.getDefault().post(event);

                }
            });
        }
    }

    /**
     * 人工客服  长时间未回复
     */
    private void bindView_SYSTEM_END_TALK(final MyHolder holder, final Message message, int position) {

        // Time header, a reconnect action and an optional hint about switching to smart service.
        setTime(holder, message);
        // Reconnect is only available when the host is a CustomerServiceIMActivity; in other hosts
        // the tap does nothing.
        holder.creatView(R.id.tv_im_select_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof CustomerServiceIMActivity) {
                    ((CustomerServiceIMActivity) mActivity).onItemReconnect();
                }
            }
        });

        // The smart-service hint follows the same config object used by the select views.
        if (message.mixModeBusyStatusSelectConfig.isShowSmartService()) {
            holder.creatView(R.id.autoSwithSmartServiceTv).setVisibility(View.VISIBLE);
        } else {
            holder.creatView(R.id.autoSwithSmartServiceTv).setVisibility(View.GONE);
        }
    }


    /**
     * Staff-busy notice: same select view as the offline notice, but with its own layout id.
     */
    private void bindView_SYSTEM_SERVICE_BUSY(final MyHolder holder, final Message message, int position) {

        setTime(holder, message);
        //系统-客服忙转入智能
        MixModeBusyStatusSelectView staffBusySelectView = (MixModeBusyStatusSelectView) holder.creatView(R.id.imStaffBusySelectView);
        // Visibility is set by refreshUi before the click helpers check it.
        staffBusySelectView.refreshUi(message.mixModeBusyStatusSelectConfig);
        // Both helpers skip options refreshUi left hidden.
        setSystemItemSelectSmartClick(staffBusySelectView);
        setSystemItemSelectSelfClick(staffBusySelectView);
    }

    /**
     * Staff-offline notice without a queue.
     */
    private void bindView_SYSTEM_OFFLINE(final MyHolder holder, final Message message, int position) {
        setTime(holder, message);
        //系统-客服下班无排队
        MixModeBusyStatusSelectView staffOfflineSelectView = (MixModeBusyStatusSelectView) holder.creatView(R.id.imStaffOfflineSelectView);
        // Options must be refreshed before wiring, since the helpers only attach to visible
        // options.
        staffOfflineSelectView.refreshUi(message.mixModeBusyStatusSelectConfig);
        setSystemItemSelectSelfClick(staffOfflineSelectView);// 自助服务
        setSystemItemSelectSmartClick(staffOfflineSelectView); // 智能客服
    }

    /** 图片消息  */
    private void bindView_PICTURE(final MyHolder holder, final Message pictureMessage, int position) {

        // Outgoing pictures can be resent from the failure icon.
        if (!pictureMessage.isLeft) {
            holder.creatView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repeatMessage(holder, position, pictureMessage);
                }
            });
        }

        // Avatar uses the same rules as other rows.
        initImge(holder, pictureMessage);
        // The cover view draws its own progress over the picture.
        final CoverProgressImageView coverProgressImageView = (CoverProgressImageView) holder.creatView(R.id.item_image_content);
        // The bar is hidden for settled pictures; a picture still being sent keeps the bar until
        // loadImageWithUrl says otherwise.
        if (pictureMessage.sendtype != -1) {//只有上传状态才需要显示进度 ，其他情况均需 隐藏
            coverProgressImageView.hideProgressBar();
        }

        IMLogUtil.i(TAG, "bindView_PICTURE() ");

        // Displayed size starts as the stored pixel size and is scaled to fit the bounds while
        // keeping the aspect ratio.
        int imageWidth = pictureMessage.imageWidth;
        int imageHeight = pictureMessage.imageHeight;
        // Without both dimensions the layout params are left as they are.
        if (pictureMessage.imageWidth > 0 && pictureMessage.imageHeight > 0) {

            // 记录图片的真实宽高，超过最大高度，重置最大高度到图片的高度
            if (imageHeight > maxHeight || imageWidth > maxWidth) {
                // Taller than wide: height is clamped. At density 2, 300x600 (w x h) gives w = 300
                // * 200 / 600 = 100, h = 200.
                if (imageHeight > imageWidth) {
                    imageWidth = imageWidth * maxHeight / imageHeight;
                    imageHeight = maxHeight;
                } else {
                    // Wider or square: width is clamped. 800x400 gives h = 400 * 300 / 800 = 150,
                    // w = 300. Integer division truncates the fraction.
                    imageHeight = imageHeight * maxWidth / imageWidth;
                    imageWidth = maxWidth;
                }
            } else if(imageHeight < minHeight || imageWidth < minWidth) {
                // Below the minimum a wide image is raised to the minimum height, e.g. 40x20 with
                // minHeight 50 gives w = 40 * 50 / 20 = 100, h = 50; a tall or square one is
                // raised to the minimum width.
                if (imageHeight < imageWidth) {
                    imageWidth = imageWidth * minHeight / imageHeight;
                    imageHeight = minHeight;
                } else {
                    imageHeight = imageHeight * minWidth / imageWidth;
                    imageWidth = minWidth;
                }
            }

            // Padding is added so the drawn image area itself gets the computed size.
            final ViewGroup.LayoutParams params = coverProgressImageView.getLayoutParams();
            // Example: height 150 with 4 px top and bottom padding sets params.height to 158.
            params.height = imageHeight + coverProgressImageView.getPaddingBottom() + coverProgressImageView.getPaddingTop();
            params.width = imageWidth + coverProgressImageView.getPaddingLeft() + coverProgressImageView.getPaddingRight();
            coverProgressImageView.setLayoutParams(params);
        }

        // A local file is preferred, so the sender sees the picture before or without the upload.
        if (!TextUtils.isEmpty(pictureMessage.imagePath)) {
            //本地显示图片
            holder.creatView(R.id.im_item_image_failed).setVisibility(View.GONE);
            // The failure marker is hidden before the load; a local load can still show it again
            // through onFailed.
            loadImageWithUrl(holder, mContext, Uri.fromFile(new File(pictureMessage.imagePath)).toString(), coverProgressImageView, position, pictureMessage);
        } else {
            // Remote pictures are read from the OSS base URL plus the stored content key.
            loadImageWithUrl(holder, mContext, OssServerManager.getInstance().getOssServerUrl() + pictureMessage.content, coverProgressImageView, position, pictureMessage);
        }
    }

    /**
     * Sets send-state markers and bubble backgrounds for rows without sensitive words.
     */
    private void bindView_deal_no_sensitive(final MyHolder holder, final Message message, int position) {

        // 一些消息是右边的消息， 比如 机器人文本、预览语音、
        if (!message.isLeft) {
            // sendtype: -1 sending, 1 read, 2 unread, 3 failed; any other value leaves the markers
            // as the layout had them.
            switch (message.sendtype) {
                // While sending, pictures rely on the cover view's own bar, so the row progress is
                // hidden only for type "1".
                case -1:
                    if (message.messageType.equals("1")) {// 发送图片时，不显示progressBar
                        holder.setVisibility(R.id.chat_item_progress, View.GONE);
                    } else {
                        holder.setVisibility(R.id.chat_item_progress, View.VISIBLE);
                    }
                    holder.setVisibility(R.id.chat_item_fail, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE);
                    break;
                // Read state shows the read label in the read colour.
                case 1: //出现已读
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.VISIBLE)
                            .setVisibility(R.id.chat_item_fail, View.GONE)
                            .setTvText(R.id.tv_message_read, holder.context.getString(R.string.im_read))
                            .setTextColor(R.id.tv_message_read, holder.context.getResources().getColor(R.color.im_read));

                    break;
                // Unread state shows the label in green.
                case 2://出现未读
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.VISIBLE)
                            .setVisibility(R.id.chat_item_fail, View.GONE)
                            .setTvText(R.id.tv_message_read, holder.context.getString(R.string.im_un_read))
                            .setTextColor(R.id.tv_message_read, holder.context.getResources().getColor(R.color.sdk_im_green_00bb2c));
                    break;
                // Failed state shows the failure icon and registers it as a tap target, so
                // onItermChildClick can resend.
                case 3: //消息发送失败
                    holder.setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.tv_message_read, View.GONE)
                            .setVisibility(R.id.chat_item_fail, View.VISIBLE);
                    // Registration happens on bind because only failed rows need this target.
                    addOnItermChildClickListener(this, R.id.chat_item_fail);
                    break;
            }

            // Outgoing "1004" rows never show the read label, whatever their sendtype.
            if (TextUtils.equals(message.messageType, "1004")) {
                // 图文消息
                holder.setVisibility(R.id.tv_message_read, View.GONE);
            }

            // Outgoing text, voice and "1004" rows get the standard outgoing bubble and hide the
            // sensitive label; "-1000" rows get the alternate outgoing bubble.
            switch (message.messageType) {
                case "2":
                case "0":
                case "1004":
                    holder.setVisibility(R.id.tv_im_Sensitive, View.GONE);
                    holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_g);
                    break;
                case "-1000":
                    holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_g_tap);
                    break;
            }

        } else {

            // Incoming text and voice rows get the incoming bubble; "-1000" gets its alternate.
            switch (message.messageType) {
                case "2":
                case "0":
                    holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_img_imbg);
                    break;
                case "-1000":
                    holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_tap);
                    break;
            }
        }
    }

    /**
     * 智能客服-纯文本
     */
    private void bindView_SMART_SERVICE_ONLY_TEXT(final MyHolder holder, final Message message, int position) {
        // Smart plain-text answer: only the text is set; width limits and time header come from
        // bindView.
        holder.setTvText(R.id.smart_item_content_tv, message.content);
    }

    /**
     * 智能客服-混合
     */
    private void bindView_SMART_SERVICE_MIX(final MyHolder holder, final Message message, int position) {
        // The answer's content object is read without a null check; every part below comes from
        // it.
        final SmartServiceP2pResponse.SmartP2pContent smartContent = message.smartP2pContent;// 对应的内容

        IMLogUtil.i(TAG, " bindView_SMART_SERVICE_MIX() -> smartContent=" + smartContent);

        // The detail text is hidden when empty, so an answer made only of links or recommendations
        // shows no empty bubble.
        if (TextUtils.isEmpty(smartContent.getDetail())) {
            holder.setVisibility(R.id.smart_item_content_tv, View.GONE);
        } else {
            holder.setVisibility(R.id.smart_item_content_tv, View.VISIBLE);
            holder.setTvText(R.id.smart_item_content_tv, smartContent.getDetail());
        }

        ((TextView) holder.creatView(R.id.smart_item_content_tv)).setMovementMethod(new LinkMovementMethodEx(new LinkMovementMethodEx.LinkClickListener() {
            // Taps on links inside the detail text are tracked before the movement method handles
            // them.
            @Override
            public boolean onLinkClick(String mURL) {
                // Empty URLs are not tracked.
                if (!TextUtils.isEmpty(mURL)) {
                    String[] split = mURL.split(":");
                    if (split != null && split.length == 2) {
                        Map<String, String> map = new HashMap<>();
                        map.put("param1", split[1]);
                        StatTracker.onClick("E052301", null, map);
                    }
                }
                // Returns false for every link.
                return false;
            }
        }));

        // The link label needs both a title and a URL; otherwise it is hidden.
        if (TextUtils.isEmpty(smartContent.getTitle())
                ||TextUtils.isEmpty(smartContent.getUrl())
        ) {
            holder.setVisibility(R.id.smart_item_link_tv, View.GONE);
        } else {
            holder.setVisibility(R.id.smart_item_link_tv, View.VISIBLE);
            holder.setTvText(R.id.smart_item_link_tv, smartContent.getTitle());
            // Link taps post title and URL as an event instead of opening anything here.
            holder.creatView(R.id.smart_item_link_tv).setOnClickListener(new View.OnClickListener() {
                // 超链接
                @Override
                public void onClick(View v) {
                    ServiceChatItemSmartAnswerClickLinkEvent event = new ServiceChatItemSmartAnswerClickLinkEvent(smartContent.getTitle(), smartContent.getUrl());
                    IMLogUtil.i(TAG, "推荐问题，点击 超链接 ->" + event);
                    EventBus.getDefault().post(event);
                }
            });
        }

        // Recommended questions; at most three are shown.
        final List<SmartServiceP2pResponse.SmartP2pContent.RecommendContent> recommendList = smartContent.getRecommendList(); // 推荐问题列表

        // An empty or null list hides both the list and its heading.
        if (recommendList == null || recommendList.size() == 0) {
            holder.setVisibility(R.id.smart_item_recommend_ll, View.GONE);
            holder.setVisibility(R.id.smart_item_recommend_title_tv, View.GONE);
        } else {
            // All three slots are hidden first so a recycled row does not keep items from a longer
            // list.
            holder.setVisibility(R.id.smart_item_recommend_ll, View.VISIBLE);
            holder.setVisibility(R.id.smart_item_recommend_0_tv, View.GONE);
            holder.setVisibility(R.id.smart_item_recommend_1_tv, View.GONE);
            holder.setVisibility(R.id.smart_item_recommend_2_tv, View.GONE);

            // 要展示 推荐标题
            holder.setVisibility(R.id.smart_item_recommend_title_tv, View.VISIBLE);
            // Heading: type "1" or any unknown type uses the default string; type "2" uses msg
            // when it is not empty.
            if (TextUtils.equals(smartContent.getType(), "1")) {
                // 推荐文案
                holder.setTvText(R.id.smart_item_recommend_title_tv, you_may_want_to_ask);
            } else if (TextUtils.equals(smartContent.getType(), "2") && !TextUtils.isEmpty(smartContent.getMsg())) {
                holder.setTvText(R.id.smart_item_recommend_title_tv, smartContent.getMsg());
            } else {
                // 推荐文案
                holder.setTvText(R.id.smart_item_recommend_title_tv, you_may_want_to_ask);
            }
        }


        // Same emptiness check as above, through ListUtil.
        if (!ListUtil.isEmpty(recommendList)) {
            // Cases fall through on purpose: 5 items fill slots 2, 1 and 0; 2 items fill slots 1
            // and 0; 1 item fills slot 0.
            switch (Math.min(recommendList.size(), 3)) {
                // Third recommendation; each slot's listener reads its item from the captured list
                // when tapped.
                case 3:
                    holder.setTvText(R.id.smart_item_recommend_2_tv, recommendList.get(2).getName()).setVisibility(R.id.smart_item_recommend_2_tv, View.VISIBLE);
                    holder.creatView(R.id.smart_item_recommend_2_tv).setOnClickListener(new View.OnClickListener() {
                        // 推荐问题3
                        @Override
                        public void onClick(View v) {
                            ServiceChatItemSmartAnswerClickRecommendEvent event = new ServiceChatItemSmartAnswerClickRecommendEvent(recommendList.get(2).getId(), recommendList.get(2).getName());
                            IMLogUtil.i(TAG, " 点击 推荐问题列表 第3个 -> " + event);
                            EventBus.getDefault().post(event);
                        }
                    });
                // Second recommendation, reached directly for two items or by falling through from
                // three.
                case 2:
                    holder.setTvText(R.id.smart_item_recommend_1_tv, recommendList.get(1).getName()).setVisibility(R.id.smart_item_recommend_1_tv, View.VISIBLE);
                    holder.creatView(R.id.smart_item_recommend_1_tv).setOnClickListener(new View.OnClickListener() {
                        // 推荐问题2
                        @Override
                        public void onClick(View v) {
                            ServiceChatItemSmartAnswerClickRecommendEvent event = new ServiceChatItemSmartAnswerClickRecommendEvent(recommendList.get(1).getId(), recommendList.get(1).getName());
                            IMLogUtil.i(TAG, " 点击 推荐问题列表 第2个 -> " + event);
                            EventBus.getDefault().post(event);

                        }
                    });
                // First recommendation, always filled when the list is not empty.
                case 1:
                    holder.setTvText(R.id.smart_item_recommend_0_tv, recommendList.get(0).getName()).setVisibility(R.id.smart_item_recommend_0_tv, View.VISIBLE);
                    holder.creatView(R.id.smart_item_recommend_0_tv).setOnClickListener(new View.OnClickListener() {
                        // 推荐问题1
                        @Override
                        public void onClick(View v) {
                            ServiceChatItemSmartAnswerClickRecommendEvent event = new ServiceChatItemSmartAnswerClickRecommendEvent(recommendList.get(0).getId(), recommendList.get(0).getName());
                            IMLogUtil.i(TAG, " 点击 推荐问题列表 第1个 -> " + event);
                            EventBus.getDefault().post(event);

                        }
                    });
            }
        }


        // 业务评价
        if (message.smartEvaluateMessageData != null) {
            // The evaluation view is only shown when evaluation data are attached; otherwise it is
            // hidden so recycled rows do not show an old rating.
            SmartEvaluateView smartEvaluateView = (SmartEvaluateView) holder.creatView(R.id.smartEvaluateView);
            smartEvaluateView.setData(message.smartEvaluateMessageData);
            holder.creatView(R.id.smartEvaluateView).setVisibility(View.VISIBLE);
        } else {
            holder.creatView(R.id.smartEvaluateView).setVisibility(View.GONE);
        }
    }


    /** 排队询问-切换成人客服  */
    private void bindView_QUEUE_SWITCH_QUERY(final MyHolder holder, final Message message, int position) {

        // Switch query: asks whether to switch, with the text formatted from content.
        IMLogUtil.i(true, TAG, "bindView_QUEUE_SWITCH_QUERY() -> 进入 智能客服切换问询页面");

        // content fills the string's format placeholder.
        String format = String.format(mContext.getString(R.string.sdk_im_after_switch_may_need_queue_again), message.content);
        holder.setTvText(R.id.sdk_im_switch_confirm_title_tv, format);

        // Yes and No only post actions; the listener of those events decides what changes.
        holder.creatView(R.id.system_switch_query_yes_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_queue_switch_query_yes");
                IMLogUtil.i(TAG, " 排队询问 二次确认 点击 yes = " + event);
                EventBus.getDefault().post(event);

            }
        });

        // No posts its own action name, distinct from the yes action.
        holder.creatView(R.id.system_switch_query_no_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_queue_switch_query_no");
                IMLogUtil.i(TAG, " 排队询问 二次确认 点击 no = " + event);
                EventBus.getDefault().post(event);

            }
        });


    }


    /** 智能客服-选择业务类型 */
    private void bindView_SMART_SERVICE_SELECT_BUSINESS_TYPE(final MyHolder holder, final Message message, int position) {
        // Business-type picker with an optional order card.
        setTime(holder, message);
        // The grid has three columns; a new layout manager is set on each bind.
        RecyclerView selectBusinessTypeGridview = (RecyclerView) holder.creatView(R.id.selectBusinessTypeGridview);
        selectBusinessTypeGridview.setLayoutManager(new GridLayoutManager(mContext, 3)); //创建并设置GridLayoutManager
        // The decoration is added only when the grid has none yet.
        if (selectBusinessTypeGridview.getItemDecorationCount() == 0) {
            // Without the count check every rebind of a recycled holder would stack another
            // divider decoration.
            selectBusinessTypeGridview.addItemDecoration(new GridSpacingItemDecoration(3, 1, mContext.getResources().getColor(R.color.im_color_e7e7e8), false));
        }
        // Note the field name starts with a capital letter.
        final ArrayList<SmartServiceSelectBusinessTypeResponse> businessTypeList = message.BusinessTypeSelectList;
        SelectBusinessTypeGridAdapter selectBusinessTypeGridAdapter = null;
        // A new grid adapter is made on each bind, and only for a non-empty list.
        if (businessTypeList != null && businessTypeList.size() > 0) {
            selectBusinessTypeGridAdapter = new SelectBusinessTypeGridAdapter(mContext, businessTypeList, R.layout.sdk_im_grid_item_select_business_type_default);
            // The expanded state is kept on the message so a rebind shows the same state the user
            // left.
            selectBusinessTypeGridAdapter.setExpanded(message.isBizExpanded());
            selectBusinessTypeGridview.setAdapter(selectBusinessTypeGridAdapter);
        }

        // The expand arrow shows for more than six types not yet expanded: seven types show it,
        // six do not.
        View ivExpend = holder.creatView(R.id.iv_expend);
        // Once expanded the arrow stays hidden on every later bind.
        if (businessTypeList != null && businessTypeList.size() > 6 && !message.isBizExpanded()) {
            ivExpend.setVisibility(View.VISIBLE);
        } else {
            ivExpend.setVisibility(View.GONE);
        }

        final SelectBusinessTypeGridAdapter finalSelectBusinessTypeGridAdapter = selectBusinessTypeGridAdapter;
        // The adapter is captured as a final copy for the listener; with no adapter the tap does
        // nothing.
        ivExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalSelectBusinessTypeGridAdapter != null) {
                    finalSelectBusinessTypeGridAdapter.setExpanded(true);
                    // Stored on the message so later binds pass the expanded state to the new
                    // adapter.
                    message.setBizExpanded(true);
                    ivExpend.setVisibility(View.GONE);
                    // Lets the activity adjust the list after the grid grows.
                    if (mActivity instanceof CustomerServiceIMActivity) {
                        ((CustomerServiceIMActivity) mActivity).smoothFitContent();
                    }
                }
            }
        });

        // The order card shows only when the message carries an order.
        View llSelectOrder = holder.creatView(R.id.ll_select_order);
        // getIMOrder decides both the card visibility and what the buttons send.
        if (message.getIMOrder() == null) {
            llSelectOrder.setVisibility(View.GONE);
        } else {
            llSelectOrder.setVisibility(View.VISIBLE);
            RecyclerView rvSelectOrder = (RecyclerView) holder.creatView(R.id.rv_select_order);
            rvSelectOrder.setLayoutManager(new LinearLayoutManager(mContext));

            // A recycled row reuses its order adapter, cleared and refilled with this message's
            // order; the cast assumes it is an OrderListAdapter.
            if (rvSelectOrder.getAdapter() != null) {
                OrderListAdapter orderAdapter = (OrderListAdapter) rvSelectOrder.getAdapter();
                orderAdapter.clear();
                orderAdapter.add(message.getIMOrder());
            } else {
                OrderListAdapter orderAdapter = new OrderListAdapter(mContext);
                orderAdapter.add(message.getIMOrder());
                rvSelectOrder.setAdapter(orderAdapter);
            }

            // Sending the order posts a business-type event whose only content is the order, then
            // records a click with the app type.
            holder.creatView(R.id.tv_send_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A fresh response object is built rather than taken from the list.
                    SmartServiceSelectBusinessTypeResponse businessType = new SmartServiceSelectBusinessTypeResponse();
                    businessType.setImOrder(message.getIMOrder());

                    ServiceChatItemSelectBusinessTypeEvent event = new ServiceChatItemSelectBusinessTypeEvent(businessType);
                    EventBus.getDefault().post(event);

                    // 统计点击onClick
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", BasicInfoManager.getInstance().getAppType());
                    StatTracker.onClick("E050606", null, map);
                }
            });

            // "Change order" shows only when more orders are available.
            holder.creatView(R.id.tv_change_order).setVisibility(message.isHasMoreOrder() ? View.VISIBLE : View.GONE);
            // Tracks the current order's biz and number, then opens the order list; the result
            // comes back to the activity with request code 10012.
            holder.creatView(R.id.tv_change_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", "" + message.getIMOrder().getBiz());
                    map.put("param2", message.getIMOrder().getOrderNo());
                    map.put("param3", BasicInfoManager.getInstance().getAppType());
                    StatTracker.onClick("E050607", null, map);
                    // The picked order is handled in the activity's onActivityResult, not here.
                    mActivity.startActivityForResult(new Intent(mContext, OrderListActivity.class), 10012);
                }
            });
        }
    }

    /**
     * 人工客服-评价
     *
     * @param holder
     * @param message
     * @param i
     */
    private void bindView_HUMAN_SERVICE_EVALUATE(final MyHolder holder, final Message message, int i) {
        // Human evaluation: the view renders whatever data the message carries.
        HumanEvaluateView humanEvaluateView = (HumanEvaluateView) holder.creatView(R.id.human_evaluate_view);
        humanEvaluateView.setData(message.humanEvaluateMessageData);
    }

    /**
     * Hyperlink text: links are rebuilt as tappable spans that route through processHyperLink, and
     * the result is cached on the message.
     */
    private void bindView_HYPER_LINK(final MyHolder holder, final Message message, int i) {
        initImge(holder, message);
        final TextView contentTv = (TextView) holder.creatView(R.id.smart_item_content_tv);
        // A cached span from an earlier bind is reused, skipping HTML parsing and span rebuilding.
        if (message.hyperLinkSpan != null) {
            contentTv.setText(message.hyperLinkSpan);
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // 文本中，可能有 超链接的。无超链接的文本，就可以不用展示超链接颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Same API split as the queue notice.
                contentTv.setText(Html.fromHtml(message.content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                contentTv.setText(Html.fromHtml(message.content));
            }
            // The movement method is needed for spans to receive taps.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            // The text is read back from the view because fromHtml produced the spans.
            CharSequence text = contentTv.getText();
            // Plain text without spans is left as parsed and is not cached.
            if (text instanceof Spannable) {
                // All URL spans are collected before clearSpans removes them from the copy.
                URLSpan[] urlSpans = ((Spannable) text).getSpans(0, text.length(), URLSpan.class);
                // The copy keeps the characters; clearSpans drops every span, including formatting
                // from the HTML.
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();
                // Each original link range gets a click span and a colour span at the same
                // offsets; the index range is read from the original text.
                for (URLSpan urlSpan : urlSpans) {
                    ClickableSpan myClickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The lambda captures this link's URL, so each range opens its own
                            // address.
                            processHyperLink(urlSpan.getURL());
                        }
                    };
                    // Offsets come from the original spannable, which still has the URL spans.
                    final int start = ((Spannable) text).getSpanStart(urlSpan);
                    final int end = ((Spannable) text).getSpanEnd(urlSpan);
                    style.setSpan(myClickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
                    style.setSpan(new ForegroundColorSpan(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_green_3f7efd)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A transparent highlight removes the background flash on tap.
                contentTv.setHighlightColor(CommonUtil.getContext().getResources().getColor(R.color.sdk_im_transparent));
                contentTv.setText(style);
                // Cached so later binds of this message take the first branch.
                message.hyperLinkSpan = style;
            }
        }

    }

    /**
     * Records the link tap, then opens the URL through Router when it can handle it; otherwise the
     * user is told the link is wrong.
     */
    private void processHyperLink(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("param1", "2");
        map.put("param2", url);
        StatTracker.onClick("E052202", null, map);

        try {
            // canOpen is checked first so unsupported schemes go to urlNotSupport instead of open.
            if (Router.canOpen(url)) {
                Router.open(url);
            }else {
                urlNotSupport(url);
            }
        } catch (Exception e) {
            // Any exception from the router is treated the same as an unsupported URL.
            urlNotSupport(url);
        }
    }

    /**
     * Records the URL under its own event id and shows a toast.
     */
    private void urlNotSupport(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("param1", url);
        StatTracker.onClick("F000134", null, map);

        ImToast.showToast("链接不正确，请与客服确认");
    }

    private void bindView_(final MyHolder holder, final Message message, int position) {

    }

    /**
     * Wires the self-service option only when refreshUi left it visible.
     */
    private void setSystemItemSelectSelfClick(MixModeBusyStatusSelectView selectSelfView) {

        // A hidden option keeps whatever listener it had before.
        if (selectSelfView.mSelfTv.getVisibility() == View.VISIBLE) {
            selectSelfView.mSelfTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_select_self");
                    IMLogUtil.i(TAG, " setSystemItemSelectSelfClick(), 点击 选择 自助服务的操作 -> " + event);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    /**
     * Same rule for the smart-service option; it posts the select-smart action.
     */
    private void setSystemItemSelectSmartClick(MixModeBusyStatusSelectView selectSmartView) {
        if (selectSmartView.mSmartTv.getVisibility() == View.VISIBLE) {
            selectSmartView.mSmartTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceChatItemSystemClickActionEvent event = new ServiceChatItemSystemClickActionEvent("service_select_smart");
                    IMLogUtil.i(TAG, " setSystemItemSelectSmartClick(), 点击 选择 智能客服小乔 -> " + event);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }


}
