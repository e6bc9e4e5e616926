package cn.belvivo.message.views;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Load-more footer of the message centre lists: the classic footer with its own "no more" text.
 */
public class NoticeRefreshFooter extends ClassicsFooter {

    public NoticeRefreshFooter(Context context) {
        this(context, null);
    }

    public NoticeRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText.setTextSize(12);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        super.setNoMoreData(noMoreData);
        if (noMoreData) {
            mTitleText.setText("没有更多消息了");
        }
        return true;
    }
}
