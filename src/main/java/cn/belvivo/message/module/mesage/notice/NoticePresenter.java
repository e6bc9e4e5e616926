/*
 * Drives a message or notice list screen: each method sends one request through MessageModel via
 * ApiCall, ties it to this presenter's lifecycle and reports the outcome to the fragment through
 * its update callbacks. A notice page is requested with a JSON line parameter, and fastjson parses
 * the reply into a MessageInfo list plus a page-number string. The isChatListPage flag set at
 * construction picks the message type in the line parameter and is passed to MessageUtil when
 * batch payloads are built. countUnReadMsg leads into markAllRead when the server still reports
 * unread messages.
 */
package cn.belvivo.message.module.mesage.notice;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.message.MessageUtil;
import cn.belvivo.message.bean.EventNoticeMarkReadDto;
import cn.belvivo.message.bean.MessageInfo;
import cn.belvivo.message.module.mesage.MessageModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息主页面
 *
 */
public class NoticePresenter extends NoticeContract.Presenter {

    /**
     * Every callback writes its result back to this fragment, and ActivityBizSubscriber instances
     * also receive its activity.
     */
    private final NoticeFragment mFragment;
    private final MessageModel mModel;
    /**
     * Set once in the constructor; it selects messageType 1 or 0 in createLineParamForNotice and
     * is handed to MessageUtil for mark-all and clear payloads.
     */
    private boolean isChatListPage;

    /**
     * Sent to the server as the string "20" for each page request.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Outcome tags passed to updateRedCount, paired with a count of 0 on success or -1 on failure.
     */
    public static final String TYPE_MARK_SUCC = "type_mark_succ";
    public static final String TYPE_MARK_FAIL = "type_mark_fail";


    public NoticePresenter(NoticeFragment noticeFragment, boolean isChatListPage) {
        this.mFragment = noticeFragment;
        this.mModel = new MessageModel();
        this.isChatListPage = isChatListPage;

    }

    /**
     * Nothing starts here; requests run only when the fragment calls one of the methods below.
     */
    @Override
    public void start() {

    }

    @Override
    void getNotices(String paramLine, boolean isPullRefresh) {
        // A null or empty line parameter falls back to the first page; on a notice page this is a
        // one-element array with messageType 0 and messageLine 0.
        if (TextUtils.isEmpty(paramLine)) {
            paramLine = createLineParamForNotice(0, 0);
        }
        // Both branches send the same request and tracking events; they differ only in the
        // subscriber, with pull refresh using ActivityBizSubscriber bound to the fragment's
        // activity.
        if (isPullRefresh) {
            TrackUtil2.trackEvent("F5915032", null);
            // PAGE_SIZE + "" turns the int 20 into the string parameter "20".
            ApiCall.call(mModel.getNotices(paramLine, PAGE_SIZE + ""))
                    .lifecycle(this)
                    .subscribe(new ActivityBizSubscriber<String>(mFragment.getActivity()) {
                        @Override
                        protected void onFailed(int code, String message) {
                            // A failure shows a null list with the flag set to true, while a
                            // successful parse in dealNoticeSuccData passes false.
                            mFragment.showData(null, true, null);
                        }

                        @Override
                        protected void onCCSuccess(String data) {
                            // The second tracking event fires only after a successful reply,
                            // before the body is parsed.
                            TrackUtil2.trackEvent("F5915033", null);
                            dealNoticeSuccData(data);
                        }
                    });
        } else {
            TrackUtil2.trackEvent("F5915032", null);
            ApiCall.call(mModel.getNotices(paramLine, PAGE_SIZE + ""))
                    .lifecycle(this)
                    .subscribe(new BaseBizSubscriber<String>() {
                        @Override
                        protected void onFailed(int code, String message) {
                            mFragment.showData(null, true, null);
                        }

                        @Override
                        protected void onCCSuccess(String data) {
                            TrackUtil2.trackEvent("F5915033", null);
                            dealNoticeSuccData(data);
                        }
                    });
        }
    }


