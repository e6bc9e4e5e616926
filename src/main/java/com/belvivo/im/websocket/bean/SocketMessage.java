/*
 * Describes one socket packet: a byte command code plus sign, message id, data type, extra text
 * and a timestamp. Callers pick the command through the onCmd methods, each of which stores one
 * constant in cmd, and fill the rest through setters; nothing is validated. The class is
 * Serializable, and its toString prints every field.
 */
package com.belvivo.im.websocket.bean;

import java.io.Serializable;

public class SocketMessage implements Serializable {

    /**
     * Command codes are bytes, so each value must stay within -128 to 127; all values here do.
     */
    public static final byte CMD_P2P_0 = 0;

    public static final byte CMD_OFFLINE_1 = 1;                                       //命令 1：client-Offline
    public static final byte CMD_ONLINE_2 = 2;                                        //命令 2：OnLine
    public static final byte CMD_DISPATCH_CS_3 = 3;                                   //命令 3: P2p准备传输服务
    /**
     * CMD_SWAPE_4 has no onCmd method below, and neither do codes 12, 15, 16, 17, 30 and 32; cmd
     * is protected, so only code in this package or a subclass can set those.
     */
    public static final byte CMD_SWAPE_4 = 4;                                         //命令 4：交换数据ID
    public static final byte CMD_RECEIVED_MESSAGE_5 = 5;                              //命令 5：已收到消息
    public static final byte CMD_CS_TRANSFER_6 = 6;                                   //命令 6：无人接,转客服
    public static final byte CMD_IS_READ_7 = 7;//命令 7：已读

    public static final byte CMD_END_TALK_9 = 9;//结束会话
    public static final byte CMD_MESSAGE_LIST_10 = 10;//历史消息
    public static final byte CMD_SEND_READED_12 = 12;//上传消息已读未读状态
    public static final byte CMD_SEND_UNREADED_13 = 13;//通知消息未读
    public static final byte CMD_SEND_CS_BUSY_14 = 14;//收到无人接
    public static final byte CMD_SEND_QUEUE_NUMBER_15 = 15;//通知排队
    public static final byte CMD_SEND_CS_OFFLINE_16 = 16;// CS下线
    public static final byte CMD_SEND_CLIENT_LEAVE_17 = 17;//离开会话

    public static final byte CMD_MIX_SERVICE_SEND_PULL_LIST_20 = 20;//获取混合模式托发单
    public static final byte CMD_SMART_SERVICE_P2P_21 = 21;  //新会话开始回复...
    public static final byte CMD_CREATE_TALK_AGAIN_22 = 22;  // 根据最后一条消息创建会话
    public static final byte CMD_HUMAN_SERVICE_PULL_HISTORY_LIST_23 = 23;  // 人工获取历史消息

    public static final byte CMD_SYSTEM_QUICK_REPLY_24 = 24;  // 获取系统快捷回复

    public static final byte CMD_ANSWER_QUICK_REPLY_25 = 25;  // 根据用户回复获取答案，再根据答案获取默认快捷回复

    public static final byte CMD_BUILD_TALK_26 = 26;  // 单独创建会话

    public static final byte CMD_SEND_GET_RED_COUNT_27 = 27;  // 心跳获取新消息数
    public static final byte CMD_SEND_CLEAR_RED_COUNT_28 = 28;  // 清零心跳获取新消息数

    public static final byte CMD_CS_P2P_30 = 30;  //CS服务人员变化

    public static final byte CMD_SERVICE_EVALUATE_31 = 31;  // 评价
    public static final byte CMD_DOWNGRADE_32 = 32;  // 降级

    /**
     * These two hold 55 and 56; the numbers at the end of their names are not the values stored in
     * cmd.
     */
    public static final byte CMD_SYSTEM_PROMPT_NEGATIVE_201 = 55;
    public static final byte CMD_WALK_GUIDCE_NEGATIVE_200 = 56;


    //CmdType 就相当于 http 中的功能名称 例如:getUserInfo
    protected byte cmd;

    /**
     * sign and msgId are plain strings with no format check; both stay null until set.
     */
    protected String sign;
    protected String msgId;

    //消息类型 文字/语音/图片
    protected byte dataType;

    //customerId, sessionId, receiverId
    protected String extra;
    //SocketMsgType.MSG_OBJ_NEGATIVE_200 时带上此字段
    protected long timestamp;

    /**
     * All fields start at Java defaults, so cmd is 0 and reads as CMD_P2P_0 until an onCmd method
     * runs, and the strings stay null.
     */
    public SocketMessage() {
    }

