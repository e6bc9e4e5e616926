/*
 * Checks the detail page of a violation whose claim papers are still to be sent, and holds the
 * helpers the other detail tests share. openViolation seeds one violation for a phone and taps
 * through the user center and list to the detail. violation builds that row with a chosen process
 * status and type, and text reads a view's text. The test waits for the status to fill, then
 * checks the request's codes, each shown field, the download row and an upload button left
 * disabled with no photos.
 */
package cn.belvivo.cccx_rent.pages.user.violation.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.user.violation.RentViolationListActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentUserCenter;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A traffic violation of the user's rentals (/rent/violation/detail), opened from the violation list
 * (the rental home's 我的, 违章记录): while the claim's papers are to be sent it shows the violation,
 * the car's papers to download and the photos to send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentViolationDetailActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aViolationWhosePapersAreToBeSentAsksForThem() {
        // Process status 1 and type 0, the case where papers are still to be sent.
        RentViolationDetailActivity page = openViolation("13800000467", "T-RENT-VD1", violation("V1", 1, 0));

        assertTrue(waitUntil(() -> ((TextView) page.findViewById(R.id.violation_status)).getText().length() > 0));
        // The detail request is keyed by both the order code and the violation code that
        // violation() derives from V1.
        java.util.Map<String, String> asked = BackendStandIn.received("rent/getViolationDetail/1.0").get(0).form;
        assertEquals("R-V1", asked.get("orderCode"));
        assertEquals("V1", asked.get("violationDetailCode"));
        // The status line is not processStatusDesc, which is 待处理 for status 1.
        assertEquals("待提交资料", text(page, R.id.violation_status));
        // fee 20000 in hundredths shows as ¥200.
        assertEquals("¥200", text(page, R.id.violation_info_forfeit_value));
        assertEquals("6分", text(page, R.id.violation_info_deducted_value));
        // cityName and address are joined with nothing between them.
        assertEquals("杭州市文三路与学院路口", text(page, R.id.violation_info_address));
        assertEquals("处理结果：闯红灯", text(page, R.id.violation_info_deducted_desc));
        assertEquals("浙A12345 大众朗逸", text(page, R.id.violation_car_info));
        assertEquals("订单号：R-V1", text(page, R.id.violation_order_code));
        // The car's papers to download, and the claim's photos: none yet, so nothing to send.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_violation_data_download).getVisibility());
        // 0 of at most 4 photos with at least one needed, which is why the button below is
        // disabled.
        assertEquals("索赔资料(0/4) *至少上传1张", text(page, R.id.violation_upload_status));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_confirm_upload).getVisibility());
        assertEquals("提交资料", text(page, R.id.btn_confirm_upload));
        assertFalse(page.findViewById(R.id.btn_confirm_upload).isEnabled());
    }

    /** From the start: the rental home's 我的 (the user center), 违章记录, the user's only violation. */
    static RentViolationDetailActivity openViolation(String phone, String token, JSONObject violation) {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // Replaces any earlier list for the phone, so the list holds exactly this row;
            // ArrayList keeps it resizable.
            state.rentViolations.put(phone, new ArrayList<>(Arrays.asList(violation)));
        }
        // openRentUserCenter takes the phone and token and returns a page whose violation row is
        // tapped.
        tap(openRentUserCenter(phone, token).findViewById(R.id.item_user_violation));
        RentViolationListActivity list = Robolectric.buildActivity(RentViolationListActivity.class,
                started(RentViolationListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rent_common_list_view);
        // Waits for the single row before tapping it, since getChildAt(0) returns null while the
        // list is empty.
        assertTrue(waitUntil(() -> texts(layout(rows), R.id.violation_item_action).size() == 1));
        tap(rows.getChildAt(0));
        // Built from the intent the row tap started; callers wait for its data themselves.
        return Robolectric.buildActivity(RentViolationDetailActivity.class,
                started(RentViolationDetailActivity.class)).setup().get();
    }

    static String text(RentViolationDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static JSONObject violation(String code, int processStatus, int processType) {
        JSONObject violation = new JSONObject(true);
        violation.put("orderCode", "R-" + code);
        violation.put("violationDetailCode", code);
        violation.put("actionDesc", "闯红灯");
        violation.put("cityName", "杭州市");
        violation.put("address", "文三路与学院路口");
        violation.put("time", 1765000000000L);
        violation.put("fee", 20000);
        violation.put("score", 6);
        violation.put("plateNo", "浙A12345");
        violation.put("carModelName", "大众朗逸");
        // The car code is C- plus the code; the papers tests key rentCarPapers by it.
        violation.put("carCode", "C-" + code);
        violation.put("processStatus", processStatus);
        violation.put("processType", processType);
        violation.put("processDeadLineTime", 1766000000000L);
        // Only status 3 gets the handled description; every other status gets 待处理.
        violation.put("processStatusDesc", processStatus == 3 ? "已处理" : "待处理");
        return violation;
    }
}
