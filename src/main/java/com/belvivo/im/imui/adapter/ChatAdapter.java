/*
 * Binds each chat row by dispatching on the string messageType to per-type binders for voice,
 * picture, walk guide, system prompt and multi-reply messages, with every other type bound as
 * text. It then applies shared styling for send state, sensitive-word label, bubble background,
 * timestamp and voice-download blinking. Taps on a bubble or image go through onItermChildClick,
 * which plays voice through the shared AudioPlayer singleton, opens ImagePreview over every
 * picture in the list, or flags a failed image for reloading. The adapter keeps the list it was
 * built with and changes Message fields in place (sendtype, isDown, isImageReady, url) as rows are
 * bound and clicked. setPreViewItem must record a preview row's index before removePreView can
 * drop that row.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DateUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.SdkLog;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import com.belvivo.im.R;
import com.belvivo.im.core.OssServerManager;
import com.belvivo.im.event.ImMutliReplyClickEvent;
import com.belvivo.im.event.SysPromotClickEvent;
import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.preview.ImageInfo;
import com.belvivo.im.imui.preview.ImagePreview;
import com.belvivo.im.imui.ui.BaseActivity;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.utils.IMLogUtil;
import com.belvivo.im.view.CoverProgressImageView;
import com.belvivo.im.view.ImInterpolator;
import com.belvivo.im.view.util.AudioCacheUtil;
import com.belvivo.im.view.util.AudioPlayer;
import com.belvivo.im.view.util.ViewUtils;
import com.belvivo.im.websocket.BasicInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to its own child clicks. Retry clicks on the fail icon are wired per row inside the bind
 * methods rather than through the constructor's registrations.
 */
public class ChatAdapter extends ImAdapter implements BaseAdapter.OnItermChildClickListener {
    private static final String TAG = "ChatAdapter";

    private int screenWidth;
    private BaseActivity mActivity;
    //消息时间间隔 现在是15分钟
    private long showTime = 1000 * 60 * 15;
    /**
     * The same list reference passed to the superclass constructor. Positions handed to bind and
     * click callbacks index straight into it.
     */
    private ArrayList<Message> mDatas;

    /**
     * Created lazily by setAlphaAnimation and reused for every row that blinks while its voice
     * file downloads.
     */
    private AlphaAnimation animation;//透明闪烁
    /**
     * 86,400,000 ms. setTime uses it to turn zone-shifted timestamps into whole day numbers.
     */
    private long ONEDAY = 24 * 60 * 60 * 1000;

    /**
     * -1 means no preview row is recorded. removePreView reads it and resets it to -1 after a
     * removal.
     */
    private int mPreViewCount = -1;//记录预览消息的位置

    //动画插值器
    private ImInterpolator imInterpolator = new ImInterpolator();
    //语音播放
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();
    /**
     * Pixel bounds for picture bubbles, converted from dp in the constructor: at most 150x100 dp
     * and at least 37x25 dp (width x height).
     */
    private int maxHeight;
    private int maxWidth;
    private int minHeight;
    private int minWidth;
    /**
     * Device width in pixels. It stays 0 until the first bindView or hasSensitive call reads it
     * from DeviceUtil.
     */
    private int mWith; //默认无初始化

    /**
     * Registers this adapter for clicks on the bubble, the voice icon and the image. It also
     * precomputes the picture size bounds used by bindView_picture.
     */
    public ChatAdapter(BaseActivity context, ArrayList<Message> datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.mActivity = context;
        this.mDatas = datas;
        initScreen(context);
        addOnItermChildClickListener(this, R.id.chat_item_layout_content);
        addOnItermChildClickListener(this, R.id.chat_item_content_image);
        addOnItermChildClickListener(this, R.id.item_image_content);

        maxHeight = SizeUtil.dpToPx(100, context);
        maxWidth = SizeUtil.dpToPx(150, context);
        minHeight = SizeUtil.dpToPx(25, context);
        minWidth = SizeUtil.dpToPx(37, context);
    }

    /**
     * Reads the default display width once. bindView and bindView_voice pass it to
     * ViewUtils.adapterVoiceWidth to size voice bubbles.
     */
    private void initScreen(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
    }


