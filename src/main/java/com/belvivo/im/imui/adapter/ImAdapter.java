/*
 * Maps chat messages to RecyclerView row layouts and keeps each voice message's playing flag in
 * step with audio playback. getItemViewType turns a Message's isLoading flag, messageType string
 * and isLeft side into an integer view type. onCreateViewHolder inflates the layout for that
 * integer and wires child and item clicks through the base class. The class is abstract, so a
 * concrete subclass completes it. The shared AudioPlayer listener reports playback by msgId plus a
 * position hint, and setMsgIsPlayingStatusAndNotify finds that row, sets its isPlaying flag and
 * redraws only that row.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.utils.IMLogUtil;
import com.belvivo.im.view.util.AudioPlayer;
import com.belvivo.im.websocket.BasicInfoManager;

import java.util.ArrayList;

/**
 * 消息 数据源 Adapter
 */
public abstract class ImAdapter extends BaseAdapter<Message> {

    public static final String TAG = "ImAdapter";


    /**
     * Two patterns for message time labels, one clock-only and one with the full date using
     * Chinese year, month and day markers; they are protected so subclasses can use them.
     */
    protected static final String TIME_FORMAT = "HH:mm";
    protected static final String TIME_FORMAT1 = "yyyy年MM月dd日 HH:mm";

    /**
     * id is passed unchanged to BaseAdapter; this class chooses its layouts per view type in
     * onCreateViewHolder instead.
     */
    public ImAdapter(Context context, ArrayList<Message> datas, int id) {
        super(context, datas, id);
    }

    /**
     * All four callbacks go through setMsgIsPlayingStatusAndNotify. Start sets the flag to true
     * and the other three set it to false, so any ending event that reaches this listener clears
     * the row's playing state.
     */
    protected AudioPlayer.OnCompletionListener listener = new AudioPlayer.OnCompletionListener() {//播放结束的监听有四个( start completion  abort error )

        @Override
        public void onStart(String msgId, String path, int pos) { //  播放开始时回调
            setMsgIsPlayingStatusAndNotify(msgId, pos, true);
        }

        @Override
        public void onCompletion(String msgId, String path, int pos) {   //  播放结束时回调
            IMLogUtil.i(TAG, "msgId:" + msgId + "   path:" + path);
            setMsgIsPlayingStatusAndNotify(msgId, pos, false);
        }

        @Override
        public void onAbort(String msgId, int pos) { //播放被中断
            IMLogUtil.i(TAG, "[onAbort]" + pos);
            setMsgIsPlayingStatusAndNotify(msgId, pos, false);
        }

        @Override
        public void onError(String msgId, String path, int what, int pos) {                   //播放异常
            IMLogUtil.e(TAG, "onError code:" + what);
            setMsgIsPlayingStatusAndNotify(msgId, pos, false);
        }
    };


