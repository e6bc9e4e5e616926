/*
 * Fills each agreement row with the kind's name and one tappable title per text, each title
 * opening its own page.
 */
package cn.belvivo.autodrive.module.order.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.module.order.entity.AdUseCarInfo;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.util.List;

/**
 * The agreements the user must accept before calling a robotaxi, one row per kind: the kind's
 * name and the titles of its texts, each opening its page.
 */
public class AdProtocolAdapter extends BaseQuickAdapter<AdUseCarInfo, BaseViewHolder> {

    public AdProtocolAdapter(@LayoutRes int layoutResId, @Nullable List<AdUseCarInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdUseCarInfo item) {
        helper.setText(R.id.tv_title, item.getExternalTypeName());
        LinearLayout contents = helper.getView(R.id.ll_protocol_contents);
        // Rows are reused for other items, so without clearing, a recycled row would keep the
        // previous item's titles and add the new ones after them.
        contents.removeAllViews();
        // An item with no contents shows only its kind's name, since the titles were already
        // cleared above.
        if (item.getContents() == null) {
            return;
        }
        // Each title's listener captures its own content, so tapping the second title opens the
        // second text's page, not the last one added.
        for (final AdUseCarInfo.UseCarContent content : item.getContents()) {
            TextView title = new TextView(contents.getContext());
            title.setText("《" + content.getContentTitle() + "》");
            title.setOnClickListener(v -> {
                // A null or empty address makes the tap do nothing.
                if (!TextUtils.isEmpty(content.getContentUrl())) {
                    H5UrlBuilder.openWebView(content.getContentUrl(), true);
                }
            });
            contents.addView(title);
        }
    }
}
