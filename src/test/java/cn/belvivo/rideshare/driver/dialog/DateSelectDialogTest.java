/*
 * Shows the driver's date dialog on a bare Robolectric activity. It reads the labels the year,
 * month and day wheels have selected, taps confirm, and checks that the milliseconds handed to the
 * listener format back to those labels.
 */
package cn.belvivo.rideshare.driver.dialog;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import belvivo.cccx.ui.ui.views.wheel.WheelView;
import cn.belvivo.rideshare.R;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.tap;

/**
 * The driver's date dialog shown with no date given: confirming at once gives the date its wheels show.
 */
@RunWith(RobolectricTestRunner.class)
public class DateSelectDialogTest {

    @Test
    public void confirmingWithoutScrollingGivesTheShownDate() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DateSelectDialog dialog = new DateSelectDialog(host);
        // A one-element array lets the lambda store the result, because a captured local must be
        // effectively final. If the listener never fires, the value stays 0 and the comparison
        // below fails.
        long[] picked = {0};
        dialog.setOnDateSelectListener(date -> picked[0] = date);
        dialog.show();

        // The labels are joined with no separator, so the match passes only if each label carries
        // its own 年, 月 or 日, as the pattern below does.
        String shown = shown(dialog.findViewById(R.id.wv_year)) + shown(dialog.findViewById(R.id.wv_month))
                + shown(dialog.findViewById(R.id.wv_day));
        tap(dialog.findViewById(R.id.date_select_confirm));

        assertEquals(shown, new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(new Date(picked[0])));
    }

    private static String shown(WheelView wheel) {
        // The wheel's value indexes its label array, so that value must be a position in the
        // array.
        return wheel.getDisplayedValues()[wheel.getValue()];
    }
}
