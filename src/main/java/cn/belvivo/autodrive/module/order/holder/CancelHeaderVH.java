/*
 * Holder for a header row that keeps no view references beyond itemView.
 */
package cn.belvivo.autodrive.module.order.holder;

import android.view.View;

/**
 * 取消原因头部
 */
public class CancelHeaderVH extends BaseVH {

    public CancelHeaderVH(View itemView) {
        super(itemView);
    }
}
