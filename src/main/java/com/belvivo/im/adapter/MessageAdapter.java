/*
 * Abstract chat-message adapter that turns each Message into one of many row layouts.
 * getItemViewType reduces the loading flag, the messageType string and the left/right side to an
 * integer view type, and onCreateViewHolder inflates the layout matching that integer and wires
 * child and item clicks through base-class helpers. transferCallback links audio playback to the
 * list: every playback event goes to updatePlayingState, which sets a message's isPlaying flag and
 * refreshes that single row.
 */
package com.belvivo.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.R;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.util.AudioPlayer;

import java.util.ArrayList;

public abstract class MessageAdapter extends BaseRecyclerAdapter<Message> {

    /**
     * Only onStart sets playing to true; stop, error and completion all clear it. The position
     * passed in is treated as a hint, since updatePlayingState verifies it by msgId before
     * trusting it.
     */
    protected AudioPlayer.PlaybackCallback transferCallback = new AudioPlayer.PlaybackCallback() {

        @Override
        public void onStop(String msgId, int position) {
            ImLog.info("ImAdapter", "[onAbort]" + position);
            updatePlayingState(msgId, position, false);
        }

        @Override
        public void onError2(String msgId, String path, int errorCode, int position) {
            ImLog.error("ImAdapter", "onError code:" + errorCode);
            updatePlayingState(msgId, position, false);
        }

        @Override
        public void onStart(String msgId, String path, int position) {
            updatePlayingState(msgId, position, true);
        }

        @Override
        public void onComplete(String msgId, String path, int position) {
            ImLog.info("ImAdapter", "msgId:" + msgId + "   path:" + path);
            updatePlayingState(msgId, position, false);
        }
    };

    public MessageAdapter(Context context, ArrayList<Message> data, int layout) {
        super(context, data, layout);
    }

