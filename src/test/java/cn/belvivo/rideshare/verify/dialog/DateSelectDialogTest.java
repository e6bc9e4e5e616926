/*
 * Builds DateSelectDialog on a bare activity, gives it a date, a title and a listener before
 * showing it, and checks the shown window contains that title.
 */
package cn.belvivo.rideshare.verify.dialog;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertNotNull;
import static testsupport.AppSteps.findText;

/**
 * The verify page's date dialog: a title given before it is shown is the one it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DateSelectDialogTest {

    @Test
    public void aTitleSetBeforeShowingIsShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DateSelectDialog dialog = new DateSelectDialog(host);
        dialog.setDate(new Date());
        dialog.setTitle("请选择日期");
        dialog.setListener(date -> { });
        // setTitle was called before show, the order this test covers; the listener does nothing.
        dialog.show();

        assertNotNull("the title is not shown", findText(dialog.getWindow().getDecorView(), "请选择日期"));
    }
}
