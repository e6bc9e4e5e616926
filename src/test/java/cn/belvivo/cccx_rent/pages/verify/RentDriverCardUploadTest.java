/*
 * Drives the driving-licence upload under Robolectric against the backend that RentCardUploadTest
 * starts and stops for this class. A licence read with one front photo is handed to
 * DriverLicenseSelector before the licence page is built, and the page is expected to show that
 * one card. The first submit is refused with an error text and the page stays open. The number is
 * then replaced and sent again, after which the page finishes and the status page, paused and
 * resumed, shows the pending state. Recorded backend requests are checked between the steps, so
 * the order of taps matters.
 */
package cn.belvivo.cccx_rent.pages.verify;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;
import cn.belvivo.cccx_rent.pages.ocr.DriverLicenseSelector;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static cn.belvivo.cccx_rent.pages.verify.RentCardUploadTest.CERT_NO;
import static cn.belvivo.cccx_rent.pages.verify.RentCardUploadTest.openStatus;
import static cn.belvivo.cccx_rent.pages.verify.RentCardUploadTest.photo;
import static cn.belvivo.cccx_rent.pages.verify.RentCardUploadTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The driving licence's page (/rent/authentication/driver_card) from the status page: the
 * licence read is sent with its front; a number the check refuses shows its words and the page stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentDriverCardUploadTest {

    /**
     * Delegates backend start-up to RentCardUploadTest, whose helpers this class also imports
     * statically.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        RentCardUploadTest.startBackend();
    }

    /**
     * Stops the backend through the same class that started it, once after all tests in this
     * class.
     */
    @AfterClass
    public static void stopBackend() {
        RentCardUploadTest.stopBackend();
    }

    @Test
    public void aDrivingLicenceReadIsSentWithItsFrontAndAWrongNumberIsRefused() throws IOException {
        // Keeps the controller, not just the activity, so the status page can be paused and
        // resumed at the end to show its new state.
        ActivityController<RentAuthenticationActivity> status = openStatus("13800000732", "T-RENT-DRIVER");
        // The tap is expected to launch RentDriverCardActivity, which is built below from that
        // launch.
        tap(status.get().findViewById(R.id.driver_authentication));
        // Builds by hand the result a licence read would carry: a name, a number and a list of
        // files.
        UserAuthInfoDto.DriversLicenseAuthInfoBean read = new UserAuthInfoDto.DriversLicenseAuthInfoBean();
        read.setName("王小明");
        // The camera read the number one character wrong: the check refuses it and the page stays.
        read.setCertNo("110105194912310021");
        List<UserAuthInfoDto.DriversLicenseAuthInfoBean.FileInfosBeanX> files = new ArrayList<>();
        UserAuthInfoDto.DriversLicenseAuthInfoBean.FileInfosBeanX front = new UserAuthInfoDto.DriversLicenseAuthInfoBean.FileInfosBeanX();
        // The front is the only file in the list, which is why card_container later holds exactly
        // one child.
        front.setFileURL(photo("licence.jpg"));
        files.add(front);
        read.setFileInfos(files);
        // The read must reach the selector's singleton before the page is set up, so the page can
        // pick it up when it is created.
        DriverLicenseSelector.getInstance().onDriverLicenseRead(read);

        // started(...) supplies the Intent the tap launched, so the page gets the same extras the
        // app sent.
        RentDriverCardActivity page = Robolectric.buildActivity(RentDriverCardActivity.class,
                started(RentDriverCardActivity.class)).setup().get();
        assertEquals("驾驶证认证", text(page, R.id.rent_title_text));
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.card_container)).getChildCount());
        tap(page.findViewById(R.id.tv_submit));
        // waitUntil returns a boolean, and the assertion fails if the error view never becomes
        // visible.
        assertTrue(waitUntil(() -> page.findViewById(R.id.tv_card_error).getVisibility() == View.VISIBLE));
        assertEquals("身份证号码有误，请核对", text(page, R.id.tv_card_error));
        // A refused number leaves the page open.
        assertFalse(page.isFinishing());
        // The refused attempt still reached the backend, and the first recorded submitCardAuth
        // request holds its form.
        Map<String, String> sent = BackendStandIn.received("rent/submitCardAuth/1.0").get(0).form;
        assertEquals("2", sent.get("certType"));
        assertEquals("F1", sent.get("frontFileId"));

        // Corrected, it is sent (the photo already stored is not uploaded again) and shows as being checked.
        ((TextView) page.findViewById(R.id.tv_number)).setText(CERT_NO);
        // Lets the text change settle before the second submit.
        idle(500);
        tap(page.findViewById(R.id.tv_submit));
        // Finishing is how this page signals a successful submit.
        assertTrue(waitUntil(page::isFinishing));
        // Only one upload request across both submits, because the front stored during the first
        // attempt is reused.
        assertEquals(1, BackendStandIn.received("upload").size());
        // Pausing and resuming makes the status page show the auth state again, and it should now
        // report the licence as under review.
        status.pause().resume();
        assertTrue(waitUntil(() -> "认证中".equals(text(status.get(), R.id.btn_upload_driver_photo))));
        assertEquals("资料审核中，请耐心等待", text(status.get(), R.id.driver_authentication_desc));
    }
}