    // maps the message type to the view type used by onCreateViewHolder
    @Override
    public int getItemViewType(int position) {
        // The loading check runs first, so a loading message gets -1 whatever its type. The
        // type-specific branches below ignore the side; only messages not matched by any of them
        // reach the left/right switch.
        Message message = data.get(position);
        if (message.isLoading) {
            return -1;
        } else if (message.messageType.equals("12")) {
            return 12;
        } else if (message.messageType.equals("18")) {
            // Several returned codes differ from the type string, for example "18" gives 17,
            // "1002" gives 51, "9" gives -9 and "13" gives 1007; onCreateViewHolder switches on
            // these returned codes, so both methods must be changed together.
            return 17;
        } else if (message.messageType.equals("-3")) {
            return 19;
        } else if (message.messageType.equals("20")) {
            return 20;
        } else if (message.messageType.equals("21")) {
            return 21;
        } else if (message.messageType.equals("-2")) {
            return -2;
        } else if (message.messageType.equals("-4")) {
            return -4;
        } else if (message.messageType.equals("-5")) {
            return -5;
        } else if (message.messageType.equals("1002")) {
            return 51;
        } else if (message.messageType.equals("1003")) {
            return 52;
        } else if (message.messageType.equals("1100")) {
            return 1100;
        } else if (message.messageType.equals("1101")) {
            return 1101;
        } else if (message.messageType.equals("9")) {
            return -9;
        } else if (TextUtils.equals(message.messageType, "1005")) {
            return 1005;
        } else if (TextUtils.equals(message.messageType, "1006")) {
            return 1006;
        } else if (message.messageType.equals("13")) {
            return 1007;
        } else if (message.messageType.equals("14")) {
            return 8;
        }
        // Left side: "1" maps to the left picture layout, "2" to the left voice layout, "3" to 7,
        // which shares the left text layout; any other type falls back to 0, also left text.
        if (message.isLeft) {
            switch (message.messageType) {
                case "1":
                    return 2;
                case "2":
                    return 4;
                case "3":
                    return 7;
                default:
                    return 0;
            }
        } else {
            // Right side mirrors the left one, with "3" going to 6 (right text layout) and other
            // types to 1. "1004" has its own code only here, so a left-side "1004" message ends up
            // as 0.
            switch (message.messageType) {
                case "1":
                    return 3;
                case "2":
                    return 5;
                case "3":
                    return 6;
                case "1004":
                    return 1004;
                default:
                    return 1;
            }
        }
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each case below inflates with attachToRoot false so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        View view = null;
        BaseViewHolder2 holder = null;
        switch (viewType) {
            case -1:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_loading_progress_bar_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            // 7 and 0 share one layout, so a left "3" message renders like any unlisted left
            // message.
            case 7:
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_text_left_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            // 6 and 1 share the right text layout in the same way.
            case 6:
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_text_right_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_picture_left_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_picture_right_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_voice_left_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_voice_right_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case -9:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_system_prompt_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case -4:
                //暂无更多消息
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_system_no_more_data_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case -5:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_system_walk_info_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 13:
            case 15:
            case 16:
                break;
            case 8:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_station_guide, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 1100:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_service_queue_switch_query_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;

            // The layout for 1004 is chosen by ImSessionConfig.isPassengerApp() at creation time,
            // so the same view type gives a passenger or driver layout depending on the app.
            case 1004:
                view = ImSessionConfig.isPassengerApp()
                        ? LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_smart_service_right_text_default, viewGroup, false)
                        : LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_smart_service_right_text_default_driver, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;

            // Same passenger/driver choice as 1004, applied to the business-type selection row.
            case 1101:
                //选择业务类型
                view = ImSessionConfig.isPassengerApp()
                        ? LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_service_select_business_type_default, viewGroup, false)
                        : LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_service_select_business_type_driver_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 12:
                //坐席下线
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_service_staff_offline_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 17:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_service_in_queue_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 19:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_service_staff_job_number_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            // -2 and 20 are distinct view types but inflate the same end-talk layout.
            case -2:
            case 20:
                //结束对话
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_service_end_talk_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 21:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_service_staff_busy_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 51:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_smart_service_left_only_text_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 52:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_smart_service_left_mix_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 1005:
                //快捷回复
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_multi_quick_reply_left_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            case 1006:
                //人工服务评价
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_human_service_evaluate_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            // 1007 comes from messageType "13" and reuses the left text layout with its own view
            // type.
            case 1007:
                view = LayoutInflater.from(context).inflate(R.layout.sdk_im_rv_item_text_left_default, viewGroup, false);
                holder = new BaseViewHolder2(view, context);
                break;
            default:
                ImLog.error("ImAdapter", " onCreateViewHolder() ->  出现了未知类型  viewType = " + viewType);
                break;
        }
        // Click wiring runs after the switch, so every view type gets the same child and item
        // click handling.
        bindChildClick(view, holder);
        setItemClick(view, holder);
        return holder;
    }

    /**
     * Finds the message whose state changed and refreshes only its row. The given position is
     * tried first and accepted only if its msgId matches, because the list may have shifted since
     * playback began; otherwise the first message with that msgId is used and position becomes its
     * index. Example: a callback for position 5 after one message was inserted above finds a
     * different msgId at 5, the scan finds it at 6, and row 6 is refreshed.
     */
    protected void updatePlayingState(String msgId, int position, boolean playing) {
        // If position is not below the list size, only the msgId scan runs. Nothing happens when
        // data is null. A negative position is not guarded against.
        if (data != null) {
            Message message = null;
            if (data.size() > position && TextUtils.equals(data.get(position).msgId, msgId)) {
                message = data.get(position);
            }
            if (message == null) {
                for (int i = 0; i < data.size(); i++) {
                    // TextUtils.equals treats two nulls as equal, so a null msgId matches the
                    // first message whose msgId is also null.
                    if (TextUtils.equals(data.get(i).msgId, msgId)) {
                        message = data.get(i);
                        position = i;
                        break;
                    }
                }
            }
            if (message != null) {
                message.isPlaying = playing;
                notifyItemChanged(position);
            }
        }
    }
}
