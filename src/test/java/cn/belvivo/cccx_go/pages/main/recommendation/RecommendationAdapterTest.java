/*
 * Checks RecommendationAdapter's view types and what its image card binds, using Robolectric so
 * real views can be built without a device. The first test compares item view types before and
 * after a header and footer are added. The second builds two content items, creates image-card
 * holders under a throwaway RecyclerView, binds each item, and reads the text views back by id.
 * Each holder is created with view type 3 and bound by position, so a card's position in the list
 * picks its item.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoActivityDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.GoMerchantActivityDTO;

import static org.junit.Assert.assertEquals;

/**
 * The Go feed's cards: the rows under a header and above the footer,
 * and what an image card shows of its content (the activity line, the view count, the publisher).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendationAdapterTest {

    /**
     * Builds an item with only its content type set; its other fields keep their defaults until a
     * test fills them. Without a header, this content type is what getItemViewType returns for the
     * row.
     */
    private static GoFormatContentDTO content(int contentType) {
        GoFormatContentDTO content = new GoFormatContentDTO();
        content.contentType = contentType;
        return content;
    }

    /**
     * With no header or footer, each row's view type is its item's contentType, so 3 and 1 come
     * back unchanged.
     */
    @Test
    public void aHeaderTakesTheFirstRowTheCardsTheirContentTypeAndTheFooterTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<GoFormatContentDTO> contents = new ArrayList<>();
        contents.add(content(3));
        contents.add(content(1));
        RecommendationAdapter adapter = new RecommendationAdapter(activity, contents);
        assertEquals(3, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));

        adapter.setHeaderView(new View(activity));
        adapter.showFooter();
        // One header, two cards and one footer make four rows. The header shifts each card down by
        // one, so the card at position 1 is contents[0].
        assertEquals(4, adapter.getItemCount());
        // -10001 and -10002 are the header and footer view types. They are negative, so they
        // cannot clash with the positive content types used here.
        assertEquals(-10001, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));
        assertEquals(-10002, adapter.getItemViewType(3));
    }

    @Test
    public void anImageCardShowsTheFreeMealOrTheMerchantLineTheCappedViewsAndThePublisher() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the app's start does this (FrescoInitTask); the cards' pictures are drawee views
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        // The RecyclerView only serves as the parent for inflating card layouts in
        // onCreateViewHolder. It is never laid out or attached to a window.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));

        GoFormatContentDTO meal = content(3);
        meal.title = "西湖边的早茶";
        // Scene 3 with an activity name uses the free-meal form of the activity line: two leading
        // spaces, a fixed label, then the name. The merchant brief set on the next line is not
        // shown.
        meal.setActivity(new GoActivityDTO().setScene(3).setActivityName("两人同行"));
        meal.setMerchantActivity(new GoMerchantActivityDTO().setBrief("满100减20"));
        meal.stat = new GoFormatContentDTO.StatBean();
        // 12345 views is above the cap, so the count shows "9999+".
        meal.stat.view = 12345;
        meal.publisher = new GoFormatContentDTO.PublisherBean();
        meal.publisher.nickName = "小周";
        // another scene: the merchant's line; no views yet: the count is blank
        GoFormatContentDTO shop = content(3);
        // In scene 1 the activity name is ignored, and the line is a fixed merchant label followed
        // by the brief. A StatBean with no view count binds as an empty but still visible count,
        // and the missing publisher leaves the user name empty.
        shop.setActivity(new GoActivityDTO().setScene(1).setActivityName("不显示"));
        shop.setMerchantActivity(new GoMerchantActivityDTO().setBrief("满100减20"));
        shop.stat = new GoFormatContentDTO.StatBean();
        ArrayList<GoFormatContentDTO> contents = new ArrayList<>();
        contents.add(meal);
        contents.add(shop);
        RecommendationAdapter adapter = new RecommendationAdapter(activity, contents);

        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(list, 3);
        adapter.onBindViewHolder(first, 0);
        assertEquals("西湖边的早茶", text(first, R.id.item_recommendation_image_tv_description));
        assertEquals("  霸王餐两人同行", text(first, R.id.item_recommendation_image_tv_merchant_activity));
        assertEquals("9999+", text(first, R.id.item_recommendation_image_tv_views));
        assertEquals("小周", text(first, R.id.item_recommendation_image_tv_username));

        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(list, 3);
        adapter.onBindViewHolder(second, 1);
        assertEquals("商家活动满100减20", text(second, R.id.item_recommendation_image_tv_merchant_activity));
        assertEquals("", text(second, R.id.item_recommendation_image_tv_views));
        assertEquals(View.VISIBLE, second.itemView.findViewById(R.id.item_recommendation_image_tv_views).getVisibility());
        assertEquals("", text(second, R.id.item_recommendation_image_tv_username));
    }

    /**
     * Reads a child's text by id. It throws if the id is missing from the card or is not a
     * TextView.
     */
    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
