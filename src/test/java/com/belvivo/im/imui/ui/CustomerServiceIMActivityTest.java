package com.belvivo.im.imui.ui;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import server.BackendStandIn;
import server.ServerState;

/**
 * Customer service: an H5 page asks the app for customer service (nativeCustomerService);
 * the customer-service chat opens for the business line, goes online on the IM socket, finds no
 * open session and starts one, offering the business lines and the input hint the backend configures.
 */
@RunWith(RobolectricTestRunner.class)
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
}
