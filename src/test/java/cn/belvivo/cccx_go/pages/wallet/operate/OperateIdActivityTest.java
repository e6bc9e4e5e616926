/*
 * Checks that a withdraw page opened by link is not marked as finishing when it is paused, has its
 * state saved, and is then stopped and destroyed. That is the sequence the system uses to take an
 * activity down and recreate it later. A page that called finish() anywhere in that teardown would
 * fail the assertion.
 */
package cn.belvivo.cccx_go.pages.wallet.operate;

import android.os.Bundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.cccx_go.pages.wallet.withdraw.WithdrawActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertFalse;
import static testsupport.AppSteps.openLink;

/**
 * A wallet page the system takes down after saving its state (to recreate it later) is not closed.
 */
@RunWith(RobolectricTestRunner.class)
public class OperateIdActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aPageTakenDownBySystemIsNotClosed() {
        ActivityController<WithdrawActivity> page = openLink("13800000073", "token-73", "/go/wallet/withdrawCash", WithdrawActivity.class);
        // Saving state between pause and stop is what marks this teardown as the system's rather
        // than the user leaving.
        page.pause().saveInstanceState(new Bundle()).stop().destroy();
        assertFalse(page.get().isFinishing());
    }
}
