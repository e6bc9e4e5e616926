package cn.belvivo.rideshare.match.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.widget.NoImageEmptyView;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareMatchHandlers;
import server.RideshareTripHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The match lists of a route nobody matches show their empty-state row: the passenger's drivers list
 * (/frbusiness/notify_driver_pick, hotwheel-agg/matchDriverList) and the driver's 找乘客 page
 * (/frbusiness/notify_find_passenger, matchPassengerList). On the drivers list the passenger adds a thanks fee
 * (加感谢费, hotwheel-route/setThankFee): the route's card shows it in its total, and the list asked again shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class RideshareMatchListTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** Taps the control of the latest dialog that shows the words (the words' clickable holder). */
    private static void pressInDialog(String words) {
        assertTrue(words, waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), words) != null));
        View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), words);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    @Test
    public void theListsNobodyMatchesShowTheirEmptyRowAndAThanksFeeIsAdded() {
        long start = System.currentTimeMillis() + 3600_000L;
        RideshareMatchHandlers.PASSENGER_ROUTES.put("PT1", new RideshareMatchHandlers.PassengerRoute("PT1", 31L, "李明",
                "0571", 30.2720, 120.1640, "武林广场", "良渚古城", start, 1, 4500));
        NotifyDriverPickActivity page = AppSteps.openLink("13800138051", "t-rs-fee", "/frbusiness/notify_driver_pick?routeId=PT1",
                NotifyDriverPickActivity.class).get();
        View root = page.getWindow().getDecorView();

        // no driver to the same end: the list's empty-state row
        RecyclerView list = page.findViewById(R.id.rs_match_list);
        assertTrue(waitUntil(() -> layout(list).getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null));
        View empty = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rs_list_empty_view);
        assertTrue(empty instanceof NoImageEmptyView);
        assertTrue(empty.isShown() && empty.getHeight() > 0);

        // 加感谢费: 10 yuan, the card's total becomes 55
        TextView thanks = (TextView) waitForText(root, "加感谢费");
        tap(thanks);
        pressInDialog("10元");
        pressInDialog("确定");
        assertTrue(waitUntil(() -> Integer.valueOf(1000).equals(RideshareTripHandlers.THANK_FEES.get("PT1"))));
        assertEquals("10", AppSteps.lastForm("hotwheel-route/setThankFee/1.0").get("thankFee"));
        waitForText(root, "含感谢费10元");
        TextView fee = page.findViewById(R.id.rs_notify_driver_fee);
        assertEquals("55", fee.getText().toString());

        // the driver's 找乘客 page of a route no passenger matches: its empty-state row
        RideshareHandlers.DRIVER_ROUTES.put("DE1", new RideshareHandlers.DriverRoute("DE1", "武林广场", "千岛湖",
                System.currentTimeMillis() + 3600_000L, 3, 0));
        AppSteps.callApp(AppSteps.openPage("h5/bridge.html"), "nativeOpenURL",
                "{\"url\":\"/frbusiness/notify_find_passenger?routeId=DE1&sourceType=1\"}");
        FindPassengerActivity finder = Robolectric.buildActivity(FindPassengerActivity.class,
                AppSteps.started(FindPassengerActivity.class)).setup().get();
        View finderRoot = finder.getWindow().getDecorView();
        View text = waitForText(finderRoot, "暂无顺路乘客");
        View row = text;
        while (!(row instanceof NoImageEmptyView)) {
            row = (View) row.getParent();
        }
        assertEquals(R.id.rs_list_empty_view, row.getId());
    }
}
