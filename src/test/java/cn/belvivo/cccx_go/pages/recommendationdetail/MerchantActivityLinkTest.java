/*
 * Opens content C1001 by its /go/player link as a signed-in user and waits for the publisher's
 * name and the pictures, then gives the content's layer a merchant activity pointing at another
 * host. Tapping the activity must start the web view with a url that begins with the activity's
 * address plus isNewOpen=true and holds no token.
 */
package cn.belvivo.cccx_go.pages.recommendationdetail;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoMerchantActivityDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import cn.belvivo.cccx_go.widgets.RecommendationDetailCommonLayer;
import server.BackendStandIn;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A content's merchant activity, tapped on the content's layer by a signed-in user, opens its page in the
 * web view; a page on another host than the app's gets neither the user's token nor id.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantActivityLinkTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aMerchantActivityElsewhereOpensWithoutTheUsersToken() {
        RecommendationDetailActivity page = openLink("13800000252", "T-GO-MERCHANT", "/go/player?contentCode=C1001",
                RecommendationDetailActivity.class).get();
        View root = page.getWindow().getDecorView();
        waitForText(root, "小林");
        View pictures = root.findViewById(R.id.rv_item_recommendation_detail_image_viewpager);
        // Waits until the content's pictures show, so the loaded content is in place before the
        // layer is given its own data.
        assertTrue(waitUntil(() -> pictures.getVisibility() == View.VISIBLE));
        RecommendationDetailCommonLayer layer = root.findViewById(R.id.rv_item_recommendation_detail_image_commonlayer);
        // Only the merchant activity is set: its brief is the text the layer shows and its forward
        // url is on a host other than the app's.
        layer.setData(new RecommendationDetailDTO().setMerchantActivity(
                new GoMerchantActivityDTO().setBrief("到店八折").setForwardUrl("https://shop.example.org/deal")));
        waitForText(root, "到店八折");

        tap(layer.findViewById(R.id.common_layer_ll_merchant_activity));
        String opened = started(UXWebviewActivity.class).getStringExtra("url");
        assertTrue(opened, opened.startsWith("https://shop.example.org/deal?isNewOpen=true") && !opened.contains("token"));
    }
}
