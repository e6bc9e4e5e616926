/*
 * Binds each grid button item to a single TextView that shows its title with a 16 dp icon above
 * it. A null entry hides the view but keeps its cell, and items whose rateItemLayout flag is false
 * are drawn at half opacity.
 */
package cn.belvivo.aide.pages.orderprocessing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.aide.R;
import cn.belvivo.common.module.cityselect.BaseAdapter;

import java.util.ArrayList;

public class OrderBottonAdapter extends BaseAdapter<OrderButtonItem> {

    public OrderBottonAdapter(Context context, ArrayList<OrderButtonItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(MyHolder holder, OrderButtonItem data, int i) {

        TextView  view =(TextView) holder.creatView(R.id.rl_tv_item);
        if(data==null){
            // INVISIBLE rather than GONE keeps the cell's space, so the remaining buttons stay in
            // their grid positions.
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
            view.setText(data.getTitle());
            Drawable drawable= ContextCompat.getDrawable(context, data.getIconRes());
//             这一步必须要做,否则不会显示.
            if(drawable!=null){

                drawable.setBounds(0, 0, SizeUtil.dpToPx(16f), SizeUtil.dpToPx(16f));
            }
// 设置图片在TextView的上边显示
            view.setCompoundDrawables(null, drawable, null, null);



            if (!data.rateItemLayout){
                view.setAlpha(0.5f);   //设置条目透明度
            } else {
                // Full opacity is set explicitly so that a view which earlier showed a dimmed item
                // does not keep the 0.5 alpha.
                view.setAlpha(1f);
            }

        }

    }
}
