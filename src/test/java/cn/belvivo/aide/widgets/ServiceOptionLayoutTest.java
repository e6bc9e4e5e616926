package cn.belvivo.aide.widgets;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.idle;

/**
 * The row of service bubbles: given new options, it shows those alone, and a bubble picked by
 * its place answers with that option.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOptionLayoutTest {

    @Test
    public void newOptionsReplaceTheOnesShownBefore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceOptionLayout row = new ServiceOptionLayout(host);
        host.setContentView(row);
        List<String> picked = new ArrayList<>();
        row.setClickListener((View view, int position, String name) -> picked.add(name));

        row.setData(new String[]{"帮送", "帮取"});
        row.setData(new String[]{"帮送", "帮取", "帮买"});
        row.setSelected(2);
        idle(100);

        assertEquals(3, row.getChildCount());
        assertEquals("[帮买]", picked.toString());
    }
}