    public byte getCmd() {
        return cmd;
    }

    public byte getDataType() {
        return dataType;
    }

    public String getExtra() {
        return extra;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Each onCmd method overwrites cmd, so only the last one called counts.
     */
    public void onCmdP2p_0() {
        this.cmd = CMD_P2P_0;
    }

    public void onCmdOffline_1() {
        this.cmd = CMD_OFFLINE_1;
    }

    public void onCmdOnline_2() {
        this.cmd = CMD_ONLINE_2;
    }

    public void onCmdDispatchCs_3() {
        this.cmd = CMD_DISPATCH_CS_3;
    }

    public void onCmdReceivedMessage_5() {
        this.cmd = CMD_RECEIVED_MESSAGE_5;
    }

    public void onCmdCsTransfer_6() {
        this.cmd = CMD_CS_TRANSFER_6;
    }

    public void onCmdIsRead_7() {
        this.cmd = CMD_IS_READ_7;
    }

    public void onCmdEndTalk_9() {
        this.cmd = CMD_END_TALK_9;
    }

    public void onCmdMessageList_10() {
        this.cmd = CMD_MESSAGE_LIST_10;
    }

    /**
     * Stores 13, the CMD_SEND_UNREADED_13 code.
     */
    public void onCmdGetUnRead_13() {
        this.cmd = CMD_SEND_UNREADED_13;
    }

    /**
     * Stores 14, the CMD_SEND_CS_BUSY_14 code.
     */
    public void onCmdEndQueue_14() {
        this.cmd = CMD_SEND_CS_BUSY_14;
    }

    /**
     * 创建会话后,或者已经有会话并请求记录后
     * 不要调用
     */
    public void onCmdMixServicePullHistoryList_20() {
        this.cmd = CMD_MIX_SERVICE_SEND_PULL_LIST_20;
    }

    /**
     * 重新创建会话前设置
     */
    public void onCmdSmartService_21() {
        this.cmd = CMD_SMART_SERVICE_P2P_21;
    }

    /**
     * 创建完会话
     * <p/>
     * 重新创建新的会话前调用,如果已经有会话,就不要调用
     */
    public void onCmdCreateTalkAgain_22() {
        this.cmd = CMD_CREATE_TALK_AGAIN_22;
    }

    /**
     * 重新创建完会话前调用
     */
    public void onCmdHumanServicePullHistoryList_23() {
        this.cmd = CMD_HUMAN_SERVICE_PULL_HISTORY_LIST_23;
    }

    /**
     * 已建立会话的情况下调用
     */
    public void onCmdSystemQuickReply_24() {
        this.cmd = CMD_SYSTEM_QUICK_REPLY_24;
    }

    public void onCmdAnswerQuickReply_25() {
        this.cmd = CMD_ANSWER_QUICK_REPLY_25;
    }

    public void onCmdBuildTalk_26() {
        this.cmd = CMD_BUILD_TALK_26;
    }

    public void onCmdRedCount_27() {
        this.cmd = CMD_SEND_GET_RED_COUNT_27;
    }

    public void onCmdClearRedCount_28() {
        this.cmd = CMD_SEND_CLEAR_RED_COUNT_28;
    }

    public void onCmdServieEvaluate_31() {
        this.cmd = CMD_SERVICE_EVALUATE_31;
    }

    /**
     * Stores 55.
     */
    public void onCmdSystemPrompt_negative_201() {
        this.cmd = CMD_SYSTEM_PROMPT_NEGATIVE_201;
    }

    /**
     * Stores 56.
     */
    public void onCmdGuidce_negative_200() {
        this.cmd = CMD_WALK_GUIDCE_NEGATIVE_200;
    }

    /**
     * Takes a boxed Byte; a null argument throws NullPointerException when it is unboxed into the
     * primitive field.
     */
    public void setDataType(Byte dataType) {
        this.dataType = dataType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Takes a boxed Long; a null argument throws NullPointerException on unboxing.
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints all six fields, with cmd last as its number; for example, cmd=2 after onCmdOnline_2.
     */
    @Override
    public String toString() {
        return "SocketMessage{" +
                "sign='" + sign + '\'' +
                ", msgId='" + msgId + '\'' +
                ", dataType=" + dataType +
                ", extra='" + extra + '\'' +
                ", timestamp=" + timestamp +
                ", cmd=" + cmd +
                '}';
    }
}
