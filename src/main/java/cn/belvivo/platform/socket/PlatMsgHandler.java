/*
 * Handles two socket push commands that arrive with negated command numbers. A login-elsewhere
 * notice expires the session when it carries the current token. A VIP upgrade notice is forwarded
 * to a routed service. Any other command returns false.
 */
package cn.belvivo.platform.socket;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;

import belvivo.cccx.wrapper.base.tokenexpire.TokenExpireNotifier;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.socket.MsgListener;

import java.util.HashMap;

public class PlatMsgHandler implements MsgListener {
    /**
     * These final shorts are set from constants, so they count as compile-time constants and can
     * be used as case labels below.
     */
    final short loginElsewhereCmd = 1118;
    final short vipUpgradeCmd = 1511;

    @Override
    public boolean onMsgReceived(Msg msg) {
        if (msg == null) {
            // A null message returns true, the same as a handled command.
            return true;
        }

        // Negation maps an incoming cmd of -1118 to 1118 and -1511 to 1511. A positive 1118
        // becomes -1118 and falls to default.
        switch (-msg.getCmd()) {
            case loginElsewhereCmd:
                // A push whose content differs from the stored token, or one received while logged
                // out, changes nothing but still returns true.
                if (UserPrefs.isLogin() && UserPrefs.getUser().getToken().equals(msg.getContent())) {
                    TokenExpireNotifier.notifyExpire(2, "您的帐号在其他设备上登录");
                }
                return true;
            case vipUpgradeCmd: {
                Logger3.i("Plat4Tcp", "收到tcp -1511");
                UXService mode = (UXService) Router.navigate("/main/vipUpgrade");
                HashMap<String, Object> params = new HashMap<>();
                params.put("content", msg.getContent());
                params.put("msgId", msg.getId());
                mode.request(params);
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
