/*
 * Seeds the local backend with one refused content for a user, opens /go/auditFailed by link as
 * that user, and checks the list's single row shows the content's title and its reason behind the
 * page's label.
 */
package cn.belvivo.cccx_go.pages.publish.auditfailed;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.belvivo.cccx_go.R;
import server.BackendStandIn;
import server.GoMoreHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * The contents that failed the audit (/go/auditFailed): a link opens the page with the user's contents
 * and the reasons they were refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditFailedActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theRefusedContentsShowWithTheirReasons() {
        // The refused content is added before the page opens, so the page's first request already
        // finds it.
        GoMoreHandlers.auditFailed(BackendStandIn.state(), "13800000081").add(new GoMoreHandlers.AuditFailed("湖边的早晨", "图片不清晰"));
        AuditFailedActivity page = openLink("13800000081", "token-81", "/go/auditFailed", AuditFailedActivity.class).get();
        RecyclerView list = page.findViewById(R.id.audit_failed_list);
        // The adapter fills only once the backend answers; the list is then laid out so its row
        // views exist before texts reads them.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 1));
        layout(list);
        assertEquals(Collections.singletonList("湖边的早晨"), texts(list, R.id.audit_failed_item_title));
        // The row puts the stored reason after the label 未通过原因：, so 图片不清晰 shows as 未通过原因：图片不清晰.
        assertEquals(Collections.singletonList("未通过原因：图片不清晰"), texts(list, R.id.audit_failed_item_reason));
    }
}
