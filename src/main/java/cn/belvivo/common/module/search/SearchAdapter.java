/*
 * Adapts a list of AddressInfo into RecyclerView rows for a search screen: an optional header at
 * position 0 (home and company shortcuts when showCommon is set, otherwise a map-select entry when
 * showMapSelect is set), then result rows that can swipe open a delete menu and show up to six
 * sub-POI chips. The list is read with an offset. Row position p reads data[p+2], or data[p+3]
 * when neither flag is set, and getItemCount subtracts the same amount. findCommonAddresses
 * derives home and company from data indices 0 and 1 whenever the list or flags change. Click
 * closures built at bind time report taps to one ItemClickListener, tagged with a TYPE_ constant
 * naming the row kind.
 */
package cn.belvivo.common.module.search;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.common.DTO.CommonAddressResult;
import cn.belvivo.common.R;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that also serve as the first argument to ItemClickListener.onItemClick;
     * TYPE_SUB_POI is used only there, since getItemViewType never returns it.
     */
    public static final int TYPE_COMMON = 17;
    public static final int TYPE_MAP_SELECT = 34;
    public static final int TYPE_GENERAL = 51;
    public static final int TYPE_SUB_POI = 68;

    /**
     * Used to build SlideView wrappers and to load row icons.
     */
    private Context context;
    private List<AddressInfo> data;
    private boolean showCommon;
    private boolean showMapSelect;
    /**
     * Host the bubble is attached to; its post queue also defers bubble creation.
     */
    private FrameLayout container;
    /**
     * Created lazily once and never set back to null, so at most one bubble is shown per adapter.
     */
    private SearchBubbleLayout bubbleLayout;
    private CommonAddressResult.Notice notice;
    /**
     * Stays null unless showCommon is set and entry 0 or 1 has commonType 1 with a positive
     * latitude; companyInfo follows the same rule with commonType 2.
     */
    private AddressInfo homeInfo;
    private AddressInfo companyInfo;

    /**
     * When showCommon is true, data must hold at least two entries, because findCommonAddresses
     * reads indices 0 and 1 right away.
     */
    public SearchAdapter(Context context, List<AddressInfo> data, FrameLayout container, boolean showCommon, boolean showMapSelect, CommonAddressResult.Notice notice) {
        this.context = context;
        this.data = data;
        this.showCommon = showCommon;
        this.showMapSelect = showMapSelect;
        this.container = container;
        this.notice = notice;
        findCommonAddresses();
    }

    /**
     * Replaces the list and both flags, then recomputes home and company; nothing here notifies
     * the RecyclerView, so the caller has to trigger a refresh.
     */
    public void updateData(List<AddressInfo> data, boolean showCommon, boolean showMapSelect) {
        this.data = data;
        this.showCommon = showCommon;
        this.showMapSelect = showMapSelect;
        findCommonAddresses();
    }

    /**
     * Keeps the current flags and only swaps the list, recomputing home and company from the new
     * indices 0 and 1.
     */
    public void setData(List<AddressInfo> data) {
        this.data = data;
        findCommonAddresses();
    }

    /**
     * Set through setOnItemClickListener and receives every row tap and delete.
     */
    private ItemClickListener listener;

    /**
     * Clears both roles, then tests entry 0 before entry 1, so if both qualify for one role, entry
     * 1 wins. Example: entry 0 with commonType 2 and lat 31.2 and entry 1 with commonType 1 and
     * lat 0 gives companyInfo = entry 0 and homeInfo = null, since the latitude must be above
     * zero.
     */
    private void findCommonAddresses() {
        companyInfo = null;
        homeInfo = null;
        if (showCommon) {
            AddressInfo addressInfo1 = data.get(0);
            AddressInfo addressInfo2 = data.get(1);
            if (addressInfo1.getCommonType() == 2 && addressInfo1.getLat() > 0) {
                companyInfo = addressInfo1;
            }
            if (addressInfo2.getCommonType() == 2 && addressInfo2.getLat() > 0) {
                companyInfo = addressInfo2;
            }
            if (addressInfo1.getCommonType() == 1 && addressInfo1.getLat() > 0) {
                homeInfo = addressInfo1;
            }
            if (addressInfo2.getCommonType() == 1 && addressInfo2.getLat() > 0) {
                homeInfo = addressInfo2;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == TYPE_COMMON) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_set, parent, false);
            holder = new CommonViewHolder(itemView);
        } else if (viewType == TYPE_MAP_SELECT) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_map_select, parent, false);
            holder = new MapSelectViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_search_general, parent, false);
            SlideView slideView = new SlideView(context);
            slideView.setContentView(itemView);
            holder = new SearchResultHolder(slideView);
        }

        return holder;
    }

    /**
     * Posting to container runs creation later on the UI thread's queue. The second null check
     * inside run stops several binds queued before the first run from each creating a bubble.
     */
    private void showBubble(final View itemView, final View titleView, final String message) {
        if (bubbleLayout == null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (bubbleLayout == null) {
                        bubbleLayout = new SearchBubbleLayout(titleView.getContext());
                        bubbleLayout.show(container, itemView, titleView, message);
                    }
                }
            });
        }
    }

    /**
     * Keeps the reference after dismissing, so later showBubble calls do nothing and the bubble
     * does not come back.
     */
    public void dismissBubble() {
        if (bubbleLayout != null) {
            bubbleLayout.dismiss();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        int position = 0;

        if (showCommon) {
            position = pos + 2;
        } else if (showMapSelect) {
            position = pos + 2;
        } else {
            position = pos + 3;
        }

        final AddressInfo item = data.get(position);

        if (holder instanceof CommonViewHolder) {
            final CommonViewHolder itemHolder = (CommonViewHolder) holder;
            // Visibility is set on every bind, so a recycled common row hides the map-select
            // section when showMapSelect is false.
            if (showMapSelect) {
                itemHolder.mMapSelectContainer.setVisibility(View.VISIBLE);
                itemHolder.mMapSelectContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(TYPE_MAP_SELECT, null);
                        }

                        dismissBubble();
                    }
                });
            } else {
                itemHolder.mMapSelectContainer.setVisibility(View.GONE);
                itemHolder.mMapSelectContainer.setOnClickListener(null);
            }

            // Titles are written only when an entry exists; otherwise the header keeps whatever
            // text the layout or an earlier bind left.
            if (homeInfo != null) {
                itemHolder.mHomeTvTitle.setText(homeInfo.getTitle());
            }

            if (companyInfo != null) {
                itemHolder.mCompanyTvTitle.setText(companyInfo.getTitle());
            }

            // Passes the stored homeInfo, or, when none was found, a fresh AddressInfo built with
            // TYPE_COMMON and commonType 1; the bubble is dismissed first in both cases.
            itemHolder.mHomeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBubble();

                    if (listener != null) {
                        if (homeInfo != null) {
                            listener.onItemClick(TYPE_COMMON, homeInfo);
                        } else {
                            AddressInfo addressInfo = new AddressInfo(TYPE_COMMON);
                            addressInfo.setCommonType(1);
                            listener.onItemClick(TYPE_COMMON, addressInfo);
                        }

                    }
                }
            });

            // Mirrors the home handler, using companyInfo or a fresh entry with commonType 2.
            itemHolder.mCompanyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBubble();
                    if (listener != null) {
                        if (companyInfo != null) {
                            listener.onItemClick(TYPE_COMMON, companyInfo);
                        } else {
                            AddressInfo addressInfo = new AddressInfo(TYPE_COMMON);
                            addressInfo.setCommonType(2);

                            listener.onItemClick(TYPE_COMMON, addressInfo);
                        }

                    }
                }
            });

            // A bubble is requested only for a non-empty notice message; on later binds showBubble
            // returns at once because the bubble already exists.
            String message = notice != null ? notice.getMessage() : null;

            if (!TextUtils.isEmpty(message)) {
                AppConfig.checkNoticeEnabled();
                showBubble(itemHolder.itemView, itemHolder.mHomeTvTitle, message);
            }
        } else if (holder instanceof MapSelectViewHolder) {
            MapSelectViewHolder itemHolder = (MapSelectViewHolder) holder;
            // Shown only when the offset item has type 3 and map-select is on; otherwise the row
            // collapses to GONE but still occupies an adapter position.
            if (item.getType() == 3 && showMapSelect) {
                itemHolder.mItemView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mItemView.setVisibility(View.GONE);
            }
            itemHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(TYPE_MAP_SELECT, null);
                    }
                }
            });
        } else {
            final SearchResultHolder itemHolder = (SearchResultHolder) holder;
            itemHolder.mItemView.setVisibility(View.VISIBLE);
            itemHolder.mTvTitle.setText(item.getTitle());
            // The three strings are joined with no separator between them.
            itemHolder.mTvAddress
                    .setText(item.getCityName() + item.getAdName() + item.getAddress());
            final SlideView slideView = (SlideView) itemHolder.itemView;
            // Closing on every bind keeps a recycled row from appearing still swiped open.
            slideView.close();
            // Type 2 gets a delete menu. An existing menu is removed first, so a recycled view
            // does not gain a second one and the callback refers to the current item.
            if (item.getType() == 2) {
                //历史目的地可以漏出删除
                if (slideView.hasMenu()) {
                    slideView.removeMenu();
                }
                if (!slideView.hasMenu()) {
                    View delView = slideView.createMenuItem("删除", Color.RED, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemDelete(item);
                            }
                            slideView.close();
                        }
                    });
                    slideView.addMenuItem(delView);
                }
            } else {
                //其他情况下需要将删除收起
                if (slideView.hasMenu()) {
                    slideView.removeMenu();
                }
            }

            // A tap outside the open menu reports the same TYPE_GENERAL event as the plain row
            // click below.
            slideView.setOutSideItemClickListener(new SlideView.OnOutSideItemClickListener() {
                @Override
                public void onClick() {
                    listener.onItemClick(TYPE_GENERAL, item);
                }
            });

            // Type 2 rows get the history icon and hide sub-POIs and the recommend mark; type 4
            // rows get the location icon and may show both.
            if (item.getType() == 2) {
                itemHolder.mIvType.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.search_icon_list_history));
                itemHolder.mSubPoiContainer.setVisibility(View.GONE);
                itemHolder.mIvRecommend.setVisibility(View.GONE);
            } else if (item.getType() == 4) {
                itemHolder.mIvType.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.search_icon_list_loction));
                itemHolder.mIvRecommend.setVisibility(item.isRecommend() ? View.VISIBLE : View.GONE);
                List<AddressInfo> subPoiInfos = item.getSubPois();
                // Six fixed chip slots: slot i is filled from subPoiInfos[i] when i is below the
                // list size and hidden otherwise; the second container is shown only when there
                // are more than three. Example: four sub-POIs fill slots 0 to 3, hide slots 4 and
                // 5 and show the second container; entries past the sixth are not displayed.
                if (subPoiInfos != null && subPoiInfos.size() != 0) {
                    itemHolder.mSubPoiContainer.setVisibility(View.VISIBLE);
                    if (subPoiInfos.size() > 3) {
                        itemHolder.mSubPoiChildSecondContainer.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.mSubPoiChildSecondContainer.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < 6; i++) {
                        View tv = null;
                        int count = i + 1;
                        if (count <= subPoiInfos.size()) {
                            final AddressInfo addressInfo = subPoiInfos.get(i);
                            switch (i) {
                                case 0:
                                    itemHolder.mSubPoiTvOne.setText(addressInfo.getSubPoiTitle());
                                    tv = itemHolder.mSubPoiTvOne;
                                    // Filled slots use INVISIBLE for a missing recommend mark, so
                                    // the space is kept; empty slots below use GONE.
                                    itemHolder.mSubPoiRecommendOne.setVisibility(
                                            addressInfo.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                                    itemHolder.mSubPoiTvOne.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    itemHolder.mSubPoiTvTwo.setText(addressInfo.getSubPoiTitle());
                                    tv = itemHolder.mSubPoiTvTwo;
                                    itemHolder.mSubPoiRecommendTwo.setVisibility(
                                            addressInfo.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                                    itemHolder.mSubPoiTvTwo.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    itemHolder.mSubPoiTvThree.setText(addressInfo.getSubPoiTitle());
                                    tv = itemHolder.mSubPoiTvThree;
                                    itemHolder.mSubPoiRecommendThree.setVisibility(
                                            addressInfo.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                                    itemHolder.mSubPoiTvThree.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    itemHolder.mSubPoiTvFour.setText(addressInfo.getSubPoiTitle());
                                    tv = itemHolder.mSubPoiTvFour;
                                    itemHolder.mSubPoiRecommendFour.setVisibility(
                                            addressInfo.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                                    itemHolder.mSubPoiTvFour.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    itemHolder.mSubPoiTvFive.setText(addressInfo.getSubPoiTitle());
                                    tv = itemHolder.mSubPoiTvFive;
                                    itemHolder.mSubPoiRecommendFive.setVisibility(
                                            addressInfo.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                                    itemHolder.mSubPoiTvFive.setVisibility(View.VISIBLE);
                                    break;
                                case 5:
                                    itemHolder.mSubPoiTvSix.setText(addressInfo.getSubPoiTitle());
                                    tv = itemHolder.mSubPoiTvSix;
                                    itemHolder.mSubPoiRecommendSix.setVisibility(
                                            addressInfo.isRecommend() ? View.VISIBLE : View.INVISIBLE);
                                    itemHolder.mSubPoiTvSix.setVisibility(View.VISIBLE);
                                    break;
                            }
                            // tv is assigned by every switch case because i runs from 0 to 5; the
                            // captured addressInfo makes each chip report its own sub-POI as
                            // TYPE_SUB_POI.
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onItemClick(TYPE_SUB_POI, addressInfo);
                                    }
                                }
                            });
                        } else {
                            switch (i) {
                                case 0:
                                    itemHolder.mSubPoiTvOne.setVisibility(View.GONE);
                                    tv = itemHolder.mSubPoiTvOne;
                                    itemHolder.mSubPoiRecommendOne.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    itemHolder.mSubPoiTvTwo.setVisibility(View.GONE);
                                    tv = itemHolder.mSubPoiTvTwo;
                                    itemHolder.mSubPoiRecommendTwo.setVisibility(View.GONE);

                                    break;
                                case 2:
                                    itemHolder.mSubPoiTvThree.setVisibility(View.GONE);
                                    tv = itemHolder.mSubPoiTvThree;
                                    itemHolder.mSubPoiRecommendThree.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    itemHolder.mSubPoiTvFour.setVisibility(View.GONE);
                                    tv = itemHolder.mSubPoiTvFour;
                                    itemHolder.mSubPoiRecommendFour.setVisibility(View.GONE);
                                    break;
                                case 4:
                                    itemHolder.mSubPoiTvFive.setVisibility(View.GONE);
                                    tv = itemHolder.mSubPoiTvFive;
                                    itemHolder.mSubPoiRecommendFive.setVisibility(View.GONE);
                                    break;
                                case 5:
                                    itemHolder.mSubPoiTvSix.setVisibility(View.GONE);
                                    tv = itemHolder.mSubPoiTvSix;
                                    itemHolder.mSubPoiRecommendSix.setVisibility(View.GONE);
                                    break;
                            }
                            // Clearing the listener keeps a hidden chip in a recycled row from
                            // reporting a sub-POI bound earlier.
                            tv.setOnClickListener(null);
                        }
                    }
                } else {
                    itemHolder.mSubPoiContainer.setVisibility(View.GONE);
                }
            }

            // Assigned on every bind, so the closure always refers to the item of the current
            // position.
            itemHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(TYPE_GENERAL, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return showCommon ? data.size() - 2 : showMapSelect ? data.size() - 2 : data.size() - 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_GENERAL;
        if (showCommon) {
            if (position == 0) {
                type = TYPE_COMMON;
            }
        } else if (showMapSelect) {
            if (position == 0) {
                type = TYPE_MAP_SELECT;
            }
        }

        return type;
    }

    /**
     * Returns an empty string when there is no notice or its message is empty, so a type is
     * reported only together with a message.
     */
    private String getNoticeType() {
        if (notice == null) {
            return "";
        }

        if (TextUtils.isEmpty(notice.getMessage())) {
            return "";
        }

        return notice.getType();

    }

    /**
     * Empty string when no notice is set; otherwise the message unchanged, which may itself be
     * empty or null.
     */
    private String getNoticeMessage() {
        if (notice == null) {
            return "";
        }

        return notice.getMessage();

    }

    /**
     * Replaces any earlier listener; closures already bound read the field at tap time, so they
     * pick up the new one.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up all child views by id under the view passed from onCreateViewHolder; mItemView is
     * that SlideView itself.
     */
    public class SearchResultHolder extends RecyclerView.ViewHolder {

        public View mItemView;
        public TextView mTvTitle;
        public TextView mTvAddress;
        public ImageView mIvType;
        public View mIvRecommend;

        public View mSubPoiContainer;
        public View mSubPoiChildSecondContainer;
        public TextView mSubPoiTvOne;
        public TextView mSubPoiTvTwo;
        public TextView mSubPoiTvThree;
        public TextView mSubPoiTvFour;
        public TextView mSubPoiTvFive;
        public TextView mSubPoiTvSix;
        public View mSubPoiRecommendOne;
        public View mSubPoiRecommendTwo;
        public View mSubPoiRecommendThree;
        public View mSubPoiRecommendFour;
        public View mSubPoiRecommendFive;
        public View mSubPoiRecommendSix;


        public SearchResultHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            mIvType = (ImageView) itemView.findViewById(R.id.common_item_iv_general_type);
            mTvTitle = (TextView) itemView.findViewById(R.id.common_item_tv_general_title);
            mTvAddress = (TextView) itemView.findViewById(R.id.common_item_tv_general_address);

            mIvRecommend = (View) itemView.findViewById(R.id.common_item_iv_general_recommend);

            mSubPoiContainer = itemView.findViewById(R.id.common_item_iv_general_subpoi_container);
            mSubPoiChildSecondContainer = itemView.findViewById(R.id.common_item_iv_general_subpoi_second_container);
            mSubPoiTvOne = (TextView) itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_one);
            mSubPoiTvTwo = (TextView) itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_two);
            mSubPoiTvThree = (TextView) itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_three);
            mSubPoiTvFour = (TextView) itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_four);
            mSubPoiTvFive = (TextView) itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_five);
            mSubPoiTvSix = (TextView) itemView.findViewById(R.id.common_item_iv_general_subpoi_tv_six);

            mSubPoiRecommendOne = (View) itemView
                    .findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_one);
            mSubPoiRecommendTwo = (View) itemView
                    .findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_two);
            mSubPoiRecommendThree = (View) itemView
                    .findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_three);
            mSubPoiRecommendFour = (View) itemView
                    .findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_four);
            mSubPoiRecommendFive = (View) itemView
                    .findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_five);
            mSubPoiRecommendSix = (View) itemView
                    .findViewById(R.id.common_item_iv_general_subpoi_tv_recommend_six);
        }
    }

    /**
     * Keeps the root so a bind can toggle its visibility and attach the map-select click.
     */
    public class MapSelectViewHolder extends RecyclerView.ViewHolder {

        public View mItemView;

        public MapSelectViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
        }
    }

    /**
     * Holds the header's home, company and map-select tap targets and the two titles filled from
     * homeInfo and companyInfo.
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {

        public View mHomeContainer;
        public View mCompanyContainer;
        public View mMapSelectContainer;
        public TextView mHomeTvTitle;
        public TextView mCompanyTvTitle;

        public CommonViewHolder(View itemView) {
            super(itemView);
            mHomeContainer = itemView.findViewById(R.id.common_search_item_home_container);
            mCompanyContainer = itemView.findViewById(R.id.common_search_item_company_container);
            mMapSelectContainer = itemView.findViewById(R.id.common_search_item_map_select_container);

            mHomeTvTitle = (TextView) itemView.findViewById(R.id.common_search_item_home_text);
            mCompanyTvTitle = (TextView) itemView.findViewById(R.id.common_search_item_company_text);
        }
    }

    /**
     * onItemClick gets a TYPE_ constant and an AddressInfo, which is null for map-select taps;
     * onItemDelete fires only from the swipe menu of type 2 rows.
     */
    public interface ItemClickListener {

        void onItemClick(int viewType, AddressInfo addressInfo);

        void onItemDelete(AddressInfo addressInfo);

    }

}
