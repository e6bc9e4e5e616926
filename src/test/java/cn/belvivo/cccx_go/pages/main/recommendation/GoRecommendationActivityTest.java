/*
 * Starts from the untagged feed and waits for its banner to hold three real items. It taps the
 * current banner page and builds the tag list activity from the intent that tap started. It then
 * checks the title and the tag's two rows, opens the title's popup and taps another tag. Finally
 * it waits for the list to be replaced by that tag's single row.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.widgets.CustomBanner;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.showGoFeed;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The tag content list /go/tagContentList. A banner of the Go feed (one a tag of
 * GoHandlers) opens it; it lists that tag's contents, and its title's popup switches to another tag.
 */
@RunWith(RobolectricTestRunner.class)
public class GoRecommendationActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aBannerOpensItsTagsContentListWhoseTitleSwitchesTags() {
        FragmentActivity feed = showGoFeed("13800000590", "T-GO-TAGLIST", null);
        RecyclerView feedList = feed.findViewById(R.id.go_recommendation_recyclerview);
        // The banner sits in a list header bound asynchronously, so presence and adapter are
        // checked first and getRealCount is reached only once an adapter is set.
        assertTrue(waitUntil(() -> {
            CustomBanner shown = layout(feedList).findViewById(R.id.go_base_pager_header_vp_container);
            return shown != null && shown.getAdapter() != null && shown.getRealCount() == 3;
        }));
        // the first banner is the first tag's
        CustomBanner banner = feedList.findViewById(R.id.go_base_pager_header_vp_container);
        // A ViewPager2's first child is its inner RecyclerView, and the cast relies on that.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The current page may not be laid out yet, so this polls until the view at the current
        // item exists.
        assertTrue(waitUntil(() -> layout(pages).getLayoutManager().findViewByPosition(banner.getCurrentItem()) != null));
        tap(pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()));
        // started returns the intent the tap asked to start; its tagCode extra names the banner's
        // tag.
        Intent intent = started(GoRecommendationActivity.class);
        assertEquals("food", intent.getStringExtra("tagCode"));
        GoRecommendationActivity tagList = Robolectric.buildActivity(GoRecommendationActivity.class, intent).setup().get();

        TextView title = tagList.findViewById(R.id.go_common_list_tv_title);
        // The title is checked at once, before the list wait below.
        assertEquals("美食", title.getText().toString());
        RecyclerView list = tagList.findViewById(R.id.go_recommendation_recyclerview);
        // the popup opens once the tags have come; a switch waits for the list's load under way
        assertTrue(waitUntil(() -> title.isEnabled() && texts(layout(list), R.id.item_recommendation_image_tv_username).size() == 2));
        assertEquals("[小林, 苏苏]", texts(list, R.id.item_recommendation_image_tv_username).toString());

        tap(title);
        // The popup is found through the application's shadow, which keeps the latest PopupWindow
        // shown.
        RecyclerView tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.go_pop_tag_choose_rv);
        View travel = findText(layout(tags), "旅行");
        // Climbs from the matched text view to the direct child of the tag list, the row that
        // takes the click.
        while (travel.getParent() != tags) {
            travel = (View) travel.getParent();
        }
        tap(travel);
        // The title changes as soon as the tap is handled, while the rows reload asynchronously
        // and are waited for below.
        assertEquals("旅行", title.getText().toString());
        // Only the new tag's single row remains, so the earlier tag's rows were replaced, not
        // appended to.
        assertTrue(waitUntil(() -> texts(layout(list), R.id.item_recommendation_image_tv_username).toString().equals("[阿远]")));
    }
}
