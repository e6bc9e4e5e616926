package cn.belvivo.message.module.mesage.notice;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.message.R;
import cn.belvivo.message.bean.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Shows two kinds of message rows, notice and chat, and ends with a "no more data" footer row once
 * the caller marks loading as finished. Whether a row is a notice or a chat comes from
 * MessageInfo.getMsgType(), with 0 meaning notice.
 */
public class NoticesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NOTICE = 1;
    private static final int TYPE_IM = 2;
    private static final int TYPE_NO_MORE_DATA = 3;
    private ClickListener clickListener;
    private boolean isFinish;
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat("M月d日");
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年M月d日");
    private SimpleDateFormat dateFormat3 = new SimpleDateFormat("HH:mm");

    /**
     * Guards every change to datas. The list returned by getDatas() is the same live list, so
     * changes made through it skip this lock and send no notify.
     */
    private final Object lock = new Object();
    private List<MessageInfo> datas = new ArrayList<>();
    private Context context;

    public OnUnreadNoticeVisibleListener mUnreadNoticeVisibleListener;

    public NoticesAdapter(Context context, RecyclerView mRecyclerView) {
        this.context = context;
    }

    /**
     * Gives "今天", "昨天" or "明天" only when the timestamp is in the current year and month. Example:
     * today the 15th, date the 14th gives "昨天". Today the 1st, date the last day of last month
     * gives the month-day format. Other dates in the current year use "M月d日", and other years use
     * "yyyy年M月d日".
     */
    private String getDateStr(long date) {
        Calendar current = Calendar.getInstance();
        current.get(Calendar.YEAR);
        Calendar compareDate = Calendar.getInstance();
        compareDate.setTimeInMillis(date);
        if (current.get(Calendar.YEAR) == compareDate.get(Calendar.YEAR) && current.get(Calendar.MONTH) == compareDate.get(Calendar.MONTH)) {
            if (current.get(Calendar.DAY_OF_MONTH) == compareDate.get(Calendar.DAY_OF_MONTH)) {
                return "今天";
            } else if (current.get(Calendar.DAY_OF_MONTH) == compareDate.get(Calendar.DAY_OF_MONTH) + 1) {
                return "昨天";
            } else if (current.get(Calendar.DAY_OF_MONTH) == compareDate.get(Calendar.DAY_OF_MONTH) - 1) {
                return "明天";
            }
        }
        if (current.get(Calendar.YEAR) == compareDate.get(Calendar.YEAR)) {
            return dateFormat1.format(new Date(date));
        } else {
            return dateFormat2.format(new Date(date));
        }
    }

    private String getTimeStr(long date) {
        return dateFormat3.format(new Date(date));
    }

    /**
     * Maps a biz line code to a label. Codes "3" and "89" share one label. Any code not listed,
     * including the string "null" that String.valueOf makes from a null, falls back to "专车".
     */
    private String getBizName(String bizLine) {
        StringBuilder bizName = new StringBuilder();
        switch (bizLine) {
            case "1":
                bizName.append("专车");
                break;
            case "3":
            case "89":
                bizName.append("出租车");
                break;
            case "5":
                bizName.append("帮忙");
                break;
            case "6":
                bizName.append("低碳U品");
                break;
            case "7":
                bizName.append("租车");
                break;
            case "16":
                bizName.append("顺风车");
                break;
            default:
                bizName.append("专车");
                break;
        }
        return bizName.toString();
    }

    /**
     * 为列表的Item添加监听Listener
     */
    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A null collection is ignored and returns false. When the list was empty before, the whole
     * adapter is refreshed, so the footer's first appearance is included. Otherwise only the added
     * range is announced, starting at the old size.
     */
    public boolean addAll(Collection<MessageInfo> list) {
        if (list == null) {
            return false;
        }

        synchronized (lock) {
            int previousCount = datas.size();
            if (datas.addAll(list)) {
                if (previousCount == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(previousCount, list.size());
                }
                return true;
            }
            return false;
        }
    }

    public void clear() {
        synchronized (lock) {
            datas.clear();
            notifyDataSetChanged();
        }
    }

    public List<MessageInfo> getDatas() {
        return datas;
    }

    /**
     * An empty list always gives 0 rows, so the footer is never shown by itself. When isFinish is
     * set, one extra row follows the data.
     */
    @Override
    public int getItemCount() {
        if (datas == null || datas.size() == 0) {
            return 0;
        }
        if (isFinish) {
            return datas.size() + 1;
        }
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the only position at or past datas.size(), and it exists only while
        // isFinish is set.
        if (isFinish && position >= datas.size()) {
            return TYPE_NO_MORE_DATA;
        }

        if (datas.get(position).getMsgType() == 0) {
            return TYPE_NOTICE;
        }

        return TYPE_IM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row has nothing to bind.
        if (holder instanceof NoMoreDataViewHolder) {
            return;
        }
        // Footer positions return earlier, so position here is always a valid index into datas.
        final MessageInfo notice = datas.get(position);
        if (holder instanceof ImViewHolder) {
            ImViewHolder imHolder = (ImViewHolder) holder;
            final MessageInfo.UserChatMessageDTOBean chatMsgDto = notice.getUserChatMessageDTO();
            // A chat row with no chat payload keeps whatever the recycled holder last showed.
            if (chatMsgDto == null) {
                return;
            }
            if (TextUtils.isEmpty(chatMsgDto.getPhotoUrl())) {
                ImageLoader.from(imHolder.mRivIcon).res(R.drawable.common_img_avatar_default).show();
            } else {
                ImageLoader.from(imHolder.mRivIcon).url(chatMsgDto.getPhotoUrl()).placeholder(R.drawable.common_img_avatar_default).show();
            }
            imHolder.mTvName.setText(chatMsgDto.getNickName());
            imHolder.mTvBizName.setText(getBizName(String.valueOf(chatMsgDto.getBizLine())));
            imHolder.mTvTime.setText(getDateStr(notice.getTimestamp()) + " " + getTimeStr(notice.getTimestamp()));
            // The read or unread label shows only on messages whose uid is the logged-in user. The
            // leading spaces in the content keep the first line clear of that label, which sits
            // over the start of the text.
            if (UserPrefs.isLogin() && UserPrefs.getUser().getId().equals(chatMsgDto.getUid())) {
                imHolder.mTvMsgStatus.setVisibility(View.VISIBLE);
                imHolder.mTvMsgStatus.setText(notice.getMsgStatus() == 0 ? "未读" : "已读");
                imHolder.mTvMsgStatus.setSelected(notice.getMsgStatus() == 0);
                imHolder.mTvMsgContent.setText("              " + notice.getContent());
            } else {
                imHolder.mTvMsgStatus.setVisibility(View.GONE);
                imHolder.mTvMsgContent.setText(notice.getContent());
            }
            // Counts above 99 are capped to "99+". Zero or negative counts hide the badge.
            if (chatMsgDto.getUnReadCount() > 0) {
                imHolder.mTvRedPoint.setVisibility(View.VISIBLE);
                imHolder.mTvRedPoint.setText(chatMsgDto.getUnReadCount() > 99 ? "99+" : chatMsgDto.getUnReadCount() + "");
            } else {
                imHolder.mTvRedPoint.setVisibility(View.GONE);
            }
            imHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLongTimeClick(notice);
                    }
                    return true;
                }
            });
            imHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NewMessages: 本次新增未读消息记录数
                    HashMap<String, String> commonCodeMap = new HashMap<>();
                    // The tracked value is the unread count at the time of the click, before any
                    // later reset.
                    commonCodeMap.put("NewMessages", chatMsgDto.getUnReadCount() + "");
                    TrackUtil2.onClick("E040020", null, commonCodeMap);

                    clickListener.onClick(notice);
                }
            });
        } else {
            final NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
            viewHolder.tvTitle.setText(notice.getMsgTitle());
            viewHolder.tvTime.setText(getDateStr(notice.getTimestamp()) + " " + getTimeStr(notice.getTimestamp()));
            viewHolder.tvContent.setText(notice.getContent());
            // The red dot marks only unread notices that have a url. Unread notices without a url
            // are handled below instead.
            if (notice.getMsgStatus() == 0 && !TextUtils.isEmpty(notice.getUrl())) {
                viewHolder.redPoint.setVisibility(View.VISIBLE);
            } else {
                viewHolder.redPoint.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLongTimeClick(notice);
                    }
                    return true;
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The notice is marked read locally at once, so the dot stays hidden when the
                    // row is bound again.
                    viewHolder.redPoint.setVisibility(View.GONE);
                    notice.setMsgStatus(1);
                    clickListener.onClick(notice);
                }
            });
            // Estimates the line count before the first draw, when the content width is known, and
            // shows the expand control only past 3 lines. The estimate is the text's one-line
            // pixel width divided by the view width, truncated. Example: 1300 px over a 300 px
            // width gives 4 lines, so the control shows, while 1000 px gives 3 and it stays
            // hidden. Empty text counts as 1 line.
            viewHolder.tvContent.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            int contentWidth = viewHolder.tvContent.getWidth();   //最大显示宽度
                            Paint mPaint = new Paint();
                            mPaint.setTextSize(SizeUtil.dpToPx(14.0F));
                            Rect mLengthRect = new Rect();
                            int totalLine = 1;    //总的行数
                            String text = notice.getContent();
                            if (!TextUtils.isEmpty(text)) {
                                mPaint.getTextBounds(text, 0, text.length(), mLengthRect);
                                //计算行数
                                totalLine = (int) ((float) mLengthRect.width() / contentWidth);
                            }
                            if (totalLine <= 3) {       //行数大于3行则显示展开按钮
                                viewHolder.loadMoreContainer.setVisibility(View.GONE);
                            } else {
                                viewHolder.loadMoreContainer.setVisibility(View.VISIBLE);
                            }

                            // The listener runs only once per bind. Returning false skips this
                            // frame, so the next draw already has the correct control visibility.
                            viewHolder.tvContent.getViewTreeObserver().removeOnPreDrawListener(
                                    this);
                            return false;
                        }
                    });

            // A url-less unread notice counts as read as soon as it is bound. The status only
            // changes when a listener is set, so it is not reported twice on rebind.
            if (notice.getMsgType() == 0 && notice.getMsgStatus() == 0 && TextUtils.isEmpty(notice.getUrl())) {
                if (mUnreadNoticeVisibleListener != null) {
                    mUnreadNoticeVisibleListener.onVisible(position, notice);
                    notice.setMsgStatus(1);
                }
            }

            // The fields are per bind and remember the heights between expand and collapse.
            // closedHeight is captured on expand and reused on collapse.
            viewHolder.loadMoreContainer.setOnClickListener(new View.OnClickListener() {
                private ValueAnimator valueAnimator;
                private int closedHeight;
                private int openHeight;

                @Override
                public void onClick(View v) {
                    // Any running animation is finished first, so its end callback flips the
                    // label. The branch below then reads the settled state.
                    if (valueAnimator != null) {
                        valueAnimator.end();
                    }
                    // The prompt text is the only record of whether the row is expanded.
                    if ("展开".equals(viewHolder.tvPromt.getText().toString())) { // 展开
                        // Uses equals, so the tracked position is the first equal item, or -1 if
                        // it was removed.
                        int position = datas.indexOf(notice);
                        HashMap<String, String> commonCodeMap = new HashMap<>();
                        commonCodeMap.put("message_order", position + "");
                        TrackUtil2.onClick("E181333", null, commonCodeMap);

                        // 收起时的固定高度
                        closedHeight = viewHolder.tvContent.getHeight();
                        int textWidth = viewHolder.tvContent.getWidth();
                        // 提前测量展开动画到最终画面的目标高度
                        TextView textView = new TextView(NoticesAdapter.this.context);
                        textView.setTextSize(SizeUtil.dpToPx(13.0F, NoticesAdapter.this.context));
                        textView.setText(notice.getContent());
                        // Measures an off-screen copy at the current width to get the expanded
                        // height. The height is capped at 230 px by AT_MOST.
                        textView.measure(View.MeasureSpec
                                        .makeMeasureSpec(textWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(230, View.MeasureSpec.AT_MOST));
                        int height = textView.getMeasuredHeight();
                        openHeight = height;
                        ViewGroup.LayoutParams param = viewHolder.tvContent.getLayoutParams();
                        // The final height is applied before the animation starts, and the first
                        // animation frame then resets it to closedHeight.
                        param.height = openHeight;
                        viewHolder.tvContent.setLayoutParams(param);
                        viewHolder.tvContent.setMaxLines(10);

                        valueAnimator = ValueAnimator.ofInt(closedHeight, openHeight);
                        valueAnimator
                                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        int val = (Integer) valueAnimator.getAnimatedValue();
                                        ViewGroup.LayoutParams layoutParams = viewHolder.tvContent
                                                .getLayoutParams();
                                        layoutParams.height = val;
                                        viewHolder.tvContent.setLayoutParams(layoutParams);
                                    }
                                });
                        valueAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                viewHolder.tvPromt.setText("收起");
                                viewHolder.ivPromt.setImageResource(R.drawable.message_arrow_up);
                                // Cleared so the next click does not end an animation that has
                                // already finished.
                                valueAnimator = null;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                // Ending after a cancel still runs onAnimationEnd, so the label
                                // and arrow match the final height.
                                valueAnimator.end();
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        valueAnimator.start();
                    } else {    // 收起
                        int position = datas.indexOf(notice);
                        HashMap<String, String> commonCodeMap = new HashMap<>();
                        commonCodeMap.put("message_order", position + "");
                        TrackUtil2.onClick("E181334", null, commonCodeMap);

                        valueAnimator = ValueAnimator.ofInt(openHeight, closedHeight);
                        valueAnimator
                                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        int val = (Integer) valueAnimator.getAnimatedValue();
                                        ViewGroup.LayoutParams layoutParams = viewHolder.tvContent
                                                .getLayoutParams();
                                        layoutParams.height = val;
                                        viewHolder.tvContent.setLayoutParams(layoutParams);
                                    }
                                });
                        valueAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                viewHolder.tvPromt.setText("展开");
                                viewHolder.ivPromt.setImageResource(R.drawable.message_arrow_down);
                                // Max lines go back to 2 only after the height has shrunk, so the
                                // text is not cut while it is still animating.
                                viewHolder.tvContent.setMaxLines(2);
                                valueAnimator = null;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                valueAnimator.end();
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        valueAnimator.start();
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns the three types handled here, and any other type would give
        // null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_NOTICE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.platform_item_message_notice, parent, false);
            holder = new NoticeViewHolder(view);
        } else if (viewType == TYPE_IM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.platform_item_message_im, parent, false);
            holder = new ImViewHolder(view);
        } else if (viewType == TYPE_NO_MORE_DATA) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.platform_item_no_more, parent, false);
            holder = new NoMoreDataViewHolder(view);
        }
        return holder;
    }

    /**
     * Looks up the item with equals. Items not in the list are ignored, and only the first equal
     * item is removed.
     */
    public void remove(MessageInfo item) {
        synchronized (lock) {
            int pos = datas.indexOf(item);
            if (pos < 0) {
                return;
            }
            datas.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * This does not notify. The footer appears or disappears only on the next refresh, such as
     * addAll on an empty list or clear.
     */
    public void setDataFinish(boolean finish) {
        isFinish = finish;
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvContent;
        public TextView tvPromt;
        public ImageView ivPromt;
        public View redPoint;
        public View loadMoreContainer;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.platform_message_more_title);
            this.tvTime = itemView.findViewById(R.id.platform_message_more_time);
            this.tvContent = itemView.findViewById(R.id.platform_message_content);
            this.loadMoreContainer = itemView.findViewById(R.id.platform_message_more_container);
            this.tvPromt = itemView.findViewById(R.id.platform_message_more_tv);
            this.ivPromt = itemView.findViewById(R.id.platform_message_more_iv);
            this.redPoint = itemView.findViewById(R.id.message_notice_red_point);
        }
    }

    public class ImViewHolder extends RecyclerView.ViewHolder {
        public UXRoundImageView mRivIcon;
        public TextView mTvName;
        public TextView mTvBizName;
        public TextView mTvTime;
        public TextView mTvMsgContent;
        public View mViewWidth;
        public TextView mTvRedPoint;
        public TextView mTvMsgStatus;

        public ImViewHolder(View itemView) {
            super(itemView);
            mRivIcon = itemView.findViewById(R.id.platform_notice_im_item_riv_img);
            mTvName = itemView.findViewById(R.id.platform_notice_im_item_tv_name);
            mTvBizName = itemView.findViewById(R.id.platform_notice_im_item_tv_bizName);
            mTvTime = itemView.findViewById(R.id.platform_notice_im_item_tv_time);
            mTvMsgStatus = itemView.findViewById(R.id.platform_notice_im_item_tv_isread);
            mTvMsgContent = itemView.findViewById(R.id.platform_notice_im_item_tv_content);
            mTvRedPoint = itemView.findViewById(R.id.platform_notice_im_item_tv_red_point);
            mViewWidth = itemView.findViewById(R.id.platform_notice_im_width_view);
        }
    }

    public class NoMoreDataViewHolder extends RecyclerView.ViewHolder {

        public NoMoreDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 点击事件监听Listener
     */
    public interface ClickListener {
        /**
         * 点击事件
         */
        void onClick(MessageInfo message);

        /**
         * 长按点击事件
         */
        void onLongTimeClick(MessageInfo message);
    }

    /**
     * Fired for unread notices without a url when they are bound, with the adapter position at
     * bind time.
     */
    public interface OnUnreadNoticeVisibleListener {
        /**
         * 未读消息项目可见事件
         */
        void onVisible(int index, MessageInfo message);
    }

    public void setUnreadNoticeVisibleCallback(OnUnreadNoticeVisibleListener listener) {
        mUnreadNoticeVisibleListener = listener;
    }
}
