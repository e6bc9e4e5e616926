/*
 * Shows a fare breakdown for a trip estimate, followed by a short FAQ list, in one fragment.
 * newInstance stores the arguments, and onCreate reads the serialized Estimate and the city code
 * from them. onCreateView inflates the layout, binds the views in initViews, fills the fee rows in
 * fillFeeDetails and asks the presenter for FAQs. fillFeeDetails ends by calling
 * showMarketCopywriting, which appends discount rows through addCostItem. The presenter answers
 * through showFaqList, which adds at most three expandable items via addFaqItem; those items share
 * the expanded* fields, so opening one collapses the item opened before it.
 */
package cn.belvivo.vip.product.estimate;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.MoenyUtils;

import cn.belvivo.common.base.BasePresenter;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.customer.model.ActivityResponseDTOList;
import cn.belvivo.customer.model.Estimate;
import cn.belvivo.vip.DTO.FaqInfo;
import cn.belvivo.vip.R;
import cn.belvivo.vip.product.BaseFragmentVip;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 费用详情dialog
 */
public class EstimateFragment extends BaseFragmentVip implements View.OnClickListener, EvaluationContract.FaqListView {

    /**
     * Cap on the FAQ items that showFaqList adds; a longer list also changes how moreFaqView is
     * handled.
     */
    private static final int MAX_FAQ_SHOWN = 3;

    /**
     * Filled in onCreate from the ESTIMATE_INFO argument; its fee amounts are in fen and are
     * divided by 100 for display.
     */
    private Estimate estimate;

    /**
     * City code from ESTIMATE_CITYCODE, used only to build the price-rule page path in onClick.
     */
    private String cityCode;

    private TextView totalMoneyView;

    private View mileagePriceContainer;
    private View timePriceContainer;
    private View longDistancePriceContainer;
    private View nightPriceContainer;

    private TextView startPriceView;
    private TextView startKmView;

    private TextView mileagePriceView;
    private TextView mileageKmView;

    private TextView driveTimeView;
    private TextView timePriceView;

    private TextView longDistancePriceView;
    private TextView longDistanceKmView;

    private TextView nightPriceView;
    private TextView realMoneyView;
    private TextView predictWarnView;

    private TextView startFreeView;

    /**
     * Created lazily by initPresenter; onCreateView calls it without a null check, so
     * initPresenter must have run first.
     */
    private EstimatePresenter presenter;

    private View rootView;

    private TextView experienceNameView;
    private TextView experienceCostPriceView;

