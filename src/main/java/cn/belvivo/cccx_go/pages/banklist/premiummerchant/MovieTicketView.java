/*
 * Shows at most two movie-ticket activity rows for one merchant in a vertical list, followed by a
 * centered "see all" text-and-icon row when there are more. Each setTickets call removes all
 * existing children, inflates one row per shown activity and binds it to a new
 * MovieTicketController with its index and the merchant id. Tapping the "see all" row opens the
 * merchant's business list with the id stored by the last setTickets call that had a non-empty
 * list.
 */
package cn.belvivo.cccx_go.pages.banklist.premiummerchant;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseClickListener;
import cn.belvivo.cccx_go.base.BaseLineaLayout;
import cn.belvivo.cccx_go.dto.PremiumMerchantDto;
import cn.belvivo.cccx_go.pages.addressdetail.MerchantBusinessListActivity;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

/**
 * 优品电影卷多个 View
 */
public class MovieTicketView extends BaseLineaLayout {

    /**
     * Set only after the empty check, so a call with an empty list clears the rows but keeps the
     * previous id.
     */
    String merchantId;

    public MovieTicketView(Context context) {
        super(context);
    }

    public MovieTicketView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieTicketView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initOrientation() {
        super.initOrientation();
    }

    @Override
    public int getOrientation() {
        // Always reports vertical to callers of getOrientation.
        return LinearLayout.VERTICAL;
    }

    public void setTickets(List<PremiumMerchantDto.ListBean.BusinessActivityListBean> activities,String merchantId) {
        //创建或者绑定这些布局
        removeAllViews();
        // Children are already removed at this point, so null or empty input leaves the view
        // blank.
        if (CollectionUtils.isEmpty(activities)) return;
        this.merchantId=merchantId;
        // Caps the rows at two. With 5 activities, indices 0 and 1 are shown and then the more
        // button; with 2, both are shown and no button.
        int length = activities.size() > 2 ? 2 : activities.size();
        for (int i = 0; i < length; i++) {
            Context context = getContext();
            // Inflating with a null parent drops the root layout params from the XML, so addView
            // applies this LinearLayout's defaults.
            View child = LayoutInflater.from(context).inflate(R.layout.rv_item_movie_ticket, null);
            // A new controller for each row that is not kept afterwards, so the next call rebuilds
            // the rows instead of rebinding them.
            MovieTicketController controller = new MovieTicketController<>(child, null);
            PremiumMerchantDto.ListBean.BusinessActivityListBean param = activities.get(i);
            controller.bind(param,i,merchantId);
            addView(child);
        }
        // Tests the full size, not the capped length, so the button appears only when some
        // activities are hidden.
        if (activities.size() > 2) {
            addMoreButton();
        }
    }

    protected void addMoreButton() {
        /*
          添加查看更多
         */
        LinearLayout bottomContainer = new LinearLayout(getContext());
        bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = createLayoutParams(getMatchParent(), getWrapContent());
        // Leaves a 12 dp gap between the last ticket row and the more row.
        layoutParams.setMargins(0, dpToPx(12.0F), 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        bottomContainer.setGravity(Gravity.CENTER);
        bottomContainer.setLayoutParams(layoutParams);

        TextView textView = new TextView(getContext());
        // Pixel units apply the converted value as given, so the size does not follow the system
        // font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12.0F));
        textView.setTextColor(getColor(R.color.go_color_696970));
        textView.setText(getString3(R.string.go_rank_all_action));

        LinearLayout.LayoutParams layoutParams3 = createLayoutParams(getWrapContent(), getWrapContent());
        textView.setLayoutParams(layoutParams3);
        // Setting gravity after setLayoutParams still works because the view holds this same
        // params object and is laid out later.
        layoutParams3.gravity = Gravity.CENTER;
        bottomContainer.addView(textView);

        ImageView iconView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParamsIco = createLayoutParams(dpToPx(12.0F), dpToPx(12.0F));
        layoutParamsIco.gravity = Gravity.CENTER;
        iconView.setLayoutParams(layoutParamsIco);
        iconView.setImageResource(R.drawable.go_301_ic_collapse);
        bottomContainer.addView(iconView);
        addView(bottomContainer);
        // The cast to Activity requires this view to be created with an activity context.
        bottomContainer.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
            @Override
            protected void onClick(View view, long id) {
                //跳转到全部电影票
                MerchantBusinessListActivity.start((Activity) getContext(),merchantId);
            }
        });
    }
}
