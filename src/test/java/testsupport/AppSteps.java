package testsupport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import belvivo.sdk.webview.utils.WebViewFinder;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.compat.load.LoadActivity;
import cn.belvivo.login.login.LoginActivity;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.platform.module.home.HomeFragment2;
import server.BackendStandIn;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import cn.belvivo.common.config2.AppSettings;
import java.util.Collections;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the app's tests share: the start (consent, splash), a stored login, the drawer, and
 * the small helpers for waiting on the app and reading what it shows.
 */
public final class AppSteps {

    private AppSteps() {
    }

    /** Turns the cap secret off (sp_close_cap_secret), as every start under test does. */
    public static void closeCapSecret() {
        RuntimeEnvironment.getApplication().getSharedPreferences("APPCONFIG_SP_v3", 0).edit()
                .putBoolean("sp_close_cap_secret", true).commit();
    }

    /** A returning user: stores the login (id "8" + phone) as an earlier run would have. */
    public static void storeLogin(String phone, String token) {
        User user = new User();
        user.setId("8" + phone);
        user.setPhone(phone);
        user.setToken(token);
        UserPrefs.setUser(user);
    }

    /** The screen the splash moved on to (the home), as the last start left it. */
    private static Intent splashNext;

    /** The start: consent on LoadActivity, then idles until the splash moves on (or 100 steps pass). */
    public static LoadActivity agreeAndPassSplash() {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        tap(load.findViewById(cn.belvivo.R.id.compat_privacy_agree));
        splashNext = null;
        for (int i = 0; i < 100 && (splashNext = shadowOf(load).getNextStartedActivity()) == null; i++) {
            idle(100);
        }
        return load;
    }

    /** Creates the home that the splash started, as the system would. */
    public static HomeActivity openHome() {
        assertNotNull("the splash opened no screen", splashNext);
        return Robolectric.buildActivity(HomeActivity.class, splashNext).setup().get();
    }

    /**
     * Opens the home and taps its menu button; the drawer slides in over the frames drawn meanwhile
     * (Robolectric draws none by itself), and the home's drawer fragment is returned.
     */
    public static MenuFragment openDrawer() {
        HomeActivity home = openHome();
        idle(100);
        tap(home.findViewById(cn.belvivo.R.id.platform_home_menu_view_layout));
        DrawerLayout drawerLayout = home.findViewById(cn.belvivo.R.id.drawer_layout);
        Canvas canvas = new Canvas(Bitmap.createBitmap(drawerLayout.getWidth(), drawerLayout.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && !drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            idle(16);
            home.getWindow().getDecorView().draw(canvas);
        }
        HomeFragment2 homeFragment = home.findFragment(HomeFragment2.class);
        return (MenuFragment) homeFragment.getChildFragmentManager().findFragmentByTag("MenuFragment");
    }

    /**
     * SMS login on the login screen, opened on phone login: the user agrees, enters the phone, asks
     * for the code, types the code the backend sent, and the screen closes.
     */
    public static void logInBySms(LoginActivity login, String phone) {
        ViewPager pager = login.findViewById(cn.belvivo.R.id.login_view_pager);
        View phonePage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.findViewById(cn.belvivo.R.id.login_phone_checkbox_agreement) != null
                    && child.findViewById(cn.belvivo.R.id.login_phone_et_number) != null) {
                phonePage = child;
            }
        }
        assertNotNull("no phone login page", phonePage);
        tap(phonePage.findViewById(cn.belvivo.R.id.login_phone_checkbox_agreement));
        ((EditText) phonePage.findViewById(cn.belvivo.R.id.login_phone_et_number)).setText(phone);
        tap(phonePage.findViewById(cn.belvivo.R.id.login_phone_btn_send_code));
        waitUntil(() -> pager.getCurrentItem() == 3);
        assertEquals(3, pager.getCurrentItem());

