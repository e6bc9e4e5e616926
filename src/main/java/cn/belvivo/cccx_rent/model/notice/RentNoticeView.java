package cn.belvivo.cccx_rent.model.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.belvivo.cccx_rent.dto.NoticeInfoBean;

/**
 * The notices of an order page, each its title and text; hidden when there are none. The order
 * (task) and the H5 query the pages hand with them are kept for the notice's links.
 */
public class RentNoticeView extends LinearLayout {
    private Object order;
    private String h5Param;

    public RentNoticeView(Context context) {
        this(context, null);
    }

    public RentNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(Object order, List<NoticeInfoBean> notices, String h5Param) {
        this.order = order;
        this.h5Param = h5Param;
        removeAllViews();
        if (notices == null || notices.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (NoticeInfoBean notice : notices) {
            TextView title = new TextView(getContext());
            title.setText(notice.getTitle());
            addView(title);
            TextView content = new TextView(getContext());
            content.setText(notice.getContent());
            addView(content);
        }
    }
}
