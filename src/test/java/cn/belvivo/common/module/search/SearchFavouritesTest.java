/*
 * Exercises favourites and history in the destination search for one phone. The backend is seeded
 * with two searchable places, one history entry and one favourite, and the search is opened from a
 * located home. The test opens the favourites dialog from the common row and checks its contents.
 * It then swipes the history row and deletes it, and favourites, unfavourites and favourites again
 * a found place. Backend state is read under its lock after each change, and taps are spaced by
 * pauseBetweenTaps so the list accepts them.
 */
package cn.belvivo.common.module.search;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.R;
import cn.belvivo.common.module.search.dialog.CollectAddressDialog;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.lastForm;
import static testsupport.AppSteps.openAddressSearch;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The address search of the 专车 home's destination, for a user with a favourite and a search
 * history: the common row's "收藏" lists the favourites; a history row's swipe "删除" deletes it; a
 * found place's star favourites it and a second tap unfavourites it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFavouritesTest {

    /**
     * The same phone keys every seeded and checked state map.
     */
    private static final String PHONE = "13800004422";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The list row (the RecyclerView's child) holding the view. */
    private static View rowOf(View view) {
        // Climbs parents until it reaches the RecyclerView's direct child, so the view passed in
        // must sit inside a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger swiping the row from its right edge to its left. */
    private static void swipeLeft(View row) {
        // All events share one down time, as a single gesture requires.
        long down = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // Moves from 20 px inside the right edge, through 200 and 500 px in, to 40 px from the
        // left; on a 1080 px row that is 1060, 880, 580 and 40.
        float[] xs = {row.getWidth() - 20f, row.getWidth() - 200f, row.getWidth() - 500f, 40f};
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            // Moves are 16 ms apart, about one frame each.
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        // Lifts at 80 ms, at the last x position.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        // Lets the row settle into its swiped state so its 删除 can be found.
        idle(100);
    }

    /** The list takes a tap 300 ms (of real time) after the one before, the time a finger takes. */
    private static void pauseBetweenTaps() {
        try {
            // Sleeps 350 ms of real time, since idle alone does not advance the clock the list
            // measures between taps.
            Thread.sleep(350);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        idle(100);
    }

    private static EditText box(View view) {
        // isShown skips a hidden view with the same id, so only the visible search box is
        // returned.
        if (view.getId() == R.id.common_search_item_dizhilan_et_key && view.isShown()) {
            return (EditText) view;
        }
        // The search is depth-first and returns the first match, or null when no visible box
        // exists.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = box(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void favouritesListedHistoryDeletedAndAPlaceFavouritedThenUnfavourited() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.places.add(new ServerState.Spot("B0FFG1", "杭州东站", "0571", 30.2906, 120.2127));
            state.places.add(new ServerState.Spot("B0FFG3", "西湖文化广场", "0571", 30.2741, 120.1551));
            // The history entry carries a city and coordinates as well as its title and address.
            ServerState.SavedAddress history = new ServerState.SavedAddress(0, "B0HIS1", "黄龙体育中心", "西湖区黄龙路1号");
            history.cityCode = "0571";
            history.lat = 30.2680;
            history.lng = 120.1370;
            List<ServerState.SavedAddress> histories = new ArrayList<>();
            histories.add(history);
            // Mutable lists are stored so the backend can remove and add entries.
            state.searchHistory.put(PHONE, histories);
            List<ServerState.SavedAddress> saved = new ArrayList<>();
            saved.add(new ServerState.SavedAddress(0, "B0FFG3", "西湖文化广场", "西湖区延安路"));
            // The one seeded favourite sits at index 0, which is why a new favourite is expected
            // at index 1.
            state.collectAddresses.put(PHONE, saved);
        }
        FragmentActivity search = openAddressSearch(homeLocatedAt(PHONE, "T-FAVOURITE", 30.2717, 120.1633, "0571").get());
        // The search fragment's view holds both the list and the search box.
        View page = waitForFragment(search, AddressSearchFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.common_search_rv_content);

        // the common row's "收藏": the favourites the user has
        tap((View) waitForText(list, "收藏").getParent());
        // Waits until the latest dialog is the favourites dialog and is showing.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CollectAddressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog favourites = ShadowDialog.getLatestDialog();
        // Dialog rows join title and address with a newline, so the text searched for includes
        // both.
        assertNotNull(waitForText(favourites.getWindow().getDecorView(), "西湖文化广场\n西湖区延安路"));
        // The station is not yet a favourite, so it must not be listed.
        assertNull(findText(favourites.getWindow().getDecorView(), "杭州东站\n杭州东站"));
        favourites.onBackPressed();
        // Keeps the next tap from falling within the list's tap interval.
        pauseBetweenTaps();

        // the history row, swiped: its "删除"
        View history = rowOf(waitForText(list, "黄龙体育中心"));
        swipeLeft(history);
        // 删除 is searched for inside the swiped row only.
        tap(findText(history, "删除"));
        assertTrue(waitUntil(() -> findText(list, "黄龙体育中心") == null));
        // The deletion reaches the backend as a reportSelectedPoi request carrying the history
        // row's poiId.
        assertEquals("B0HIS1", lastForm("bps/reportSelectedPoi/1.0").get("poiId"));
        synchronized (state) {
            assertTrue(state.searchHistory.get(PHONE).isEmpty());
        }

        // a found place's star
        EditText box = box(page);
        // The box gets focus before its text is set.
        box.requestFocus();
        box.setText("杭州东站");
        View station = rowOf(waitForText(list, "杭州东站"));
        // ll_right_container is the star's tap area in a found row.
        tap(station.findViewById(R.id.ll_right_container));
        assertTrue(waitUntil(() -> toastShown("收藏成功")));
        synchronized (state) {
            // The new favourite is appended after the seeded one.
            assertEquals("B0FFG1", state.collectAddresses.get(PHONE).get(1).poiId);
        }
        pauseBetweenTaps();
        // The row is looked up again rather than reusing the earlier reference.
        station = rowOf(findText(list, "杭州东站"));
        // A selected rl_collect_container marks the place as favourited.
        assertTrue(station.findViewById(R.id.rl_collect_container).isSelected());
        tap(station.findViewById(R.id.ll_right_container));
        assertTrue(waitUntil(() -> toastShown("已取消收藏")));
        synchronized (state) {
            // Unfavouriting leaves only the seeded favourite.
            assertEquals(1, state.collectAddresses.get(PHONE).size());
        }
        pauseBetweenTaps();
        // A third tap favourites the place again, and the wait checks under the lock that the
        // count returns to 2.
        tap(rowOf(findText(list, "杭州东站")).findViewById(R.id.ll_right_container));
        assertTrue(waitUntil(() -> {
            synchronized (state) {
                return state.collectAddresses.get(PHONE).size() == 2;
            }
        }));

    }
}