    /**
     * Each branch inflates with attachToRoot false, because RecyclerView attaches the row itself.
     * Several types share a layout: 7 and 0 use the left text row, 1007 also uses it, 6 and 1 use
     * the right text row, and -2 and 20 use the end-of-service row. getItemViewType never returns
     * 13, 15 or 16, so those branches are not reached through it.
     */
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        MyHolder holder = null;
        switch (viewType) {
            case -9:
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_system_prompt_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case -4:    //这个item中只有一个textView，展示 “已加载全部消息”
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_system_no_more_data_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case -5:    //走一走接单提示
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_system_walk_info_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case -2:    // 服务结束聊天
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_end_talk_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case -1:    //这个item中只有一个progressbar  展示的是  “加载更多”
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_loading_progress_bar_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 7:
            case 0://left
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_text_left_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 12://left  --->系统消息 第三方订阅消息
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_staff_offline_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 17://排队中
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_in_queue_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 19://left //<!-- 展示客服工号 -->
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_staff_job_number_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 20://服务结束聊天
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_end_talk_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 21://客套问答（客服繁忙）
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_staff_busy_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;

            case 51://智能客服  ->纯文本
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_smart_service_left_only_text_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 52://智能客服  ->富文本
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_smart_service_left_mix_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 6:
            case 1:{//right
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_text_right_default, parent, false);
                holder = new MyHolder(view, mContext);
            }
            break;
            case 2:{//left
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_picture_left_default, parent, false);
                holder = new MyHolder(view, mContext);
            }
            break;
            case 3:{//right
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_picture_right_default, parent, false);
                holder = new MyHolder(view, mContext);
            }
            break;
            case 4://left
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_voice_left_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 1004://right  智能客服
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_smart_service_right_text_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 1005://left  多条快捷回复
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_multi_quick_reply_left_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 1006:
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_human_service_evaluate_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 5://right
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_voice_right_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 13://cmd
                break;
            case 15://自己的签到   也算cmd
                break;
            case 16://自己的签到   也算cmd
                break;
            case 1100:
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_queue_switch_query_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            case 1101:
                // The passenger or driver layout is chosen when the holder is created. A recycled
                // 1101 holder keeps the layout it was built with.
                if (BasicInfoManager.getInstance().isPassengerUI()) {// Passenger
                    view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_select_business_type_default, parent, false);
                } else { // Driver
                    view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_service_select_business_type_driver_default, parent, false);
                }
                holder = new MyHolder(view, mContext);
                break;
            case 1007:
                view = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_rv_item_text_left_default, parent, false);
                holder = new MyHolder(view, mContext);
                break;
            default:
                IMLogUtil.e(TAG, " onCreateViewHolder() ->  出现了未知类型  viewType = " + viewType);
        }

        // Click wiring is registered once per holder here rather than on each bind, so recycled
        // rows keep their listeners.
        onclicChild(view, holder);
        itemOnclic(view, holder);

        return holder;
    }

    /**
     * The isLoading check comes first, so a loading placeholder gets -1 whatever its messageType
     * or side. Next, codes that look the same on both sides map to fixed types, some of them
     * renamed: "18" becomes 17, "-3" becomes 19, "9" becomes -9, "1002" becomes 51, "1003" becomes
     * 52 and "13" becomes 1007. Only the remaining codes consult isLeft. For example, a right-side
     * message with messageType "2" misses every shared check, has isLeft false, and returns 5,
     * which is the right voice layout.
     */
    @Override
    public int getItemViewType(int position) {
        Message bean = mDatas.get(position);
        int viewType;

        if (mDatas.get(position).isLoading) {//默认加载的数据 不管是谁  都有 -1
            viewType = -1;
        } else if (bean.messageType.equals("12")) {
            viewType = 12;
        } else if (bean.messageType.equals("18")) {
            viewType = 17;
        } else if (bean.messageType.equals("-3")) {
            viewType = 19;
        } else if (bean.messageType.equals("20")) {
            viewType = 20;
        } else if (bean.messageType.equals("21")) {
            viewType = 21;
        } else if (bean.messageType.equals("-2")) {
            viewType = -2;
        } else if (bean.messageType.equals("-4")) {
            viewType = -4;
        } else if (bean.messageType.equals("-5")) {
            viewType = -5;
        } else if (bean.messageType.equals("1002")) {
            viewType = 51;
        } else if (bean.messageType.equals("1003")) {
            viewType = 52;
        } else if (bean.messageType.equals("1100")) {
            viewType = 1100;
        } else if (bean.messageType.equals("1101")) {
            viewType = 1101;
        } else if (bean.messageType.equals("9")) {
            viewType = -9;
        } else if (TextUtils.equals(bean.messageType, "1005")) {
            viewType = 1005;
        } else if (TextUtils.equals(bean.messageType, "1006")) {
            viewType = 1006;
        } else if (bean.messageType.equals("13")){
            viewType = 1007;
        } else if (bean.isLeft) {
            switch (bean.messageType) {
                case "2"://语音
                    viewType = 4;//left
                    break;
                case "3":
                    viewType = 7;//left
                    break;
                case "0"://text
                case "-1000":
                    viewType = 0;//left
                    break;
                case "1"://图片     left
                    viewType = 2;//left
                    break;
                default:
                    viewType = 0;
                    break;
            }
        } else {
            switch (bean.messageType) {
                case "0"://text
                    viewType = 1;//right
                    break;
                case "1"://图片
                    viewType = 3;//right
                    break;
                case "2"://语音
                    viewType = 5;//right
                    break;
                case "3":
                    viewType = 6;//right
                    break;
                case "-1000":
                    viewType = 1;//right
                    break;
                // "1004" is recognised only on the right. A left-side "1004" takes the default
                // branch and gets 0.
                case "1004"://智能客服（right）
                    viewType = 1004;//智能客服
                    break;
                default:
                    viewType = 1;
                    break;
            }
        }

        return viewType;
    }


    /**
     * pos is only a hint. If the row at pos still carries msgId it is used directly. Otherwise the
     * first row with an equal msgId is searched for and pos is replaced by its index, so the
     * redraw reaches the row that holds the message now. Example: playback starts at 5, then two
     * rows are inserted above it; row 5 holds another msgId, the search finds index 7, sets its
     * flag and notifies 7. If no row matches, nothing changes and no notification is sent.
     */
    protected void setMsgIsPlayingStatusAndNotify(String msgId, int pos, boolean isPlaying) {
        // A hint at or past the end of the list is not read; the msgId search still runs.
        if (mDatas != null) {
            Message bean = null;
            if (mDatas.size() > pos && TextUtils.equals(mDatas.get(pos).msgId, msgId)) {//以防万一  如果 刚好播放一半  消息中间错位了
                bean = mDatas.get(pos);
            }
            if (bean == null) {
                for (int i = 0; i < mDatas.size(); i++) {
                    // TextUtils.equals treats two nulls as equal, so a null msgId matches the
                    // first row whose msgId is also null.
                    if (TextUtils.equals(mDatas.get(i).msgId, msgId)) {
                        bean = mDatas.get(i);
                        pos = i;
                        break;
                    }
                }
            }
            if (bean != null) {
                bean.isPlaying = isPlaying;
                // Only this row is notified, so the adapter rebinds it with the new flag without
                // redrawing the whole list.
                notifyItemChanged(pos);
            }
        }
    }

}
