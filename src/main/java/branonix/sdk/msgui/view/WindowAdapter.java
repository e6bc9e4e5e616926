/*
 * Shows quick-reply entries in a list; convert puts each entry's content into the row's
 * im_wd_recyle_item TextView.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.widget.TextView;

import branonix.sdk.msgui.R;
import branonix.sdk.msgui.bean.MsgData;

import java.util.ArrayList;

public class WindowAdapter extends BaseAdapter<MsgData.ImBean.QuickReplyBean> {


    private int position;
    private int spacing;

    public WindowAdapter(Context context, ArrayList<MsgData.ImBean.QuickReplyBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(MyHolder holder, MsgData.ImBean.QuickReplyBean item, int position) {
        // A direct cast with no null check, unlike MyHolder's setters. If the layout lacks that
        // id, setText throws NullPointerException.
        TextView tv = (TextView) holder.creatView(R.id.im_wd_recyle_item);
        tv.setText(item.getContent());
    }


    public void setPosition(int position) {
        this.position = position;
    }
}
