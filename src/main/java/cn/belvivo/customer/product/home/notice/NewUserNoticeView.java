/*
 * Renders a server-defined template into a DynamicView and hides itself when that rendering fails.
 * setData parses the info's JSON string and hands it, with the template id, to DynamicView.render.
 * A null info is ignored, and the load start and load success callbacks do nothing.
 */
package cn.belvivo.customer.product.home.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.dynamic.DynamicView;

import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class NewUserNoticeView extends BaseCustomView implements View.OnClickListener {
    private DynamicView dynamicView;

    public NewUserNoticeView(@NonNull Context context) {
        super(context);
    }

    public NewUserNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewUserNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_view_new_user;
    }

    @Override
    protected void initViews() {
        dynamicView = (DynamicView) findViewById(R.id.ll_new_user_container);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The DynamicView is looked up in initViews, so that must have run. The JSON is parsed before
     * render, so malformed JSON throws here instead of reaching onLoadFailed.
     */
    public void setData(NewUserNoticeInfo noticeInfo) {
        if (noticeInfo == null) {
            return;
        }
        JSONObject jsonData = JSON.parseObject(noticeInfo.getJsonData());
        dynamicView.render(dynamicView.getContext(), noticeInfo.getTemplateId(), jsonData, new DynamicView.LoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onLoadFailed() {
                NewUserNoticeView.this.setVisibility(View.GONE);
            }
        });
    }

    public static class NewUserNoticeInfo {
        /* 模版id */
        private String templateId;
        /* 用于拼装模版的数据 */
        private String jsonData;

        /**
         * The constructor takes jsonData first and templateId second, the reverse of the field
         * order.
         */
        public NewUserNoticeInfo(String jsonData, String templateId) {
            this.templateId = templateId;
            this.jsonData = jsonData;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getJsonData() {
            return jsonData;
        }
    }
}
