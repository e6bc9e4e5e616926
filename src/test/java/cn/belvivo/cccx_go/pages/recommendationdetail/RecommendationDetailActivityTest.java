package cn.belvivo.cccx_go.pages.recommendationdetail;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.emoji.view.AtEditText;
import cn.belvivo.cccx_go.pages.comment.GoCommentPopupView;
import server.BackendStandIn;
import server.GoHandlers;
import server.ServerState;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A content of the stand-in opened at /go/player by a link, as an H5 page or the feed
 * would; its layer shows the publisher and words, and the user likes it, collects it and comments on it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendationDetailActivityTest {

    private static final String PHONE = "13800000251";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void likeCollectAndCommentOnAContentOpenedByLink() {
        RecommendationDetailActivity page = openLink(PHONE, "T-GO-DETAIL", "/go/player?contentCode=C1001",
                RecommendationDetailActivity.class).get();
        View root = page.getWindow().getDecorView();
        waitForText(root, "小林");
        View pictures = root.findViewById(R.id.rv_item_recommendation_detail_image_viewpager);
        assertTrue(waitUntil(() -> pictures.getVisibility() == View.VISIBLE));
        ServerState state = BackendStandIn.state();

        tap(root.findViewById(R.id.common_layer_lav_like));
        assertTrue(waitUntil(() -> GoHandlers.interactionsOf(state, "C1001").equals("1 0 0")));
        waitForText(root, "1");

        tap(root.findViewById(R.id.common_layer_lav_collection));
        assertTrue(waitUntil(() -> GoHandlers.interactionsOf(state, "C1001").equals("1 1 0")));

        tap(root.findViewById(R.id.common_layer_tv_comment_count));
        waitForText(root, page.getString(R.string.go_comment_empty));
        GoCommentPopupView<?> sheet = page.findViewById(GoCommentPopupView.popupViewId);
        // the empty text is in the layout from the start: wait until the first page's answer shows it
        assertTrue(waitUntil(() -> sheet.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE));
        ((AtEditText) sheet.findViewById(R.id.edit_input)).setText("早餐好吃");
        tap(sheet.findViewById(R.id.tv_confirm));
        assertTrue(waitUntil(() -> GoHandlers.interactionsOf(state, "C1001").equals("1 1 1")));
        waitForText(sheet, "早餐好吃");
    }
}
