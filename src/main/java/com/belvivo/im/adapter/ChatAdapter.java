/*
 * Binds chat messages to recycled RecyclerView rows, picking a binder for each message type
 * (voice, image, walking guide, system prompt, two-option reply, station guide, and a plain-text
 * fallback) and then styling the whole row. Each bind runs in a fixed order: type-specific
 * content, sensitive label, send status for own messages, bubble width and background, date
 * header, and finally the voice preview and blink state. Taps arrive through onChildClick for the
 * ids registered in the constructor, and through per-row listeners that post EventBus events or
 * call back into the owning conversation activity. Voice playback goes through a shared
 * AudioPlayer whose callbacks clear download flags and update playing state. The SVIP flags, the
 * lazily built blink animation and the cached width are shared by all rows, so changing them
 * affects every row on the next bind.
 */
package com.belvivo.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DateUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXRoundImageView;

import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.R;
import com.belvivo.im.event.MultiReplyClickEvent;
import com.belvivo.im.event.SysPromotClickEvent;
import com.belvivo.im.toast.LoadingDialogManager;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.preview.ImageInfo2;
import com.belvivo.im.imui.preview.ImagePreviewBuilder;
import com.belvivo.im.imui.ui.BaseConversationActivity;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.util.AnimationUtil;
import com.belvivo.im.imui.util.AudioPlayer;
import com.belvivo.im.imui.util.ImChatHelper;
import com.belvivo.im.imui.util.LocaleContextHolder;
import com.belvivo.im.imui.util.MediaCacheUtil;
import com.belvivo.im.imui.util.VoiceServerHolder;
import com.belvivo.im.imui.view.CoverProgressImageView;
import com.belvivo.im.imui.view.PulseInterpolator;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 聊天Adapter
 */
public class ChatAdapter extends MessageAdapter implements BaseRecyclerAdapter.OnItemChildClickListener {
    /**
     * Gap above which a date header is shown between two neighbouring messages: 1000 * 60 * 15 =
     * 900,000 ms, which is 15 minutes.
     */
    private long minDateGapMillis = 1000 * 60 * 15;
    /**
     * Milliseconds per day (86,400,000). bindDate uses it to turn timestamps into local day
     * indexes.
     */
    private long dayMillis = 1000 * 60 * 60 * 24;
    /**
     * Width of the default display in pixels, read once in the constructor and passed to the
     * voice-bubble width calculation.
     */
    private int screenWidth;
    /**
     * Message that stands in for a voice recording still in progress. clearPreview removes it from
     * the list once recording ends.
     */
    private Message previewMessage = null;
    /**
     * SVIP styling for left-hand (received) rows. svipRight does the same for right-hand (own)
     * rows. Both are set together by setSvipState.
     */
    private boolean svipLeft = false;
    private boolean svipRight = false;
    /**
     * Owning conversation screen. Resend, playback and walk-guide taps are forwarded to it, and it
     * also supplies the fallback avatar id.
     */
    private BaseConversationActivity activity;
    /**
     * Pixel bounds for image bubbles, converted from dp once in the constructor. bindImageMessage
     * scales decoded image sizes to fit inside them.
     */
    private int imageMinWidth;
    private int imageMinHeight;
    private int imageMaxWidth;
    private int imageMaxHeight;

    /**
     * Created on first use in setBlinkAnimation and then reused. The same instance is started on
     * every row that is waiting for a voice download.
     */
    private AlphaAnimation blinkAnimation;

    /**
     * Registers this adapter for taps on the bubble content, the voice icon and the image view.
     * Other controls in a row get their own listeners at bind time. The image bounds here are in
     * pixels, so their exact value depends on screen density.
     */
    public ChatAdapter(BaseConversationActivity context, ArrayList<Message> modules, int itemRid) {
        super(context, modules, itemRid);
        activity = context;
        initScreenWidth(context);
        addChildClickListener(this, R.id.chat_item_layout_content);
        addChildClickListener(this, R.id.chat_item_content_image);
        addChildClickListener(this, R.id.item_image_content);
        imageMaxHeight = SizeUtil.dpToPx(100f, context);
        imageMaxWidth = SizeUtil.dpToPx(150f, context);
        imageMinHeight = SizeUtil.dpToPx(25f, context);
        imageMinWidth = SizeUtil.dpToPx(37f, context);
    }


