/*
 * Walks the car-use permission list and its limits page, using a prepared sign-in and the local
 * backend. The list is built straight from situations the test makes, and the intent the tapped
 * row starts opens the limits page. The backend holds no limits for that situation at first, so
 * the page shows its error panel. Only after the test adds the limits does the retry fill the
 * rows, whose text and amount colours are then read back.
 */
package cn.belvivo.business.module.callpermissions;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belvivo.business.R;
import cn.belvivo.business.dto.response.SituationsBean;
import cn.belvivo.business.dto.response.UpmsSituations;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The official cars' car-use permission pages: the permitted situations come first and open their
 * limits, the forbidden ones are listed greyed (those of id -10/-11 left out); the limits page
 * shows its error panel when the load fails, loads again from it, and colours the used part of an
 * amount green above 50 and red at 50 or less.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PermissionPagesTest {

    /**
     * The phone and token are registered in the backend and stored as the app's login, so requests
     * go out as this user.
     */
    private static final String PHONE = "13800008991";
    private static final String TOKEN = "token-business-permiss";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void permittedSituationOpensItsLimitsAfterARetry() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();

        UpmsSituations situations = new UpmsSituations();
        // The input lists a forbidden situation first. The page must still put the permitted one
        // first, and the -10 situation must not appear.
        situations.setSituations(Arrays.asList(situation(7, "加班用车", false), situation(3, "日常公务", true),
                situation(-10, "隐藏场景", false)));
        Activity list = Robolectric.buildActivity(BusinessPermissAct.class,
                BusinessPermissAct.newIntent(RuntimeEnvironment.getApplication(), situations)).setup().get();
        LinearLayout rows = list.findViewById(R.id.lyout_call_permiss);
        // The permitted row, the forbidden group's title, the one forbidden row shown.
        assertEquals(3, rows.getChildCount());
        assertEquals("日常公务", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        // Child 1 is the forbidden group's title, so the forbidden row is child 2.
        assertEquals("加班用车", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_item_title)).getText().toString());
        // Draining the earlier starts leaves the detail intent as the next one started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start opened before
        }
        tap(rows.getChildAt(0));
        Intent detail = nextStarted();
        // The intent carries the tapped situation's id, 3.
        assertEquals(3, detail.getIntExtra(BusinessPermissActDetails.SITUATION_ID_KEY, 0));

        // No limits for the situation yet: the error panel; its retry loads them once they exist.
        Activity page = Robolectric.buildActivity(BusinessPermissActDetails.class, detail).setup().get();
        View error = page.findViewById(R.id.lyout_bg_error);
        // While situation 3 has no limits in the backend, the page shows its error panel; the
        // title is still set.
        assertEquals(true, waitUntil(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("日常公务", ((TextView) page.findViewById(R.id.tv_call_title)).getText().toString());
        synchronized (state) {
            // Adding the limits now lets the backend answer the retry.
            state.businessSituationPermissions.put(3, JSONObject.parseObject("{\"timePeriods\":{\"工作日\":[\"08:00-20:00\"]},"
                    + "\"balanceLimits\":{\"每日\":\"¥80/¥100\",\"每月\":\"¥30/¥1000\"},\"availableServiceTypes\":[\"专车\",\"舒适型\"],"
                    + "\"orderTypes\":[\"实时\"],\"locations\":[]}"));
        }
        // tv_ohno is the error panel's reload.
        tap(page.findViewById(R.id.tv_ohno));
        LinearLayout limits = page.findViewById(R.id.yout_call_permiss);
        assertEquals(true, waitUntil(() -> limits.getChildCount() > 0));
        // A short idle lets the page hide the error panel after the rows appear.
        idle(100);
        assertEquals(View.INVISIBLE, error.getVisibility());
        List<String> lines = new ArrayList<>();
        View daily = null;
        View monthly = null;
        // Each row is read as left|right, and the two amount rows are also kept by their left text
        // for the colour checks.
        for (int i = 0; i < limits.getChildCount(); i++) {
            View row = limits.getChildAt(i);
            String left = ((TextView) row.findViewById(R.id.tv_left)).getText().toString();
            lines.add(left + "|" + ((TextView) row.findViewById(R.id.tv_right)).getText());
            daily = "每日".equals(left) ? row : daily;
            monthly = "每月".equals(left) ? row : monthly;
        }
        // The amounts (a map) come in either order; the rest in the page's order.
        assertEquals(Arrays.asList("用车时段|", "工作日|08:00-20:00", "用车金额限制|"), lines.subList(0, 3));
        // Indices 3 and 4 hold the two amount rows, skipped here. The service types are joined
        // with 、 into a single row.
        assertEquals(Arrays.asList("可用服务|", "专车、舒适型|", "订单类型|", "实时|"), lines.subList(5, 9));
        // Nine rows in all, since the empty locations list adds no row.
        assertEquals(9, lines.size());
        // Daily ¥80/¥100 has 80 before the slash, above 50, so it is green. Monthly ¥30/¥1000 has
        // 30, which is 50 or less, so it is red.
        assertEquals(0xFF0F9B70, usedColor(daily));
        assertEquals(0xFFD26469, usedColor(monthly));
    }

    /**
     * Builds one situation holding only the id, name and permission flag the list page is given.
     */
    private static SituationsBean situation(int id, String name, boolean permitted) {
        SituationsBean bean = new SituationsBean();
        bean.setId(id);
        bean.setName(name);
        bean.setHasPermission(permitted);
        return bean;
    }

    /** The colour of the part before the slash of an amount row. */
    private static int usedColor(View row) {
        CharSequence text = ((TextView) row.findViewById(R.id.tv_right)).getText();
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one colour span is expected, on the part before the slash; any other count fails
        // here.
        assertEquals(1, spans.length);
        return spans[0].getForegroundColor();
    }
}
