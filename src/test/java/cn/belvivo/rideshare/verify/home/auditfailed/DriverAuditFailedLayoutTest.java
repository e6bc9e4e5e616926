package cn.belvivo.rideshare.verify.home.auditfailed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.verify.VerifyDetailActivity;
import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;
import cn.belvivo.rideshare.verify.home.DriverAuditStatusFragment;
import cn.belvivo.rideshare.home.RSHomeActivity;
import server.BackendStandIn;
import server.RideshareAuditHandlers;
import server.RideshareHandlers;
import server.RideshareVerifyHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.tap;

/**
 * From the rideshare home, the driver whose audit was refused sees the audit's status page, whose failed
 * block (DriverAuditFailedLayout) loads the driver's audit, shows each card with the audit's verdict, and a refused
 * card's row leads to its card page (/frbusiness/verify_card). The audit goes again only with the agreement checked,
 * no refused card left and cards of one person (the block in a plain activity).
 */
@RunWith(RobolectricTestRunner.class)
public class DriverAuditFailedLayoutTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Before
    public void startLibraries() {
        AppSteps.closeCapSecret();
        ToastUtil.init(RuntimeEnvironment.getApplication(), cn.belvivo.R.drawable.common_animaiton_success,
                cn.belvivo.R.drawable.common_animaiton_fail, cn.belvivo.R.drawable.common_animaiton_busy);
    }

    @Test
    public void aRefusedIdCardOnTheDriverHomeLeadsToItsCardPage() {
        sentAndIdCardRefused("13800138071", "张伟");
        RideshareHandlers.OPEN_CITIES.add("0571");
        AppSteps.homeLocatedAt("13800138071", "t-13800138071", 30.2741, 120.1551, "0571").get();
        // the city the home's city list leaves picked, which the driver home checks open
        cn.belvivo.common.module.cityselect.CityModel city = new cn.belvivo.common.module.cityselect.CityModel();
        city.setCityCode("0571");
        city.setCityName("杭州市");
        cn.belvivo.common.config2.AppSettings.setSelectedCity(city);
        // the rideshare entry opens the home as the driver; the driver home asks the audit's status (2001: refused)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSHomeActivity.class);
        intent.putExtra("userType", "2");
        RSHomeActivity home = Robolectric.buildActivity(RSHomeActivity.class, intent).setup().get();
        DriverAuditStatusFragment status = AppSteps.waitForFragment(home, DriverAuditStatusFragment.class);
        AppSteps.waitForText(status.getView(), "审核未通过");
        DriverAuditFailedLayout block = status.getView().findViewById(R.id.driver_audit_failed_layout);
        assertTrue(AppSteps.waitUntil(() -> block.getVisibility() == View.VISIBLE));

        TextView idCard = block.findViewById(R.id.rs_tv_id_card_desc);
        assertEquals("身份证审核未通过，请重新上传", idCard.getText().toString());
        assertEquals("张伟 330106********1234",
                ((TextView) block.findViewById(R.id.rs_tv_driver_license_desc)).getText().toString());
        assertEquals("杭州市", ((TextView) block.findViewById(R.id.rs_include_driver_city)).getText().toString());

        tap(block.findViewById(R.id.rs_rl_cardid));
        Intent card = AppSteps.started(VerifyDetailActivity.class);
        assertEquals(0, card.getIntExtra("mode", -1));
        DriverAuditInfo.IdCardInfoBean dto = (DriverAuditInfo.IdCardInfoBean) card.getSerializableExtra("dto");
        assertEquals("身份证照片模糊", dto.getErrorMessages().get(0));
    }

    @Test
    public void theAuditGoesAgainOnlyWithAgreementAndCardsOfOnePerson() throws Exception {
        String userId = sentAndIdCardRefused("13800138072", "张伟");
        DriverAuditFailedLayout block = openBlock();
        // the refused card still stands
        tap(block.findViewById(R.id.rs_verify_push));
        assertTrue(AppSteps.waitUntil(() -> AppSteps.toastShown("请重新上传未通过的资料")));

        // sent again with another person's name
        RideshareVerifyHandlers.CARDS.put("id:" + userId, card("name", "李雷", "idCard", "330106199202021234"));
        block = openBlock();
        tap(block.findViewById(R.id.rs_verify_push));
        assertTrue(AppSteps.waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppSteps.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "身份证与驾驶证姓名不一致") != null));
        assertEquals("李雷 330106199202021234",
                ((TextView) block.findViewById(R.id.rs_tv_id_card_desc)).getText().toString());

        RideshareVerifyHandlers.CARDS.put("id:" + userId, card("name", "张伟", "idCard", "330106199001011234"));
        block = openBlock();
        boolean[] submitted = {false};
        block.setOnDriverAuditFailedLayoutListener(() -> submitted[0] = true);
        tap(block.findViewById(R.id.rs_driver_protocol_check));
        tap(block.findViewById(R.id.rs_verify_push));
        assertTrue(AppSteps.waitUntil(() -> AppSteps.toastShown("请先阅读并同意车主服务协议")));
        tap(block.findViewById(R.id.rs_driver_protocol_check));
        Thread.sleep(600); // the button takes one tap in 500 ms
        tap(block.findViewById(R.id.rs_verify_push));
        assertTrue(AppSteps.waitUntil(() -> submitted[0]));
        assertTrue(RideshareAuditHandlers.RESENT.containsKey(userId));
        assertEquals("杭州市", RideshareAuditHandlers.CITIES.get(userId)[0]);
    }

    /** A driver who sent the car and the three cards in the name given; the audit refused the ID card. */
    private static String sentAndIdCardRefused(String phone, String name) {
        AppSteps.storeLogin(phone, "t-" + phone);
        synchronized (BackendStandIn.state()) {
            BackendStandIn.state().tokens.put("t-" + phone, phone);
        }
        String userId = "8" + phone;
        RideshareVerifyHandlers.CARS.put(userId, card("brand", "本田", "model", "雅阁", "color", "白色"));
        RideshareVerifyHandlers.CARDS.put("id:" + userId, card("name", name, "idCard", "330106199001011234"));
        RideshareVerifyHandlers.CARDS.put("driver:" + userId, card("licenseName", name, "licenseId", "330106199001011234"));
        RideshareVerifyHandlers.CARDS.put("driving:" + userId, card("carOwner", name, "plateNo", "浙A12345"));
        RideshareAuditHandlers.REFUSED.put("id:" + userId,
                new RideshareAuditHandlers.Refused("身份证照片模糊", RideshareVerifyHandlers.CARDS.get("id:" + userId)));
        RideshareAuditHandlers.CITIES.put(userId, new String[]{"杭州市", "330100"});
        return userId;
    }

    private static Map<String, String> card(String... fields) {
        Map<String, String> card = new HashMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            card.put(fields[i], fields[i + 1]);
        }
        return card;
    }

    /** The block in a page, hidden until the audit it asks for is shown (its host page asks it, as the driver home does). */
    private static DriverAuditFailedLayout openBlock() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DriverAuditFailedLayout block = new DriverAuditFailedLayout(page);
        page.setContentView(block);
        assertEquals(View.GONE, block.getVisibility());
        block.loadAuditInfo();
        assertTrue(AppSteps.waitUntil(() -> block.getVisibility() == View.VISIBLE));
        assertNotNull(block.findViewById(R.id.driver_verify_total_view));
        return block;
    }
}
