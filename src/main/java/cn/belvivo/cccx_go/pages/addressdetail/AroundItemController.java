package cn.belvivo.cccx_go.pages.addressdetail;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;

/**
 * Shows a content published around a place in its row view: the title and the publisher's name. A
 * click listener, when given, is set on the row.
 */
class AroundItemController<V extends View> {

    private final V itemView;
    private final TextView titleText;
    private final TextView nicknameText;

    AroundItemController(V itemView, View.OnClickListener clickListener) {
        this.itemView = itemView;
        this.titleText = itemView.findViewById(R.id.go_item_around_tv_title);
        this.nicknameText = itemView.findViewById(R.id.go_item_around_tv_nickname);
        if (clickListener != null) {
            itemView.setOnClickListener(clickListener);
        }
    }

    void bindData(GoFormatContentDTO data, int position) {
        if (data == null) {
            return;
        }
        itemView.setTag(position);
        titleText.setText(data.title);
        nicknameText.setText(data.publisher == null ? "" : data.publisher.nickName);
    }
}
