/*
 * A horizontal tag that shows a recommendation's place name. Tapping it logs a click event and
 * opens the address detail screen with that place's code, names, address and coordinates. setData
 * stores the recommendation that the click handler later reads. It hides the tag when the place
 * has no name or no coordinates.
 */
package cn.belvivo.cccx_go.pages.recommendationdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import cn.belvivo.cccx_go.pages.addressdetail.AddressDetailActivity;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.embedment.core.SendDataUtil;

public class RecommendationTagView extends LinearLayout {

    TextView tagText;

    private RecommendationDetailDTO recommendation;

    public RecommendationTagView(Context context) {
        this(context, null);

    }

    public RecommendationTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RecommendationTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the tag layout into this view itself, which is why the tag text is found as a
        // direct descendant just below.
        inflater.inflate(R.layout.rv_item_recommendation_detail_images_tag, this);

        tagText = (TextView) findViewById(R.id.tv_content_tag);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until setData runs the recommendation is null, so taps are ignored rather than
                // opening an empty address page.
                if (recommendation != null) {
                    SendDataUtil.click("Z002007", null, TrackParams.build(recommendation));

                    AddressDetailActivity.start(getContext(), recommendation.getContentCode(),
                            recommendation.getPoiName(), recommendation.getRealName(),
                            recommendation.getPoiAddress(), recommendation.getLatitude(),
                            recommendation.getLongitude());
                }

            }
        });

    }

    public void setData(RecommendationDetailDTO recommendation) {
        this.recommendation = recommendation;
        // A latitude or longitude of exactly 0 counts as missing. Example: a place with a name at
        // latitude 0 and longitude 120 is hidden, while one at 31 and 120 shows its processed
        // name.
        if (recommendation.getPoiName() != null &&
                recommendation.getLatitude() != 0 &&
                recommendation.getLongitude() != 0) {
            setVisibility(View.VISIBLE);
            this.tagText.setText(recommendation.getDealedPoiName());
        } else {
            setVisibility(View.GONE);
        }


    }

}