    @Override
    void markRead(String id) {
        // Success posts an EventBus event rather than calling the fragment, so any registered
        // subscriber can refresh its read state.
        ApiCall.call(mModel.markRead(id))
                .lifecycle(this)
                .subscribe(new ActivityBizSubscriber<String>(mFragment.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        // Only the base subscriber's failure handling runs; the fragment receives
                        // no callback.
                        super.onFailed(code, message);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        EventBus.getDefault().post(new EventNoticeMarkReadDto());
                    }
                });
    }

    @Override
    void markAllRead(List<MessageInfo> messageInfos) {
        // The payload is built from the given list and the page flag; updateMsgReadUi runs only
        // after a successful reply.
        ApiCall.call(mModel.markAllRead(MessageUtil.createAllDelOrMarkMsgInfo(messageInfos, isChatListPage)))
                .lifecycle(this)
                .subscribe(new ActivityBizSubscriber<String>(mFragment.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        mFragment.updateMsgReadUi();
                    }
                });
    }

    @Override
    void clearNotices(List<MessageInfo> messageInfos) {
        ApiCall.call(mModel.clearNotices(MessageUtil.createAllDelOrMarkMsgInfo(messageInfos, isChatListPage)))
                .lifecycle(this)
                .subscribe(new ActivityBizSubscriber<String>(mFragment.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // The fragment refreshes its cleared state on failure as well as on
                        // success, so the list is redrawn either way.
                        mFragment.updateClearData();
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        mFragment.updateClearData();
                    }
                });
    }

    @Override
    void countUnReadMsg(final List<MessageInfo> messageInfos) {
        // Unread counts are queried for the current user; messageInfos is used only when something
        // is still unread.
        ApiCall.call(mModel.countUnReadMsg(UserPrefs.getUser().getId(), MessageUtil.getQueryRedCountMsgInfoParam()))
                .lifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        mFragment.updateRedCount(-1, TYPE_MARK_FAIL, message);
                    }

                    @Override
                    protected void onCCSuccess(String jsonUnReadMsgInfo) {
                        // An empty reply returns without calling the fragment, so updateRedCount
                        // is not invoked in that case.
                        if (TextUtils.isEmpty(jsonUnReadMsgInfo)) {
                            return;
                        }
                        try {
                            // Expects an array of objects that each carry unReadCount; getIntValue
                            // yields 0 for a missing key, so [{"unReadCount":2},{}] sums to 2.
                            JSONArray unReadMsgArray = JSON.parseArray(jsonUnReadMsgInfo);
                            int unReadMsgTotal = 0;
                            for (int i = 0; i < unReadMsgArray.size(); i++) {
                                // Each element is turned back into a string and parsed again as a
                                // JSONObject before its count is read.
                                JSONObject jsonProMsg = JSON.parseObject(unReadMsgArray.get(i).toString());
                                int unReadCount = jsonProMsg.getIntValue("unReadCount");
                                unReadMsgTotal += unReadCount;
                            }
                            // A total of 0 reports success at once; any other total triggers
                            // markAllRead, whose success ends in updateMsgReadUi instead of
                            // updateRedCount.
                            if (unReadMsgTotal == 0) {
                                mFragment.updateRedCount(0, TYPE_MARK_SUCC, null);
                            } else {
                                markAllRead(messageInfos);
                            }

                        } catch (Exception e) {
                            // A parse error is only printed, and the fragment gets no callback for
                            // it.
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    void deleteNotice(MessageInfo messageInfo) {

        // Deletes one message with a payload from MessageUtil and reports the result to
        // updateDelateData as true or false.
        ApiCall.call(mModel.deleteMsg(MessageUtil.createDelMessageInfo(messageInfo)))
                .lifecycle(this)
                .subscribe(new ActivityBizSubscriber<String>(mFragment.getActivity()) {
                    @Override
                    protected void onFailed(int code, String message) {
                        mFragment.updateDelateData(false);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        mFragment.updateDelateData(true);
                    }
                });
    }

    @Override
    void queryOrderStatus(String orderNo, String productCode, final MessageInfo notice) {
        ApiCall.call(mModel.queryOrderStatus(orderNo, productCode))
                .lifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        super.onBizError(baseEntity);
                        return false;
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // A failure reports status -1 together with the notice, so the fragment
                        // can match the result to the item that was tapped.
                        mFragment.queryOrderStatusResult(false, -1, notice);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject orderInfo = JSON.parseObject(data);
                        // bizStatus is read with getIntValue, which gives 0 when the key is
                        // absent.
                        mFragment.queryOrderStatusResult(true, orderInfo.getIntValue("bizStatus"), notice);
                    }
                });
    }


    @Override
    void queryOrderStatus(String orderNo, String productCode, String groupId, final MessageInfo notice) {
        // Same flow as the two-key overload, with groupId added to the query.
        ApiCall.call(mModel.queryOrderStatus(orderNo, productCode, groupId))
                .lifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        super.onBizError(baseEntity);
                        return false;
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        mFragment.queryOrderStatusResult(false, -1, notice);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject orderInfo = JSON.parseObject(data);
                        mFragment.queryOrderStatusResult(true, orderInfo.getIntValue("bizStatus"), notice);
                    }
                });
    }

    /**
     * 处理通知列表
     */
    private void dealNoticeSuccData(String data) {
        // The reply object carries the page-number string under messagePageNos and the message
        // array under userMessageInfos.
        JSONObject jsonInfo = JSON.parseObject(data);
        //处理行数
        String msgPageNo = jsonInfo.getString("messagePageNos");

        //处理数据
        String infos = jsonInfo.getString("userMessageInfos");
        // The message array arrives as a string and is parsed again into typed MessageInfo
        // objects.
        List<MessageInfo> noticeList = JSON.parseArray(infos, MessageInfo.class);

        // The page-number string goes to the fragment unchanged, together with the parsed list.
        mFragment.showData(noticeList, false, msgPageNo);
    }

    /**
     * 创建消息行数参数；会话页面取第一个参数作行数，通知页面取第二个
     */
    private String createLineParamForNotice(int messageType,int messageLine) {
        // Whichever branch runs, the list holds exactly one map.
        List<Map<String,Integer>> objects = new ArrayList<>();

        //通知页面
        if(!isChatListPage) {
            // Notice page: type 0, with the line taken from the messageLine argument.
            Map<String,Integer> map = new HashMap<>();
            map.put("messageType",0);
            map.put("messageLine",messageLine);
            objects.add(map);
        } else {
            // Chat page: type 1, with the line taken from the first argument, as the method's
            // Javadoc says.
            Map<String,Integer> map = new HashMap<>();
            //会话界面
            map.put("messageType",1);
            map.put("messageLine",messageType);
            objects.add(map);
        }



        // The single map is serialized as a JSON array string, the same form getNotices sends.
        return JSON.toJSONString(objects);
    }
}
