/*
 * Opens the customer-service chat for a channel after checking the activity and the login state;
 * openChat and launch both delegate to openChatWithText.
 */
package cn.belvivo.common.travel.util;

import android.app.Activity;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import com.belvivo.im.ImApi;

/**
 * 跟多聊天相关的东西
 */
public class ChatLauncher {

    public static void openChat(Activity activity, int channel) {
        // Passes null as the prefilled text.
        openChatWithText(activity, channel, null);
    }

    /**
     * 打开聊天页
     *
     * @param activity 上下文
     * @param channel  聊天渠道
     */
    public static void openChatWithText(Activity activity, int channel, String text) {
        User user = UserPrefs.getUser();
        // If the activity is gone or finishing, or no user is logged in, nothing opens and the
        // caller gets no signal.
        if (activity == null || activity.isFinishing() || user == null || !UserPrefs.isLogin()) {
            return;
        }
        if (channel == 1 || channel == 13) {
            //渠道1和13带上订单卡片
            ImApi.openCustomerServiceWithOrderCard(activity, channel, text, true, 1, true);
        } else {
            // Every other channel opens the plain chat with the same text and flags, minus the
            // order card.
            ImApi.openCustomerService(activity, channel, text, true, 1);
        }
    }

    /**
     * Same as openChatWithText: opens the chat of this channel with the text.
     */
    public static void launch(Activity activity, int channel, String text) {
        openChatWithText(activity, channel, text);
    }
}
