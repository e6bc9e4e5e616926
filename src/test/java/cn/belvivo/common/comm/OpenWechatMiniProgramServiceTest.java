package cn.belvivo.common.comm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.toastShown;

/**
 * An H5 link opens a WeChat mini-program (/weixin/program, its id, page and type in the
 * link's info); WeChat is not installed here, so the user is asked to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenWechatMiniProgramServiceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void miniProgramLinkAsksForWeChat() {
        closeCapSecret();
        agreeAndPassSplash();
        openHome();
        callApp(openPage("h5/bridge.html"), "nativeOpenURL", "{\"url\":\"/weixin/program\",\"info\":"
                + "\"{\\\"miniProgramName\\\":\\\"gh_ride\\\",\\\"path\\\":\\\"pages/index\\\",\\\"miniProgramType\\\":\\\"0\\\"}\"}");
        idle(100);
        assertTrue(toastShown("请先安装微信"));
    }
}