    /**
     * Stores the raw display width. Window insets are not subtracted, so the value is the full
     * screen width.
     */
    private void initScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }


    /**
     * Handles taps on the registered child views. Position is the adapter position at the moment
     * of the tap and is used to index data directly.
     */
    @Override
    public void onChildClick(BaseRecyclerAdapter.BaseViewHolder2 holder, View childView, final int position) {
        Logger.info("ChatAdapter", "onItermChildClick");
        // Resend path: shows the progress spinner, hides the failure and read marks, marks the
        // message as sending (-1) and hands it back to the activity to send again.
        if (childView.getId() == R.id.chat_item_fail) {//重发
            holder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                    .setVisibility(R.id.chat_item_fail, View.GONE)
                    .setVisibility(R.id.tv_message_read, View.GONE);
            data.get(position).sendtype = -1;
            activity.onReceiveMessage(data.get(position));
        } else if (childView.getId() == R.id.chat_item_layout_content) {
            // Only rows of view type 4 or 5 treat a bubble tap as voice playback. Playback is
            // refused with a toast while ImChatHelper says the message should not be shown yet.
            if (holder.getItemViewType() == 4 || holder.getItemViewType() == 5) {
                if (!ImChatHelper.shouldShowMessage(data.get(position))) {
                    LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(context).getString(R.string.sdk_im_please_wait_system_voice_end_try_again));
                    return;
                }
                // If the message's own voicePath is already cached, it is played directly with the
                // inherited transferCallback and no download step is needed.
                String url = data.get(position).voicePath;
                if (MediaCacheUtil.isCached(url)) {
                    ImLog.info("ChatAdapter", "[播放本人语音] url=" + url);
                    audioPlayer.play(data.get(position).msgId, url, position, transferCallback);
                } else {
                    // 播放语音时，检测语音服务器域名是否有效
                    if (TextUtils.isEmpty(VoiceServerHolder.getInstance().getServerDomain())) {
                        // With no voice server domain known yet, a fetch is started and this tap
                        // does nothing else. The user has to tap again once the domain is
                        // available.
                        VoiceServerHolder.getInstance().fetchServerDomain();
                        return;
                    }
                    // The playable URL is built from the server domain and the message. It is
                    // checked against the cache so that the blink animation only runs when a
                    // download is actually needed.
                    String urlForPlay = VoiceServerHolder.getInstance().getVoiceUrl(data.get(position));
                    if (!MediaCacheUtil.isCached(urlForPlay)) {// 该语音资源是否已经下载过了
                        data.get(position).isDown = true;
                        setBlinkAnimation(holder, true);
                    }
                    // Received (left-hand) voice messages are also passed to
                    // activity.onSendMessage before playback starts.
                    if (data.get(position).isLeft) {
                        activity.onSendMessage(data.get(position));
                    }
                    // The callbacks clear isDown on the tapped message itself and reset the blink
                    // only while this holder still shows it; updatePlayingState finds the message
                    // by msgId when the list has changed since the tap.
                    final Message voiceMessage = data.get(position);
                    // Captured at tap time. The callbacks may fire after scrolling or list
                    // changes, when the holder's current layout position no longer matches.
                    final int layoutPosition = holder.getLayoutPosition();
                    audioPlayer.play(data.get(position).msgId, VoiceServerHolder.getInstance().getVoiceUrl(data.get(position)), position, new AudioPlayer.PlaybackCallback() {
                        @Override
                        public void onStart(String messageId, String type, int position) {
                            voiceMessage.isDown = false;
                            // Checking data.indexOf against the holder's current position prevents
                            // a recycled holder now showing a different message from losing its
                            // own blink state.
                            if (data.indexOf(voiceMessage) == holder.getLayoutPosition()) {
                                setBlinkAnimation(holder, false);
                            }
                            updatePlayingState(messageId, layoutPosition, true);
                        }

                        @Override
                        public void onComplete(String messageId, String type, int position) {
                            ImLog.info("ChatAdapter", "msgId:" + messageId + "   path:" + type);
                            voiceMessage.isDown = false;
                            if (data.indexOf(voiceMessage) == holder.getLayoutPosition()) {
                                setBlinkAnimation(holder, false);
                            }
                            updatePlayingState(messageId, layoutPosition, false);
                        }

                        @Override
                        public void onStop(String messageId, int position) {
                            ImLog.info("ChatAdapter", "[onAbort]" + layoutPosition);
                            voiceMessage.isDown = false;
                            if (data.indexOf(voiceMessage) == holder.getLayoutPosition()) {
                                setBlinkAnimation(holder, false);
                            }
                            updatePlayingState(messageId, layoutPosition, false);
                        }

                        @Override
                        public void onError2(String messageId, String type, int position, int status) {
                            // Besides logging the status, the user sees a retry toast. The
                            // download flag and blink are cleared so the row returns to its normal
                            // look.
                            ImLog.error("ChatAdapter", "onError code:" + status);
                            LoadingDialogManager.showToast2("语音文件下载失败，请重试");
                            voiceMessage.isDown = false;
                            if (data.indexOf(voiceMessage) == holder.getLayoutPosition()) {
                                setBlinkAnimation(holder, false);
                            }
                            updatePlayingState(messageId, layoutPosition, false);
                        }

                    });
                }
            }
        } else if (childView.getId() == R.id.chat_item_content_image) {
            if (holder.getItemViewType() == 4) {

            } else if (holder.getItemViewType() == 5) {
            }
        } else if (childView.getId() == R.id.item_image_content) {
            // 图片预览
            Message message = data.get(position);
            // Preview opens when a remote image has finished loading (ready, with no local path)
            // or when the local file still exists on disk. Otherwise a failed download is retried
            // instead.
            if ((message.isImageReady && TextUtils.isEmpty(message.imagePath))
                    || (!TextUtils.isEmpty(message.imagePath) && new File(message.imagePath).exists())) {
                List<ImageInfo2> imageLists = new ArrayList<>();
                boolean foundTarget = false;
                int deltaPosition = 0;
                // Collects every image message (type "1") in list order for the gallery. The
                // target's index is counted on the way. For example, with images at rows 0, 3 and
                // 7 and a tap on row 7, deltaPosition ends at 2.
                for (int i = 0; i < data.size(); i++) {
                    Message m = data.get(i);
                    if (TextUtils.equals("1", m.messageType)) {
                        imageLists.add(new ImageInfo2(VoiceServerHolder.getInstance().getVoiceUrl(m), m.imagePath, m.imageWidth, m.imageHeight));
                        if (message.equals(m)) {
                            foundTarget = true;
                        }

                        // The target itself is never counted, because foundTarget is set just
                        // before this check.
                        if (!foundTarget) {
                            ++deltaPosition;
                        }
                    }
                }
                // Downloading is switched off and a page indicator is shown. The gallery opens at
                // the tapped image's index among the images only.
                ImagePreviewBuilder.create()
                        .with(activity)
                        .images(imageLists)
                        .downloadEnabled(false)
                        .showIndicator(true)
                        .currentIndex(deltaPosition)
                        .show();
            } else if (data.get(position).isImageDownloadException) { //重新下载
                // Clearing isImageReady and rebinding makes convert call loadImage again, which
                // restarts the download for this row.
                data.get(position).isImageReady = false;
                ImLog.info("ChatAdapter", "【重新下载图片】");
                notifyItemChanged(position);
            }
        }

    }

    /**
     * Binds a voice row. The failure-icon resend listener is attached only to own messages, since
     * received messages never show send status.
     */
    private void bindVoiceMessage(final BaseRecyclerAdapter.BaseViewHolder2 holder, Message message, final int position) {
        if (!message.isLeft) {
            holder.getView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendMessage(holder, position, message);
                }
            });
        }
        bindAvatar(holder, message);

        // A preview row stands for a recording still in progress. It pulses with the recording
        // animation, gets a fixed 5-second bubble width and shows no duration text.
        if (message.isPreview) {
            //预发送
            Animation recordAnimation = AnimationUtils.loadAnimation(activity, R.anim.sdk_imo_anim_recording_alpha);
            if (voiceInterpolator == null) {
                voiceInterpolator = new PulseInterpolator();
            }
            recordAnimation.setInterpolator(voiceInterpolator);

            ViewGroup.LayoutParams params = holder.getView(R.id.smart_item_content_tv).getLayoutParams();
            params.width = AnimationUtil.calcVoiceBubbleWidth(activity, screenWidth, 5L);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.getView(R.id.smart_item_content_tv).setLayoutParams(params);
            holder.getView(R.id.chat_item_layout_content).startAnimation(recordAnimation);
            holder.setText(R.id.smart_item_content_tv, "");
        } else {
            // Shows the duration as seconds followed by a double-quote mark. Any animation left
            // running from a preview that previously used this recycled holder is cancelled.
            holder.setText(R.id.smart_item_content_tv, message.voiceInterval + "\"");
            View contentView = holder.getView(R.id.chat_item_layout_content);
            if (contentView != null && contentView.getAnimation() != null && contentView.getAnimation().hasStarted()) {
                contentView.getAnimation().cancel();
            }
        }

        //设置文本颜色
        if ((message.isLeft && svipLeft) || (!message.isLeft && svipRight)) {
            holder.setTextColor(R.id.smart_item_content_tv, context.getResources().getColor(R.color.im_color_622b0f));
        } else if (message.isLeft) {
            holder.setTextColor(R.id.smart_item_content_tv, context.getResources().getColor(R.color.im_quick_text_ff28282d));
        } else {
            holder.setTextColor(R.id.smart_item_content_tv, context.getResources().getColor(R.color.im_white));
        }


        // The icon animates only while isPlaying is set. Otherwise it shows the static frame, so
        // rebinding a row after playback ends stops the animation.
        if (message.isLeft) {
            if (message.isPlaying) {
                playLeftVoiceAnim((ImageView) holder.getView(R.id.chat_item_content_image));
            } else {
                showLeftVoiceStatic((ImageView) holder.getView(R.id.chat_item_content_image));
            }
        } else {
            if (message.isPlaying) {
                playRightVoiceAnim((ImageView) holder.getView(R.id.chat_item_content_image));
            } else {
                showRightVoiceStatic((ImageView) holder.getView(R.id.chat_item_content_image));
            }
        }
    }

    /**
     * Static icons stop any running frame animation first. Otherwise a recycled view could keep
     * animating over the new image.
     */
    private void showRightVoiceStatic(ImageView audioImg) {
        AnimationUtil.stopAnimation(audioImg);
        audioImg.setImageResource(svipRight ? R.drawable.sdk_im_icon_voice_1_vip : R.drawable.sdk_im_icon_voice_1);
    }

    private void showLeftVoiceStatic(ImageView audioImg) {
        AnimationUtil.stopAnimation(audioImg);
        audioImg.setImageResource(svipLeft ? R.drawable.sdk_im_icon_voice_gray_3_vip : R.drawable.sdk_im_icon_voice_gray_3);
    }

    /**
     * The playing icons set the animated drawable and then restart it, so the animation always
     * begins from its first frame when the row is rebound.
     */
    private void playRightVoiceAnim(ImageView audioImg) {
        audioImg.setImageResource(svipRight ? R.drawable.sdk_im_anim_voice_play_right_vip : R.drawable.sdk_im_anim_voice_play_right);
        AnimationUtil.restartAnimation(audioImg);
    }

    private void playLeftVoiceAnim(ImageView audioImg) {
        audioImg.setImageResource(svipLeft ? R.drawable.sdk_im_anim_voice_play_left_vip : R.drawable.sdk_im_anim_voice_play_left);
        AnimationUtil.restartAnimation(audioImg);
    }

    /**
     * Device width in pixels, read lazily on the first bind. Zero means not yet read.
     */
    private int contentMaxWidth;

    /**
     * Binds one row. Rows flagged isLoading are skipped entirely. Every other row gets
     * type-specific content first, then shared styling that may override parts of it, such as the
     * voice bubble width.
     */
    @Override
    public void convert(final BaseRecyclerAdapter.BaseViewHolder2 holder, final Message message, final int position) {

        if (message.isLoading) {
            return;
        } else {

            // Types "2" and "1" are bound as voice and image messages. "-5", "9", "1005" and "14"
            // have dedicated binders. Any other type falls through to plain text with avatar and
            // resend handling.
            if (message.messageType.equals("2")) {
                bindVoiceMessage(holder, message, position);
            } else if (message.messageType.equals("1")) {
                bindImageMessage(holder, message, position);
            } else if (message.messageType.equals("-5")) {
                bindWalkInfo(holder, message, position);//步行指引
            } else if (message.messageType.equals("9")) {
                ImLog.info("ChatAdapter", "进入 系统提示 消息 ");
                bindSystemPrompt(holder, message, position);//系统提示
            } else if (message.messageType.equals("1005")) {
                bindMultiReply(holder, message, position);//单选
            } else if (message.messageType.equals("14")) {
                bindStationGuide(holder, message, position);
            } else {
                if (!message.isLeft) {
                    holder.getView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resendMessage(holder, position, message);
                        }
                    });
                }

                holder.setText(R.id.smart_item_content_tv, message.content);//设置文本内容
                //设置文本颜色
                if ((message.isLeft && svipLeft) || (!message.isLeft && svipRight)) {
                    holder.setTextColor(R.id.smart_item_content_tv, context.getResources().getColor(R.color.im_color_622b0f));
                } else if (message.isLeft) {
                    holder.setTextColor(R.id.smart_item_content_tv, context.getResources().getColor(R.color.im_quick_text_ff28282d));
                } else {
                    holder.setTextColor(R.id.smart_item_content_tv, context.getResources().getColor(R.color.im_white));
                }

                bindAvatar(holder, message);//设置头像

            }

            // The sensitive label is reset to GONE when it is not needed, because a recycled
            // holder may still show it from an earlier message.
            if (message.hasSensitive) {
                bindSensitiveLabel(holder, message);
            } else {
                holder.setVisibility(R.id.tv_im_Sensitive, View.GONE);
            }

            // Send status is shown only on own messages. sendtype -1 means sending, 1 and 2 show
            // the read and unread texts, 3 shows the failure icon, and any other value hides all
            // three.
            if (!message.isLeft) {
                switch (message.sendtype) {
                    // Image rows keep the row spinner hidden while sending, because their
                    // CoverProgressImageView shows its own progress.
                    case -1:
                        if (message.messageType.equals("1")) {
                            holder.setVisibility(R.id.chat_item_progress, View.GONE);
                        } else {
                            holder.setVisibility(R.id.chat_item_progress, View.VISIBLE);
                        }

                        holder.setVisibility(R.id.chat_item_fail, View.GONE)
                                .setVisibility(R.id.tv_message_read, View.GONE);
                        break;
                    // The read text uses the fixed read colour. The unread case below switches
                    // colour with the right-hand SVIP flag.
                    case 1:
                        holder.setVisibility(R.id.chat_item_progress, View.GONE)
                                .setVisibility(R.id.tv_message_read, View.VISIBLE)
                                .setVisibility(R.id.chat_item_fail, View.GONE)
                                .setText(R.id.tv_message_read, LocaleContextHolder.getLocalizedContext(holder.context).getString(R.string.im_read))
                                .setTextColor(R.id.tv_message_read,
                                        holder.context.getResources().getColor(R.color.im_read));

                        break;

                    case 2:
                        holder.setVisibility(R.id.chat_item_progress, View.GONE)
                                .setVisibility(R.id.tv_message_read, View.VISIBLE)
                                .setVisibility(R.id.chat_item_fail, View.GONE)
                                .setText(R.id.tv_message_read, LocaleContextHolder.getLocalizedContext(holder.context).getString(R.string.im_un_read))
                                .setTextColor(R.id.tv_message_read,
                                        holder.context.getResources().getColor(svipRight ? R.color.im_color_622b0f : R.color.im_color_22c655));
                        break;
                    // Set by markSendFailed. The failure icon's listener, attached in the binders,
                    // calls resendMessage.
                    case 3:
                        holder.setVisibility(R.id.chat_item_progress, View.GONE)
                                .setVisibility(R.id.tv_message_read, View.GONE)
                                .setVisibility(R.id.chat_item_fail, View.VISIBLE);

                        break;
                    default:
                        holder.setVisibility(R.id.chat_item_progress, View.GONE)
                                .setVisibility(R.id.tv_message_read, View.GONE)
                                .setVisibility(R.id.chat_item_fail, View.GONE);
                        break;

                }
            }

            // Shared with bindSensitiveLabel. Whichever runs first initialises DeviceUtil and
            // caches the width.
            if (contentMaxWidth == 0) {
                DeviceUtil.init(holder.context);
                contentMaxWidth = DeviceUtil.getWidth();
            }
            if (message.messageType.equals("2")) {
                ViewGroup.LayoutParams params = holder.getView(R.id.smart_item_content_tv).getLayoutParams();
                // The voice bubble width grows with duration through AnimationUtil. Previews use a
                // fixed 5 seconds so that the bubble does not change size while recording.
                params.width = AnimationUtil.calcVoiceBubbleWidth(activity, screenWidth, message.isPreview ? 5L : message.voiceInterval);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.getView(R.id.smart_item_content_tv).setLayoutParams(params);
                Logger.info("ChatAdapter", "is visi:" + (holder.getView(R.id.chat_item_content_image).getVisibility() == View.VISIBLE));
            } else if (message.messageType.equals("0")) {
                ((TextView) holder.getView(R.id.smart_item_content_tv)).setMaxWidth(contentMaxWidth - SizeUtil.dpToPx(110f, holder.context));//设置最大宽度
            }


            //设置气泡背景
            View itemRoot = holder.getView(R.id.chat_item_layout_content);
            // Image rows get no bubble background. Other rows use left or right bubbles, with SVIP
            // variants chosen by the side's flag.
            if (itemRoot != null && !message.messageType.equals("1")) {
                if (message.isLeft) {
                    holder.setBackgroundRes(R.id.chat_item_layout_content, svipLeft ? R.drawable.sdk_im_chat_left_svip_bg : R.drawable.sdk_im_chat_left_bg);
                } else {
                    holder.setBackgroundRes(R.id.chat_item_layout_content, svipRight ? R.drawable.sdk_im_chat_right_svip_bg : R.drawable.sdk_im_chat_right_bg);
                }

                // Two-option reply rows get 16dp left and 12dp right padding with no vertical
                // padding. SVIPUtil dp conversion here uses the no-context overload.
                if (message.messageType.equals("1005")) {
                    itemRoot.setPadding(SizeUtil.dpToPx(16f), 0, SizeUtil.dpToPx(12f), 0);
                }
            }


            // The first row always shows its date.
            if (position == 0) {
                bindDate(holder, message);
                int visible = View.VISIBLE;
                int id = R.id.chat_item_date;
                holder.setVisibility(id, visible).getView(id);
            } else {
                // Compares with the row above. For example, a message at 10:16 under one at 10:00
                // differs by 960,000 ms, which is more than 900,000, so a date is shown. Exactly
                // 15 minutes apart hides it, because the test is strictly greater.
                int pos = position - 1;
                if (pos <= 0) {
                    pos = 0;
                }

                Message prevMessage = data.get(pos); // 看是否超过预定时间间隔
                if (message.time - prevMessage.time > minDateGapMillis) {
                    int visible = View.VISIBLE;
                    int id = R.id.chat_item_date;
                    holder.setVisibility(id, visible).getView(id);
                    bindDate(holder, message);
                } else {
                    int visible = View.GONE;
                    int id = R.id.chat_item_date;
                    holder.setVisibility(id, visible);
                }
            }
        }

        // Voice rows finish here, after the shared styling. Previews hide the date, spinner and
        // icon. Other voice rows show the icon and blink only while isDown marks a download still
        // running.
        if (message.messageType.equals("2")) {
            if (message.isPreview) {
                holder.setVisibility(R.id.chat_item_date, View.GONE)
                        .setVisibility(R.id.chat_item_progress, View.GONE)
                        .setVisibility(R.id.chat_item_content_image, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE);
            }

            if (!message.isPreview) {
                if (message.isDown) {
                    setBlinkAnimation(holder, true);
                } else {
                    setBlinkAnimation(holder, false);
                }

            }

        }
    }

    /**
     * Binds a text bubble with two reply buttons. Tapping a button posts a MultiReplyClickEvent
     * carrying the message, the chosen answer and the bind-time position.
     */
    private void bindMultiReply(final BaseRecyclerAdapter.BaseViewHolder2 holder, final Message message, final int position) {
        ImLog.info("ChatAdapter", "bindView_text_multi_reply()");
        holder.setText(R.id.smart_item_content_tv, message.content);//设置文本内容
        //设置文本颜色
        if ((message.isLeft && svipLeft) || (!message.isLeft && svipRight)) {
            holder.setTextColor(R.id.smart_item_content_tv, context.getResources().getColor(R.color.im_color_622b0f));
        } else if (message.isLeft) {
            holder.setTextColor(R.id.smart_item_content_tv, context.getResources().getColor(R.color.im_quick_text_ff28282d));
        } else {
            holder.setTextColor(R.id.smart_item_content_tv, context.getResources().getColor(R.color.im_white));
        }
        bindAvatar(holder, message);//设置头像

        // Buttons are hidden unless there are at least two answers. Only the first two are ever
        // shown, even when the list holds more.
        if (message.imExtra == null || message.imExtra.getAnswersList() == null || message.imExtra.getAnswersList().size() < 2) {
            holder.getView(R.id.sdk_im_multi_reply_tv).setVisibility(View.GONE);
            return;
        }
        holder.getView(R.id.sdk_im_multi_reply_tv).setVisibility(View.VISIBLE);

        final TextView leftTV = (TextView) holder.getView(R.id.sdk_im_multi_left_tv);
        final ImExtra.ExtraAnswersBean leftItem = message.imExtra.getAnswersList().get(0);
        leftTV.setText(leftItem.getOptionLabel());
        leftTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MultiReplyClickEvent(message, leftItem, position));
            }
        });

        final TextView rightTV = (TextView) holder.getView(R.id.sdk_im_multi_right_tv);
        final ImExtra.ExtraAnswersBean rightItem = message.imExtra.getAnswersList().get(1);
        rightTV.setText(rightItem.getOptionLabel());
        rightTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MultiReplyClickEvent(message, rightItem, position));
            }
        });

        // Button colour and border follow the same SVIP rule as the bubble text: brown styling for
        // SVIP, green otherwise.
        if ((message.isLeft && svipLeft) || (!message.isLeft && svipRight)) {
            holder.setTextColor(R.id.sdk_im_multi_left_tv, this.context.getResources().getColor(R.color.im_color_622b0f));
            holder.setTextColor(R.id.sdk_im_multi_right_tv, this.context.getResources().getColor(R.color.im_color_622b0f));
            holder.setBackgroundRes(R.id.sdk_im_multi_left_tv, R.drawable.sdk_im_shape_white_s_622b0f_r8);
            holder.setBackgroundRes(R.id.sdk_im_multi_right_tv, R.drawable.sdk_im_shape_white_s_622b0f_r8);
        } else {
            holder.setTextColor(R.id.sdk_im_multi_left_tv, this.context.getResources().getColor(R.color.im_color_22c655));
            holder.setTextColor(R.id.sdk_im_multi_right_tv, this.context.getResources().getColor(R.color.im_color_22c655));
            holder.setBackgroundRes(R.id.sdk_im_multi_left_tv, R.drawable.sdk_im_shape_white_s_22c655_r8);
            holder.setBackgroundRes(R.id.sdk_im_multi_right_tv, R.drawable.sdk_im_shape_white_s_22c655_r8);
        }
    }


    /**
     * Pulse timing shared by the recording animation and the blink animation. bindVoiceMessage
     * recreates it only if it is null.
     */
    private PulseInterpolator voiceInterpolator = new PulseInterpolator();

    /**
     * Starts or stops the download blink on a voice row. While blinking, the icon and text are
     * made INVISIBLE rather than GONE, so the bubble keeps its size as it fades between 50% and
     * 100% opacity every 600 ms, repeating until cleared.
     */
    private void setBlinkAnimation(BaseRecyclerAdapter.BaseViewHolder2 holder, boolean isPlay) {
        if (blinkAnimation == null) {
            blinkAnimation = new AlphaAnimation(0.5f, 1f);
            blinkAnimation.setRepeatMode(Animation.RESTART);
            blinkAnimation.setRepeatCount(Animation.INFINITE);//无限动画

            blinkAnimation.setInterpolator(voiceInterpolator);
            blinkAnimation.setDuration(600);
        }

        if (isPlay) {

            holder.setVisibility(R.id.chat_item_content_image, View.INVISIBLE)
                    .setVisibility(R.id.smart_item_content_tv, View.INVISIBLE)
                    .getView(R.id.chat_item_layout_content)
                    .startAnimation(blinkAnimation);

        } else {
            holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE)
                    .setVisibility(R.id.smart_item_content_tv, View.VISIBLE)
                    .getView(R.id.chat_item_layout_content)
                    .clearAnimation();
        }
    }

    /**
     * Places the sensitive-content label under the bubble by setting its right margin from the
     * measured widths of the message text and the label. Empty label text is replaced with the
     * default string, and that value is stored back on the message.
     */
    private void bindSensitiveLabel(BaseRecyclerAdapter.BaseViewHolder2 holder, Message message) {
        if (contentMaxWidth == 0) {
            DeviceUtil.init(holder.context);
            contentMaxWidth = DeviceUtil.getWidth();
        }
        TextView contentTv = (TextView) holder.getView(R.id.smart_item_content_tv);
        // Text width plus horizontal padding approximates the bubble's content width. Line
        // wrapping is not considered, so long text measures wider than the bubble.
        int contentWidth = (int) contentTv.getPaint().measureText(message.content) + contentTv.getPaddingRight() + contentTv.getPaddingLeft();
        int labelId = R.id.tv_im_Sensitive;
        TextView tagTv = (TextView) holder.getView(labelId);
        if (TextUtils.isEmpty(message.sensitiveMsg)) {
            message.sensitiveMsg = CommonUtil.getContext().getString(R.string.im_Sensitive);
        }
        int labelWidth = (int) tagTv.getPaint().measureText(message.sensitiveMsg);
        // For example, with contentMaxWidth 1080, density 3 (110dp = 330px), label 100 and content
        // 400: distance is 300 and total is 1080 - 330 - 100 = 650, so the margin is 300 + 60dp =
        // 480. With content 900 the distance of 800 exceeds 650, so the margin becomes 1080 - 219
        // - 100 = 761.
        if (contentWidth > labelWidth) {
            int margDp = 110;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(labelId).getLayoutParams();
            int distance = contentWidth - labelWidth;
            int total = (contentMaxWidth - SizeUtil.dpToPx(margDp, holder.context)) - labelWidth;
            if (distance > total) {
                layoutParams.rightMargin = (contentMaxWidth - SizeUtil.dpToPx(margDp - 37, holder.context)) - labelWidth;
            } else {
                layoutParams.rightMargin = distance + SizeUtil.dpToPx(60, holder.context);
            }
            holder.getView(labelId).setLayoutParams(layoutParams);
        } else {
            // When the label is at least as wide as the content, a fixed 53dp right margin is
            // used.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(labelId).getLayoutParams();
            layoutParams.rightMargin = SizeUtil.dpToPx(53, holder.context);
            holder.getView(labelId).setLayoutParams(layoutParams);
        }
        holder.setText(labelId, message.sensitiveMsg);
        holder.setVisibility(labelId, View.VISIBLE);
    }

    /**
     * Formats the date header relative to today using local day indexes. The last two days and
     * today get short forms, and anything else gets a full date with the time.
     */
    private void bindDate(BaseRecyclerAdapter.BaseViewHolder2 holder, Message message) {
        String time = "";
        Calendar ca = Calendar.getInstance();
        // Only the raw zone offset is added, so daylight-saving shifts are not included in the day
        // boundary.
        int offset = ca.getTimeZone().getRawOffset();
        long index = (System.currentTimeMillis() + offset) / dayMillis;
        // Day difference between the message and now. For example, a message from late on the
        // previous local day gives index - 1 - index = -1, which selects the yesterday prefix.
        // Future days or days older than two fall through with an empty string.
        int day = (int) ((message.time + offset) / dayMillis - index);
        switch (day) {
            case -2: {
                Context localizedContext = LocaleContextHolder.getLocalizedContext(context);
                time = localizedContext.getString(R.string.sdk_im_the_day_after_yesterday_with_space) + DateUtil.format(message.time, "HH:mm");
                break;
            }
            case -1: {
                Context localizedContext = LocaleContextHolder.getLocalizedContext(context);
                time = localizedContext.getString(R.string.sdk_im_yesterday_with_space) + DateUtil.format(message.time, "HH:mm");
                break;
            }
            case 0: {
                time = DateUtil.format(message.time, "HH:mm");
                break;
            }
        }
        // An empty string means no relative form matched, so the fixed full-date pattern is used
        // instead.
        if (TextUtils.isEmpty(time)) {
            holder.setText(R.id.chat_item_date, DateUtil.format(message.time, "yyyy\u5e74MM\u6708dd\u65e5 HH:mm"));
        } else {
            holder.setText(R.id.chat_item_date, time);
        }
    }

    /**
     * Decides whether the image progress can be hidden. A null model counts as loaded. A message
     * being sent (-1) counts only once isImageUploaded is set, even if its pixels have already
     * loaded.
     */
    private boolean isImageLoaded(Message model) {
        if (model == null) {
            return true;
        }

        return model.isImageUploaded || (model.sendtype != -1 && model.isImageReady);
    }

    /**
     * Loads the avatar as a circle. The fallback image depends on which side is the passenger, and
     * the SVIP ring and tag follow the side's flag.
     */
    private void bindAvatar(final BaseRecyclerAdapter.BaseViewHolder2 holder, final Message message) {
        // A received message with no avatar URL gets the activity's chatId written into
        // message.url. The change persists on the message and is passed to the loader as the
        // address.
        if (TextUtils.isEmpty(message.url) && message.isLeft) {
            message.url = activity.chatId;
        }
        int errorImg = R.drawable.sdk_im_driver;
        // In the passenger app, own messages fall back to the passenger image and received ones to
        // the driver image. Otherwise the two are swapped.
        if (ImSessionConfig.getSourceType() == UserIdentityTypeEnum.PASSENGER_1.value) {
            if (!message.isLeft) {
                errorImg = R.drawable.sdk_im_passenger;
            }
        } else {
            if (message.isLeft) {
                errorImg = R.drawable.sdk_im_passenger;
            }
        }
        ImageLoader.from((UXImageView) holder.getView(R.id.smart_item_avatar_iv))
                .error(errorImg)
                .load(message.url)
                .circle()
                .show();

        if ((message.isLeft && svipLeft) || (!message.isLeft && svipRight)) {
            holder.setVisibility(R.id.iv_item_avatar_svip_circle, View.VISIBLE);
            holder.setVisibility(R.id.iv_item_avatar_svip_tag, View.VISIBLE);
        }else {
            holder.setVisibility(R.id.iv_item_avatar_svip_circle, View.GONE);
            holder.setVisibility(R.id.iv_item_avatar_svip_tag, View.GONE);
        }
    }

    /**
     * Loads a local file URI or remote URL into the image view. Left images align to the start and
     * right images to the end of the view. The listener callbacks drive progress, ready state and
     * the failure overlay.
     */
    private void loadImage(final BaseRecyclerAdapter.BaseViewHolder2 holder, Context context, String imagePath, final CoverProgressImageView imageView, int position, final Message model) {
        ImLog.info("ChatAdapter", "loadImageWithUrl() ->   url= " + imagePath);

        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        ImageView.ScaleType orientationType = (model.isLeft)
                ? ImageView.ScaleType.FIT_START
                : ImageView.ScaleType.FIT_END;
        ImageLoader.from(imageView.getImageView())
                .load(imagePath)
                .scaleType(orientationType)
                .listener(new ImageLoader.ControllerListener() { // 下载图片回调

                    @Override
                    public void onIntermediateImageSet(String url) { // 开始下载
                        ImLog.info("ChatAdapter", "loadImageWithUxImage() ->    onStart = ");
                        imageView.showProgress();
                    }

                    // On success the failure overlay is hidden and the message is marked ready.
                    // The progress indicator stays up for an image still being sent until
                    // isImageLoaded agrees.
                    @Override
                    public void onFinalImageSet(String url, Bitmap drawable, Animatable drawableable) { // 下载完成
                        ImLog.info("ChatAdapter", "loadImageWithUxImage() ->    onLoaded = ");
                        holder.getView(R.id.im_item_image_failed).setVisibility(View.GONE);
                        markImageReady(model);
                        if (isImageLoaded(model)) {
                            imageView.hideProgress();
                        }
                    }

                    // On failure the message is flagged so that a tap on the image retries (see
                    // onChildClick). Ready is cleared, progress is hidden and the failure overlay
                    // is shown.
                    @Override
                    public void onError(Throwable throwable) { // 下载出错
                        ImLog.error("ChatAdapter", "loadImageWithUxImage() ->    onFailed = ");
                        model.isImageDownloadException = true;
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        model.isImageReady = false;
                        imageView.hideProgress();
                        holder.getView(R.id.im_item_image_failed).setVisibility(View.VISIBLE);
                    }


                }).show();
    }

    /**
     * Messages in the sending state (-1) are not marked ready here. Their readiness comes from
     * isImageUploaded instead.
     */
    private void markImageReady(Message message) {
        if (message == null) {
            return;
        }
        if (message.sendtype != -1) {  //如果是发送的图片，不需要设置ready的状态
            message.isImageReady = true;
        }
    }


    /**
     * Same effect as the resend branch in onChildClick, but it uses the message captured at bind
     * time rather than looking it up by position.
     */
    private void resendMessage(BaseRecyclerAdapter.BaseViewHolder2 holder, int position, Message message) {
        holder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                .setVisibility(R.id.chat_item_fail, View.GONE)
                .setVisibility(R.id.tv_message_read, View.GONE);
        message.sendtype = -1;
        activity.onReceiveMessage(message);
    }

    /**
     * Binds a station-guide card. The description text is chosen by app type, the image comes from
     * the first list entry or else the single URL, and the open button routes to the jump URL.
     */
    private void bindStationGuide(BaseRecyclerAdapter.BaseViewHolder2 holder, final Message message, final int position) {
        // 车站指引
        if (ImSessionConfig.isPassengerApp()) {
            holder.setText(R.id.tv_station_guide_desc, message.stationGuidePassenger);
        } else {
            holder.setText(R.id.tv_station_guide_desc, message.stationGuideDriver);
        }
        UXRoundImageView iv_station_guide_img = (UXRoundImageView) holder.getView(R.id.iv_station_guide_img);
        if (message.stationGuidePicImgs != null && message.stationGuidePicImgs.size() > 0) {
            ImageLoader.from(iv_station_guide_img)
                    .load(message.stationGuidePicImgs.get(0))
                    .show();
        } else {
            ImageLoader.from(iv_station_guide_img)
                    .load(message.stationGuidePicUrl)
                    .show();
        }
        // Tapping the image opens every non-empty URL from the list, or else the single URL,
        // starting at the first. Nothing opens when no URL is present.
        iv_station_guide_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ImageInfo2> mImagePaths = new ArrayList<>();
                if (message.stationGuidePicImgs != null && message.stationGuidePicImgs.size() > 0) {
                    for (String picUrl : message.stationGuidePicImgs) {
                        if (!TextUtils.isEmpty(picUrl)) {
                            mImagePaths.add(new ImageInfo2(picUrl, null, false));
                        }
                    }
                } else if (!TextUtils.isEmpty(message.stationGuidePicUrl)) {
                    mImagePaths.add(new ImageInfo2(message.stationGuidePicUrl, null, false));
                }
                if (mImagePaths.size() > 0) {
                    ImagePreviewBuilder.create()
                            .with(activity)
                            .images(mImagePaths)
                            .downloadEnabled(false)
                            .showIndicator(false)
                            .currentIndex(0)
                            .show();
                }
            }
        });
        TextView tv_station_guide_open = (TextView) holder.getView(R.id.tv_station_guide_open);
        // The open button shows only in the passenger app, when there is no image list and a jump
        // URL exists.
        if ((message.stationGuidePicImgs != null && message.stationGuidePicImgs.size() > 0) || TextUtils.isEmpty(message.stationGuideJumpUrl) || !ImSessionConfig.isPassengerApp()) {
            tv_station_guide_open.setVisibility(View.GONE);
        } else {
            tv_station_guide_open.setVisibility(View.VISIBLE);
        }
        tv_station_guide_open.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.dispatch(message.stationGuideJumpUrl);
            }
        }));
    }

    /**
     * Binds a system prompt. Optional button text, picture and click action come from imExtra.
     * Every optional view is hidden and the click is cleared first, because a recycled holder may
     * still carry them from another message.
     */
    private void bindSystemPrompt(BaseRecyclerAdapter.BaseViewHolder2 holder, Message message, final int position) {
        TextView promptContentTv = (TextView) holder.getView(R.id.promptContentTv);
        promptContentTv.setText(message.content);

        TextView btnTxt = (TextView) holder.getView(R.id.promptBtn);
        UXImageView promptImg = (UXImageView) holder.getView(R.id.PromptImg);
        View line = holder.getView(R.id.fillView);

        btnTxt.setVisibility(View.GONE);
        promptImg.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        holder.getView(R.id.promptContentVr).setOnClickListener(null);
        // With no imExtra, only the prompt text is shown.
        if (message.imExtra != null) {
            if (!TextUtils.isEmpty(message.imExtra.getSysBtnText())) {
                btnTxt.setText(message.imExtra.getSysBtnText());
                btnTxt.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(message.imExtra.getSysPic())) {
                promptImg.setVisibility(View.VISIBLE);
                ImageLoader.from(promptImg)
                        .error(R.drawable.sdk_im_common_blank_img_err)
                        .load(message.imExtra.getSysPic())
                        .scaleType(ImageView.ScaleType.CENTER_CROP)
                        .show();
            }

            // The click listener is set only when a URL exists; otherwise it stays cleared.
            if (!TextUtils.isEmpty(message.imExtra.getSysClickUrl())) {
                holder.getView(R.id.promptContentVr).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImLog.info("ChatAdapter", "点击 系统提示消息 内容");
                        EventBus.getDefault().post(new SysPromotClickEvent(message.imExtra));
                    }
                });
            }

        }
    }


    /**
     * Binds a walking-guide row. The link is passed on only when the owning activity is a
     * ConversationActivity, and taps do nothing otherwise.
     */
    private void bindWalkInfo(BaseRecyclerAdapter.BaseViewHolder2 holder, final Message message, final int position) {
        // 步行指引
        TextView tvwalkInfo = (TextView) holder.getView(R.id.im_item_walk_info);
        tvwalkInfo.setText(message.content);
        TextView tvLookGuide = (TextView) holder.getView(R.id.tv_im_self_select);
        tvLookGuide.setText(LocaleContextHolder.getLocalizedContext(context).getString(R.string.sdk_im_look_walk_guide_with_arrow));
        tvLookGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof ConversationActivity) {
                    ((ConversationActivity) activity).onWalkGuideClick(message.link);
                }
            }
        });

    }

    /**
     * Binds an image row: resend listener for own messages, avatar, bubble size from the decoded
     * dimensions, then loading from a local path if one is set, or else from the remote URL.
     */
    private void bindImageMessage(final BaseRecyclerAdapter.BaseViewHolder2 holder, Message message, final int position) {
        if (!message.isLeft) {
            holder.getView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resendMessage(holder, position, message);
                }
            });
        }
        bindAvatar(holder, message);
        final CoverProgressImageView imageView = (CoverProgressImageView) holder.getView(R.id.item_image_content);
        // Progress stays visible only while the message is being sent (-1). Other states hide it
        // here, and loadImage may show it again while downloading.
        if (-1 != message.sendtype) {
            imageView.hideProgress();
        }

        ImLog.info("ChatAdapter", "bindView_PICTURE() ");
        // Sizing is skipped when either dimension is unknown (zero or negative), leaving the
        // layout params from the previous bind or the layout file.
        if (message.imageWidth > 0
                && message.imageHeight > 0) {
            int width = message.imageWidth;
            int height = message.imageHeight;

            // Oversized images are scaled to the limit of their longer side, with integer
            // division. For example, with max 300 x 200 px, 600x400 becomes 300x200 and 400x800
            // becomes 100x200.
            if (height > imageMaxHeight
                    || width > imageMaxWidth) {
                if (height > width) {
                    int tempHeight = imageMaxHeight;
                    width = width * tempHeight / height;
                    height = tempHeight;
                } else {
                    int tempWidth = imageMaxWidth;
                    height = height * tempWidth / width;
                    width = tempWidth;
                }
            } else if (height < imageMinHeight
                    || width < imageMinWidth) {
                // Undersized images are scaled up by their shorter side. For example, with min 74
                // x 50 px, 40x20 becomes 100x50. The other side is not clamped, so the result can
                // exceed the maximum bounds.
                if (height < width) {
                    int tempHeight = imageMinHeight;
                    width = width * tempHeight / height;
                    height = tempHeight;
                } else {
                    int tempWidth = imageMinWidth;
                    height = height * tempWidth / width;
                    width = tempWidth;
                }
            }

            // Padding is added so that the inner image area, not the whole view, matches the
            // computed size.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = height + imageView.getPaddingBottom() + imageView.getPaddingTop();
            params.width = width + imageView.getPaddingLeft() + imageView.getPaddingRight();
            imageView.setLayoutParams(params);
        }

        // A local path is turned into a file URI for the loader. Without one, the remote URL is
        // built by VoiceServerHolder from the message.
        if (!TextUtils.isEmpty(message.imagePath)) {

            holder.getView(R.id.im_item_image_failed).setVisibility(View.GONE);
            String imagePath = Uri.fromFile(new File(message.imagePath)).toString();
            int positions = position;

            loadImage(holder, this.context, imagePath, imageView, positions, message);
        } else {
            String imagePath = VoiceServerHolder.getInstance().getVoiceUrl(message);
            loadImage(holder, this.context, imagePath, imageView, position, message);
        }
    }

    public Message getPreviewMessage() {
        return previewMessage;
    }

    /**
     * Only stores the reference. The caller is responsible for adding the message to data.
     */
    public void setPreviewMessage(Message previewMessage) {
        this.previewMessage = previewMessage;
    }

    /**
     * Removes the preview row only while it is still in the list and still flagged as a preview.
     * Otherwise the reference is kept and nothing changes.
     */
    public void clearPreview() {
        if (previewMessage != null && data != null) {
            int index = data.indexOf(previewMessage);
            if (index >= 0 && previewMessage.isPreview) {
                notifyItemChanged(index);
                data.remove(index);
                notifyItemRemoved(index);
                previewMessage = null;
            }
        }
    }

    /**
     * Obtained from AudioPlayer.getInstance() when the adapter is created. All voice taps in this
     * adapter play through it.
     */
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();

    public void stopPlayback() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Calls release on the player rather than a pause method.
     */
    public void pausePlayback() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    /**
     * Sets both sides at once. Bubbles, text colours, voice icons and avatar badges read these
     * flags on the next bind.
     */
    public void setSvipState(boolean leftSvip, boolean rightSvip) {

        this.svipLeft = leftSvip;
        this.svipRight = rightSvip;
        // Any change of SVIP state refreshes all rows.
        notifyDataSetChanged();
    }

    /**
     * Marks the first message with a matching id as failed (3) and rebinds only that row. A null
     * msgId never matches, because the comparison calls equals on the stored id.
     */
    public void markSendFailed(String msgId) {
        if (this.data == null || this.data.isEmpty()) {
            return;
        }

        for (int index = 0; index < data.size(); index++) {
            if (data.get(index).msgId != null && data.get(index).msgId.equals(msgId)) {
                data.get(index).sendtype = 3;
                notifyItemChanged(index);
                break;
            }
        }
    }
}