    //动态加载
    @Override
    public void bindView(final MyHolder holder, final Message t, final int position) {
        //判断是否正在加载
        if (!t.isLoading) {
            // Rows whose message has isLoading set get no binding at all. The recycled view keeps
            // whatever it last showed.
            if (t.messageType.equals("2")) {
                {
                    bindView_voice(holder, t, position);
                }
            } else if (t.messageType.equals("1")) {
                //图片消息
                {
                    bindView_picture(holder, t, position);
                }
            } else if (t.messageType.equals("-5")) {
                //步行引导消息
                bindView_walk_guide(holder, t, position);
            } else if (t.messageType.equals("9")) {
                //添加服务端系统提示
                //也就是 消息类型为9的消息
                IMLogUtil.i(TAG, "进入 系统提示 消息 ");
                bindView_system_prompt(holder, t, position);
            } else if (t.messageType.equals("1005")) {
                //多选回复, 消息类型为1005
                bindView_text_multi_reply(holder, t, position);
            } else {
                //重发消息
                if (!t.isLeft) {//自己发的消息
                    // Only rows for the user's own messages get a retry handler on the fail icon.
                    holder.creatView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            repeatMessage(holder, position, t);
                        }
                    });
                }
                holder.setTvText(R.id.smart_item_content_tv, t.content)
                        .setImg(R.id.smart_item_avatar_iv, t.url);
                // Loads the avatar again with a role-based placeholder and circle crop, after
                // setImg has set it plainly.
                initImge(holder, t);
            }
            // Sensitive messages hide the spinner, fail icon and read label, and show the warning
            // label. The send-state and background switches below are skipped for them.
            if (t.hasSensitive) {
                holder.setVisibility(R.id.chat_item_progress, View.GONE)
                        .setVisibility(R.id.chat_item_fail, View.GONE)
                        .setVisibility(R.id.tv_message_read, View.GONE);
                hasSensitive(holder, t);
            } else {
                if (!t.isLeft) {
                    // The sendtype codes are -1 sending, 3 failed, 1 read and 2 unread. Any other
                    // value leaves these views as the recycled row had them.
                    switch (t.sendtype) {
                        case -1://正在发送
                            // Picture messages show progress inside CoverProgressImageView, so the
                            // row spinner stays hidden for them while sending.
                            if (t.messageType.equals("1")) {
                                holder.setVisibility(R.id.chat_item_progress, View.GONE);
                            } else {
                                holder.setVisibility(R.id.chat_item_progress, View.VISIBLE);
                            }
                            holder.setVisibility(R.id.chat_item_fail, View.GONE)
                                    .setVisibility(R.id.tv_message_read, View.GONE);
                            break;
                        case 3://发送失败
                            holder.setVisibility(R.id.chat_item_progress, View.GONE)
                                    .setVisibility(R.id.tv_message_read, View.GONE)
                                    .setVisibility(R.id.chat_item_fail, View.VISIBLE);
                            break;
                        case 1://已读
                            holder.setVisibility(R.id.chat_item_progress, View.GONE)
                                    .setVisibility(R.id.tv_message_read, View.VISIBLE)
                                    .setVisibility(R.id.chat_item_fail, View.GONE)
                                    .setTvText(R.id.tv_message_read, LocaleUtil.getLocalContext(holder.context).getString(R.string.im_read))
                                    .setTextColor(R.id.tv_message_read, holder.context.getResources().getColor(R.color.im_read));
                            break;
                        case 2://未读
                            holder.setVisibility(R.id.chat_item_progress, View.GONE)
                                    .setVisibility(R.id.tv_message_read, View.VISIBLE)
                                    .setVisibility(R.id.chat_item_fail, View.GONE)
                                    .setTvText(R.id.tv_message_read, LocaleUtil.getLocalContext(holder.context).getString(R.string.im_un_read))
                                    .setTextColor(R.id.tv_message_read, holder.context.getResources().getColor(R.color.sdk_im_green_00bb2c));

                            break;
                    }
                    // Only types "0", "2" and "-1000" get a bubble background here. Other types
                    // keep the layout's own background.
                    switch (t.messageType) {
                        case "0":
                        case "2":
                            // Clears a sensitive label a recycled row may still show. This is done
                            // only on the user's own side.
                            holder.setVisibility(R.id.tv_im_Sensitive, View.GONE);
                            holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_g);
                            break;
                        case "-1000":
                            holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_g_tap);
                            break;
                    }

                } else {
                    switch (t.messageType) {
                        case "0":
                        case "2":
                            holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_img_imbg);
                            break;
                        case "-1000":
                            holder.setBgRes(R.id.chat_item_layout_content, R.drawable.sdk_im_imbg_tap);
                            break;
                    }
                }
            }
            // Width is fetched once and cached in mWith. It caps text bubbles at mWith minus 110
            // dp.
            if (mWith == 0) {// 界面宽度初始化,只需要一次
                DeviceUtil.init(holder.context);
                mWith = DeviceUtil.getWidth();
            }
            // Non-preview voice bubbles grow with voiceInterval. Preview bubbles are sized in
            // bindView_voice with a fixed interval of 5.
            if (t.messageType.equals("2") && !t.isPreview) {//语音处理
                ViewGroup.LayoutParams layoutParams = holder.creatView(R.id.smart_item_content_tv).getLayoutParams();
                layoutParams.width = ViewUtils.adapterVoiceWidth(mActivity, screenWidth, t.voiceInterval);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.creatView(R.id.smart_item_content_tv).setLayoutParams(layoutParams);
                // Logs whether the voice icon is currently visible.
                SdkLog.log(TAG,"is visi:"+(holder.creatView(R.id.chat_item_content_image).getVisibility()==View.VISIBLE));
            } else if (t.messageType.equals("0")) {
                ((TextView) (holder.creatView(R.id.smart_item_content_tv)))
                        .setMaxWidth(mWith - SizeUtil.dpToPx(110, holder.context));
            }

            //时间显示与否  第一个数据直接
            if (position == 0) {
                // The first row always shows its date, with an 8.5 dp top margin instead of the 20
                // dp used further down.
                setTime(holder, t);
                View dateView = holder.setVisibility(R.id.chat_item_date, View.VISIBLE)
                        .creatView(R.id.chat_item_date);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dateView.getLayoutParams();
                lp.topMargin = SizeUtil.dpToPx(8.5f, dateView.getContext());
            } else {
                //判断是否要加时间
                int index = (position - 1) > 0 ? position - 1 : 0;
                //与上一条消息间隔超过15分钟 显示时间
                if (t.time - mDatas.get(index).time > showTime) {
                    // The comparison is against the row just above, since for position 1 and up
                    // the index is always position - 1. Example: a message at 10:20 after one at
                    // 10:00 differs by 1,200,000 ms, which is over 900,000, so its date shows.
                    View dateView = holder.setVisibility(R.id.chat_item_date, View.VISIBLE)
                            .creatView(R.id.chat_item_date);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dateView.getLayoutParams();
                    lp.topMargin = SizeUtil.dpToPx(20f, dateView.getContext());
                    setTime(holder, t);
                } else {
                    // Hidden explicitly because the holder may have shown a date for an earlier
                    // message.
                    holder.setVisibility(R.id.chat_item_date, View.GONE);
                }
            }
            if (t.messageType.equals("2")) {
                if (t.isPreview) {//预览语音条高度
                    // A preview voice row hides its date and spinner. The icon is INVISIBLE rather
                    // than GONE, so it still takes its space.
                    holder.setVisibility(R.id.chat_item_date, View.GONE)
                            .setVisibility(R.id.chat_item_progress, View.GONE)
                            .setVisibility(R.id.chat_item_content_image, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.chat_item_content_image, View.VISIBLE);
                }

                if (!t.isPreview) {//语音其他状态
                    // isDown is true while a tapped voice file is still downloading, so rebinding
                    // such a row keeps it blinking.
                    if (t.isDown) {
                        setAlphaAnimation(holder, true);
                    } else {
                        setAlphaAnimation(holder, false);
                    }
                }
            }
        }
    }

    /**
     * 头像初始化
     */
    private void initImge(final MyHolder holder, final Message message) {
        // Incoming messages with no avatar URL take the activity's mOtherUrl. The message is
        // changed in place, so later binds already have it.
        if (TextUtils.isEmpty(message.url) && message.isLeft) {
            message.url = mActivity.mOtherUrl;
        }
        int defaultImage = R.mipmap.sdk_im_driver;
        // A passenger user sees the driver placeholder for the other side and the passenger
        // placeholder for their own messages. Any other user type gets the reverse.
        if (BasicInfoManager.getInstance().getUtype() == UserIdentityTypeEnum.PASSENGER_1.value) {
            defaultImage = message.isLeft ? R.mipmap.sdk_im_driver : R.mipmap.sdk_im_passenger;
        } else {
            defaultImage = message.isLeft ? R.mipmap.sdk_im_passenger : R.mipmap.sdk_im_driver;
        }
        // The placeholder stays in view while the URL loads or if it is empty.
        ImageLoader.with((UXImageView) holder.creatView(R.id.smart_item_avatar_iv))
                .placeholder(defaultImage)
                .url(message.url)
                .circle()
                .show();
    }

    /**
     * 设置时间
     */
    private void setTime(MyHolder holder, Message t) {
        // Day numbers come from adding the zone's raw offset (daylight saving is not included) and
        // dividing by ONEDAY. A difference of 0, -1 or -2 days gives HH:mm with an optional
        // "yesterday" or "day before yesterday" prefix. Example: a message one local day before
        // now gives -1, producing the yesterday prefix plus the time. Any other difference,
        // including future times, leaves timeStr empty and falls to the full-date pattern below.
        String timeStr = "";
        TimeZone defaultTimeZone = Calendar.getInstance().getTimeZone();
        int timeZoneOffsetInMills = defaultTimeZone.getRawOffset();
        long currentDay = (System.currentTimeMillis() + timeZoneOffsetInMills) / ONEDAY;
        long receiveTimeDay = (t.time + timeZoneOffsetInMills) / ONEDAY;
        switch ((int) (receiveTimeDay - currentDay)) {
            case 0:
                timeStr = DateUtil.format(t.time, "HH:mm");
                break;
            case -1:
                timeStr = LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_yesterday_with_space) + DateUtil.format(t.time, "HH:mm");
                break;
            case -2:
                timeStr = LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_the_day_after_yesterday_with_space) + DateUtil.format(t.time, "HH:mm");
                break;
        }
        // The full year-month-day pattern is used only when no relative day label applied.
        if (TextUtils.isEmpty(timeStr)) {
            timeStr = DateUtil.format(t.time, "yyyy年MM月dd日 HH:mm");
            holder.setTvText(R.id.chat_item_date, timeStr);
        } else {
            holder.setTvText(R.id.chat_item_date, timeStr);
        }
    }

    /**
     * 敏感词处理
     */
    private void hasSensitive(final MyHolder holder, Message t) {
        // Places the sensitive-word label using its measured width and the message's measured
        // width plus horizontal padding.
        if (mWith == 0) {// 界面宽度初始化,只需要一次
            DeviceUtil.init(holder.context);
            mWith = DeviceUtil.getWidth();
        }
        TextView msgTv = (TextView) holder.creatView(R.id.smart_item_content_tv);
        int msgWith = (int) msgTv.getPaint().measureText(t.content) + msgTv.getPaddingRight() + msgTv.getPaddingLeft();
        int sens = (int) ((TextView) holder.creatView(R.id.tv_im_Sensitive)).getPaint().measureText(LocaleUtil.getLocalContext(holder.context).getString(R.string.im_Sensitive));
        // When the message is wider than the label, the margin is (msgWith - sens) + 60 dp. It is
        // capped at mWith - 73 dp - sens once msgWith - sens exceeds mWith - 110 dp - sens.
        // Example at 3 px/dp: mWith 1080, sens 200, msgWith 900. Here 700 > 550, so the margin is
        // 1080 - 219 - 200 = 661. A message narrower than the label gets a fixed 53 dp margin.
        if (msgWith > sens) {
            LinearLayout.LayoutParams mTvLayoutParams = (LinearLayout.LayoutParams) holder.creatView(R.id.tv_im_Sensitive)
                    .getLayoutParams();
            if ((msgWith - sens) > (mWith - SizeUtil.dpToPx(110, holder.context) - sens)) {
                mTvLayoutParams.rightMargin = mWith - SizeUtil.dpToPx(73, holder.context) - sens;
            } else {
                mTvLayoutParams.rightMargin = (msgWith - sens) + SizeUtil.dpToPx(60, holder.context);
            }
            holder.creatView(R.id.tv_im_Sensitive).setLayoutParams(mTvLayoutParams);
        } else {
            LinearLayout.LayoutParams mTvLayoutParams = (LinearLayout.LayoutParams) holder.creatView(R.id.tv_im_Sensitive)
                    .getLayoutParams();
            mTvLayoutParams.rightMargin = SizeUtil.dpToPx(53, holder.context);
            holder.creatView(R.id.tv_im_Sensitive).setLayoutParams(mTvLayoutParams);
        }
        holder.setVisibility(R.id.tv_im_Sensitive, View.VISIBLE);
    }


    /**
     * 上传图片失败
     */
    public void uploadImageFailed(String msgid) {
        // Marks the first message with a matching msgId as failed (3) and refreshes that one row.
        // Entries with a null msgId are skipped. No match, an empty list or a null list changes
        // nothing.
        if (mDatas != null && !mDatas.isEmpty()) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).msgId != null && mDatas.get(i).msgId.equals(msgid)) {
                    mDatas.get(i).sendtype = 3;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }


    @Override
    public void onItermChildClick(final MyHolder myHolder, View view, final int position) {
        SdkLog.log(TAG,"onItermChildClick");
        // Same effect as repeatMessage, but the message is looked up by position in mDatas.
        if (view.getId() == R.id.chat_item_fail) {
            myHolder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                    .setVisibility(R.id.chat_item_fail, View.GONE)
                    .setVisibility(R.id.tv_message_read, View.GONE);
            mDatas.get(position).sendtype = -1;
            mActivity.repeatMessage(mDatas.get(position));
        } else if (view.getId() == R.id.chat_item_layout_content) {
            // Only rows whose view type is 4 or 5 react to a bubble tap. A tap on any other row
            // type is ignored here.
            if (myHolder.getItemViewType() == 4 ||
                    myHolder.getItemViewType() == 5) {
                // ConversationImHepler can block playback. The user then gets a toast and nothing
                // plays.
                if (!ConversationImHepler.canPlayVoice(mDatas.get(position))) {
                    ImToast.showToast(LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_please_wait_system_voice_end_try_again));
                    return;
                }
                final String url = mDatas.get(position).voicePath;
                // A cached voicePath plays directly with the adapter's shared listener, with no
                // download or read receipt.
                if (AudioCacheUtil.isCached(url)) {//本地消息播放方式
                    IMLogUtil.i(TAG, "[播放本人语音] url=" + url);
                    audioPlayer.play(mDatas.get(position).msgId, url, position, listener);
                } else { //服务端下载播放语音方式
                    // Without an OSS base URL the remote path can't be built. The URL is refreshed
                    // and this tap does nothing, so the user must tap again.
                    if (TextUtils.isEmpty(OssServerManager.getInstance().getOssServerUrl())) {
                        OssServerManager.getInstance().refreshOssUrl();
                        return;
                    }
                    // An uncached remote file sets isDown and starts the blink. onStart or one of
                    // the ending callbacks clears both.
                    if (!AudioCacheUtil.isCached(OssServerManager.getInstance().getOssServerUrl() + mDatas.get(position).content)) {
                        mDatas.get(position).isDown = true;
                        setAlphaAnimation(myHolder, true);
                    }
                    // Incoming messages are reported as read through the activity before playback
                    // starts.
                    if (mDatas.get(position).isLeft) {
                        mActivity.sendRead(mDatas.get(position));
                    }
                    // Callbacks look the tapped message up again, so a list change during playback
                    // only touches that message's current row.
                    final Message voiceMsg = mDatas.get(position);
                    audioPlayer.play(mDatas.get(position).msgId, OssServerManager.getInstance().getOssServerUrl() + mDatas.get(position).content, position, new AudioPlayer.OnCompletionListener() {
                        @Override
                        public void onStart(String msgId, String url, int position) {
                            // The blink is reset on myHolder only while that holder still sits at
                            // the message's current index. This avoids touching a recycled row
                            // that now shows another message.
                            final int index = mDatas.indexOf(voiceMsg);
                            voiceMsg.isDown = false;
                            if (index != -1 && index == myHolder.getLayoutPosition()) {
                                setAlphaAnimation(myHolder, false);
                            }
                            if (index != -1) {
                                // Playing state is set through setMsgIsPlayingStatusAndNotify with
                                // the message's current index, not the position captured at tap
                                // time.
                                setMsgIsPlayingStatusAndNotify(msgId, index, true);
                            }
                        }

                        @Override
                        public void onCompletion(String msgId, String url, int position) {
                            IMLogUtil.i(TAG, "msgId:" + msgId + "   path:" + url);
                            // A failure here is only logged and the UI is still reset.
                            final int index = mDatas.indexOf(voiceMsg);
                            try {
                                // isDown is cleared even if the message has left the list, so a
                                // later rebind of that object won't blink.
                                voiceMsg.isDown = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (index != -1 && index == myHolder.getLayoutPosition()) {
                                setAlphaAnimation(myHolder, false);
                            }
                            if (index != -1) {
                                setMsgIsPlayingStatusAndNotify(msgId, index, false);
                            }

                        }

                        @Override
                        public void onAbort(String msgId, int position) {
                            // An aborted play resets the row the same way as completion does.
                            final int index = mDatas.indexOf(voiceMsg);
                            IMLogUtil.i(TAG, "[onAbort]" + index);
                            voiceMsg.isDown = false;
                            if (index != -1 && index == myHolder.getLayoutPosition()) {
                                setAlphaAnimation(myHolder, false);
                            }
                            if (index != -1) {
                                setMsgIsPlayingStatusAndNotify(msgId, index, false);
                            }
                        }

                        @Override
                        public void onError(String msgId, String filePath, int errCode, int position) {
                            // Errors also show a retry toast before resetting the blink and
                            // playing state.
                            IMLogUtil.e(TAG, "onError code:" + errCode);
                            ImToast.showToast("语音文件下载失败，请重试");
                            final int index = mDatas.indexOf(voiceMsg);
                            voiceMsg.isDown = false;
                            if (index != -1 && index == myHolder.getLayoutPosition()) {
                                setAlphaAnimation(myHolder, false);
                            }
                            if (index != -1) {
                                setMsgIsPlayingStatusAndNotify(msgId, index, false);
                            }
                        }
                    });
                }
            }
        } else if (view.getId() == R.id.chat_item_content_image) {
            //点击语音图标本身不做处理
        } else if (view.getId() == R.id.item_image_content) {//图片
            // The preview opens when the local file exists, or when there is no local path and the
            // remote image has loaded (isImageReady). Otherwise the tap falls to the reload branch
            // below.
            Message message = mDatas.get(position);
            if (!((!message.isImageReady || !TextUtils.isEmpty(message.imagePath)) && (TextUtils.isEmpty(message.imagePath) || !new File(message.imagePath).exists()))) {
                List<ImageInfo> list = new ArrayList<>();
                boolean isThisPic = false; //当前图片是否是这里点击的
                int index = 0;
                // Collects every picture message in list order. index counts the pictures before
                // the tapped one, matched with equals. Example: pictures at rows 1, 4 and 7 with
                // row 4 tapped give index 1.
                for (Message msg : mDatas) {
                    if (TextUtils.equals("1", msg.messageType)) {
                        list.add(new ImageInfo(OssServerManager.getInstance().getOssServerUrl() + msg.content,
                                msg.imagePath, msg.imageWidth, msg.imageHeight));
                        if (message.equals(msg)) {
                            isThisPic = true;
                        }
                        if (!isThisPic) {
                            index++;
                        }
                    }
                }
                // Each preview entry carries the remote OSS URL, the local path and the stored
                // dimensions.
                ImagePreview.getInstance()
                        .setActivity(mActivity)
                        .setImageInfoList(list)
                        .setShowIndicator(false)
                        .setShowDownButton(true)
                        .setIndex(index)
                        .start();
            } else {//点击重新下载
                // Only a failed download can be retried. Clearing isImageReady and rebinding runs
                // bindView_picture again, which starts a new load.
                if (mDatas.get(position).isImageDownloadException) {
                    mDatas.get(position).isImageReady = false;
                    IMLogUtil.i(TAG, "【重新下载图片】");
                    notifyItemChanged(position);
                }
            }
        }
    }


    /**
     * Shows the sending state right away and marks the message as sending (-1) before the activity
     * resends it.
     */
    private void repeatMessage(MyHolder myHolder, int position, Message t) {
        myHolder.setVisibility(R.id.chat_item_progress, View.VISIBLE)
                .setVisibility(R.id.chat_item_fail, View.GONE)
                .setVisibility(R.id.tv_message_read, View.GONE);
        t.sendtype = -1;
        mActivity.repeatMessage(t);
    }

    /**
     * Removes the recorded row only if the index is still in range and that message is still a
     * preview. Otherwise nothing changes and mPreViewCount is kept.
     */
    public void removePreView() {
        if (mPreViewCount != -1) {
            if (mDatas != null && mDatas.size() > mPreViewCount && mDatas.get(mPreViewCount).isPreview) {
                // The row is notified as changed and removed before the list entry itself is
                // dropped, and the recorded index is then cleared.
                notifyItemChanged(mPreViewCount);
                notifyItemRemoved(mPreViewCount);
                mDatas.remove(mPreViewCount);
                mPreViewCount = -1;
            }
        }
    }

    /**
     * Stops playback through the player's recording-specific stop call.
     */
    public void stopPlayProxy() {
        if (audioPlayer != null) {
            audioPlayer.stopPlayWhileRecording();
        }
    }

    /**
     * 播放左边语音
     */
    private void playLeftVoice(ImageView view) {
        // Swaps in the animated drawable for incoming messages, then starts it through ViewUtils.
        view.setImageResource(R.drawable.sdk_im_anim_voice_play_left);
        ViewUtils.startVoicePlayAnimation(view);
    }

    /**
     * 播放右边语音
     */
    private void playRightVoice(ImageView view) {
        // Same as the left variant, with the drawable for the user's own messages.
        view.setImageResource(R.drawable.sdk_im_anim_voice_play_right);
        ViewUtils.startVoicePlayAnimation(view);
    }

    /**
     * 停止左边语音
     */
    private void pauseLeftVoice(ImageView view) {
        // Stops the animation first, then shows the static gray icon used for incoming messages.
        ViewUtils.abortAnimation(view);
        view.setImageResource(R.drawable.sdk_im_icon_voice_gray_3);
    }


    /**
     * 停止右边语音
     */
    private void pauseRightVoice(ImageView view) {
        // Stops the animation first, then shows the static icon used for the user's own messages.
        ViewUtils.abortAnimation(view);
        view.setImageResource(R.drawable.sdk_im_icon_voice_1);
    }


    /**
     * 找到对应的下标
     */
    private int getChangePosition(String id) {
        // Returns the index of the first message whose msgId equals id. When nothing matches or
        // the list is empty it returns 0, which looks the same as a match at row 0.
        if (mDatas != null && mDatas.size() >= 1) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).msgId.equals(id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 释放播放
     */
    public void releaseAudioPlayer() {
        // Stops the shared player, for example when the screen goes away.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * 语音文件下载动画处理
     */
    private void setAlphaAnimation(final MyHolder myHolder, boolean show) {
        // Builds one alpha animation on first use: 0.5 to 1.0 over 600 ms, repeating forever and
        // restarting each cycle. It is then reused for every row.
        if (animation == null) {
            animation = new AlphaAnimation(0.5f, 1.0f);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(imInterpolator);
            animation.setDuration(600);
        }
        // Showing makes the icon and duration text INVISIBLE, so the bubble keeps its size, and
        // blinks the bubble. Hiding restores both and clears the animation.
        if (show) {
            myHolder.setVisibility(R.id.chat_item_content_image, View.INVISIBLE)
                    .setVisibility(R.id.smart_item_content_tv, View.INVISIBLE)
                    .creatView(R.id.chat_item_layout_content).startAnimation(animation);
        } else {
            myHolder.setVisibility(R.id.chat_item_content_image, View.VISIBLE)
                    .setVisibility(R.id.smart_item_content_tv, View.VISIBLE)
                    .creatView(R.id.chat_item_layout_content).clearAnimation();

        }
    }

    /**
     * Records which row is the preview so removePreView can find it.
     */
    public void setPreViewItem(int pre) {
        this.mPreViewCount = pre;
    }

    public int getPreViewItem() {
        return mPreViewCount;
    }

    //系统提示消息
    private void bindView_system_prompt(final MyHolder holder, final Message t, int position) {
        ((TextView) (holder.creatView(R.id.promptContentTv)))
                .setText(t.content);
        // The button, image, filler and click listener are reset on every bind, because the holder
        // may carry another prompt's state.
        TextView promptBtn = (TextView) (holder.creatView(R.id.promptBtn));
        UXImageView promptImg = (UXImageView) (holder.creatView(R.id.PromptImg));
        View fillView = holder.creatView(R.id.fillView);
        promptBtn.setVisibility(View.GONE);
        promptImg.setVisibility(View.GONE);
        fillView.setVisibility(View.GONE);
        holder.creatView(R.id.promptContentVr).setOnClickListener(null);

        // Each extra is optional. Button text shows the button and the filler view, and a picture
        // URL shows a center-cropped image with an error placeholder.
        if (t.imExtra != null) {
            if (!TextUtils.isEmpty(t.imExtra.getSysBtnText())) {
                promptBtn.setText(t.imExtra.getSysBtnText());
                promptBtn.setVisibility(View.VISIBLE);
                fillView.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(t.imExtra.getSysPic())) {
                promptImg.setVisibility(View.VISIBLE);

                ImageLoader.with(promptImg)
                        .placeholder(R.drawable.sdk_im_common_blank_img_err)
                        .url(t.imExtra.getSysPic())
                        .scaleType(ImageView.ScaleType.CENTER_CROP)
                        .show();

            }

            // The click listener is set only when a click URL exists; it is cleared above on
            // every bind.
            if (!TextUtils.isEmpty(t.imExtra.getSysClickUrl())) {
                holder.creatView(R.id.promptContentVr).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IMLogUtil.i(TAG, "点击 系统提示消息 内容");
                                // The click hands the whole imExtra to EventBus subscribers.
                                EventBus.getDefault().post(new SysPromotClickEvent(t.imExtra));
                            }
                        });
            }
        }
    }


    //图片消息
    private void bindView_picture(final MyHolder holder, final Message t, final int position) {
        // Only the user's own picture messages get a retry handler.
        if (!t.isLeft) {//自己发的消息
            holder.creatView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repeatMessage(holder, position, t);
                }
            });
        }
        initImge(holder, t);
        CoverProgressImageView imageView = (CoverProgressImageView) holder.creatView(R.id.item_image_content);
        // The in-image progress bar stays only while the message is sending (-1).
        if (t.sendtype != -1) {
            imageView.hideProgressBar();
        }
        IMLogUtil.i(TAG, "bindView_PICTURE() ");

        // The size is scaled with integer math, keeping the aspect ratio. At 3 px/dp the max is
        // 450x300 px (width x height). A 1200x800 image becomes 450x300. A 600x1200 image becomes
        // 150x300. A 60x40 image is under the 111x75 minimum and becomes 112x75. If either stored
        // dimension is 0 or less, the layout params are left unchanged.
        if (t.imageWidth > 0 && t.imageHeight > 0) {
            int height = t.imageHeight;
            int width = t.imageWidth;
            if (height > maxHeight || width > maxWidth) {//图片过大 压缩
                if (height > width) {
                    width = (maxHeight * width) / height;
                    height = maxHeight;
                } else {
                    height = (maxWidth * height) / width;
                    width = maxWidth;
                }
            } else if (height < minHeight || width < minWidth) {
                if (height < width) {
                    width = (minHeight * width) / height;
                    height = minHeight;
                } else {
                    height = (minWidth * height) / width;
                    width = minWidth;
                }
            }
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Padding is added so the image area itself matches the computed size.
            lp.height = height + imageView.getPaddingBottom() + imageView.getPaddingTop();
            lp.width = width + imageView.getPaddingLeft() + imageView.getPaddingRight();
            imageView.setLayoutParams(lp);
        }

        //加载图片  根据发送状态 做相对应的显示
        if (!TextUtils.isEmpty(t.imagePath)) { // 本地图片 用本地地址
            // A local file wins over the remote copy, and the failed overlay is hidden right away.
            // The remote branch hides it only in onLoaded.
            holder.creatView(R.id.im_item_image_failed).setVisibility(View.GONE);
            loadImageWithUrl(holder, mContext, Uri.fromFile(new File(t.imagePath)).toString(), imageView, position, t);
        } else {
            //服务端图片 拼接OSS域名地址
            loadImageWithUrl(holder, mContext,
                    OssServerManager.getInstance().getOssServerUrl() + t.content,
                    imageView, position, t);
        }
    }

    //语音消息
    private void bindView_voice(final MyHolder holder, final Message t, final int position) {
        // Only the user's own voice messages get a retry handler.
        if (!t.isLeft) {//自己发的消息
            holder.creatView(R.id.chat_item_fail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repeatMessage(holder, position, t);
                }
            });
        }
        initImge(holder, t);
        // A preview row loads the recording alpha animation on each bind. Its width is fixed as if
        // it were 5 seconds long, and it shows no text.
        if (t.isPreview) {
            //从系统加载动画文件
            Animation recordingAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.sdk_imo_anim_recording_alpha);
            if (imInterpolator == null) {
                imInterpolator = new ImInterpolator();
            }
            recordingAnimation.setInterpolator(imInterpolator);
            ViewGroup.LayoutParams layoutParams = holder.creatView(R.id.smart_item_content_tv).getLayoutParams();
            layoutParams.width = ViewUtils.adapterVoiceWidth(mActivity, screenWidth, 5);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.creatView(R.id.smart_item_content_tv).setLayoutParams(layoutParams);
            //开始动画
            holder.creatView(R.id.chat_item_layout_content).startAnimation(recordingAnimation);
            //文本内容设置为空
            holder.setTvText(R.id.smart_item_content_tv, "");
        } else {
            // Shows the duration with a trailing quote mark, for example 12".
            holder.setTvText(R.id.smart_item_content_tv, t.voiceInterval + "\"")
                    .setImg(R.id.smart_item_avatar_iv, t.url);

            View contentView = holder.creatView(R.id.chat_item_layout_content);
            if (contentView != null) {
                // Cancels a preview animation left running on a recycled view.
                if (contentView.getAnimation() != null && contentView.getAnimation().hasStarted()) {
                    contentView.getAnimation().cancel();
                }
            }
        }

        //显示语音播放动画
        if (t.isLeft) {
            // The icon matches the message's side and isPlaying flag, so playback state survives
            // rebinding.
            if (t.isPlaying) {
                playLeftVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
            } else {
                pauseLeftVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
            }
        } else {
            if (t.isPlaying) {
                playRightVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
            } else {
                pauseRightVoice((ImageView) holder.creatView(R.id.chat_item_content_image));
            }
        }
    }


    //步行引导消息
    private void bindView_walk_guide(final MyHolder holder, final Message t, final int position) {
        ((TextView) holder.creatView(R.id.im_item_walk_info))
                .setText(t.content);
        ((TextView) holder.creatView(R.id.tv_im_self_select))
                .setText(LocaleUtil.getLocalContext(mContext).getString(R.string.sdk_im_look_walk_guide_with_arrow));
        // The tap is forwarded with t.link only when the hosting activity is a
        // ConversationActivity. Otherwise it does nothing.
        holder.creatView(R.id.tv_im_self_select).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActivity instanceof ConversationActivity) {
                            ((ConversationActivity) mActivity).onItemClickWalk(t.link);
                        }
                    }
                });
    }

    //多选回复
    private void bindView_text_multi_reply(final MyHolder holder, final Message t, final int position) {
        IMLogUtil.i(TAG, "bindView_text_multi_reply()");

        holder.setTvText(R.id.smart_item_content_tv, t.content)
                .setImg(R.id.smart_item_avatar_iv, t.url);
        initImge(holder, t);


        // At least two answers are needed. Only the first two are shown, as the left and right
        // options. Fewer answers or no extra hide the option row and stop here.
        if (t.imExtra == null || t.imExtra.getAnswersList() == null
                || t.imExtra.getAnswersList().size() < 2) {
            //多选信息为空,隐藏对应View
            holder.creatView(R.id.sdk_im_multi_reply_tv).setVisibility(View.GONE);
            return;
        }

        holder.creatView(R.id.sdk_im_multi_reply_tv).setVisibility(View.VISIBLE);


        //左边文字点击
        TextView tvLeft = (TextView) holder.creatView(R.id.sdk_im_multi_left_tv);
        final ImExtra.ExtraAnswersBean leftBean = t.imExtra.getAnswersList().get(0);
        tvLeft.setText(leftBean.getOptionLabel());
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the message, the chosen option and the position captured at
                // bind time.
                EventBus.getDefault().post(new ImMutliReplyClickEvent(t, leftBean, position));
            }
        });

        //右边文字点击
        TextView tvRight = (TextView) holder.creatView(R.id.sdk_im_multi_right_tv);
        final ImExtra.ExtraAnswersBean rightBean = t.imExtra.getAnswersList().get(1);
        tvRight.setText(rightBean.getOptionLabel());
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ImMutliReplyClickEvent(t, rightBean, position));
            }
        });
    }


    /**
     * 加载图片承载类
     *
     * @param adapter
     * @param context
     * @param uri
     * @param coverProgressImageView
     */
    private void loadImageWithUrl(final MyHolder adapter, final Context context, String uri, final CoverProgressImageView coverProgressImageView, final int position, final Message t) {
        IMLogUtil.i(TAG, "loadImageWithUrl() ->   url= " + uri);

        // Incoming images align to the start of the view and the user's own images align to the
        // end.
        ImageView.ScaleType alignScaleType = ImageView.ScaleType.FIT_CENTER;
        ImageView.ScaleType srcScaleType = t.isLeft
                ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_END;

        ImageLoader.with(coverProgressImageView)
                .url(uri)
                .scaleType(srcScaleType)
                .listener(new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onStart(String s) {
                        IMLogUtil.i(TAG, "loadImageWithUxImage() ->    onStart = ");
                        // Progress shows whenever a load begins, including reloads after a failed
                        // download.
                        coverProgressImageView.showProgressBar();
                    }

                    @Override
                    public void onLoaded(String url, Bitmap bitmap, Animatable animatable) {
                        IMLogUtil.i(TAG, "loadImageWithUxImage() ->    onLoaded = ");
                        // A successful load hides the failed overlay and marks the message ready
                        // when it is not sending. The bar then hides per shouldHideProcess.
                        adapter.creatView(R.id.im_item_image_failed).setVisibility(View.GONE);
                        processImageResourceReady(t);
                        if (shouldHideProcess(t)) {
                            coverProgressImageView.hideProgressBar();
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        IMLogUtil.e(TAG, "loadImageWithUxImage() ->    onFailed = ");
                        // These flags make the next image tap take the reload branch in
                        // onItermChildClick instead of opening the preview.
                        t.isImageDownloadException = true;
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        t.isImageReady = false;
                        coverProgressImageView.hideProgressBar();
                        adapter.creatView(R.id.im_item_image_failed).setVisibility(View.VISIBLE);
                    }
                })
                .show();

    }

    private boolean shouldHideProcess(Message message) {
        // The bar hides for a null message, an uploaded image, or a loaded image that is not
        // sending. Example: an own image with sendtype -1 and not yet uploaded keeps its bar after
        // loading.
        return null == message
                || message.isImageUploaded
                || (message.sendtype != -1 && message.isImageReady);
    }

    private void processImageResourceReady(Message msg) {
        // Messages still sending are not marked ready, so the image tap won't open the preview for
        // them unless a local file exists.
        if (null != msg && msg.sendtype != -1) {
            msg.isImageReady = true;
        }
    }

}