        // The user reads the code the backend sent and types it into the code step (the one showing the phone).
        String code = BackendStandIn.state().smsCodes.get(phone);
        assertNotNull(code);
        ViewGroup codeInput = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView number = pager.getChildAt(i).findViewById(cn.belvivo.R.id.tv_phone_number);
            if (number != null && number.getText().length() > 0) {
                codeInput = pager.getChildAt(i).findViewById(cn.belvivo.R.id.verificationCodeInput);
            }
        }
        assertNotNull(codeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) codeInput.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        waitUntil(() -> login.isFinishing());
        assertTrue(login.isFinishing());
        idle(1000);
    }

    /** Waits for the drawer to list the named entry, then taps it. */
    public static void tapDrawerEntry(MenuFragment drawer, String name) {
        RecyclerView menu = drawer.getView().findViewById(cn.belvivo.menu.R.id.recycler_top_menu);
        int id = cn.belvivo.menu.R.id.menu_seq_func_name_tv;
        waitUntil(() -> texts(layout(menu), id).contains(name));
        int index = texts(menu, id).indexOf(name);
        if (index < 0) {
            throw new AssertionError("the drawer does not list " + name);
        }
        tap(menu.getChildAt(index));
    }

    /** The start of the given screen, skipping other screens started meanwhile (home's own checks). */
    public static Intent started(Class<?> screen) {
        for (int i = 0; i < 150; i++) {
            if (i < 50) {
                idle(100);
            } else {
                // then real time for answers from other threads on a loaded machine
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The next screen started, whichever it is; fails if none starts. */
    public static Intent nextStarted() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Lets ms of app time pass, and a little real time for the stand-in's answers to arrive. */
    public static void idle(long ms) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens a page of the stand-in's H5 host as a link in the app does, and returns the page's web view. */
    public static BridgeWebView openPage(String path) {
        Router.openUrl(H5UrlBuilder.buildUrlWithHost(path));
        UXWebviewActivity page = Robolectric.buildActivity(UXWebviewActivity.class, started(UXWebviewActivity.class)).setup().get();
        idle(0);
        return WebViewFinder.find(page);
    }

    /**
     * What a page's script does to call the app: it loads js://<id>(({"p":<params>,"id":"<id>"})).
     * Returns the call's id, under which the app answers the page (the web view's last evaluated script).
     */
    public static String callApp(WebView web, String method, String params) {
        String id = method + System.nanoTime();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "js://" + id + "(({\"p\":" + params + ",\"id\":\"" + id + "\"}))"));
        return id;
    }

    /** Measures and lays out the list on a 1080x1920 screen, so that it shows its rows. */
    public static RecyclerView layout(RecyclerView list) {
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The texts of the view with the given id in each shown row of the list (rows without it skipped). */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> shown = new ArrayList<>();
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView text = list.getChildAt(c).findViewById(id);
            if (text != null && text.isShown() && text.getWidth() > 0 && text.getHeight() > 0) {
                shown.add(text.getText().toString());
            }
        }
        return shown;
    }

    /**
     * The first TextView in the view's tree showing exactly the text where a user can read it (it and the
     * views holding it shown, with a width and a height, once the window's pending layout is done), or null.
     */
    public static View findText(View view, String text) {
        layOutPending(view);
        for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).getVisibility() != View.VISIBLE || ((View) p).getWidth() <= 0 || ((View) p).getHeight() <= 0) {
                return null;
            }
        }
        return findShownText(view, text);
    }

    private static View findShownText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView in the view's tree holding exactly the text, shown or not (a toast's own view is never laid out here). */
    private static View findAnyText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAnyText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Does the layout that the window's next frame would do: measures and lays out the view's root at its size (1080x1920 before its first). */
    private static void layOutPending(View view) {
        View root = view.getRootView();
        if (!root.isLayoutRequested() && root.getWidth() > 0) {
            return;
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /**
     * Taps the view as a finger does: it must be shown on its window, have a width and a height, and draw
     * something (it or a view in it draws a background, a picture or a word); then it is clicked.
     */
    public static boolean tap(View view) {
        assertNotNull("nothing to tap", view);
        layOutPending(view);
        String name = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0
                ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " draws nothing", draws(view));
        return view.performClick();
    }

    /** Whether the view is of the app's own class that draws itself (its onDraw). */
    private static boolean drawsItself(View view) {
        for (Class<?> c = view.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onDraw", Canvas.class);
                return !c.getName().startsWith("androidx.");
            } catch (NoSuchMethodException e) {
                // its parent class may draw
            }
        }
        return false;
    }

    /** Whether the view, or a shown view of some size in it, draws a background, a picture (a video's surface too) or a word. */
    private static boolean draws(View view) {
        if (view.getBackground() != null || view.getForeground() != null
                || view instanceof android.view.SurfaceView || view instanceof android.view.TextureView || drawsItself(view)) {
            return true;
        }
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0) {
                return true;
            }
            for (android.graphics.drawable.Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
        }
        if (view instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) view).getButtonDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0 && draws(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Asserts that no shown view under the view is over ten times its window's height (a cover swelling its parent). */
    public static void assertNoneSwollen(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        assertTrue(view + " is " + view.getHeight() + " px high", view.getHeight() <= 10 * view.getRootView().getHeight());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertNoneSwollen(((ViewGroup) view).getChildAt(i));
        }
    }

    // ---- in-trip, pay, finish ----

    /** The user's 专车 trip whose driver took it, in the raw state given (9 on the way, 5 to pay, 6 finished ...). */
    public static ServerState.Trip trip(String orderNo, int status) {
        ServerState.Trip trip = new ServerState.Trip(orderNo, 1, "专车", "西湖文化广场", "杭州东站", BackendStandIn.state().now());
        trip.bizStatus = status;
        trip.demandNo = "D" + orderNo;
        trip.startLat = 30.2741;
        trip.startLng = 120.1551;
        trip.endLat = 30.2906;
        trip.endLng = 120.2127;
        trip.driverName = "王师傅";
        trip.carNumber = "浙A12345";
        trip.carColor = "白色";
        trip.carBrand = "大众";
        trip.carType = "帕萨特";
        return trip;
    }

    /**
     * A returning user whose token the stand-in knows starts the app with the trip as their one
     * order (in the city the start located), and the home opens.
     */
    public static HomeActivity openHomeWithTrip(String phone, String token, ServerState.Trip trip) {
        startWithTrip(phone, token, trip);
        return openHome();
    }

    /** As openHomeWithTrip, up to the splash moving on (the home not created yet). */
    public static void startWithTrip(String phone, String token, ServerState.Trip trip) {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        agreeAndPassSplash();
        synchronized (state) {
            trip.cityCode = AppSettings.getLocationCityCode();
            state.trips.put(phone, new ArrayList<>(Collections.singletonList(trip)));
        }
    }

    /** Waits for a fragment of the type anywhere under the activity's fragments, and returns it. */
    public static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (int i = 0; i < 150 && found == null; i++) {
            idle(100);
            found = find(activity.getSupportFragmentManager(), type);
        }
        if (found == null && waitUntil(() -> find(activity.getSupportFragmentManager(), type) != null)) {
            found = find(activity.getSupportFragmentManager(), type);
        }
        assertNotNull(type.getSimpleName() + " was not shown", found);
        return found;
    }

    // ---- the 专车 call (estimate, call, dispatch, cancel): the home's call box and the search's answer ----

    /** The 专车 home under the home's module view (/vip/main). */
    public static cn.belvivo.customer.home.CustomerHomeFragment customerHome(HomeActivity home) {
        androidx.fragment.app.Fragment vip = home.findFragment(HomeFragment2.class).getChildFragmentManager().findFragmentByTag("VipFragment");
        return (cn.belvivo.customer.home.CustomerHomeFragment) vip.getChildFragmentManager()
                .findFragmentById(cn.belvivo.R.id.customer_fl_content_view);
    }

    /** A place as the address search hands it back. */
    public static cn.belvivo.common.sqlDTO.AddressInfo place(String title, double lat, double lng, String cityCode) {
        cn.belvivo.common.sqlDTO.AddressInfo place = new cn.belvivo.common.sqlDTO.AddressInfo();
        place.setTitle(title);
        place.setAddress(title);
        place.setLat(lat);
        place.setLng(lng);
        place.setCityCode(cityCode);
        place.setCityName("杭州市");
        place.setAdCode(cityCode);
        place.setPoiId("P" + Math.abs(title.hashCode()));
        return place;
    }

    /**
     * Taps the home's start or end box, which opens the address search, and answers the search with
     * the place, as the search page does when the user picks it.
     */
    public static void pickAddress(HomeActivity home, int box, cn.belvivo.common.module.search.AddressConfig.Type type,
                                   cn.belvivo.common.sqlDTO.AddressInfo place) {
        try {
            Thread.sleep(250); // the search refuses to open twice within 200 ms
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        tap(customerHome(home).getView().findViewById(box));
        idle(100);
        org.robolectric.shadows.ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("the address search was not opened", search);
        java.util.HashMap<cn.belvivo.common.module.search.AddressConfig.Type, cn.belvivo.common.sqlDTO.AddressInfo> picked = new java.util.HashMap<>();
        picked.put(type, place);
        shadowOf(home).receiveResult(search.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("result_activity_address", picked));
    }

    /**
     * Picks the destination, then the start, on the 专车 home; with both set the home opens the
     * confirm page (/commonTravel/orderRootDetail with /special/confirmPage), and is paused and
     * stopped under it as the system does. The confirm page's activity is created and returned.
     */
    public static org.robolectric.android.controller.ActivityController<cn.belvivo.common.travel.module.root.MapOrderRootActivity> openConfirmPage(
            org.robolectric.android.controller.ActivityController<HomeActivity> home,
            cn.belvivo.common.sqlDTO.AddressInfo start, cn.belvivo.common.sqlDTO.AddressInfo end) {
        // The confirm page's call button animates in an endless cycle; frames that advance the clock
        // on their own would keep a looper idle from ending, so frames come only as a test idles.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        idle(500);
        pickAddress(home.get(), cn.belvivo.R.id.ll_customer_end_address, cn.belvivo.common.module.search.AddressConfig.Type.END, end);
        pickAddress(home.get(), cn.belvivo.R.id.ll_customer_start_address, cn.belvivo.common.module.search.AddressConfig.Type.START, start);
        Intent confirm;
        do {
            confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the home did not open the confirm page", confirm);
        } while (!cn.belvivo.common.travel.module.root.MapOrderRootActivity.class.getName().equals(confirm.getComponent().getClassName()));
        home.pause().stop();
        return Robolectric.buildActivity(cn.belvivo.common.travel.module.root.MapOrderRootActivity.class, confirm).setup();
    }

    /** Waits for the confirm page's estimate (the button calls one car type), taps the call button and waits for the call's answer. */
    public static void callCar(android.app.Activity confirmPage) {
        View button = confirmPage.findViewById(cn.belvivo.R.id.confirm_button_view);
        waitUntil(() -> findText(button, "呼叫 1 种车型") != null);
        assertNotNull("the estimate was not shown", findText(button, "呼叫 1 种车型"));
        tap(button.findViewById(cn.belvivo.R.id.call_button));
        waitUntil(() -> !server.BackendStandIn.received("demand/genericCallDemand/1.0").isEmpty());
        idle(500);
    }

    /** The first fragment of the type anywhere under the manager, or null. */
    public static <T extends androidx.fragment.app.Fragment> T find(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the view, laid out on a 1080x1920 screen, shows the text (a TextView showing exactly it), and returns that view. */
    public static View waitForText(View root, String text) {
        View found = null;
        for (int i = 0; i < 150 && found == null; i++) {
            idle(100);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            found = findText(root, text);
        }
        if (found == null && waitUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return findText(root, text) != null;
        })) {
            found = findText(root, text);
        }
        assertNotNull("not shown: " + text, found);
        return found;
    }

    /** Whether the app showed a toast with the text (UXToast shows its text in a view of its own). */
    public static boolean toastShown(String text) {
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && findAnyText(toast.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** The device stands at the point (its GPS fix), with location permission granted, as a located user's phone. */
    public static void locateDevice(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Creates the home that the splash started, as openHome does, and hands back its controller. */
    public static org.robolectric.android.controller.ActivityController<HomeActivity> openHomeController() {
        assertNotNull("the splash opened no screen", splashNext);
        return Robolectric.buildActivity(HomeActivity.class, splashNext).setup();
    }

    // ---- The call cancelled from the trip card, the address search ----

    /**
     * A logged-in user calls a 专车 from the home and a driver comes free; the dispatch page hands on
     * to the trip's service page, which is returned with its root page's controller.
     */
    public static cn.belvivo.customer.product.service.CustomerServiceFragment callAndOpenTrip(String phone, String token,
            org.robolectric.android.controller.ActivityController<?>[] root) {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        agreeAndPassSplash();
        root[0] = openConfirmPage(openHomeController(),
                place("西湖文化广场", 30.2741, 120.1551, "330100"), place("杭州东站", 30.2906, 120.2127, "330100"));
        callCar((android.app.Activity) root[0].get());
        // A driver comes free; the dispatch page asks again as it comes back to the front.
        synchronized (state) {
            state.freeDrivers.add(new ServerState.Driver("DRV-1", "王师傅", "浙A12345"));
        }
        root[0].pause().resume();
        return waitForFragment((FragmentActivity) root[0].get(), cn.belvivo.customer.product.service.CustomerServiceFragment.class);
    }

    /** Taps 取消订单 in the trip card's menu, waits for the dialog's cancel terms and confirms; the dialog is returned. */
    public static android.app.Dialog cancelFromTripCard(cn.belvivo.customer.product.service.CustomerServiceFragment page) {
        View menu = page.getView().findViewById(cn.belvivo.R.id.driverMenuView);
        tap(((View) waitForText(menu, "取消订单").getParent()));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitUntil(() -> !BackendStandIn.received("bps/UIsFreeRevoke/1.0").isEmpty());
        idle(300);
        tap(dialog.findViewById(cn.belvivo.R.id.tv_confirm_cancel));
        waitUntil(() -> !BackendStandIn.received("bps/URevokeOrder/1.0").isEmpty());
        idle(300);
        return dialog;
    }

    // ---- The IM chat ----

    /**
     * The host binds the IM socket's service (IMService) when the app asks, as Android does; under
     * Robolectric a bound service must be named to it. Call before the start.
     */
    public static void imServiceBinds() {
        android.content.ComponentName name = new android.content.ComponentName(RuntimeEnvironment.getApplication(),
                com.belvivo.im.websocket.IMService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name,
                Robolectric.setupService(com.belvivo.im.websocket.IMService.class).onBind(new Intent()));
    }

    /**
     * The host runs the long connection's service (NettyService) that the app started, as Android does; under
     * Robolectric a started service must be run by the test. Waits until it is connected to the stand-in.
     */
    public static void runPushService() {
        Intent intent = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (started.getComponent() != null
                    && belvivo.sdk.netty.NettyService.class.getName().equals(started.getComponent().getClassName())) {
                intent = started;
            }
        }
        Robolectric.buildService(belvivo.sdk.netty.NettyService.class, intent).create().startCommand(0, 1);
        waitUntil(() -> belvivo.sdk.netty.NettyClient.getInstance().isConnected());
    }

    /**
     * Idles (in steps of 100 ms, up to 10 s) until the condition holds, then waits up to 20 s more of real
     * time, the clock held, for work on other threads (a socket on a loaded machine); true if it held.
     */
    public static boolean waitUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    // ---- care, the elderly mode ----

    /**
     * A returning user (张建国) standing at 武林广场 (杭州) starts the app; on the home an H5 page asks to go
     * to business 28, whose home entry (老人打车, /careCar/main) opens the care pages. Their activity
     * is created and returned once the care home shows the user's place.
     */
    public static org.robolectric.android.controller.ActivityController<cn.belvivo.care.product.main.CareMainActivity> openCareHome(
            String phone, String token) {
        closeCapSecret();
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        User user = UserPrefs.getUser();
        user.setName("张建国");
        UserPrefs.setUser(user);
        cn.belvivo.common.sqlDTO.LocationInfo stored = new cn.belvivo.common.sqlDTO.LocationInfo();
        stored.setLat(30.2717);
        stored.setLng(120.1633);
        stored.setCityCode("0571");
        AppSettings.saveLocationInfo(stored);
        locateDevice(30.2717, 120.1633);
        agreeAndPassSplash();
        openHome();
        idle(500);
        callApp(openPage("h5/bridge.html"), "nativeGoHomeAndChangeBiz", "{\"bpsBiz\":28}");
        org.robolectric.android.controller.ActivityController<cn.belvivo.care.product.main.CareMainActivity> care =
                Robolectric.buildActivity(cn.belvivo.care.product.main.CareMainActivity.class,
                        started(cn.belvivo.care.product.main.CareMainActivity.class)).setup();
        waitForText(waitForFragment(care.get(), cn.belvivo.care.home.HomeFragment2.class).getView(), "武林广场");
        return care;
    }

    // ---- The scheduled ride, the charter, the call for others ----

    /**
     * A logged-in user on the home follows an H5 link to the route (nativeOpenURL); the screen it
     * starts is created and returned. Frames come only as the test idles (the confirm page animates).
     */
    public static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> openLink(
            String phone, String token, String route, Class<T> screen) {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        agreeAndPassSplash();
        openHome();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        idle(500);
        callApp(openPage("h5/bridge.html"), "nativeOpenURL", "{\"url\":\"" + route + "\"}");
        return Robolectric.buildActivity(screen, started(screen)).setup();
    }

    /** Taps the page's start box, which opens the start-point page, and answers it with the place picked there. */
    public static void pickStart(android.app.Activity page, View box, cn.belvivo.common.sqlDTO.AddressInfo place) {
        tap(box);
        idle(100);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("the start-point page was not opened", asked);
        cn.belvivo.common.module.search.dto.MapAddressResult result = new cn.belvivo.common.module.search.dto.MapAddressResult();
        result.setStartAddress(place);
        shadowOf(page).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("map_address_result", result));
        idle(100);
    }

    /** Taps the page's box, which opens the address search, and answers it with the place for the type. */
    public static void pickSearched(android.app.Activity page, View box, cn.belvivo.common.module.search.AddressConfig.Type type,
                                    cn.belvivo.common.sqlDTO.AddressInfo place) {
        try {
            Thread.sleep(250); // the search refuses to open twice within 200 ms
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        tap(box);
        idle(100);
        org.robolectric.shadows.ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("the address search was not opened", search);
        java.util.HashMap<cn.belvivo.common.module.search.AddressConfig.Type, cn.belvivo.common.sqlDTO.AddressInfo> picked = new java.util.HashMap<>();
        picked.put(type, place);
        shadowOf(page).receiveResult(search.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("result_activity_address", picked));
        idle(100);
    }

    /** Taps 确定 in the page's time dialog (the earliest time it offers). */
    public static void confirmTime(android.app.Dialog dialog) {
        assertNotNull("no time dialog", dialog);
        tap(findText(dialog.getWindow().getDecorView(), "确定"));
        idle(100);
    }

    /** The confirm page (MapOrderRootActivity) the page started, created. */
    public static org.robolectric.android.controller.ActivityController<cn.belvivo.common.travel.module.root.MapOrderRootActivity> confirmPageStarted() {
        return Robolectric.buildActivity(cn.belvivo.common.travel.module.root.MapOrderRootActivity.class,
                started(cn.belvivo.common.travel.module.root.MapOrderRootActivity.class)).setup();
    }

    /** As callCar, for a booked ride, whose call button reads "预约 1 种车型". */
    public static void bookCar(android.app.Activity confirmPage) {
        View button = confirmPage.findViewById(cn.belvivo.R.id.confirm_button_view);
        waitUntil(() -> findText(button, "预约 1 种车型") != null);
        assertNotNull("the estimate was not shown", findText(button, "预约 1 种车型"));
        tap(button.findViewById(cn.belvivo.R.id.call_button));
        waitUntil(() -> !server.BackendStandIn.received("demand/genericCallDemand/1.0").isEmpty());
        idle(500);
    }

    // ---- order detail, lost-item return ----

    /**
     * From the home's drawer the user opens 我的行程 and taps the trip starting at the place; the
     * trip's order page (/commonTravel/orderRootDetail) it opens is created and returned.
     */
    public static org.robolectric.android.controller.ActivityController<cn.belvivo.common.travel.module.root.MapOrderRootActivity> openTripFromList(String start) {
        tapDrawerEntry(openDrawer(), "我的行程");
        android.app.Activity trips = Robolectric.buildActivity(cn.belvivo.menu.module.trip.MyTripActivity.class,
                started(cn.belvivo.menu.module.trip.MyTripActivity.class)).setup().get();
        RecyclerView list = trips.findViewById(cn.belvivo.trip.R.id.menu_trip_rv_content);
        waitUntil(() -> findText(layout(list), start) != null);
        View text = findText(list, start);
        View row = text == null ? null : list.findContainingItemView(text);
        assertNotNull("the trip list does not show " + start, row);
        tap(row);
        return Robolectric.buildActivity(cn.belvivo.common.travel.module.root.MapOrderRootActivity.class,
                started(cn.belvivo.common.travel.module.root.MapOrderRootActivity.class)).setup();
    }

    /** Taps the 专车 home's destination box; the address search it opens (SearchActivity), created. */
    public static FragmentActivity openAddressSearch(HomeActivity home) {
        tap(customerHome(home).getView().findViewById(cn.belvivo.R.id.ll_customer_end_address));
        idle(100);
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("the address search was not opened", opened);
        return Robolectric.buildActivity(cn.belvivo.common.module.search.SearchActivity.class, opened.intent).setup().get();
    }

    /** Types the words into the search page's address box and taps the place of the name once it is listed. */
    public static void searchAndPick(FragmentActivity search, String words, String name) {
        View page = waitForFragment(search, cn.belvivo.common.module.search.AddressSearchFragment.class).getView();
        List<View> boxes = new ArrayList<>();
        collect(page, cn.belvivo.R.id.common_search_item_dizhilan_et_key, boxes);
        EditText box = (EditText) boxes.get(0);
        box.requestFocus();
        box.setText(words);
        RecyclerView list = page.findViewById(cn.belvivo.R.id.common_search_rv_content);
        waitForText(list, name);
        View picked = findText(list, name);
        while (!(picked.getParent() instanceof RecyclerView)) {
            picked = (View) picked.getParent();
        }
        tap(picked);
        idle(500);
    }

    /** The shown views of the id under the root, in layout order. */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** A logged-in user, stored and located at the point of the city, on the 专车 home (frames paused). */
    public static org.robolectric.android.controller.ActivityController<HomeActivity> homeLocatedAt(
            String phone, String token, double lat, double lng, String cityCode) {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        cn.belvivo.common.sqlDTO.LocationInfo stored = new cn.belvivo.common.sqlDTO.LocationInfo();
        stored.setLat(lat);
        stored.setLng(lng);
        stored.setCityCode(cityCode);
        AppSettings.saveLocationInfo(stored);
        locateDevice(lat, lng);
        agreeAndPassSplash();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.android.controller.ActivityController<HomeActivity> home = openHomeController();
        idle(500);
        return home;
    }

    // ---- The themed homes ----

    /** Taps the home's city and, in the city list it opens, the city of the name. */
    public static void pickCity(HomeActivity home, String name) {
        tap(home.findViewById(cn.belvivo.R.id.platform_home_top_city_click));
        idle(500);
        RecyclerView list = find(home.findFragment(HomeFragment2.class).getChildFragmentManager(),
                cn.belvivo.common.module.cityselect.CityFragment.class).getView().findViewById(cn.belvivo.R.id.recycler);
        waitUntil(() -> findText(layout(list), name) != null);
        View text = findText(list, name);
        View row = text == null ? null : list.findContainingItemView(text);
        assertNotNull("the city list does not show " + name, row);
        tap(row);
        idle(500);
    }

    // ---- The taxi tab ----

    /**
     * Picks the 出租车 tab among the home's business-line tabs (the module registry's) and shows its
     * module fragment (/taxi/main) in the home's module view, as the travel tab's test does; the taxi
     * home under it is returned.
     */
    public static cn.belvivo.taxi.module.home.TaxiHomeFragment openTaxiTab(HomeActivity home) {
        List<String> tabs = new ArrayList<>();
        for (belvivo.sdk.module.dto.Biz biz : belvivo.sdk.module.cccx.ServiceManager.getInstance().getmCurrentBizs()) {
            tabs.add(biz.getBizName());
        }
        assertTrue(tabs.toString(), tabs.contains("出租车"));
        belvivo.sdk.module.cccx.ServiceManager.getInstance().setSelectModuleByIndex(tabs.indexOf("出租车"));
        Fragment module = belvivo.sdk.module.cccx.ServiceManager.getInstance().getCurrentFragment();
        assertTrue(String.valueOf(module), module instanceof cn.belvivo.taxi.module.main.TaxiMainFragment);
        home.findFragment(HomeFragment2.class).getChildFragmentManager().beginTransaction()
                .replace(cn.belvivo.R.id.fl_moduleView, module).commitNow();
        return waitForFragment(home, cn.belvivo.taxi.module.home.TaxiHomeFragment.class);
    }
    /** Taps the trip of the start in the drawer's trip list; the page of the class it starts, created. */
    public static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> openFromTripList(
            String start, Class<T> page) {
        tapDrawerEntry(openDrawer(), "我的行程");
        android.app.Activity trips = Robolectric.buildActivity(cn.belvivo.menu.module.trip.MyTripActivity.class,
                started(cn.belvivo.menu.module.trip.MyTripActivity.class)).setup().get();
        RecyclerView list = trips.findViewById(cn.belvivo.trip.R.id.menu_trip_rv_content);
        waitUntil(() -> findText(layout(list), start) != null);
        View text = findText(list, start);
        View row = text == null ? null : list.findContainingItemView(text);
        assertNotNull("the trip list does not show " + start, row);
        tap(row);
        return Robolectric.buildActivity(page, started(page)).setup();
    }

    // ---- The valet's pay and rating ----

    /** Waits for the latest dialog to show the text and taps it. */
    public static void tapInDialog(String text) {
        assertTrue(text, waitUntil(() -> shownDialog(text) != null));
        tap(findText(shownDialog(text).getWindow().getDecorView(), text));
    }

    /** The latest dialog if it shows the text (the start's advertising-id question, which may show over it, passed over), or null. */
    public static android.app.Dialog shownDialog(String text) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View window = shown.get(i).getWindow().getDecorView();
            if (findText(window, text) == null && findText(window, "不允许") != null) {
                continue;
            }
            return shown.get(i).isShowing() && findText(window, text) != null ? shown.get(i) : null;
        }
        return null;
    }

    // ---- The zy taxi (business 89) ----

    /**
     * A returning user whose zy taxi trip (driver 李师傅, 浙A8T001) is in the raw state given starts
     * the app; the home's unfinished-order check opens the order in the trip pages' activity, whose
     * in-trip page is returned.
     */
    public static cn.belvivo.zytaxi.product.service.TaxiServiceFragment openZytaxiTrip(String phone, String token,
            ServerState.Trip trip, int status) {
        trip.bizStatus = status;
        trip.startLat = 30.2741;
        trip.startLng = 120.1551;
        trip.endLat = 30.2906;
        trip.endLng = 120.2127;
        trip.driverName = "李师傅";
        trip.carNumber = "浙A8T001";
        openHomeWithTrip(phone, token, trip);
        cn.belvivo.common.travel.module.root.MapOrderRootActivity root = Robolectric.buildActivity(
                cn.belvivo.common.travel.module.root.MapOrderRootActivity.class,
                started(cn.belvivo.common.travel.module.root.MapOrderRootActivity.class)).setup().get();
        return waitForFragment(root, cn.belvivo.zytaxi.product.service.TaxiServiceFragment.class);
    }

    // ---- The car rental ----

    /**
     * Shows the car rental's home (/rent/main; no home entry of the program names it) in the home's
     * module view, by its route, and waits until it has the rental's settings of the home's city.
     */
    public static cn.belvivo.cccx_rent.pages.home.RentHomeFragment openRentHome(HomeActivity home) {
        cn.belvivo.cccx_rent.pages.home.RentHomeFragment rent =
                (cn.belvivo.cccx_rent.pages.home.RentHomeFragment) belvivo.sdk.router.Router.dispatch("/rent/main");
        home.findFragment(HomeFragment2.class).getChildFragmentManager().beginTransaction()
                .replace(cn.belvivo.R.id.fl_moduleView, rent).commitNow();
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/queryBaseAggregation/1.0").isEmpty()));
        idle(500);
        return rent;
    }

    // ---- the zy line ----

    /**
     * A user whose zy (business 13) order is in the raw state given starts the app; the home's unfinished-order
     * check opens the order's page, and the zy in-trip page is returned.
     */
    public static cn.belvivo.zy.product.service.ZyServiceFragment openZyTrip(String phone, String token, String orderNo,
            int status) {
        openHomeWithTrip(phone, token, zyTrip(orderNo, status));
        cn.belvivo.common.travel.module.root.MapOrderRootActivity root = Robolectric.buildActivity(
                cn.belvivo.common.travel.module.root.MapOrderRootActivity.class,
                started(cn.belvivo.common.travel.module.root.MapOrderRootActivity.class)).setup().get();
        return waitForFragment(root, cn.belvivo.zy.product.service.ZyServiceFragment.class);
    }

    /** As openZyTrip above, for a zy trip the test has set up (its city, ...). */
    public static cn.belvivo.zy.product.service.ZyServiceFragment openZyTrip(String phone, String token,
            ServerState.Trip trip) {
        openHomeWithTrip(phone, token, trip);
        cn.belvivo.common.travel.module.root.MapOrderRootActivity root = Robolectric.buildActivity(
                cn.belvivo.common.travel.module.root.MapOrderRootActivity.class,
                started(cn.belvivo.common.travel.module.root.MapOrderRootActivity.class)).setup().get();
        return waitForFragment(root, cn.belvivo.zy.product.service.ZyServiceFragment.class);
    }

    /** A zy (business 13) trip of the user in the raw state given, with its ends, driver and car. */
    public static ServerState.Trip zyTrip(String orderNo, int status) {
        ServerState.Trip trip = new ServerState.Trip(orderNo, 13, "专车", "西湖文化广场", "杭州东站",
                BackendStandIn.state().now());
        trip.bizStatus = status;
        trip.startLat = 30.2741;
        trip.startLng = 120.1551;
        trip.endLat = 30.2906;
        trip.endLng = 120.2127;
        trip.driverName = "赵师傅";
        trip.carNumber = "浙A9Z029";
        return trip;
    }

    // ---- The robotaxi ----

    /**
     * A logged-in user standing at 武林广场 (杭州, 0571) follows an H5 link to the robotaxi home
     * (/auto/main); its activity is returned.
     */
    public static cn.belvivo.autodrive.entrance.xiaoma.ADXHomeActivity openRobotaxiHome(String phone, String token) {
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        cn.belvivo.common.sqlDTO.LocationInfo stored = new cn.belvivo.common.sqlDTO.LocationInfo();
        stored.setLat(30.2717);
        stored.setLng(120.1633);
        stored.setCityCode("0571");
        AppSettings.saveLocationInfo(stored);
        locateDevice(30.2717, 120.1633);
        return openLink(phone, token, "/auto/main", cn.belvivo.autodrive.entrance.xiaoma.ADXHomeActivity.class).get();
    }

    // ---- The car rental's order ----

    /**
     * A user in 杭州 (0571), where the rental rents out 大众朗逸 (128 a day) and 丰田凯美瑞 at 西湖店 and
     * 萧山机场店, opens the rental home and its short-term rent's 去选车: the car list page is returned.
     */
    public static cn.belvivo.cccx_rent.pages.car.OrderCarActivity openRentCarList(String phone, String token) {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", java.util.Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            state.rentCars.put("0571", java.util.Arrays.asList(new ServerState.RentCar("M01", "大众朗逸", 5, 12800),
                    new ServerState.RentCar("M02", "丰田凯美瑞", 5, 19850)));
            state.rentStores.put("0571", java.util.Arrays.asList(
                    new ServerState.RentStore("S2", "萧山机场店", "萧山国际机场", 30.2295, 120.4344),
                    new ServerState.RentStore("S1", "西湖店", "西湖区文三路", 30.2800, 120.1500)));
        }
        HomeActivity home = homeLocatedAt(phone, token, 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        cn.belvivo.cccx_rent.pages.home.RentHomeFragment rent = openRentHome(home);
        assertTrue(waitUntil(() -> rent.getView().findViewById(cn.belvivo.cccx_rent.R.id.btn_select_circle) != null));
        idle(500);
        tap(rent.getView().findViewById(cn.belvivo.cccx_rent.R.id.btn_select_circle));
        cn.belvivo.cccx_rent.pages.car.OrderCarActivity page = Robolectric.buildActivity(
                cn.belvivo.cccx_rent.pages.car.OrderCarActivity.class,
                started(cn.belvivo.cccx_rent.pages.car.OrderCarActivity.class)).setup().get();
        assertTrue(waitUntil(() -> layout(page.findViewById(cn.belvivo.cccx_rent.R.id.rent_base_list_view)).getChildCount() > 0));
        return page;
    }

    // The zy taxi airport pickup's finished page, which calls again through /vip/confirm

    /**
     * A user whose zy taxi airport pickup (order type 3, flight MU5101, landed an hour ago) is finished
     * and rated opens it from the trip list; its finished page, once it shows the fare, is returned.
     * The backend knows the flight only if flightKnown.
     */
    public static cn.belvivo.zytaxi.product.over.TaxiOverActivity openFinishedAirportPickup(String phone, String orderNo,
            boolean flightKnown) {
        ServerState state = BackendStandIn.state();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-M-d", java.util.Locale.CHINA);
        day.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        long landed = System.currentTimeMillis() - 3_600_000L;
        ServerState.Flight flight = new ServerState.Flight("MU5101", day.format(new java.util.Date(landed - 7_200_000L)),
                "北京", "杭州", "萧山国际机场", "330100", landed - 7_200_000L, landed);
        ServerState.Trip trip = new ServerState.Trip(orderNo, 89, "出租车", "萧山国际机场", "杭州东站", landed);
        trip.bizStatus = 6;
        trip.finished = true;
        trip.statusName = "已完成";
        trip.orderType = 3;
        trip.flight = flight;
        trip.startLat = 30.2300;
        trip.startLng = 120.4300;
        trip.endLat = 30.2906;
        trip.endLng = 120.2127;
        synchronized (state) {
            state.fares.put(orderNo, 9600);
            state.ratings.put(orderNo, 1);
            if (flightKnown) {
                state.flights.add(flight);
            }
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        startWithTrip(phone, "token-" + orderNo, trip);
        openFromTripList("萧山国际机场", cn.belvivo.menu.module.orderDetail.OrderDetailActivity.class);
        cn.belvivo.zytaxi.product.over.TaxiOverActivity over = Robolectric.buildActivity(
                cn.belvivo.zytaxi.product.over.TaxiOverActivity.class,
                started(cn.belvivo.zytaxi.product.over.TaxiOverActivity.class)).setup().get();
        TextView paid = over.findViewById(cn.belvivo.R.id.tv_real_pay_money);
        assertTrue(waitUntil(() -> paid.getText().length() > 0));
        assertEquals(View.VISIBLE, over.findViewById(cn.belvivo.R.id.tv_call_car).getVisibility());
        // The confirm page's call button animates without end; frames come only as the test idles.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        return over;
    }

    // The partner (external, business 80) order

    /**
     * A user whose partner order (driver 钱师傅, 浙A8E034, 西湖文化广场 to 杭州东站) is in the raw state given starts
     * the app; the home's unfinished-order check opens it in the trip pages' activity, whose partner in-trip page
     * is returned.
     */
    public static cn.belvivo.external.module.service.ExternalServiceFragment openExternalTrip(String phone, String token,
            String orderNo, int status) {
        ServerState.Trip trip = new ServerState.Trip(orderNo, 80, "合作车", "西湖文化广场", "杭州东站",
                BackendStandIn.state().now());
        trip.bizStatus = status;
        trip.startLat = 30.2741;
        trip.startLng = 120.1551;
        trip.endLat = 30.2906;
        trip.endLng = 120.2127;
        trip.driverName = "钱师傅";
        trip.carNumber = "浙A8E034";
        openHomeWithTrip(phone, token, trip);
        cn.belvivo.common.travel.module.root.MapOrderRootActivity root = Robolectric.buildActivity(
                cn.belvivo.common.travel.module.root.MapOrderRootActivity.class,
                started(cn.belvivo.common.travel.module.root.MapOrderRootActivity.class)).setup().get();
        return waitForFragment(root, cn.belvivo.external.module.service.ExternalServiceFragment.class);
    }

    // The rental's user center

    /**
     * A user in Hangzhou, where the rental offers short-term rent, starts the app, opens the rental home and its 我的
     * tab: the user center (/rent/ucenter) is returned.
     */
    public static cn.belvivo.cccx_rent.pages.user.RentUserCenterActivity openRentUserCenter(String phone, String token) {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", java.util.Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
        }
        HomeActivity home = homeLocatedAt(phone, token, 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        View mine = openRentHome(home).getView().findViewById(cn.belvivo.cccx_rent.R.id.home_tab_menu_mine);
        // The tabs show once the city's rental config is in.
        assertTrue(waitUntil(mine::isShown));
        tap(mine);
        return Robolectric.buildActivity(cn.belvivo.cccx_rent.pages.user.RentUserCenterActivity.class,
                started(cn.belvivo.cccx_rent.pages.user.RentUserCenterActivity.class)).setup().get();
    }

    // The official cars (绿色公务, business 2)

    /**
     * Picks the 绿色公务 tab among the home's business-line tabs (the module registry's; not shown by default, so
     * the business list as the backend would hand it names it) and shows its module fragment (/business/main) in
     * the home's module view; the official-car home under it is returned.
     */
    public static cn.belvivo.business.module.home.BusinessHomeFragment openBusinessTab(HomeActivity home) {
        belvivo.sdk.module.dto.Biz official = new belvivo.sdk.module.dto.Biz();
        official.setBizNo(2);
        official.setBizName("绿色公务");
        belvivo.sdk.module.cccx.ServiceManager.getInstance().updateBaseOnDynamicData(new belvivo.sdk.module.dto.Biz[]{official}, 2, false);
        List<String> tabs = new ArrayList<>();
        for (belvivo.sdk.module.dto.Biz biz : belvivo.sdk.module.cccx.ServiceManager.getInstance().getmCurrentBizs()) {
            tabs.add(biz.getBizName());
        }
        assertTrue(tabs.toString(), tabs.contains("绿色公务"));
        belvivo.sdk.module.cccx.ServiceManager.getInstance().setSelectModuleByIndex(tabs.indexOf("绿色公务"));
        Fragment module = belvivo.sdk.module.cccx.ServiceManager.getInstance().getCurrentFragment();
        assertTrue(String.valueOf(module), module instanceof cn.belvivo.business.main.BusinessMainFragment);
        home.findFragment(HomeFragment2.class).getChildFragmentManager().beginTransaction()
                .replace(cn.belvivo.R.id.fl_moduleView, module).commitNow();
        return waitForFragment(home, cn.belvivo.business.module.home.BusinessHomeFragment.class);
    }

    /**
     * The user's company with one situation whose rule allows calls now of types 3 and 2, no remark; the
     * served city has types 2, 3, 4, and a free car of the type given stands by the start (万达广场, 金华).
     */
    public static void businessCompany(ServerState state, String phone, String cityCode, String freeCarType) {
        synchronized (state) {
            state.businessUserCompanies.put(phone, java.util.Collections.singletonList("C-0579"));
            state.businessRealNames.put(phone, "王主任");
            state.businessSituations.put(phone, com.alibaba.fastjson.JSONObject.parseObject("{\"situations\":[{\"id\":5,\"name\":\"日常公务\","
                    + "\"hasPermission\":true,\"customerRule\":{\"ruleId\":9,\"orderTypes\":\"1\",\"serviceTypes\":\"3,2\","
                    + "\"isRemarkNeed\":0,\"isCommentMust\":0}}]}"));
            state.businessCityServiceTypes.put(cityCode, java.util.Arrays.asList(com.alibaba.fastjson.JSONObject.parseObject("{\"typeNo\":2,\"typeName\":\"经济型\"}"),
                    com.alibaba.fastjson.JSONObject.parseObject("{\"typeNo\":3,\"typeName\":\"舒适型\"}"), com.alibaba.fastjson.JSONObject.parseObject("{\"typeNo\":4,\"typeName\":\"商务型\"}")));
            state.businessFares.put(2, new int[]{1000, 200, 50});
            state.businessFares.put(3, new int[]{1500, 300, 60});
            state.businessFares.put(4, new int[]{2000, 400, 80});
            state.businessFreeCars.add(com.alibaba.fastjson.JSONObject.parseObject("{\"driverNo\":\"D1\",\"lat\":29.0800,\"lng\":119.6480,"
                    + "\"cityCode\":\"0579\",\"serviceType\":\"" + freeCarType + "\"}"));
            state.places.add(new ServerState.Spot("B0JH01", "金华站", "0579", 29.1112, 119.6341));
        }
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("B0JH00", "万达广场", 29.0790, 119.6474, "金华市", "0579", "婺城区", "330702"));
    }

    /** From the start at 万达广场, 金华: the 绿色公务 tab shows the situation; 金华站 picked as the destination opens the confirm page. */
    public static cn.belvivo.business.module.confirm.ConfirmFragment openBusinessConfirm(
            org.robolectric.android.controller.ActivityController<HomeActivity> home) {
        cn.belvivo.business.module.home.BusinessHomeFragment business = openBusinessTab(home.get());
        waitForText(business.getView(), "日常公务");
        tap(business.getView().findViewById(cn.belvivo.business.R.id.tv_call_end));
        searchAndPick(home.get(), "金华站", "金华站");
        return waitForFragment(home.get(), cn.belvivo.business.module.confirm.ConfirmFragment.class);
    }

    // A partner business line's tab (豪华车 23, 聚合叫车 18, ...)

    /**
     * Picks the named tab among the home's business-line tabs (the module registry's; the business list as the
     * backend would hand it names it) and shows its module fragment in the home's module view; the page of the given
     * class under it is returned.
     */
    public static <T extends Fragment> T openBusinessTab(HomeActivity home, int bizNo, String bizName, Class<T> page) {
        belvivo.sdk.module.dto.Biz biz = new belvivo.sdk.module.dto.Biz();
        biz.setBizNo(bizNo);
        biz.setBizName(bizName);
        belvivo.sdk.module.cccx.ServiceManager.getInstance().updateBaseOnDynamicData(new belvivo.sdk.module.dto.Biz[]{biz}, bizNo, false);
        List<String> tabs = new ArrayList<>();
        for (belvivo.sdk.module.dto.Biz shown : belvivo.sdk.module.cccx.ServiceManager.getInstance().getmCurrentBizs()) {
            tabs.add(shown.getBizName());
        }
        assertTrue(tabs.toString(), tabs.contains(bizName));
        belvivo.sdk.module.cccx.ServiceManager.getInstance().setSelectModuleByIndex(tabs.indexOf(bizName));
        Fragment module = belvivo.sdk.module.cccx.ServiceManager.getInstance().getCurrentFragment();
        home.findFragment(HomeFragment2.class).getChildFragmentManager().beginTransaction()
                .replace(cn.belvivo.R.id.fl_moduleView, module).commitNow();
        return waitForFragment(home, page);
    }

    // The aggregated call's confirm and dispatch wait

    /**
     * A user located at 万达广场 (Jinhua) picks 金华站 as the destination on the 聚合叫车 home; the confirm page that
     * opens is returned.
     */
    public static cn.belvivo.poly.product.confirm.PolyConfirmFragment openPolyConfirm(String phone, String token) {
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("P0JH00", "万达广场", 29.0790, 119.6474, "金华市", "0579", "婺城区", "330702"));
        ServerState state = server.BackendStandIn.state();
        synchronized (state) {
            state.places.add(new ServerState.Spot("P0JH01", "金华站", "0579", 29.1112, 119.6341));
        }
        org.robolectric.android.controller.ActivityController<HomeActivity> home = homeLocatedAt(phone, token, 29.0790, 119.6474, "0579");
        cn.belvivo.poly.product.home.PolyHomeFragment poly = openBusinessTab(home.get(), 18, "聚合叫车", cn.belvivo.poly.product.home.PolyHomeFragment.class);
        tap(poly.getView().findViewById(cn.belvivo.poly.R.id.iv_home_location));
        waitForText(poly.getView(), "万达广场");
        tap(poly.getView().findViewById(cn.belvivo.poly.R.id.ll_customer_end_address));
        searchAndPick(home.get(), "金华站", "金华站");
        return waitForFragment(home.get(), cn.belvivo.poly.product.confirm.PolyConfirmFragment.class);
    }

    /**
     * As openPolyConfirm, then the user calls the card the confirm page chose; the dispatch wait of the aggregated
     * demand is returned once it shows its orders.
     */
    public static cn.belvivo.poly.product.dispatch.PolyDispatchFragment openPolyDispatch(String phone, String token) {
        cn.belvivo.poly.product.confirm.PolyConfirmFragment confirm = openPolyConfirm(phone, token);
        FragmentActivity home = confirm.getActivity();
        View call = confirm.getView().findViewById(cn.belvivo.poly.R.id.call_car_button);
        assertTrue(waitUntil(() -> !server.BackendStandIn.received("demand/estimatePriceIntegration/1.0").isEmpty() && call.isEnabled()));
        tap(call);
        cn.belvivo.poly.product.dispatch.PolyDispatchFragment dispatch =
                waitForFragment(home, cn.belvivo.poly.product.dispatch.PolyDispatchFragment.class);
        waitForText(dispatch.getView(), "正在同时呼叫1种车型");
        return dispatch;
    }

    // The Go feed's first page, shown in a plain activity as its tab adds it (the tab is out)

    /**
     * A returning user starts the app; the Go feed's first page (with the arguments, or none as the tab gives) is
     * then shown in a plain activity, which is returned.
     */
    public static FragmentActivity showGoFeed(String phone, String token, android.os.Bundle arguments) {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        agreeAndPassSplash();
        openHome();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        cn.belvivo.cccx_go.pages.main.recommendation.BasePagerFragment feed =
                new cn.belvivo.cccx_go.pages.main.recommendation.BasePagerFragment();
        feed.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        return host;
    }

    // A Go home's page in a plain host

    /** A returning user starts the app; the Go page is then shown in a plain activity, which is returned. */
    public static FragmentActivity showGoPage(String phone, String token, Fragment page) {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        agreeAndPassSplash();
        openHome();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    // The Go publish reached as the app reaches it
    /**
     * /go/record opened by a link for the user; the media picker it opens answers with a picture of the user's (one
     * the upload finds already compressed): the publish page that opens, created.
     */
    public static org.robolectric.android.controller.ActivityController<cn.belvivo.cccx_go.pages.publish.PublishActivity> openGoPublishWithPicture(
            String phone, String token, String name) throws java.io.IOException {
        cn.belvivo.cccx_go.pages.record.PublishRouterActivity router = openLink(phone, token, "/go/record",
                cn.belvivo.cccx_go.pages.record.PublishRouterActivity.class).get();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(router).getNextStartedActivityForResult();
        assertNotNull("the media picker was not opened", picker);
        assertEquals(cn.belvivo.cccx_go.pages.mutimedia.activity.ImagePickerActivity.class.getName(),
                picker.intent.getComponent().getClassName());
        java.io.File file = new java.io.File(cn.belvivo.cccx_go.location.CacheDirUtil.getCompressDir(RuntimeEnvironment.getApplication()), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(("picture " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        ArrayList<cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem> picked = new ArrayList<>();
        picked.add(new cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem(file.getPath(), file.lastModified(), name, "image/jpeg", 400, 300));
        shadowOf(router).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("key_result_data_type", 0).putParcelableArrayListExtra("key_result_data_galley", picked));
        idle(100);
        Intent publish = shadowOf(router).getNextStartedActivity();
        assertNotNull("the publish page was not opened", publish);
        return Robolectric.buildActivity(cn.belvivo.cccx_go.pages.publish.PublishActivity.class, publish).setup();
    }

    // The ride-share lists

    /** A returning user whose token the stand-in knows passes the start (consent, splash); the home is not opened. */
    public static void startSignedIn(String phone, String token) {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        agreeAndPassSplash();
    }

    // The passenger publish page

    /**
     * A signed-in passenger located in Hangzhou opens /frbusiness/passenager_release_schedule (as the home's address
     * box opens it) with a trip of three seats from 武林广场 to 杭州东站; the page once its fees are shown.
     */
    public static cn.belvivo.rideshare.trip.PassengerPublishRouteActivity openPassengerPublish(String phone, String token) {
        cn.belvivo.common.sqlDTO.LocationInfo located = new cn.belvivo.common.sqlDTO.LocationInfo();
        located.setLat(30.2741);
        located.setLng(120.1551);
        located.setCityCode("0571");
        AppSettings.saveLocationInfo(located);
        startSignedIn(phone, token);
        cn.belvivo.rideshare.trip.entity.RouteData route = new cn.belvivo.rideshare.trip.entity.RouteData();
        route.setStartAddress(rideshareSpot("武林广场", 30.2720, 120.1640));
        route.setEndAddress(rideshareSpot("杭州东站", 30.2906, 120.2127));
        route.setStartTime(System.currentTimeMillis() + 7200_000L);
        route.setSeatCapacity(3);
        belvivo.sdk.router.AppRouter.build("/frbusiness/passenager_release_schedule?needLogin=1").withParam("routeData", route).open();
        cn.belvivo.rideshare.trip.PassengerPublishRouteActivity page = Robolectric.buildActivity(
                cn.belvivo.rideshare.trip.PassengerPublishRouteActivity.class,
                started(cn.belvivo.rideshare.trip.PassengerPublishRouteActivity.class)).setup().get();
        assertTrue(waitUntil(() -> page.feeDetailCard.isExpanded()));
        return page;
    }

    private static cn.belvivo.rideshare.trip.entity.RouteLocation rideshareSpot(String title, double lat, double lng) {
        cn.belvivo.rideshare.trip.entity.RouteLocation location = new cn.belvivo.rideshare.trip.entity.RouteLocation();
        location.setTitle(title);
        location.setLat(lat);
        location.setLng(lng);
        location.setCityCode("0571");
        location.setCityName("杭州市");
        return location;
    }

    /** The form of the last request the stand-in received on the path. */
    public static java.util.Map<String, String> lastForm(String path) {
        List<server.Received> received = BackendStandIn.received(path);
        return received.get(received.size() - 1).form;
    }

    /** The coupon dialog the publish page's coupon row opens, its list laid out once the rows are loaded. */
    public static RecyclerView openPublishCoupons(View couponRow, int rows) {
        tap(couponRow);
        RecyclerView list = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(cn.belvivo.rideshare.R.id.rs_recyclerview);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == rows));
        return layout(list);
    }

    // ---- The errand's address page ----

    /** Picks the 帮忙取送 tab and shows its module fragment (/aide/main) in the home's module view. */
    public static cn.belvivo.aide.pages.main.AideHomeFragment openErrandsTab(HomeActivity home) {
        List<String> tabs = new ArrayList<>();
        for (belvivo.sdk.module.dto.Biz biz : belvivo.sdk.module.cccx.ServiceManager.getInstance().getmCurrentBizs()) {
            tabs.add(biz.getBizName());
        }
        belvivo.sdk.module.cccx.ServiceManager.getInstance().setSelectModuleByIndex(tabs.indexOf("帮忙取送"));
        Fragment module = belvivo.sdk.module.cccx.ServiceManager.getInstance().getCurrentFragment();
        assertTrue(String.valueOf(module), module instanceof cn.belvivo.aide.pages.main.AideHomeFragment);
        home.findFragment(HomeFragment2.class).getChildFragmentManager().beginTransaction()
                .replace(cn.belvivo.R.id.fl_moduleView, module).commitNow();
        return waitForFragment(home, cn.belvivo.aide.pages.main.AideHomeFragment.class);
    }
}