    /**
     * Only attaches the bundle, which is expected to carry ESTIMATE_INFO (a Serializable Estimate)
     * and ESTIMATE_CITYCODE.
     */
    public static EstimateFragment newInstance(Bundle bundle) {
        EstimateFragment fragment = new EstimateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null; fillFeeDetails then throws inside its try block
        // and the fee views keep their layout contents.
        if (getArguments() != null) {
            estimate = (Estimate) getArguments().getSerializable("ESTIMATE_INFO");
            cityCode = getArguments().getString("ESTIMATE_CITYCODE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because initViews and showMarketCopywriting look up views from it.
        rootView = inflater.inflate(R.layout.vip_dialog_deatil_layout, null);
        // Order matters: initViews sets the fields that fillFeeDetails writes to, and the FAQ load
        // comes last because its reply is added to faqContainer.
        initViews();
        fillFeeDetails();
        presenter.loadFaqList();
        return rootView;
    }

    /**
     * Containers for the discount rows and FAQ items added at runtime; faqView wraps the whole FAQ
     * section.
     */
    private LinearLayout activityContainer;
    private LinearLayout faqContainer;
    private View faqView;
    private View moreFaqView;

    @Override
    public void initViews() {
        totalMoneyView = rootView.findViewById(R.id.tv_estimate_info_total_money);

        mileagePriceContainer = rootView.findViewById(R.id.ll_estimate_info_mileage_price_container);
        timePriceContainer = rootView.findViewById(R.id.ll_estimate_info_time_price_container);
        longDistancePriceContainer = rootView.findViewById(R.id.ll_estimate_info_longDistance_price_container);
        nightPriceContainer = rootView.findViewById(R.id.ll_estimate_info_night_price_container);

        startPriceView = rootView.findViewById(R.id.tv_estimate_info_start_price);
        startKmView = rootView.findViewById(R.id.tv_estimate_info_startKm);

        mileagePriceView = rootView.findViewById(R.id.tv_estimate_info_mileage_price);
        mileageKmView = rootView.findViewById(R.id.tv_estimate_info_mileageKm);

        driveTimeView = rootView.findViewById(R.id.tv_estimate_drive_time);
        timePriceView = rootView.findViewById(R.id.tv_estimate_info_time_price);

        longDistancePriceView = rootView.findViewById(R.id.tv_estimate_info_longDistance_price);
        longDistanceKmView = rootView.findViewById(R.id.tv_estimate_info_longDistanceKm);

        nightPriceView = rootView.findViewById(R.id.tv_estimate_info_night_price);
        realMoneyView = rootView.findViewById(R.id.tv_real_money);
        predictWarnView = rootView.findViewById(R.id.tv_predict_warn);
        startFreeView = rootView.findViewById(R.id.tv_start_free);

        experienceNameView = rootView.findViewById(R.id.tv_experience_name);
        experienceCostPriceView = rootView.findViewById(R.id.tv_estimate_info_experience_cost_price);

        activityContainer = rootView.findViewById(R.id.ll_activity_view);
        faqView = rootView.findViewById(R.id.ll_faq_view);
        faqContainer = rootView.findViewById(R.id.ll_faq_container);
        moreFaqView = rootView.findViewById(R.id.tv_more_faq);
        // The more-FAQ link, the back arrow and the rules row all route to this fragment's
        // onClick.
        moreFaqView.setOnClickListener(this);

        rootView.findViewById(R.id.iv_cancel_arrow_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_rules_container).setOnClickListener(this);
    }

    @Override
    public void fillFeeDetails() {
        try {
            String startKmString;
            // Order types 5 and 6 label the first row as a base price that includes a time and a
            // distance allowance; all other types show a starting fee with an included distance.
            if (estimate.getOrderType() == 6 || estimate.getOrderType() == 5) {//订单类型5、6显示基础价
                startFreeView.setText("基础价");
                // The included minutes are divided by 60 for the hours part, e.g. 120 minutes
                // gives 2 hours.
                startKmString = "(含" + estimate.getStartIncludeMin() / 60 + "小时" + estimate.getStartIncludeKm() + "公里)";
                startKmView.setText(startKmString);
            } else {
                startFreeView.setText("起步费");
                startKmString = "(含" + String.format("%.1f", estimate.getStartKm()) + "公里)";
                // A zero starting distance clears the text instead of showing (含0.0公里); any other
                // value gets one decimal, e.g. 3 gives (含3.0公里).
                startKmView.setText(estimate.getStartKm() == 0 ? null : startKmString);
            }
            // Amounts are divided by 100f and shown with two decimals, e.g. 1250 becomes ¥12.50.
            realMoneyView.setText("  ¥" + String.format("%.2f", estimate.getRealCostFee() / 100f));//实付款=实付费用/100
            totalMoneyView.setText("  ¥" + String.format("%.2f", estimate.getTotalFee() / 100f));

            // INVISIBLE rather than GONE keeps the warning's space in the layout when there is no
            // reminder text.
            if(TextUtils.isEmpty(estimate.getBookReminderTips())){
                predictWarnView.setVisibility(View.INVISIBLE);
            }else {
                predictWarnView.setVisibility(View.VISIBLE);
                predictWarnView.setText(estimate.getBookReminderTips());
            }

            startPriceView.setText("¥" + String.format("%.2f", estimate.getStartFee() / 100f));//起步费=起步费/100

            // Each optional fee row is hidden when its fee is zero and otherwise has its detail
            // and amount filled; this method never sets a row back to VISIBLE.
            if (estimate.getTravelMinuteFee() == 0) {
                timePriceContainer.setVisibility(View.GONE);
            } else {
                driveTimeView.setText("(" + estimate.getTravelMinute() + "分钟)");
                timePriceView.setText("¥" + String.format("%.2f", estimate.getTravelMinuteFee() / 100f));//时长费=时长费/100
            }

            if (estimate.getKmFee() == 0) {
                mileagePriceContainer.setVisibility(View.GONE);
            } else {
                // Distance uses one decimal, e.g. 12.34 km shows as (12.3公里).
                mileageKmView.setText("(" + String.format("%.1f", estimate.getTravelKm()) + "公里)");
                mileagePriceView.setText("¥" + String.format("%.2f", estimate.getKmFee() / 100f));//里程费=里程费/100
            }

            if (estimate.getLongWayFee() == 0) {
                longDistancePriceContainer.setVisibility(View.GONE);
            } else {
                longDistanceKmView.setText("(" + String.format("%.1f", estimate.getLongWayKm()) + "公里)");
                longDistancePriceView.setText("¥" + String.format("%.2f", estimate.getLongWayFee() / 100f));//长途费=长途费/100
            }

            if (estimate.getNightFee() == 0) {
                nightPriceContainer.setVisibility(View.GONE);
            } else {
                nightPriceView.setText("¥" + String.format("%.2f", estimate.getNightFee() / 100f));//夜间服务费=夜间服务费/100
            }

            // Discount rows are appended only after all fee rows are set.
            showMarketCopywriting();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 市场营销文案展示优惠信息列表（优惠减免、活动、优惠券等）
     */
    @Override
    public void showMarketCopywriting() throws Exception{
        // Clears earlier discount rows so that a repeated call does not add duplicates.
        activityContainer.removeAllViews();
        // Each section below looks for the first entry of a given type; a type-4 entry drives both
        // the experience-fee row and the coupon row.
        Estimate.MarketCopywritingDTO[] marketCopywritingDTOS = estimate.getMarketCopywritingDTO();
        //体验金
        rootView.findViewById(R.id.ll_estimate_info_experience_cost_container).setVisibility(View.GONE);
        // The experience-fee row starts hidden and is shown only for the first non-null type-4
        // entry with a positive experience fee; here a null entry is skipped, and an empty menu
        // tip falls back to 体验金.
        for (int i = 0; i < marketCopywritingDTOS.length; i++) {
            if (marketCopywritingDTOS[i] != null && marketCopywritingDTOS[i].getExprienceFee() > 0 && marketCopywritingDTOS[i].getType() == 4) {
                rootView.findViewById(R.id.ll_estimate_info_experience_cost_container).setVisibility(View.VISIBLE);
                String name = TextUtils.isEmpty(marketCopywritingDTOS[i].getMenuTips()) ? "体验金" : marketCopywritingDTOS[i].getMenuTips();
                experienceNameView.setText(name);
                // The amount is turned into a string and passed to MoenyUtils.changeF2Y, the same
                // conversion that addCostItem uses.
                experienceCostPriceView.setText("  ¥" + MoenyUtils.changeF2Y(marketCopywritingDTOS[i].getExprienceFee() + ""));
                break;
            }
        }
        //优惠减免
        Estimate.MarketCopywritingDTO[] marketCopywritingDTOS2 = estimate.getMarketCopywritingDTO();
        // From here on, a null entry ends the whole method, so no later section is added once one
        // is met, e.g. [type 1, null, type 4] adds the type-1 row but not the coupon row.
        for (int i = 0; i < marketCopywritingDTOS2.length; i++) {
            if (marketCopywritingDTOS2[i] == null) {
                return;
            }
            if (marketCopywritingDTOS2[i].getType() == 1) {
                Estimate.MarketCopywritingDTO marketCopywritingDTO = marketCopywritingDTOS2[i];
                // The label joins menu tips and limit tips, treating null as empty, and falls back
                // to 优惠减免 when both are empty.
                String name = (marketCopywritingDTO.getMenuTips() == null ? "" : marketCopywritingDTO.getMenuTips())
                        + (marketCopywritingDTO.getLimitTips() == null ? "" : marketCopywritingDTO.getLimitTips());
                name = TextUtils.isEmpty(name) ? "优惠减免" : name;
                addCostItem(name, marketCopywritingDTO.getAmount());
                break;
            }
        }

        //活动立减
        for (int i = 0; i < marketCopywritingDTOS2.length; i++) {
            if (marketCopywritingDTOS2[i] == null) {
                return;
            }
            // For the first type-6 entry, one row per activity is added until the list ends or a
            // null activity is reached.
            if (marketCopywritingDTOS2[i].getType() == 6) {
                ActivityResponseDTOList[] activityResponseDTOList = marketCopywritingDTOS2[i].getActivityResponseDTOList();
                for (int j = 0; j < activityResponseDTOList.length; j++) {
                    if (activityResponseDTOList[j] == null) {
                        break;
                    }
                    addCostItem(activityResponseDTOList[j].getActivityMenuTips(), activityResponseDTOList[j].getActivityFee());
                }
                break;
            }
        }

        // The same scan runs for the first type-2 entry, so its rows follow the type-6 rows in the
        // container.
        for (int i = 0; i < marketCopywritingDTOS2.length; i++) {
            if (marketCopywritingDTOS2[i] == null) {
                return;
            }
            if (marketCopywritingDTOS2[i].getType() == 2) {
                ActivityResponseDTOList[] activityResponseDTOList = marketCopywritingDTOS2[i].getActivityResponseDTOList();
                for (int j = 0; j < activityResponseDTOList.length; j++) {
                    ActivityResponseDTOList activityfor = activityResponseDTOList[j];
                    if (activityfor == null) {
                        break;
                    }
                    addCostItem(activityResponseDTOList[j].getActivityMenuTips(), activityResponseDTOList[j].getActivityFee());
                }
                break;
            }
        }

        //优惠券
        for (int i = 0; i < marketCopywritingDTOS2.length; i++) {
            if (marketCopywritingDTOS2[i] == null) {
                return;
            }
            // The coupon row uses the entry's amount, not the experience fee read from the same
            // type-4 entry above.
            if (marketCopywritingDTOS2[i].getType() == 4) {
                addCostItem("优惠券", marketCopywritingDTOS2[i].getAmount());
                break;
            }
        }
    }

    /**
     * 动态插入优惠费用项目
     *
     * @param name 项目名称
     * @param money 金额（分）
     */
    @Override
    public void addCostItem(String name, int money) {
        try {
            // A zero amount adds no row; any other value, negative included, is shown after a -¥
            // prefix.
            if(money == 0){
                return;
            }
            if (activityContainer != null) {
                // The row is inflated against activityContainer with attachToRoot false, so it
                // gets the container's layout params, and is then attached by addView.
                LinearLayout itemLayout = (LinearLayout) _mActivity.getLayoutInflater().inflate(R.layout.vip_cost_estimate_layout, activityContainer, false);
                TextView nameText = itemLayout.findViewById(R.id.tv_name);
                TextView priceText = itemLayout.findViewById(R.id.tv_fee);

                nameText.setText(name);
                priceText.setText("-¥" + MoenyUtils.changeF2Y(money + ""));

                activityContainer.addView(itemLayout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_rules_container) {
            // Opens the price-rule H5 page with the city code from the arguments appended as a
            // query parameter.
            H5Launcher.launch("passenger-special/priceRule?cityCode=" +cityCode + "&biz=1", true); //里程费规则 跳转h5
        } else if (v.getId() == R.id.iv_cancel_arrow_back) {
            // The back arrow closes the whole host activity, not just this fragment.
            getActivity().finish();
        } else if (v.getId() == R.id.tv_more_faq) {

        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // Creates the presenter once and returns the same one on later calls.
        if (presenter == null) {
            presenter = new EstimatePresenter(this);
        }
        return presenter;
    }

    @Override
    public void showFaqList(ArrayList<FaqInfo> list) {
        // A null or empty list returns after passing faqView to sg, so no items are added.
        if (list == null || list.size() == 0) {
            sg(faqView);
            return;
        } else {
            sv(faqView);
        }

        int size = list.size();
        // More than MAX_FAQ_SHOWN items caps the loop at three, e.g. 5 items add only the first 3,
        // and moreFaqView goes to sv instead of sg.
        if (list.size() > MAX_FAQ_SHOWN) {
            sv(moreFaqView);
            size = MAX_FAQ_SHOWN;
        } else {
            sg(moreFaqView);
        }

        for (int i = 0; i < size; ++i) {
            addFaqItem(list.get(i));
        }
    }

    /**
     * Track the FAQ item last toggled by a title click; all item listeners share these fields, so
     * a click on one item can collapse another.
     */
    private TextView expandedContentView;
    private ImageView expandedArrowView;
    private View expandedTitleView;

    void addFaqItem(FaqInfo faqInfo) {
        try {
            LinearLayout itemLayout = (LinearLayout) _mActivity.getLayoutInflater().inflate(R.layout.vip_item_faq, faqContainer, false);
            TextView tvTitle = itemLayout.findViewById(R.id.tv_faq_title);
            final TextView tvContent = itemLayout.findViewById(R.id.tv_faq_content);
            final ImageView ivArrow = itemLayout.findViewById(R.id.iv_arrow_view);
            final View titleContainer = itemLayout.findViewById(R.id.ll_faq_title_container);
            // The FAQ id set as the tag tells which item a title click belongs to when it is
            // compared with the tracked title.
            titleContainer.setTag(faqInfo.getId());
            titleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on a different item first collapses the tracked one, then toggles
                    // this item and makes it the tracked one; a click on the tracked item only
                    // toggles it.
                    if (expandedTitleView == null || v.getTag() != expandedTitleView.getTag()) {
                        if (expandedContentView != null && expandedArrowView != null) {
                            expandedContentView.setVisibility(View.GONE);
                            expandedArrowView.setImageResource(R.mipmap.vip_icon_down);
                        }
                        if (tvContent.getVisibility() == View.GONE) {
                            ivArrow.setImageResource(R.mipmap.vip_icon_up);
                            tvContent.setVisibility(View.VISIBLE);
                        } else {
                            ivArrow.setImageResource(R.mipmap.vip_icon_down);
                            tvContent.setVisibility(View.GONE);
                        }
                        expandedTitleView = v;
                        expandedArrowView = ivArrow;
                        expandedContentView = tvContent;
                    } else {
                        if (expandedContentView.getVisibility() == View.VISIBLE) {
                            expandedContentView.setVisibility(View.GONE);
                            expandedArrowView.setImageResource(R.mipmap.vip_icon_down);
                        } else {
                            expandedContentView.setVisibility(View.VISIBLE);
                            expandedArrowView.setImageResource(R.mipmap.vip_icon_up);
                        }
                    }
                }
            });
            // Text is set after the row is attached, with HTML stripped from both the question and
            // the answer.
            faqContainer.addView(itemLayout);
            tvTitle.setText(stripHtml(faqInfo.getQuestion()));
            tvContent.setText(stripHtml(faqInfo.getQuestionDetail()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns plain text from an HTML fragment, or an empty string for null or empty input.
     */
    public static String stripHtml(String content) {
        String htmlStr = "";
        if (TextUtils.isEmpty(content)){
            return htmlStr;
        }

        // 正则表达式取出所有标签
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";

        // Script and style blocks are removed with their contents before the generic tag pass,
        // since that pass alone would keep their inner text; e.g. <style>p{}</style><p>Hi</p>
        // becomes Hi.
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(content);
        htmlStr = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); // 过滤style标签

        // Any remaining <...> tag is dropped but its text is kept, and the result is trimmed;
        // entities such as &amp; are left as they are.
        String regEx_html = "<[^>]+>";
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 过滤html标签

        return htmlStr.trim(); // 返回文本字符串

    }
}
