/*
 * Turns a SearchShowData snapshot into a flat list of typed rows for a RecyclerView address search
 * screen, then binds each row to its views. updateData stores the snapshot and takes the two
 * common addresses from its map. It then calls buildItems, which emits header, promo-code, prompt,
 * map-select, group-title and address rows in that order and tags address rows with a sub-type
 * that onBindViewHolder turns into a background shape and divider. onCreateViewHolder maps each
 * row type to a layout and holder, wrapping address rows in a SlideView for the swipe menu. User
 * actions go out through the SearchActionListener set by setListener, and a notice bubble over the
 * common-address header is requested at most once per adapter.
 */
package cn.belvivo.common.module.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.convert.AddressTextFormatter;
import cn.belvivo.common.module.search.dto.PromoCodeInfo;
import cn.belvivo.common.module.search.dto.SearchShowData;
import cn.belvivo.common.module.search.promo.PromoCodeViewHolder;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * updateData rebuilds the whole row list and calls no notify method; clearCollectedFlags is the
 * only method here that notifies the RecyclerView itself.
 */
public class SearchAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 展示item的数组
     */
    private ArrayList<SearchItem> items;

    /**
     * The application context taken from the activity; it is used only to construct the SlideView
     * wrappers in onCreateViewHolder, while layouts are inflated with the parent's context.
     */
    private Context context;

    /**
     * Set through setListener after construction; the click handlers read this field at click
     * time, so a listener set later still receives clicks from rows that were bound earlier.
     */
    private SearchActionListener listener;

    /**
     * 筛选出来的常用地址，按type分类
     */
    private Map<Integer, AddressInfo> commonAddressMap;

    /**
     * Slot 1 of the common map, read in updateData; null means the slot is empty, which both
     * header binders show as an add prompt with a default label.
     */
    private AddressInfo commonAddressOne;
    /**
     * Slot 2 of the common map; when the whole map is null in a later update, this and slot 1 keep
     * the values from the previous snapshot.
     */
    private AddressInfo commonAddressTwo;
    /**
     * Copied from the snapshot in updateData and only used to show or hide the distance text;
     * buildItems reads the same flag straight from showData to pick the old-mode row type.
     */
    private boolean showDistance;
    /**
     * Set once the notice bubble is requested and never cleared, so the notice appears at most
     * once for the life of this adapter.
     */
    private boolean noticeShown;

    /**
     * Set through setNoticeStage and 0 by default; the header only requests the notice while this
     * is below 2.
     */
    private int noticeStage;

    /**
     * Assigned inside the runnable posted by showNoticeBubble and cleared by dismissBubble; null
     * means no bubble is currently shown.
     */
    private SearchBubbleLayout bubbleLayout;

    /**
     * Passed to SearchBubbleLayout.show as the host for the bubble.
     */
    private final Activity activity;

    /**
     * Used only to post the bubble creation onto the UI message queue in showNoticeBubble.
     */
    private FrameLayout container;

    /**
     * 是否老模式
     */
    private final boolean oldMode;

    /**
     * Sent as pageIndex + 1 in click tracking, and the collect button on address rows only shows
     * when this equals 1.
     */
    private int pageIndex;

    /**
     * When true, type-4 rows whose tag is 1 get the confirm-drop-off label, which takes precedence
     * over the nearby and recommend labels.
     */
    private boolean dropOff;

    /**
     * Chooses the prompt row buildItems inserts in nearby search: the nearby message when true,
     * the pickup message when false.
     */
    private boolean hasNearby;

    /**
     * One of the conditions for showing the collect button on address rows; false hides it on
     * every row.
     */
    private boolean collectable;

    /**
     * The current snapshot; isDropOffSearch, isRecommendSearch, isNearbySearch and the bind code
     * all read this field, so it must be assigned before buildItems runs.
     */
    private SearchShowData searchData;

    /**
     * searchData must be non-null because updateData runs right away; bubbleBg must be non-null
     * whenever a notice can be shown, since the bubble is posted through it.
     */
    public SearchAdapter2(Activity activity, SearchShowData searchData, FrameLayout bubbleBg, boolean oldMode,int pageIndex, boolean dropOff, boolean hasNearby, boolean collectable) {
        // The SlideView wrappers are created with this application context, not with the activity.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.container = bubbleBg;
        this.oldMode = oldMode;
        this.pageIndex = pageIndex;
        this.dropOff = dropOff;
        this.hasNearby = hasNearby;
        this.collectable = collectable;
        // Runs the same path as any later refresh, so items is never null once construction
        // returns.
        updateData(searchData);
    }

    /**
     * Defers creation to the container's message queue so the bubble is built after the current
     * bind returns; the null check is repeated inside the runnable because several posts can be
     * queued before the first runs, and only the first one creates and shows a bubble.
     */
    private void showNoticeBubble(final View targetView, final String text) {
        if (bubbleLayout == null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (bubbleLayout == null) {
                        bubbleLayout = new SearchBubbleLayout(targetView.getContext());
                        bubbleLayout.show(activity, targetView, text);
                    }
                }
            });
        }
    }

    /**
     * Map-search addresses cannot be collected in drop-off search; every other end-address type,
     * including null, can. Example: temp_history in drop-off returns true, temp_map_search returns
     * false in drop-off but true in nearby search.
     */
    private boolean canCollect(AddressInfo address) {
        if (!TextUtils.equals(address.getEndAddressType(), "temp_map_search")) {
            return true;
        }
        return !isDropOffSearch();
    }

    /**
     * Rebuilds items in display order: header, promo codes, prompt, map select, then one row per
     * address, with a group title inserted before the first row of each group. In new mode address
     * rows carry a sub-type: 1 and 2 mark the middle and last rows of the tagged group (bps tag in
     * nearby search, recommend or map search in drop-off), 3 and 4 the same for history rows, and
     * 5 and 6 the first and only row in recommend search. Groups are found by scanning list order,
     * not by sorting.
     */
    private void buildItems(SearchShowData showData) {

        // A fresh list each time, so no row from the previous snapshot survives a rebuild.
        items = new ArrayList<>();

        if (showData.isShowCommon()) {
            SearchItem commonItem;
            // An empty keyword together with null or empty data leaves nothing to list, so a
            // no-data header is the only row.
            if (TextUtils.isEmpty(showData.getKeyword()) && (showData.getData() == null || showData.getData().size() == 0)) {
                if (oldMode) {
                    commonItem = new SearchItem(ITEM_COMMON_NO_DATA_OLD_MODE);
                } else {
                    commonItem = new SearchItem(ITEM_COMMON_NO_DATA);
                }
                // 没有关键字且没有数据时只展示常用地址
                items.add(commonItem);
                // Returning here also skips promo codes, the prompt and the map-select row for
                // this case.
                return;
            } else {
                if (oldMode) {
                    commonItem = new SearchItem(ITEM_COMMON_OLD_MODE);
                } else {
                    commonItem = new SearchItem(ITEM_COMMON);
                }
            }
            // With a keyword or data present, the full header goes first and the remaining rows
            // follow it.
            items.add(commonItem);
        }

        List<PromoCodeInfo> promoCodeInfoList = showData.getPromoCodeInfoList();

        // One promo row per entry in list order; a null or empty list adds none.
        if (promoCodeInfoList != null && promoCodeInfoList.size() > 0) {
            for (PromoCodeInfo promoCodeInfo : promoCodeInfoList) {
                SearchItem searchItem = new SearchItem(ITEM_PROMO_CODE);
                searchItem.setPromoCode(promoCodeInfo);
                items.add(searchItem);
            }
        }

        // The prompt row appears only in new mode during nearby search, and only when the snapshot
        // reports nearby recommendations or default recently used addresses.
        if (!oldMode && showData.getSearchAction() == 1) {

            if (showData.isHasNearbyRecommended() || showData.isHasDefaultRecentlyUsed()) {
                SearchItem item = new SearchItem(hasNearby ? ITEM_PROMPT_NEARBY_MESSAGE : ITEM_PROMPT_PICKUP_MESSAGE);
                items.add(item);
            }
        }

        // The map-select row sits after the prompt and before every address row.
        if (showData.isShowItemSelect()) {
            SearchItem item = new SearchItem(ITEM_MAP_SELECT);
            items.add(item);
        }

        List<AddressInfo> list = showData.getData();

        // A null data list leaves only the rows added above.
        if (list != null) {
            // 计算各分组的起止位置，用于设置分组标题和背景样式
            int bpsOneIndex = -1, bpsTwoIndex = -1;
            // Nearby search splits rows by bps tag: tags 1 and 2 form one group, any other tag the
            // other, and each pair holds the first and last index of its group, or -1 when the
            // group is empty. Example: tags [1, 2, 0, 0, 0] give bpsOne 0, bpsTwo 1, one 2, two 4.
            int oneIndex = -1, twoIndex = -1;
            if (isNearbySearch()) {
                for (int i = 0; i < list.size(); i++) {
                    AddressInfo addressInfo = list.get(i);

                    if (addressInfo.getBpsTag() == 1 || addressInfo.getBpsTag() == 2) {
                        if (bpsOneIndex == -1) {
                            bpsOneIndex = i;
                        }

                        bpsTwoIndex = i;
                    } else {
                        if (oneIndex == -1) {
                            oneIndex = i;
                        }
                        twoIndex = i;
                    }
                }
            }

            // Drop-off search uses three groups keyed by end-address type; a row of any other type
            // belongs to no group, gets no title and keeps sub-type 0.
            int historyStart = -1;
            int historyEnd = -1;
            int recommendStart = -1;
            int recommendEnd = -1;
            int mapSearchStart = -1;
            int mapSearchEnd = -1;

            // Same first-and-last scan as for nearby search; a group's range runs from its first
            // to its last matching row, so rows of another type lying between them do not split
            // it.
            if (isDropOffSearch()) {
                for (int i = 0; i < list.size(); i++) {
                    AddressInfo addressInfo = list.get(i);

                    if (TextUtils.equals(addressInfo.getEndAddressType(), "temp_history")) {
                        if (historyStart == -1) {
                            historyStart = i;
                        }
                        historyEnd = i;
                    } else if (TextUtils.equals(addressInfo.getEndAddressType(), "temp_recommend")) {
                        if (recommendStart == -1) {
                            recommendStart = i;
                        }
                        recommendEnd = i;
                    } else if (TextUtils.equals(addressInfo.getEndAddressType(), "temp_map_search")) {
                        if (mapSearchStart == -1) {
                            mapSearchStart = i;
                        }
                        mapSearchEnd = i;
                    }
                }
            }

            // The second pass builds one row per address; a title row is added to items before its
            // address row so it appears directly above it.
            for (int i = 0; i < list.size(); i++) {
                AddressInfo addressInfo = list.get(i);
                SearchItem item;
                // Old mode ignores groups entirely: no titles and no sub-types, only a choice of
                // layout by whether distance is shown.
                if (oldMode) {
                    if (showData.isShowDistance()) {
                        item = new SearchItem(ITEM_SEARCH_OLD_MODE);
                    } else {
                        item = new SearchItem(ITEM_SEARCH_OLD_MODE_NO_DISTANCE);
                    }
                } else {
                    if (isNearbySearch()) {
                        // The history title appears once, above the first row without bps tag 1 or
                        // 2; the tagged rows get no title of their own.
                        if (i == oneIndex) {
                            SearchItem titleItem = new SearchItem(ITEM_HISTORY_TITLE);
                            items.add(titleItem);
                        }

                        // The last row of a group gets the bottom shape (2 or 4) and the rest the
                        // middle shape (1 or 3), so a one-row group is only its last row. With
                        // tags [1, 2, 0, 0, 0] the sub-types are 1, 2, 3, 3, 4.
                        int itemSubType = 0;
                        if (addressInfo.getBpsTag() == 1 || addressInfo.getBpsTag() == 2) {
                            if (i == bpsTwoIndex) {
                                itemSubType = 2;
                            } else if (i >= bpsOneIndex && i < bpsTwoIndex) {
                                itemSubType = 1;
                            }
                        } else {
                            if (i == twoIndex) {
                                itemSubType = 4;
                            } else if (i >= oneIndex && i < twoIndex) {
                                itemSubType = 3;
                            }
                        }
                        if (itemSubType != 0) {
                            item = new SearchItem(ITEM_SEARCH, itemSubType);
                        } else {
                            item = new SearchItem(ITEM_SEARCH);
                        }
                    } else if (isDropOffSearch()) {
                        // Each drop-off group's title is inserted above its first row: recommend
                        // message, history title or city recommend title; since a row has one
                        // type, at most one title fires per index.
                        if (i == recommendStart) {
                            SearchItem titleItem = new SearchItem(ITEM_END_RECOMMEND_MESSAGE);
                            items.add(titleItem);
                        }

                        if (i == historyStart) {
                            SearchItem titleItem = new SearchItem(ITEM_HISTORY_TITLE);
                            items.add(titleItem);
                        }

                        if (i == mapSearchStart) {
                            SearchItem titleItem = new SearchItem(ITEM_END_CITY_RECOMMEND_TITLE);
                            items.add(titleItem);
                        }

                        // History rows take the pair 3/4 and recommend or map-search rows the pair
                        // 1/2; by the resource names used in binding these are the gray and green
                        // backgrounds. Other types keep 0 and the default selector.
                        int itemSubType = 0;
                        if (TextUtils.equals(addressInfo.getEndAddressType(), "temp_history")) {
                            if (i == historyEnd) {
                                itemSubType = 4;
                            } else if (i >= historyStart && i < historyEnd) {
                                itemSubType = 3;
                            }
                        } else if (TextUtils.equals(addressInfo.getEndAddressType(), "temp_recommend")) {
                            if (i == recommendEnd) {
                                itemSubType = 2;
                            } else if (i >= recommendStart && i < recommendEnd) {
                                itemSubType = 1;
                            }
                        } else if (TextUtils.equals(addressInfo.getEndAddressType(), "temp_map_search")) {
                            if (i == mapSearchEnd) {
                                itemSubType = 2;
                            } else if (i >= mapSearchStart && i < mapSearchEnd) {
                                itemSubType = 1;
                            }
                        }

                        if (itemSubType != 0) {
                            item = new SearchItem(ITEM_SEARCH, itemSubType);
                        } else {
                            item = new SearchItem(ITEM_SEARCH);
                        }
                    } else if (isRecommendSearch()) {
                        int se2Index = 0;

                        if (list.size() == 1) {
                            se2Index = 6;
                        } else if (i == 0) {
                            se2Index = 5;
                        } else if (i == list.size() - 1) {
                            se2Index = 4;
                        } else if (i > 0) {
                            se2Index = 3;
                        }

                        if (se2Index != 0) {
                            item = new SearchItem(ITEM_SEARCH, se2Index);
                        } else {
                            item = new SearchItem(ITEM_SEARCH);
                        }
                    } else {
                        // Any other search action gets plain rows with the default background.
                        item = new SearchItem(ITEM_SEARCH);
                    }
                }

                // Every address row carries its AddressInfo; the bind step reads it back by
                // position.
                item.setAddress(addressInfo);
                items.add(item);
            }
        }

    }

    //获取左边icon资源
    private int getIconRes(int type, int poiSource) {
        // Type 2 always gets the history icon; type 4 gets it only when poiSource is 1, otherwise
        // the location icon. Any other type returns 0, which the caller treats as no local icon to
        // load.
        if (type == 2) {
            return oldMode ? R.drawable.search_icon_list_history_old_mode : R.drawable.common_search_icon_list_history;
        }

        if (type == 4) {
            if (oldMode) {
                return poiSource == 1 ? R.drawable.search_icon_list_history_old_mode : R.drawable.search_icon_list_loction_old_mode;
            } else {
                return poiSource == 1 ? R.drawable.common_search_icon_list_history : R.drawable.common_search_icon_list_loction;
            }
        }

        return 0;
    }

    /**
     * 终点设置
     */
    private boolean isDropOffSearch() {
        // Reads the stored snapshot, so the answer changes only after updateData.
        return searchData.getSearchAction() == 3;
    }

    /**
     * 商圈推荐 和 默认商圈推荐
     */
    private boolean isRecommendSearch() {
        // Actions 2 and 4 share the single-card row styling in buildItems.
        return searchData.getSearchAction() == 2 || searchData.getSearchAction() == 4;
    }

    /**
     * 上车点设置
     */
    private boolean isNearbySearch() {
        // buildItems also compares getSearchAction with 1 directly when deciding on the prompt
        // row.
        return searchData.getSearchAction() == 1;
    }

    /**
     * 显示父item
     */
    private static final int ITEM_SEARCH = 51;

    /**
     * 显示父item(老模式)
     */
    private static final int ITEM_SEARCH_OLD_MODE = 85;

    /**
     * 显示父item(老模式无距离)
     */
    private static final int ITEM_SEARCH_OLD_MODE_NO_DISTANCE = 102;

    /**
     * 收藏按钮点击
     */
    private static final int ITEM_SEARCH_RELATE = 52;

    /**
     * 子POI点击
     */
    private static final int ITEM_SEARCH_RELATE_SUB_POI = 256;

    /**
     * 上车点提示
     */
    private static final int ITEM_PROMPT_PICKUP_MESSAGE = 119;

    /**
     * 附近点提示
     */
    private static final int ITEM_PROMPT_NEARBY_MESSAGE = 120;

    /**
     * 历史地点标题栏
     */
    private static final int ITEM_HISTORY_TITLE = 137;

    /**
     * 终点推荐提示
     */
    private static final int ITEM_END_RECOMMEND_MESSAGE = 144;

    /**
     * 终点城市推荐标题栏
     */
    private static final int ITEM_END_CITY_RECOMMEND_TITLE = 145;

    @Override
    public int getItemCount() {
        // items is built during construction, so this never reads a null list.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type constant doubles as the view type, so each constant must be distinct and
        // have a branch in onCreateViewHolder.
        return items.get(position).getType();
    }

    /**
     * Sets the collected flag to 0 on every row whose address poiId matches one of the given ids,
     * leaving rows with a null flag untouched. The AddressInfo objects belong to the snapshot, so
     * the change shows wherever they are held. Notifies once and only if something changed; empty
     * inputs return at once.
     */
    public void clearCollectedFlags(List<String> poiIds) {
        if (CollectionUtils.isEmpty(poiIds) || CollectionUtils.isEmpty(items)) {
            return;
        }
        boolean changed = false;
        for (String poiId : poiIds) {
            // Costs ids times rows; a poiId that appears in several rows clears all of them, and
            // because TextUtils.equals treats two nulls as equal, a null id matches rows whose
            // poiId is null.
            for (SearchItem searchItem : items) {
                if (searchItem.getAddress() != null && TextUtils.equals(searchItem.getAddress().getPoiId(), poiId) && searchItem.getAddress().getHasCollected() != null) {
                    searchItem.getAddress().setHasCollected(0);
                    changed = true;
                }
            }
        }

        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * The field is cleared before hide is called, so the adapter forgets the bubble even if hide
     * fails, and a later request can create a new one; noticeShown still stops the notice itself
     * from repeating.
     */
    public void dismissBubble() {
        if (bubbleLayout != null) {
            SearchBubbleLayout tempBubbleLayout = bubbleLayout;
            bubbleLayout = null;
            tempBubbleLayout.hide();
        }
    }

    /**
     * Dispatches on holder class rather than view type. The listeners created here capture the
     * position of this bind, which is what the RecyclerView lint suppression covers; they report
     * that position even if rows move before a rebind.
     */
    @SuppressLint("RecyclerView")
    @Override //绑定数据展示
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonAddressOldModeHolder) {
            final CommonAddressOldModeHolder commonHolder = (CommonAddressOldModeHolder) holder;
            // Old-mode headers with and without data share one binder because both holders expose
            // the same ten views.
            bindOldCommonAddresses(commonHolder.container1, commonHolder.container2, commonHolder.title1, commonHolder.address1, commonHolder.editOrSet1, commonHolder.prompt1
                    , commonHolder.title2, commonHolder.address2, commonHolder.editOrSet2, commonHolder.prompt2);
        } else if (holder instanceof CommonAddressNoDataOldModeHolder) {
            final CommonAddressNoDataOldModeHolder commonHolder = (CommonAddressNoDataOldModeHolder) holder;
            bindOldCommonAddresses(commonHolder.container1, commonHolder.container2, commonHolder.title1, commonHolder.address1, commonHolder.editOrSet1, commonHolder.prompt1
                    , commonHolder.title2, commonHolder.address2, commonHolder.editOrSet2, commonHolder.prompt2);
        } else if (holder instanceof CommonAddressNoDataHolder) {
            final CommonAddressNoDataHolder commonHolder = (CommonAddressNoDataHolder) holder;
            // New-mode headers with and without data likewise share bindCommonAddressSection.
            bindCommonAddressSection(commonHolder.itemView,
                    commonHolder.homeView,
                    commonHolder.homeText,
                    commonHolder.homeEdit,
                    commonHolder.companyView,
                    commonHolder.companyText,
                    commonHolder.companyEdit,
                    commonHolder.mapSelectContainer,
                    commonHolder.collectSelectContainer);
        } else if (holder instanceof CommonAddressHolder) {
            final CommonAddressHolder commonHolder = (CommonAddressHolder) holder;
            bindCommonAddressSection(commonHolder.itemView,
                    commonHolder.homeView,
                    commonHolder.homeText,
                    commonHolder.homeEdit,
                    commonHolder.companyView,
                    commonHolder.companyText,
                    commonHolder.companyEdit,
                    commonHolder.mapSelectContainer,
                    commonHolder.collectSelectContainer);
        } else if (holder instanceof MapSelectHolder) {
            final MapSelectHolder mapSelectHolder = (MapSelectHolder) holder;
            // The map-select row reports ITEM_MAP_SELECT with position 0 and no addresses, since
            // the row carries no data.
            mapSelectHolder.mapSelectView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(ITEM_MAP_SELECT, 0, null, null);
                    }
                }
            });
        } else if (holder instanceof GeneralItemHolder) {
            // Address rows always have an address, set by buildItems for every row of these types.
            AddressInfo address = items.get(position).getAddress();

            final GeneralItemHolder generalHolder = (GeneralItemHolder) holder;
            generalHolder.rootView.setVisibility(View.VISIBLE);
            String title = address.getTitle();
            String keyword = searchData.getKeyword();

            // Shows plain text unless both title and keyword are non-empty and the title contains
            // the keyword; then every occurrence is colored. The empty check matters because
            // highlightKeyword would keep matching an empty keyword at index 0 and recurse without
            // end.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(keyword) || !title.contains(searchData.getKeyword())) {
                generalHolder.title.setText(title);
            } else {
                SpannableString mSpannableString = new SpannableString(title);
                highlightKeyword(mSpannableString, title, keyword, 0, 0xFF22C655);
                generalHolder.title.setText(mSpannableString);
            }

            String subTitle = address.getAddress();
            // The raw address is passed to the formatter together with the title, city name and ad
            // name, and the formatter's result is shown as is.
            subTitle = AddressTextFormatter.formatAddress(subTitle, address.getTitle(), address.getCityName(), address.getAdName());
            generalHolder.address.setText(subTitle);
            // The cast holds because onCreateViewHolder builds every GeneralItemHolder around a
            // SlideView.
            SlideView slideView = (SlideView) generalHolder.itemView;

            /**
             * 重用item时候，恢复初始状态，不显示滑出项
             */
            slideView.reset();

            // Delete is offered for type 2, for type 4 with recommend type 3, and for any row
            // whose poiSource is 1; every other row loses any menu left over from a previous
            // binding.
            if ((address.getType() == 2) || (address.getType() == 4 && address.getRecommendType() == 3) || address.getPoiSource() == 1) {
                /**
                 * 执行重用，初始不显示滑出项
                 */
                if (slideView.hasMenuItems()) {
                    // Clearing first keeps repeated binds of a recycled row from stacking several
                    // delete entries.
                    slideView.clearMenuItems();
                }
                //添加删除滑出项
                slideView.addMenuItem(SlideView.createMenuItem("删除", 0xFFFF0000, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dataType is 2 for type 4 with recommend type 3 and 1 for everything
                        // else, including poiSource 1 rows of other types.
                        int dataType = (address.getType() == 4 && address.getRecommendType() == 3)
                                ? 2 : 1;
                        if (listener != null) {
                            listener.onDeleteClick(address, dataType);
                        }
                        // The menu is closed after reporting, whatever the listener did with the
                        // delete.
                        slideView.reset();
                    }
                }));
            } else {
                if (slideView.hasMenuItems()) {
                    slideView.clearMenuItems();
                }
            }

            //点击滑出项以外区域 选中该地址
            slideView.setOutSideItemClickListener(new SlideView.OutsideClickListener() {
                @Override
                public void onClick() {
                    // A tap outside the menu selects the row: tracking gets the poiId, parent
                    // poiId and pageIndex + 1, then the listener gets ITEM_SEARCH with this row's
                    // address.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", address.getPoiId());
                    map.put("param2", address.getParentPoiId());
                    map.put("param3", (pageIndex + 1) + "");
                    TrackUtil2.click("F5772984", null, map);
                    listener.onItemClick(ITEM_SEARCH, position, address, null);
                }
            });

            // The distance text is always computed and set; only its visibility follows
            // showDistance.
            if (showDistance) {
                generalHolder.distance.setVisibility(View.VISIBLE);
            } else {
                generalHolder.distance.setVisibility(View.GONE);
            }

            double distance = address.getLocationDistance();
            String distanceStr;
            // Ranges: up to 1 shows 1m; below 1000 rounds to whole meters (345.6 shows 346m); up
            // to 100000 rounds to tenths of a km (1234 gives 12.34, rounds to 12, shows 1.2km;
            // 100000 shows 100.0km); anything larger shows >100km.
            if (distance <= 1) {
                distanceStr = "1m";
            } else if (distance < 1000) {
                distanceStr = Math.round(distance) + "m";
            } else if (distance <= 100000) {
                distanceStr = (float) Math.round(distance / 100) / 10 + "km";
            } else {
                distanceStr = ">100km";
            }

            generalHolder.distance.setText(distanceStr);
            // Clears any icon from a previous binding; only the recently used tag sets one again
            // below.
            generalHolder.recommendTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            // Type 2 rows never show sub-POIs; in new mode they show the recently used tag only
            // when the bps tag is 1.
            if (address.getType() == 2) {
                generalHolder.subPoiGroupOne.setVisibility(View.GONE);
                if (oldMode) {
                    generalHolder.recommendTag.setVisibility(View.GONE);
                } else {
                    if (address.getBpsTag() == 1) {
                        // Drawable, text, background and color are all set each time because a
                        // recycled row may still carry another tag's styling.
                        Drawable jiangjiaDrawable = ContextCompat.getDrawable(CommonUtil.getContext(), R.drawable.common_search_icon_history_small);
                        generalHolder.recommendTag.setCompoundDrawablesWithIntrinsicBounds(jiangjiaDrawable, null, null, null);
                        generalHolder.recommendTag.setVisibility(View.VISIBLE);
                        generalHolder.recommendTag.setText("最近使用");
                        generalHolder.recommendTag.setBackgroundResource(R.drawable.common_search_item_iv_all_conner_green_bg);
                        generalHolder.recommendTag.setTextColor(CommonUtil.getContext().getResources().getColor(R.color.common_search_tag_txt_green));
                    } else {
                        generalHolder.recommendTag.setVisibility(View.GONE);
                    }
                }
            } else if (address.getType() == 4) {
                if (oldMode) {
                    generalHolder.recommendTag.setVisibility(View.GONE);
                } else {
                    // Tag precedence for type 4: confirm drop-off (dropOff and tag 1) first, then
                    // the nearby tag for bps tag 2, then the recommend tag.
                    if (dropOff && address.getTag() == 1) {
                        generalHolder.recommendTag.setVisibility(View.VISIBLE);
                        generalHolder.recommendTag.setText("确认下车点");
                        generalHolder.recommendTag.setBackgroundResource(R.drawable.common_search_item_iv_all_conner_green_blue);
                        generalHolder.recommendTag.setTextColor(0xFF6586B4);
                    } else if (address.getBpsTag() == 2) {
                        // SearchManager.startDefaultUi is a static switch read at bind time; the
                        // value 1 hides the nearby tag.
                        if (SearchManager.startDefaultUi == 1) {
                            generalHolder.recommendTag.setVisibility(View.GONE);
                        } else {
                            generalHolder.recommendTag.setVisibility(View.GONE);
                            generalHolder.recommendTag.setVisibility(View.VISIBLE);
                            generalHolder.recommendTag.setText("附近点");
                            generalHolder.recommendTag.setBackgroundResource(R.drawable.common_search_item_iv_all_conner_green_bg);
                            generalHolder.recommendTag.setTextColor(CommonUtil.getContext().getResources().getColor(R.color.common_search_tag_txt_green));
                        }
                    } else {
                        // In drop-off search the recommend tag is hidden unless
                        // SearchManager.endDefaultRecommend is 1; otherwise the tag is styled and
                        // shown only when the address is marked recommend.
                        if (SearchManager.endDefaultRecommend != 1 && searchData.getSearchAction() == 3) {
                            generalHolder.recommendTag.setVisibility(View.GONE);
                        } else {
                            generalHolder.recommendTag.setText("推荐");
                            generalHolder.recommendTag.setBackgroundResource(R.drawable.common_search_item_iv_all_conner_green_bg);
                            generalHolder.recommendTag.setTextColor(CommonUtil.getContext().getResources().getColor(R.color.common_search_tag_txt_green));

                            generalHolder.recommendTag.setVisibility(address.isRecommend() ? View.VISIBLE : View.GONE);
                        }
                    }
                }

                // Sub-POIs are shown only for type 4; a null or empty list hides the whole block.
                List<AddressInfo> subPois = address.getSubPois();
                if (subPois == null || subPois.size() == 0) {
                    generalHolder.subPoiGroupOne.setVisibility(View.GONE);
                } else {
                    // Layouts that include a third sub-POI group get the ratio binder, so the
                    // presence of that view, not a flag, chooses between the two binders.
                    if (generalHolder.subPoiGroupThree != null) {
                        bindSubPoisWithRatio(generalHolder, position, subPois, address);
                    } else {
                        bindSubPois(generalHolder, position, subPois, address);
                    }
                }
            }

            // A remote icon URL takes precedence; without one a local icon is chosen by type and
            // poiSource, and when that yields 0 nothing is loaded into the image view.
            if (TextUtils.isEmpty(address.getAddressIconUrl())) {
                if (getIconRes(address.getType(), address.getPoiSource()) != 0) {
                    ImageLoader.from(generalHolder.typeIcon)
                            .loadRes(getIconRes(address.getType(), address.getPoiSource()))
                            .show();
                }
            } else {
                ImageLoader.from(generalHolder.typeIcon)
                        .loadUrl(address.getAddressIconUrl())
                        .show();
            }

            // rootView is the SlideView itself; this tap selects the row like the outside click
            // does but sends no tracking event.
            generalHolder.rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onItemClick(ITEM_SEARCH, position, address, null);
                    }

                }
            });

            // Only layouts that have both the background view and the divider get sub-type
            // styling.
            if (generalHolder.searchBackground != null && generalHolder.bottomLine != null) {
                int itemSubType = items.get(position).getSubType();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) generalHolder.searchBackground.getLayoutParams();
                // Every row gets 10dp side margins; the bottom margin is 10dp only on the last row
                // of the whole list and 0 elsewhere.
                int marginX = SizeUtil.dpToPx(10);
                layoutParams.leftMargin = marginX;
                layoutParams.rightMargin = marginX;
                layoutParams.topMargin = 0;
                if (position == items.size() - 1) {
                    layoutParams.bottomMargin = marginX;
                } else {
                    layoutParams.bottomMargin = 0;
                }
                // Sub-types from buildItems: 1 and 2 are the middle and bottom of the green group,
                // 3 and 4 of the gray group, 5 and 6 the top and single card in recommend search
                // with an added top margin. 0 takes the default selector and does not touch the
                // divider's visibility.
                switch (itemSubType) {
                    case 1:
                        generalHolder.searchBackground.setBackgroundResource(R.drawable.common_search_item_green_middle_bg_shape);
                        generalHolder.bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        generalHolder.searchBackground.setBackgroundResource(R.drawable.common_search_item_green_bottom_bg_shape);
                        generalHolder.bottomLine.setVisibility(View.GONE);
                        break;
                    case 3:
                        generalHolder.searchBackground.setBackgroundResource(R.drawable.common_search_item_gray_middle_bg_shape);
                        generalHolder.bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        generalHolder.searchBackground.setBackgroundResource(R.drawable.common_search_item_gray_bottom_bg_shape);
                        generalHolder.bottomLine.setVisibility(View.GONE);
                        break;
                    case 5:
                        layoutParams.topMargin = marginX;
                        generalHolder.searchBackground.setBackgroundResource(R.drawable.common_search_item_gray_top_bg_shape);
                        generalHolder.bottomLine.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        layoutParams.topMargin = marginX;
                        generalHolder.searchBackground.setBackgroundResource(R.drawable.common_search_item_gray_single_bg_shape);
                        generalHolder.bottomLine.setVisibility(View.GONE);
                        break;
                    default:
                        generalHolder.searchBackground.setBackgroundResource(R.drawable.common_search_item_bg_selector);
                        break;
                }
                // The margins are written back after the switch so the top margin set by cases 5
                // and 6 takes effect.
                generalHolder.searchBackground.setLayoutParams(layoutParams);
            }

            // Read from config on every bind; a value of 1 hides collecting on every address row.
            int disableCollect = ConfigManager.getConfig("search_collection_switch").getIntValue("disable");
            // The collect button needs both views, page index 1, a non-empty poiId, collectable
            // set, the config switch not at 1 and canCollect; failing any one hides it.
            if (generalHolder.rightContainer != null && generalHolder.collectContainer != null && pageIndex == 1 && !TextUtils.isEmpty(address.getPoiId()) && collectable && disableCollect != 1 && canCollect(address)) {
                generalHolder.collectContainer.setVisibility(View.VISIBLE);
                generalHolder.rightContainer.setOnClickListener(new ClickProxy(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Visibility is checked again at click time, so a tap reports
                        // ITEM_SEARCH_RELATE only while the button is shown.
                        if (listener != null && generalHolder.collectContainer.getVisibility() == View.VISIBLE) {
                            listener.onItemClick(ITEM_SEARCH_RELATE, position, address, null);
                        }
                    }
                }));

                // Selected only when hasCollected is 1; null or any other value shows it
                // unselected.
                generalHolder.collectContainer.setSelected(address.getHasCollected() != null && address.getHasCollected() == 1);
            } else {
                if (generalHolder.collectContainer != null) {
                    generalHolder.collectContainer.setVisibility(View.GONE);
                }
            }

        } else if (holder instanceof PromoCodeViewHolder) {
            // Promo rows hand their PromoCodeInfo to the holder's own bind method.
            PromoCodeInfo promoCodeInfo = items.get(position).getPromoCode();
            ((PromoCodeViewHolder) holder).bind(promoCodeInfo);
        }
    }

    /**
     * Lays out up to six sub-POIs in three groups, showing the second group for more than 2
     * entries and the third for more than 4, and marks the one with the highest positive use
     * ratio. Entries past the sixth are ignored; slots without an entry are hidden and lose their
     * click listener.
     */
    private void bindSubPoisWithRatio(final GeneralItemHolder holder, final int position, final List<AddressInfo> subPois, final AddressInfo address) {
        holder.subPoiGroupOne.setVisibility(View.VISIBLE);
        if (subPois.size() > 2) {
            holder.subPoiGroupTwo.setVisibility(View.VISIBLE);
        } else {
            holder.subPoiGroupTwo.setVisibility(View.GONE);
        }

        if (subPois.size() > 4) {
            holder.subPoiGroupThree.setVisibility(View.VISIBLE);
        } else {
            holder.subPoiGroupThree.setVisibility(View.GONE);
        }

        // The first pass finds the highest positive ratio among the first six; strict greater-than
        // keeps the earliest index on ties. Ratios [30, 50, 50] give top 50 at index 1; when no
        // ratio is positive, both stay -1.
        int topUseRatio = -1;
        int topUseRatioIndex = -1;
        for (int i = 0; i < 6; i++) {
            if (subPois.size() >= i + 1) {
                AddressInfo subPoi = subPois.get(i);
                if (subPoi.getUseRatio() > 0 && subPoi.getUseRatio() > topUseRatio) {
                    topUseRatio = subPoi.getUseRatio();
                    topUseRatioIndex = i;
                }
            }
        }

        for (int i = 0; i < 6; i++) {
            if (subPois.size() >= i + 1) {
                final AddressInfo subPoi = subPois.get(i);
                // Every entry equal to the top ratio is flagged hottest on the data object, so
                // ties flag several, but only the entry at topUseRatioIndex gets the highlight
                // color. With [30, 50, 50], indexes 1 and 2 are hottest and only index 1 is
                // highlighted.
                subPoi.setHottest(subPoi.getUseRatio() > 0 && subPoi.getUseRatio() == topUseRatio);
                View clickTarget = null;
                // The six cases differ only in which slot's views they fill; each one sets
                // clickTarget to that slot's text container.
                switch (i) {
                    case 0:
                        holder.subPoiTextOne.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextBoxOne;
                        // INVISIBLE rather than GONE keeps the recommend mark's space when the
                        // entry is not recommended.
                        holder.subPoiRecommendOne.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextBoxOne.setVisibility(View.VISIBLE);
                        if (subPoi.getUseRatio() > 0) {
                            holder.subPoiRatioOne.setVisibility(View.VISIBLE);
                            // The ratio is shown as a whole-number percentage label, so 45 becomes
                            // 45%选择.
                            holder.subPoiRatioOne.setText(subPoi.getUseRatio() + "%选择");

                            if (topUseRatioIndex == i) {
                                holder.subPoiRatioOne.setTextColor(0xFF22C655);
                            } else {
                                holder.subPoiRatioOne.setTextColor(0xFF6586B4);
                            }
                        } else {
                            holder.subPoiRatioOne.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        holder.subPoiTextTwo.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextBoxTwo;
                        holder.subPoiRecommendTwo.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextBoxTwo.setVisibility(View.VISIBLE);
                        if (subPoi.getUseRatio() > 0) {
                            holder.subPoiRatioTwo.setVisibility(View.VISIBLE);
                            holder.subPoiRatioTwo.setText(subPoi.getUseRatio() + "%选择");
                            if (topUseRatioIndex == i) {
                                holder.subPoiRatioTwo.setTextColor(0xFF22C655);
                            } else {
                                holder.subPoiRatioTwo.setTextColor(0xFF6586B4);
                            }
                        } else {
                            holder.subPoiRatioTwo.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        holder.subPoiTextThree.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextBoxThree;
                        holder.subPoiRecommendThree.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextBoxThree.setVisibility(View.VISIBLE);
                        if (subPoi.getUseRatio() > 0) {
                            holder.subPoiRatioThree.setVisibility(View.VISIBLE);
                            holder.subPoiRatioThree.setText(subPoi.getUseRatio() + "%选择");
                            if (topUseRatioIndex == i) {
                                holder.subPoiRatioThree.setTextColor(0xFF22C655);
                            } else {
                                holder.subPoiRatioThree.setTextColor(0xFF6586B4);
                            }
                        } else {
                            holder.subPoiRatioThree.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        holder.subPoiTextFour.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextBoxFour;
                        holder.subPoiRecommendFour.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextBoxFour.setVisibility(View.VISIBLE);
                        if (subPoi.getUseRatio() > 0) {
                            holder.subPoiRatioFour.setVisibility(View.VISIBLE);
                            holder.subPoiRatioFour.setText(subPoi.getUseRatio() + "%选择");
                            if (topUseRatioIndex == i) {
                                holder.subPoiRatioFour.setTextColor(0xFF22C655);
                            } else {
                                holder.subPoiRatioFour.setTextColor(0xFF6586B4);
                            }
                        } else {
                            holder.subPoiRatioFour.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        holder.subPoiTextFive.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextBoxFive;
                        holder.subPoiRecommendFive.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextBoxFive.setVisibility(View.VISIBLE);
                        if (subPoi.getUseRatio() > 0) {
                            holder.subPoiRatioFive.setVisibility(View.VISIBLE);
                            holder.subPoiRatioFive.setText(subPoi.getUseRatio() + "%选择");
                            if (topUseRatioIndex == i) {
                                holder.subPoiRatioFive.setTextColor(0xFF22C655);
                            } else {
                                holder.subPoiRatioFive.setTextColor(0xFF6586B4);
                            }
                        } else {
                            holder.subPoiRatioFive.setVisibility(View.GONE);
                        }
                        break;
                    case 5:
                        holder.subPoiTextSix.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextBoxSix;
                        holder.subPoiRecommendSix.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextBoxSix.setVisibility(View.VISIBLE);
                        if (subPoi.getUseRatio() > 0) {
                            holder.subPoiRatioSix.setVisibility(View.VISIBLE);
                            holder.subPoiRatioSix.setText(subPoi.getUseRatio() + "%选择");
                            if (topUseRatioIndex == i) {
                                holder.subPoiRatioSix.setTextColor(0xFF22C655);
                            } else {
                                holder.subPoiRatioSix.setTextColor(0xFF6586B4);
                            }
                        } else {
                            holder.subPoiRatioSix.setVisibility(View.GONE);
                        }
                        break;
                }

                // clickTarget is always set here, because i runs from 0 to 5 and every case
                // assigns it.
                final View tempTextBox = clickTarget;
                final int highRatio = topUseRatio;

                tempTextBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            // Looks for another sub-POI with the same title in the whole list, not
                            // only the first six, and reports its poiId as param4; it stays null
                            // when there is none.
                            String similarPoiId = null;
                            Iterator iterator = subPois.iterator();

                            while (iterator.hasNext()) {
                                AddressInfo addr = (AddressInfo) iterator.next();
                                if (addr != subPoi && TextUtils.equals(subPoi.getSubPoiTitle(), addr.getSubPoiTitle())) {
                                    similarPoiId = addr.getPoiId();
                                    break;
                                }
                            }

                            HashMap<String, String> map = new HashMap<>();
                            map.put("param1", subPoi.getPoiId());
                            map.put("param2", subPoi.getParentPoiId());
                            map.put("param3", (pageIndex + 1) + "");
                            map.put("param4", similarPoiId);
                            TrackUtil2.click("F5772984", null, map);

                            // The parent address goes in as cAdd, so the listener receives both
                            // the chosen sub-POI and the row it belongs to.
                            listener.onItemClick(ITEM_SEARCH_RELATE_SUB_POI, position, subPoi, address);

                            HashMap<String, String> params = new HashMap<>();
                            params.put("param1", subPoi.getPoiId());
                            params.put("param2", subPoi.getParentPoiId());
                            params.put("param3", subPoi.getUseRatio() + "");
                            // A second tracking event carries this entry's ratio and the top
                            // ratio, sending 0 when no entry had a positive ratio.
                            params.put("param4", highRatio == -1 ? "0" : (highRatio + ""));
                            TrackUtil2.click("F5793311", null, params);
                        }


                    }
                });
            } else {
                // Empty slots are hidden and their click listener removed, so a recycled row
                // cannot report a sub-POI from a previous binding.
                View clickTarget = null;
                switch (i) {
                    case 0:
                        clickTarget = holder.subPoiTextBoxOne;
                        holder.subPoiTextBoxOne.setVisibility(View.GONE);
                        holder.subPoiRecommendOne.setVisibility(View.GONE);
                        break;
                    case 1:
                        clickTarget = holder.subPoiTextBoxTwo;
                        holder.subPoiTextBoxTwo.setVisibility(View.GONE);
                        holder.subPoiRecommendTwo.setVisibility(View.GONE);
                        break;
                    case 2:
                        clickTarget = holder.subPoiTextBoxThree;
                        holder.subPoiTextBoxThree.setVisibility(View.GONE);
                        holder.subPoiRecommendThree.setVisibility(View.GONE);
                        break;
                    case 3:
                        clickTarget = holder.subPoiTextBoxFour;
                        holder.subPoiTextBoxFour.setVisibility(View.GONE);
                        holder.subPoiRecommendFour.setVisibility(View.GONE);
                        break;
                    case 4:
                        clickTarget = holder.subPoiTextBoxFive;
                        holder.subPoiTextBoxFive.setVisibility(View.GONE);
                        holder.subPoiRecommendFive.setVisibility(View.GONE);
                        break;
                    case 5:
                        clickTarget = holder.subPoiTextBoxSix;
                        holder.subPoiTextBoxSix.setVisibility(View.GONE);
                        holder.subPoiRecommendSix.setVisibility(View.GONE);
                        break;
                }
                clickTarget.setOnClickListener(null);
            }
        }
    }

    /**
     * Plain variant for layouts without a third group: the second group shows for more than 3
     * entries, there are no ratios or hottest flags, and the text views themselves take the clicks
     * rather than their containers. Example: 3 sub-POIs fill one group here but two groups in the
     * ratio binder.
     */
    private void bindSubPois(final GeneralItemHolder holder, final int position, final List<AddressInfo> subPois, final AddressInfo address) {
        holder.subPoiGroupOne.setVisibility(View.VISIBLE);

        if (subPois.size() > 3) {
            holder.subPoiGroupTwo.setVisibility(View.VISIBLE);
        } else {
            holder.subPoiGroupTwo.setVisibility(View.GONE);
        }

        for (int i = 0; i < 6; i++) {
            if (subPois.size() >= i + 1) {
                final AddressInfo subPoi = subPois.get(i);
                View clickTarget = null;
                switch (i) {
                    case 0:
                        holder.subPoiTextOne.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextOne;
                        holder.subPoiRecommendOne.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextOne.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.subPoiTextTwo.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextTwo;
                        holder.subPoiRecommendTwo.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextTwo.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.subPoiTextThree.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextThree;
                        holder.subPoiRecommendThree.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextThree.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.subPoiTextFour.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextFour;
                        holder.subPoiRecommendFour.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextFour.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder.subPoiTextFive.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextFive;
                        holder.subPoiRecommendFive.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextFive.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder.subPoiTextSix.setText(subPoi.getSubPoiTitle());
                        clickTarget = holder.subPoiTextSix;
                        holder.subPoiRecommendSix.setVisibility(subPoi.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                        holder.subPoiTextSix.setVisibility(View.VISIBLE);
                        break;
                }

                final View tempTextBox = clickTarget;

                tempTextBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            // Same duplicate-title lookup as in the ratio binder; this path sends
                            // only the first tracking event before reporting the tap.
                            String similarPoiId = null;

                            Iterator iterator = subPois.iterator();

                            while (iterator.hasNext()) {
                                AddressInfo addr = (AddressInfo) iterator.next();
                                if (addr != subPoi && TextUtils.equals(subPoi.getSubPoiTitle(), addr.getSubPoiTitle())) {
                                    similarPoiId = addr.getPoiId();
                                    break;
                                }
                            }

                            HashMap<String, String> map = new HashMap<>();
                            map.put("param1", subPoi.getPoiId());
                            map.put("param2", subPoi.getParentPoiId());
                            map.put("param3", (pageIndex + 1) + "");
                            map.put("param4", similarPoiId);
                            TrackUtil2.click("F5772984", null, map);

                            listener.onItemClick(ITEM_SEARCH_RELATE_SUB_POI, position, subPoi, address);
                        }

                    }
                });
            } else {
                // Unused slots are hidden and unbound as in the ratio binder, so recycled rows
                // keep no stale click target.
                View clickTarget = null;
                switch (i) {
                    case 0:
                        clickTarget = holder.subPoiTextOne;
                        holder.subPoiTextOne.setVisibility(View.GONE);
                        holder.subPoiRecommendOne.setVisibility(View.GONE);
                        break;
                    case 1:
                        clickTarget = holder.subPoiTextTwo;
                        holder.subPoiTextTwo.setVisibility(View.GONE);
                        holder.subPoiRecommendTwo.setVisibility(View.GONE);
                        break;
                    case 2:
                        clickTarget = holder.subPoiTextThree;
                        holder.subPoiTextThree.setVisibility(View.GONE);
                        holder.subPoiRecommendThree.setVisibility(View.GONE);
                        break;
                    case 3:
                        clickTarget = holder.subPoiTextFour;
                        holder.subPoiTextFour.setVisibility(View.GONE);
                        holder.subPoiRecommendFour.setVisibility(View.GONE);
                        break;
                    case 4:
                        clickTarget = holder.subPoiTextFive;
                        holder.subPoiTextFive.setVisibility(View.GONE);
                        holder.subPoiRecommendFive.setVisibility(View.GONE);
                        break;
                    case 5:
                        clickTarget = holder.subPoiTextSix;
                        holder.subPoiTextSix.setVisibility(View.GONE);
                        holder.subPoiRecommendSix.setVisibility(View.GONE);
                        break;
                }

                clickTarget.setOnClickListener(null);
            }
        }
    }

    /**
     * Fills the two old-mode slots from commonAddressOne and commonAddressTwo. An empty slot shows
     * add prompts, and both its button and its container report a new AddressInfo(1) with common
     * type 1 or 2 as an edit; a filled slot reports an edit from the button and a selection, with
     * isEdit false, from the container.
     */
    private void bindOldCommonAddresses(View container1, View container2, TextView title1, TextView address1
            , TextView editOrSet1, TextView prompt1
            , TextView title2, TextView address2
            , TextView editOrSet2, TextView prompt2) {
        if (commonAddressOne == null) {
            title1.setText("常用地址一");
            address1.setText("点击添加常用地址");
            prompt1.setVisibility(View.GONE);
            editOrSet1.setText("添加");
            editOrSet1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new object is built on each tap and tagged with the slot number through
                    // setCommonType.
                    AddressInfo addressToAdd = new AddressInfo(1);
                    addressToAdd.setCommonType(1);
                    listener.onCommonAddressClick(true, addressToAdd);
                }
            });
            container1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressInfo addressToAdd = new AddressInfo(1);
                    addressToAdd.setCommonType(1);
                    listener.onCommonAddressClick(true, addressToAdd);
                }
            });
        } else {
            title1.setText(commonAddressOne.getTitle());
            address1.setText(commonAddressOne.getAddress());
            prompt1.setVisibility(View.VISIBLE);
            editOrSet1.setText("修改");
            editOrSet1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onCommonAddressClick(true, commonAddressOne);
                }
            });
            container1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onCommonAddressClick(false, commonAddressOne);
                }
            });
        }

        // Slot two mirrors slot one, using common type 2 and its own default title.
        if (commonAddressTwo == null) {
            title2.setText("常用地址二");
            address2.setText("点击添加常用地址");
            prompt2.setVisibility(View.GONE);
            editOrSet2.setText("添加");
            editOrSet2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressInfo addressToAdd = new AddressInfo(1);
                    addressToAdd.setCommonType(2);
                    listener.onCommonAddressClick(true, addressToAdd);
                }
            });
            container2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressInfo addressToAdd = new AddressInfo(1);
                    addressToAdd.setCommonType(2);
                    listener.onCommonAddressClick(true, addressToAdd);
                }
            });
        } else {
            title2.setText(commonAddressTwo.getTitle());
            address2.setText(commonAddressTwo.getAddress());
            prompt2.setVisibility(View.VISIBLE);
            editOrSet2.setText("修改");
            editOrSet2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onCommonAddressClick(true, commonAddressTwo);
                }
            });
            container2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onCommonAddressClick(false, commonAddressTwo);
                }
            });
        }
    }

    /**
     * New-mode header: h1/e1 and h2/e2 are the name and edit views of slots 1 and 2, named home
     * and company in the holders. Tapping a name selects a set address or starts adding one;
     * tapping edit always reports isEdit true, with a new AddressInfo(1) when the slot is empty.
     * Each tap also dismisses the notice bubble when a listener is set, and the method decides the
     * map-select and collect entries and requests the notice.
     */
    private void bindCommonAddressSection(View root, View h1, TextView ht1, View e1, View h2, TextView ht2, View e2
            , View mapSelectContainer, View collectSelectContainer) {
        // Map select reports type 34, the same value as ITEM_MAP_SELECT; when hidden its listener
        // is removed so a recycled view cannot fire it.
        if (searchData.isShowCommonSelect()) {
            mapSelectContainer.setVisibility(View.VISIBLE);
            mapSelectContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(34, 0, null, null);
                    }
                    dismissBubble();
                }
            });
        } else {
            mapSelectContainer.setVisibility(View.GONE);
            mapSelectContainer.setOnClickListener(null);
        }

        if (commonAddressOne != null) {
            ht1.setText(commonAddressOne.getTitle());
        } else {
            // Default labels for empty slots; a set slot shows its own title instead.
            ht1.setText("家");
        }

        if (commonAddressTwo != null) {
            ht2.setText(commonAddressTwo.getTitle());
        } else {
            ht2.setText("公司");
        }

        // The dismiss runs before the listener check, so the bubble closes even when no listener
        // is set.
        h1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBubble();
                if (listener != null) {
                    if (commonAddressOne != null) {
                        listener.onCommonAddressClick(false, commonAddressOne);
                    } else {
                        AddressInfo addressToAdd = new AddressInfo(1);
                        addressToAdd.setCommonType(1);
                        listener.onCommonAddressClick(true, addressToAdd);
                    }
                }
            }
        });

        e1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismissBubble();
                    // Edit passes the existing address when the slot is set, otherwise a new one
                    // tagged with common type 1.
                    AddressInfo address = commonAddressOne;
                    if (commonAddressOne == null) {
                        address = new AddressInfo(1);
                        address.setCommonType(1);
                    }
                    listener.onCommonAddressClick(true, address);
                }
            }
        });

        h2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBubble();
                if (listener != null) {
                    if (commonAddressTwo != null) {
                        listener.onCommonAddressClick(false, commonAddressTwo);
                    } else {
                        AddressInfo addressToAdd = new AddressInfo(1);
                        addressToAdd.setCommonType(2);
                        listener.onCommonAddressClick(true, addressToAdd);
                    }
                }
            }
        });

        e2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    dismissBubble();
                    AddressInfo address = commonAddressTwo;
                    if (commonAddressTwo == null) {
                        address = new AddressInfo(1);
                        address.setCommonType(2);
                    }
                    listener.onCommonAddressClick(true, address);
                }
            }
        });

        if (collectSelectContainer != null) {
            // Same config switch as the collect button on address rows; 1 hides this entry, and
            // its tap reports type 35 with position 0 and no addresses.
            int disableCollect = ConfigManager.getConfig("search_collection_switch").getIntValue("disable");
            collectSelectContainer.setVisibility(disableCollect == 1 ? View.GONE : View.VISIBLE);
            collectSelectContainer.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        dismissBubble();
                        listener.onItemClick(35, 0, null, null);
                    }

                }
            }));
        }

        // The notice is requested only while noticeStage is below 2, only once per adapter because
        // noticeShown is set first, and only when the snapshot has a non-empty notice. Tracking
        // and the shown mark in AppSettings happen at request time, before the posted bubble
        // actually appears.
        if (noticeStage < 2) {
            String notice = searchData.getNotice();
            if (!noticeShown && !TextUtils.isEmpty(notice)) {
                noticeShown = true;
                TrackUtil2.show("E050016", null);
                AppSettings.markSearchBubbleShown();
                // The bubble is anchored on the first slot's label.
                showNoticeBubble(ht1, notice);
            }
        }
    }

    /**
     * Maps each row type to its layout. The three address types inflate different layouts but
     * share GeneralItemHolder inside a SlideView, which supplies the swipe menu; title and prompt
     * types get an anonymous holder because nothing is bound on them. An unlisted type returns
     * null.
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_COMMON) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_common_address, parent, false);
            CommonAddressHolder holder = new CommonAddressHolder(inflate);
            return holder;
        } else if (viewType == ITEM_MAP_SELECT) {
            View mapSelectView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_map_select, parent, false);
            return new MapSelectHolder(mapSelectView);
        } else if (viewType == ITEM_COMMON_OLD_MODE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_common_address_old_mode, parent, false);
            CommonAddressOldModeHolder holder = new CommonAddressOldModeHolder(inflate);
            return holder;
        } else if (viewType == ITEM_SEARCH) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_general, parent, false);
            // The SlideView becomes the holder's itemView and rootView, which is why the bind step
            // can cast itemView back to SlideView.
            SlideView slideView = new SlideView(context);
            slideView.setContentView(itemView);
            GeneralItemHolder holder = new GeneralItemHolder(slideView);
            return holder;
        } else if (viewType == ITEM_SEARCH_OLD_MODE_NO_DISTANCE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_general_old_mode_no_distance, parent, false);
            SlideView slideView = new SlideView(context);
            slideView.setContentView(itemView);
            GeneralItemHolder holder = new GeneralItemHolder(slideView);
            return holder;
        } else if (viewType == ITEM_SEARCH_OLD_MODE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_general_old_mode, parent, false);
            SlideView slideView = new SlideView(context);
            slideView.setContentView(itemView);
            GeneralItemHolder holder = new GeneralItemHolder(slideView);
            return holder;
        } else if (viewType == ITEM_PROMPT_PICKUP_MESSAGE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_prompt_pickup_message, parent, false);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; these
            // rows show only their layout.
            return new ViewHolder(inflate) {
            };
        } else if (viewType == ITEM_PROMPT_NEARBY_MESSAGE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_prompt_nearby_message, parent, false);
            return new ViewHolder(inflate) {
            };
        } else if (viewType == ITEM_END_RECOMMEND_MESSAGE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_end_recommend_message, parent, false);
            return new ViewHolder(inflate) {
            };
        } else if (viewType == ITEM_END_CITY_RECOMMEND_TITLE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_end_city_recommend_message, parent, false);
            return new ViewHolder(inflate) {
            };
        } else if (viewType == ITEM_HISTORY_TITLE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_history_title, parent, false);
            return new ViewHolder(inflate) {
            };
        } else if (viewType == ITEM_COMMON_NO_DATA) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_common_address_no_data, parent, false);
            CommonAddressNoDataHolder holder = new CommonAddressNoDataHolder(inflate);
            return holder;
        } else if (viewType == ITEM_COMMON_NO_DATA_OLD_MODE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_common_address_old_mode_no_data, parent, false);
            CommonAddressNoDataOldModeHolder holder = new CommonAddressNoDataOldModeHolder(inflate);
            return holder;
        } else if (viewType == ITEM_PROMO_CODE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_promo_code, parent, false);
            return new PromoCodeViewHolder(view);
        }

        // Reached only for a view type that has no branch above.
        return null;
    }

    /**
     * 常用地址
     */
    private static final int ITEM_COMMON = 17;

    /**
     * 老模式常用地址
     */
    private static final int ITEM_COMMON_OLD_MODE = 68;

    /**
     * 老模式常用地址没有数据
     */
    private static final int ITEM_COMMON_NO_DATA_OLD_MODE = 136;

    /**
     * 常用地址没有数据
     */
    private static final int ITEM_COMMON_NO_DATA = 153;

    /**
     * 地图选点
     */
    private static final int ITEM_MAP_SELECT = 34;

    /**
     * 优惠码
     */
    private static final int ITEM_PROMO_CODE = 272;

    //常用地址(老模式)
    public class CommonAddressOldModeHolder extends RecyclerView.ViewHolder {
        private final View container1;
        public TextView title1;
        public TextView address1;
        public TextView prompt1;
        public TextView editOrSet1;
        private final View container2;
        public TextView title2;
        public TextView address2;
        public TextView prompt2;
        public TextView editOrSet2;

        public CommonAddressOldModeHolder(View itemView) {
            super(itemView);

            // Same ids as in CommonAddressNoDataOldModeHolder, so one binder serves both old-mode
            // layouts.
            container1 = itemView.findViewById(R.id.common_item_container_1);
            title1 = itemView.findViewById(R.id.common_search_item_common_old_mode_title_1);
            address1 = itemView.findViewById(R.id.common_search_item_common_old_mode_address_1);
            prompt1 = itemView.findViewById(R.id.common_search_item_common_old_mode_prompt_1);
            editOrSet1 = itemView.findViewById(R.id.common_search_item_common_old_mode_edit_or_set_1);

            container2 = itemView.findViewById(R.id.common_item_container_2);
            title2 = itemView.findViewById(R.id.common_search_item_common_old_mode_title_2);
            address2 = itemView.findViewById(R.id.common_search_item_common_old_mode_address_2);
            prompt2 = itemView.findViewById(R.id.common_search_item_common_old_mode_prompt_2);
            editOrSet2 = itemView.findViewById(R.id.common_search_item_common_old_mode_edit_or_set_2);
        }
    }

    /**
     * Same fields and lookups as the old-mode holder above, but created for the no-data layout;
     * onBindViewHolder handles it in its own branch and calls the same binder.
     */
    public class CommonAddressNoDataOldModeHolder extends RecyclerView.ViewHolder {
        private final View container1;
        public TextView title1;
        public TextView address1;
        public TextView prompt1;
        public TextView editOrSet1;
        private final View container2;
        public TextView title2;
        public TextView address2;
        public TextView prompt2;
        public TextView editOrSet2;

        public CommonAddressNoDataOldModeHolder(View itemView) {
            super(itemView);

            container1 = itemView.findViewById(R.id.common_item_container_1);
            title1 = itemView.findViewById(R.id.common_search_item_common_old_mode_title_1);
            address1 = itemView.findViewById(R.id.common_search_item_common_old_mode_address_1);
            prompt1 = itemView.findViewById(R.id.common_search_item_common_old_mode_prompt_1);
            editOrSet1 = itemView.findViewById(R.id.common_search_item_common_old_mode_edit_or_set_1);

            container2 = itemView.findViewById(R.id.common_item_container_2);
            title2 = itemView.findViewById(R.id.common_search_item_common_old_mode_title_2);
            address2 = itemView.findViewById(R.id.common_search_item_common_old_mode_address_2);
            prompt2 = itemView.findViewById(R.id.common_search_item_common_old_mode_prompt_2);
            editOrSet2 = itemView.findViewById(R.id.common_search_item_common_old_mode_edit_or_set_2);
        }
    }

    //常用地址
    public class CommonAddressHolder extends RecyclerView.ViewHolder {

        public View homeView;

        public View companyView;

        public View mapSelectContainer;

        public TextView homeText;

        public TextView companyText;

        public View homeEdit;

        public View companyEdit;

        public View collectSelectContainer;


        public CommonAddressHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once per holder; collectSelectContainer is null when the layout
            // lacks that id, which the binder checks before use.
            homeView = itemView.findViewById(R.id.common_search_item_home);
            companyView = itemView.findViewById(R.id.common_search_item_company);
            mapSelectContainer = itemView.findViewById(R.id.common_search_item_map_select_container);
            homeText = itemView.findViewById(R.id.common_search_item_home_text);
            companyText = itemView.findViewById(R.id.common_search_item_company_text);
            homeEdit = itemView.findViewById(R.id.common_search_item_home_edit);
            companyEdit = itemView.findViewById(R.id.common_search_item_company_edit);
            collectSelectContainer = itemView.findViewById(R.id.common_search_item_collect_select_container);
        }
    }

    /**
     * Same lookups as CommonAddressHolder but created for the no-data layout, and bound by the
     * same method.
     */
    public class CommonAddressNoDataHolder extends RecyclerView.ViewHolder {

        public View homeView;

        public View companyView;

        public View mapSelectContainer;

        public TextView homeText;

        public TextView companyText;

        public View homeEdit;

        public View companyEdit;

        public View collectSelectContainer;

        public CommonAddressNoDataHolder(@NonNull View itemView) {
            super(itemView);

            homeView = itemView.findViewById(R.id.common_search_item_home);
            companyView = itemView.findViewById(R.id.common_search_item_company);
            mapSelectContainer = itemView.findViewById(R.id.common_search_item_map_select_container);
            homeText = itemView.findViewById(R.id.common_search_item_home_text);
            companyText = itemView.findViewById(R.id.common_search_item_company_text);
            homeEdit = itemView.findViewById(R.id.common_search_item_home_edit);
            companyEdit = itemView.findViewById(R.id.common_search_item_company_edit);
            collectSelectContainer = itemView.findViewById(R.id.common_search_item_collect_select_container);
        }

    }

    //地图选点
    public class MapSelectHolder extends RecyclerView.ViewHolder {
        /**
         * The whole inflated row serves as the click target.
         */
        public View mapSelectView;

        public MapSelectHolder(@NonNull View itemView) {
            super(itemView);
            this.mapSelectView = itemView;
        }
    }

    //item详情
    public class GeneralItemHolder extends RecyclerView.ViewHolder {

        /**
         * The SlideView wrapper passed in by onCreateViewHolder, not the inflated content; a click
         * listener on it covers the whole row.
         */
        public View rootView;

        public UXImageView typeIcon;

        public TextView title;

        public TextView address;

        public TextView recommendTag;

        public TextView distance;

        public View subPoiGroupOne;

        public View subPoiGroupTwo;

        /**
         * Null in layouts without a third sub-POI group, which makes onBindViewHolder use
         * bindSubPois instead of the ratio binder.
         */
        public View subPoiGroupThree;

        public TextView subPoiTextOne;

        public TextView subPoiTextTwo;

        public TextView subPoiTextThree;

        public TextView subPoiTextFour;

        public TextView subPoiTextFive;

        public TextView subPoiTextSix;

        /**
         * Containers around each sub-POI text; the ratio binder uses them as click targets and
         * visibility switches, and the plain binder does not touch them.
         */
        private View subPoiTextBoxOne;

        private View subPoiTextBoxTwo;

        private View subPoiTextBoxThree;

        private View subPoiTextBoxFour;

        private View subPoiTextBoxFive;

        private View subPoiTextBoxSix;

        /**
         * Percentage labels, filled only by the ratio binder.
         */
        public TextView subPoiRatioOne;

        public TextView subPoiRatioTwo;

        public TextView subPoiRatioThree;

        public TextView subPoiRatioFour;

        public TextView subPoiRatioFive;

        public TextView subPoiRatioSix;

        public View subPoiRecommendOne;

        public View subPoiRecommendTwo;

        public View subPoiRecommendThree;

        public View subPoiRecommendFour;

        public View subPoiRecommendFive;

        public View subPoiRecommendSix;

        /**
         * Together with bottomLine, present only in layouts that support sub-type styling; null
         * otherwise, which skips that styling.
         */
        private View searchBackground;

        private View bottomLine;

        /**
         * Tap area of the collect button, while collectContainer carries its visibility and
         * selected state.
         */
        private View rightContainer;

        private View collectContainer;

        public GeneralItemHolder(@NonNull View itemView) {
            super(itemView);

            // rootView is the SlideView itself, since onCreateViewHolder constructs this holder
            // around it.
            rootView = itemView;
            typeIcon = itemView.findViewById(R.id.common_item_iv_general_type);
            title = itemView.findViewById(R.id.common_item_tv_general_title);
            address = itemView.findViewById(R.id.common_item_tv_general_address);
            recommendTag = itemView.findViewById(R.id.common_item_iv_general_recommend);
            distance = itemView.findViewById(R.id.common_item_tv_distance);
            subPoiGroupOne = itemView.findViewById(R.id.common_item_iv_general_subpoi_container);
            subPoiGroupTwo = itemView.findViewById(R.id.common_item_iv_general_subpoi_second_container);
            subPoiGroupThree = itemView.findViewById(R.id.common_item_iv_general_subpoi_third_container);
            subPoiTextOne = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_one);
            subPoiTextTwo = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_two);
            subPoiTextThree = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_three);
            subPoiTextFour = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_four);
            subPoiTextFive = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_five);
            subPoiTextSix = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_six);
            subPoiTextBoxOne = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_container_one);
            subPoiTextBoxTwo = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_container_two);
            subPoiTextBoxThree = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_container_three);
            subPoiTextBoxFour = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_container_four);
            subPoiTextBoxFive = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_container_five);
            subPoiTextBoxSix = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_container_six);
            subPoiRatioOne = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_ratio_one);
            subPoiRatioTwo = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_ratio_two);
            subPoiRatioThree = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_ratio_three);
            subPoiRatioFour = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_ratio_four);
            subPoiRatioFive = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_ratio_five);
            subPoiRatioSix = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_ratio_six);
            subPoiRecommendOne = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_one);
            subPoiRecommendTwo = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_two);
            subPoiRecommendThree = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_three);
            subPoiRecommendFour = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_four);
            subPoiRecommendFive = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_five);
            subPoiRecommendSix = itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_six);
            searchBackground = itemView.findViewById(R.id.common_item_general_search_bg);
            bottomLine = itemView.findViewById(R.id.view_line_bottom);
            collectContainer = itemView.findViewById(R.id.rl_collect_container);
            rightContainer = itemView.findViewById(R.id.ll_right_container);
        }
    }

    /**
     * Colors every non-overlapping occurrence of keyword by recursing on the text after each
     * match, with startIndex carrying the offset into the full string. For title xabyab and
     * keyword ab, the first match spans 1 to 3; the rest, yab, is searched with offset 3, and its
     * match at 1 becomes 4 to 6. keyword must be non-empty, which the caller ensures.
     */
    private void highlightKeyword(SpannableString spannableString, String text, String keyword, int startIndex, int color) {
        ForegroundColorSpan what = new ForegroundColorSpan(color);
        int keyStart = text.indexOf(keyword);
        if (keyStart != -1) {
            int keyEnd = keyStart + keyword.length();
            // end is the match's end in full-string coordinates and becomes the offset for the
            // next call.
            int end = keyEnd + startIndex;
            spannableString.setSpan(what, keyStart + startIndex, end, 17);
            text = text.substring(keyEnd);
            this.highlightKeyword(spannableString, text, keyword, end, color);
        }
    }

    /**
     * Replaces the listener for every row, including rows already bound, because the handlers read
     * the field at click time.
     */
    public void setListener(SearchActionListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters: searchData must be stored before buildItems because the search-action helpers
     * it calls read the field, not the argument. No notify call follows, so the RecyclerView sees
     * the new rows only once it is notified.
     */
    public void updateData(SearchShowData searchData) {
        this.searchData = searchData;
        commonAddressMap = searchData.getCommonMap();
        showDistance = searchData.isShowDistance();

        // A null map leaves the previous common addresses in place, while a map without key 1 or 2
        // clears that slot to null.
        if (commonAddressMap != null) {
            commonAddressOne = commonAddressMap.get(1);
            commonAddressTwo = commonAddressMap.get(2);
        }

        buildItems(searchData);

        // Logs each row's position and sub-type, one line per row.
        for (int i = 0; i < items.size(); i++) {
            Logger3.i("SearchAdapter", "position " + i + " item " + items.get(i).getSubType());
        }

    }

    /**
     * Only values below 2 let the header request the notice; it is read at bind time, so it takes
     * effect on the next header bind.
     */
    public void setNoticeStage(int noticeStage) {
        this.noticeStage = noticeStage;
    }

    /**
     * One row of the list: type is its view type, subType its background style (0 by default), and
     * address or promoCode its payload, set only on address or promo rows; headers and titles
     * carry neither.
     */
    public static class SearchItem {
        /**
         * item类型
         */
        private int type;

        /**
         * Set only through the two-argument constructor and never changed afterwards, so a row's
         * style is fixed when buildItems creates it.
         */
        private int subType;

        private AddressInfo address;

        private PromoCodeInfo promoCode;


        public SearchItem(int type) {
            this.type = type;
        }

        public SearchItem(int type, int subType) {
            this.type = type;
            this.subType = subType;
        }

        public AddressInfo getAddress() {
            return address;
        }

        public void setAddress(AddressInfo address) {
            this.address = address;
        }

        public int getType() {
            return type;
        }

        public PromoCodeInfo getPromoCode() {
            return promoCode;
        }

        public void setPromoCode(PromoCodeInfo promoCode) {
            this.promoCode = promoCode;
        }

        public int getSubType() {
            return subType;
        }
    }

    /**
     * Types this adapter passes to onItemClick: ITEM_SEARCH for a row tap, ITEM_SEARCH_RELATE for
     * the collect button, ITEM_SEARCH_RELATE_SUB_POI with the parent as cAdd, ITEM_MAP_SELECT or
     * its value 34, and 35 from the collect entry. Header taps pass position 0 and null addresses.
     */
    public interface SearchActionListener {

        /**
         * 数据item点击
         *
         * @param type    item类型
         * @param address 地址
         * @param cAdd    父地址
         */
        void onItemClick(int type, int position, AddressInfo address, AddressInfo cAdd);

        /**
         * 删除
         *
         * @param addressInfo 地址对象
         * @param dataType    类型
         */
        void onDeleteClick(AddressInfo addressInfo, int dataType);

        /**
         * 常用地址设置或修改
         *
         * @param isEdit      是否编辑
         * @param addressInfo 地址对象
         */
        void onCommonAddressClick(boolean isEdit, AddressInfo addressInfo);
    }
}
