/*
 * Opens the 专车 confirm page between two fixed places, then drives four of its views directly, with
 * content the test builds by hand rather than content loaded from the backend. The distance
 * warning is raised through the fragment's own method. The protocol dialog and the thanks-fee
 * dialog are built on the root activity from hand-made models, and a driver-list adapter is set on
 * a new RecyclerView. Each view is shown and given idle time or a layout pass, and its text views
 * are read back. Each dialog is dismissed before the next one is built.
 */
package cn.belvivo.customer.product.confirm;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.model.ThanksFee;
import cn.belvivo.customer.model.UseCarInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.product.confirm.adapter.CollectDriverAdapter;
import cn.belvivo.customer.product.confirm.health.UseCarProtocolDialog;
import cn.belvivo.thanksfee.ThanksFeeDialog;
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * The 专车 confirm page's dialogs show what they are given: the too-far warning, the channels'
 * protocols, the thanks-fee amounts and the rows of the driver list.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogsTest {

    /**
     * PHONE is what the token maps to in the backend state for this class's login.
     */
    private static final String PHONE = "13800000112";
    private static final String TOKEN = "T-CONFIRM-DIALOGS";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theConfirmPagesDialogsShowTheirTexts() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        MapOrderRootActivity root = openConfirmPage(openHomeController(), place("西湖文化广场", 30.2741, 120.1551, "330100"),
                place("杭州东站", 30.2906, 120.2127, "330100")).get();
        // find looks for ConfirmFragment in the root's fragment manager; the wait gives the page
        // time to add it before its methods are called.
        waitUntil(() -> find(root.getSupportFragmentManager(), ConfirmFragment.class) != null);
        ConfirmFragment page = find(root.getSupportFragmentManager(), ConfirmFragment.class);
        assertNotNull("the confirm page was not opened", page);

        // The call's answer that the start is too far from the device opens the warning.
        page.showDistanceWarnDialog("3公里", "上车点距您较远", "上车点距您{distance}");
        idle(300);
        View warn = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The start's name is not among the arguments; the warning shows the start picked on the
        // page, 西湖文化广场.
        assertEquals("西湖文化广场", ((TextView) warn.findViewById(R.id.tv_start_warn_info)).getText().toString());
        // The third argument holds a {distance} placeholder. Trace: "3公里" replaces it, giving
        // 上车点距您3公里. The second argument is shown as it stands in tv_top_warn.
        assertEquals("上车点距您3公里", ((TextView) warn.findViewById(R.id.tv_distance_long_warn)).getText().toString());
        assertEquals("上车点距您较远", ((TextView) warn.findViewById(R.id.tv_top_warn)).getText().toString());
        // Dismissed so that the dialogs built next are not shown over it.
        ShadowDialog.getLatestDialog().dismiss();

        // A channel that needs its protocols agreed lists them under its name.
        UseCarInfo.UseCarContent content = new UseCarInfo.UseCarContent();
        // One channel with a single protocol, so each list checked below should hold exactly one
        // text.
        content.setContentTitle("用户服务协议");
        UseCarInfo channel = new UseCarInfo();
        channel.setExternalTypeName("合作车");
        channel.setContents(Collections.singletonList(content));
        // The dialog is given the root activity and the one channel; it is only shown and read
        // here.
        UseCarProtocolDialog protocols = new UseCarProtocolDialog(root, Collections.singletonList(channel), null);
        protocols.show();
        idle(300);
        // layout() gives the RecyclerView a layout pass so its rows exist as children before
        // texts() reads them.
        RecyclerView groups = layout((RecyclerView) protocols.findViewById(R.id.recycle_view));
        assertEquals("[合作车]", texts(groups, R.id.tv_channel_name).toString());
        // Each channel row holds its own inner list of protocols; child 0 is the only row, the one
        // for 合作车.
        RecyclerView items = layout((RecyclerView) groups.getChildAt(0).findViewById(R.id.item_recycle_view));
        assertEquals("[用户服务协议]", texts(items, R.id.tv_protocol_name).toString());
        protocols.dismiss();

        // The thanks-fee dialog shows each amount in yuan.
        ThanksFeeDialog fees = new ThanksFeeDialog(root, Arrays.asList(500L, 1000L), 500L);
        fees.show();
        idle(300);
        RecyclerView amounts = layout((RecyclerView) fees.findViewById(R.id.recycler_view));
        // The expected texts come from ThanksFee.changeF2Y on the same amounts as strings, so the
        // check follows whatever format that method gives for 500 and 1000.
        assertEquals(Arrays.asList(ThanksFee.changeF2Y("500"), ThanksFee.changeF2Y("1000")), texts(amounts, R.id.tv_thanks_fee));
        fees.dismiss();

        // A driver row shows the driver, the plate and whether the driver can be booked.
        CollectDriverInfo driver = new CollectDriverInfo();
        // The model's name, plate, car text and status each map to a text or a state checked on
        // the row below.
        driver.setDriverName("王师傅");
        driver.setCarNo("浙A12345");
        driver.setMode("白色 比亚迪汉");
        // Status 1 is the case checked at the end: the row reads 可预约 and its check box is enabled.
        driver.setDriverStatus(1);
        List<CollectDriverInfo> drivers = new ArrayList<>(Collections.singletonList(driver));
        // No dialog holds this list, so it is built on a new RecyclerView; without the
        // LinearLayoutManager it would lay out no rows.
        RecyclerView list = new RecyclerView(root);
        list.setLayoutManager(new LinearLayoutManager(root));
        list.setAdapter(new CollectDriverAdapter(R.layout.customer_choose_driver_info_item, drivers));
        layout(list);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertNotNull(findText(row, "王师傅"));
        // The plate 浙A12345 is shown split: the first character alone, then the rest with a ·
        // after the letter. So 浙 and A·12345 are found as separate texts.
        assertNotNull(findText(row, "浙"));
        assertNotNull(findText(row, "A·12345"));
        assertNotNull(findText(row, "白色 比亚迪汉"));
        assertNotNull(findText(row, "可预约"));
        assertTrue(row.findViewById(R.id.iv_check_box).isEnabled());
    }
}
