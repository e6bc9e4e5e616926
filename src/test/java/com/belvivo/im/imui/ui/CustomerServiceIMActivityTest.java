package com.belvivo.im.imui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.imServiceBinds;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.belvivo.common.config2.AppSettings;
import server.BackendStandIn;
import server.ServerState;

/**
 * Customer service: an H5 page asks the app for customer service (nativeCustomerService);
 * the customer-service chat opens for the business line, goes online on the IM socket, finds no
 * open session and starts one, offering the business lines and the input hint the backend configures.
 * The cases run in name order: the app keeps the consent, the login and the router of the first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CustomerServiceIMActivityTest {

    private static final String PHONE = "13812340084";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void h5AsksForCustomerServiceAndItsSessionStarts() {
        imServiceBinds();
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put("token-im-84", PHONE);
        }
        storeLogin(PHONE, "token-im-84");
        agreeAndPassSplash();
        openHome();
        BridgeWebView web = openPage("h5/bridge.html");
        callApp(web, "nativeCustomerService", "{\"bizLine\":\"1\",\"orderNo\":\"\",\"sendBizType\":false}");

        Intent opened = started(CustomerServiceIMActivityV2.class);
        CustomerServiceIMActivity service = Robolectric.buildActivity(CustomerServiceIMActivityV2.class, opened).setup().get();
        assertTrue("customer service went online", waitUntil(() -> state.imOnline.contains("8" + PHONE)));
        assertTrue("the session asked for", waitUntil(() -> !BackendStandIn.received("center-csc/getLastSession/1.0").isEmpty()));

        // the new session offers the business lines the backend configures, and its input hint
        RecyclerView list = service.findViewById(R.id.im_talk_rv);
        assertTrue(waitUntil(() -> findText(layout(list), "专车") != null));
        assertEquals("请输入您的问题", ((TextView) service.findViewById(R.id.sdk_im_custom_server_hint_tv)).getText().toString());
        assertEquals("在线客服", ((TextView) service.findViewById(R.id.im_tv_title)).getText().toString());
    }

    @Test
    public void withoutBusinessLinesTheCustomerServiceStillOpens() {
        imServiceBinds();
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put("token-im-84", PHONE);
            state.csBizLinesListed = false;
        }
        try {
            storeLogin(PHONE, "token-im-84");
            // the consent, once given in this run, is not asked again
            if (!AppSettings.isProtocolLoaded()) {
                agreeAndPassSplash();
            }
            // the screen as nativeCustomerService opens it for business line 1 (opened here: the app's router
            // keeps the application of the first case run)
            Intent opened = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceIMActivityV2.class)
                    .putExtra("bizNo", 1).putExtra("orderNo", "").putExtra("autoSendBizType", false).putExtra("source", 0);
            CustomerServiceIMActivity service = Robolectric.buildActivity(CustomerServiceIMActivityV2.class, opened).setup().get();

            // the configuration without business lines still gives the input hint, and the screen stays open
            View hint = service.findViewById(R.id.sdk_im_custom_server_hint_tv);
            assertTrue(waitUntil(() -> findText(hint, "请输入您的问题") != null));
            assertNull(findText(layout(service.findViewById(R.id.im_talk_rv)), "专车"));
            assertFalse(service.isFinishing());
        } finally {
            synchronized (state) {
                state.csBizLinesListed = true;
            }
        }
    }
}
