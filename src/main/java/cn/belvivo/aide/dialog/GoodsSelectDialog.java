/*
 * Builds a vertical list of six fixed kinds of goods, one text row each, and marks the row whose
 * id equals the current pick's id. A tap dismisses the dialog and hands the listener a new
 * GoodsInfoEvent made from that row's id and name, not the object that was passed in.
 */
package cn.belvivo.aide.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.aide.entity.GoodsCakeEntity;
import cn.belvivo.aide.entity.GoodsDailyEntity;
import cn.belvivo.aide.entity.GoodsDocumentEntity;
import cn.belvivo.aide.entity.GoodsFlowerEntity;
import cn.belvivo.aide.entity.GoodsItemEntity;
import cn.belvivo.aide.entity.GoodsMacEntity;
import cn.belvivo.aide.entity.GoodsOtherEntity;
import cn.belvivo.aide.event.GoodsInfoEvent;

/**
 * The kinds of goods an errand may carry (daily goods, flowers, cake, digital, documents, other),
 * the current one marked; a tap picks it and closes the dialog.
 */
public class GoodsSelectDialog extends UXMiddleDialog {

    public interface OnGoodsSelectListener {
        void onGoodsSelected(GoodsInfoEvent selectedGoodsInfo);
    }

    /**
     * The pick shown as marked; when it is null, no row is marked.
     */
    private final GoodsInfoEvent current;
    /**
     * Called without a null check, so the constructor needs a non-null listener.
     */
    private final OnGoodsSelectListener listener;

    public GoodsSelectDialog(@NonNull Context context, GoodsInfoEvent current, OnGoodsSelectListener listener) {
        super(context);
        this.current = current;
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // The kinds are created anew on each build, and this order is the order of the rows.
        GoodsItemEntity[] goods = {new GoodsDailyEntity(), new GoodsFlowerEntity(), new GoodsCakeEntity(),
                new GoodsMacEntity(), new GoodsDocumentEntity(), new GoodsOtherEntity()};
        for (final GoodsItemEntity item : goods) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, SizeUtil.dpToPx(12), 0, SizeUtil.dpToPx(12));
            // Only an equal id marks a row, so a current id that matches none of the six leaves
            // every row in the default colour.
            row.setTextColor(current != null && current.id == item.id ? Color.parseColor("#2DBB55") : Color.parseColor("#333333"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs.
                    dismiss();
                    listener.onGoodsSelected(new GoodsInfoEvent(item.id, item.name));
                }
            });
            content.addView(row);
        }
        return content;
    }
}
