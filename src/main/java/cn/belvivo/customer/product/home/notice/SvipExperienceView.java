/*
 * Renders a template-driven super VIP experience coupon through a DynamicView. setData takes a raw
 * JSON string and a template id, extracts the JSON's "data" object and asks the DynamicView to
 * load that template with it. The whole view hides itself if loading fails. Clicks are accepted
 * but do nothing.
 */
package cn.belvivo.customer.product.home.notice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.dynamic.DynamicView;

import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 超级会员免费体验券
 */
public class SvipExperienceView extends BaseCustomView implements View.OnClickListener {
    /**
     * Template host found in initViews; setData needs it.
     */
    private DynamicView dynamicContainer;

    public SvipExperienceView(@NonNull Context context) {
        super(context);
    }

    public SvipExperienceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SvipExperienceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_view_svip_experience;
    }

    @Override
    protected void initViews() {
        dynamicContainer = findViewById(R.id.svip_experience_container);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Null data, an empty JSON string or an empty template id return without changing anything.
     */
    public void setData(ExperienceData data) {
        if (data == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(data.getDataJson())) {
                return;
            }
            if (TextUtils.isEmpty(data.getTemplateId())) {
                return;
            }
            // fastjson throws on malformed text, which the catch below prints; a missing "data"
            // key yields null.
            JSONObject dataJson = JSON.parseObject(data.getDataJson()).getJSONObject("data");
            dynamicContainer.load(dynamicContainer.getContext(), data.getTemplateId(), dataJson, new DynamicView.LoadListener() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadSuccess() {

                }

                @Override
                public void onLoadFailed() {
                    // Hides the whole view, not just the container, so a failed template takes no
                    // layout space.
                    setVisibility(GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for setData; its values are fixed at construction and it has no setters.
     */
    public static class ExperienceData {
        private String dataJson;
        private String templateId;

        public ExperienceData(String dataJson, String templateId) {
            this.dataJson = dataJson;
            this.templateId = templateId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getDataJson() {
            return dataJson;
        }
    }
}
