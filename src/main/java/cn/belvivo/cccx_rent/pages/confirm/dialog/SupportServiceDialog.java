/*
 * Dialog that stacks, for each store tag, the tag's info and then its description as two text
 * views in one vertical column.
 */
package cn.belvivo.cccx_rent.pages.confirm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;

/** The services the store supports for the order: each tag's name and description. */
public class SupportServiceDialog extends Dialog {

    public SupportServiceDialog(Context context, List<CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean> tags) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding is 48 pixels on every side, since setPadding takes pixels.
        content.setPadding(48, 48, 48, 48);
        // Null tags give a dialog with only the empty padded column.
        if (tags != null) {
            for (CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean tag : tags) {
                TextView name = new TextView(context);
                name.setText(tag.getTagInfo());
                content.addView(name);
                TextView desc = new TextView(context);
                desc.setText(tag.getTagDesc());
                content.addView(desc);
            }
        }
        setContentView(content);
    }
}
