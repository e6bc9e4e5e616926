package cn.belvivo.common.popup.redpacket;

import android.app.Dialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import belvivo.sdk.track.TrackActivity;
import cn.belvivo.R;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.model.RedPackage;
import cn.belvivo.common.travel.model.RedPacketCarInfo;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;

/**
 * The red packet of a running order, as the trip's service page asks for it: the packet the
 * backend holds for the order pops up, and tapping it grants the award for that order.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketHelperTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void orderPacketShowsAndTappingItGrantsTheAward() {
        closeCapSecret();
        agreeAndPassSplash();

        String city = AppSettings.getLocationCityCode();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            ServerState.RedPacket packet = new ServerState.RedPacket("ACT-7", 1, city, "西湖文化广场", "杭州东站");
            packet.materialUrl = BackendStandIn.baseUrl() + "packet.png";
            packet.actionCode = 4;
            packet.amount = "8元";
            state.redPackets.put("ORDER-42", packet);
        }

        // The service page of order ORDER-42 asks for its packet.
        TrackActivity servicePage = Robolectric.buildActivity(TrackActivity.class).setup().get();
        final Dialog[] opened = new Dialog[1];
        new RedPacketHelper.RedPacketHelperBuilder().setActivity(servicePage).setBizType(1).setOrderNo("ORDER-42")
                .setOrderType(1).setPosition("115").setListener(new RedPacketListener() {
                    @Override
                    public void onRedPacketLoaded(RedPackage redPackage, AdInfo adInfo) {
                    }

                    @Override
                    public void onRedPacketFailed() {
                    }

                    @Override
                    public void onRedPacketOpened(Dialog dialog, RedPackage data, AdInfo adInfo, RedPacketCarInfo carInfo) {
                        opened[0] = dialog;
                    }
                }).build().loadRedPack();
        for (int i = 0; i < 100 && opened[0] == null; i++) {
            idle(100);
        }
        assertTrue(opened[0] instanceof RedPacketDialog);
        assertTrue(opened[0].isShowing());
        assertEquals("ACT-7", BackendStandIn.received("advert-bss/getRedPacket/1.0.0").get(0).form.get("activityId"));

        opened[0].findViewById(R.id.iv_image).performClick();
        List<Received> grants = BackendStandIn.received("ump-activity/grant/1.0");
        for (int i = 0; i < 100 && grants.isEmpty(); i++) {
            idle(100);
            grants = BackendStandIn.received("ump-activity/grant/1.0");
        }
        assertEquals(1, grants.size());
        assertEquals("ORDER-42", grants.get(0).form.get("orderNo"));
        assertEquals("西湖文化广场", grants.get(0).form.get("inputOnAddress"));
        assertEquals(0, grants.get(0).code);
        assertEquals(1, state.redPacketGrants.get("ACT-7").size());
    }
}
