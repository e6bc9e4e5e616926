/*
 * Inflates the add-photo tile layout into itself and makes the whole tile clickable. A click calls
 * onAddClick on the PhotoGroupListener given to setData, and does nothing while no listener is
 * set.
 */
package cn.belvivo.cccx_rent.pages.user.violation.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.belvivo.cccx_rent.R;

public class RentViolationPhotoAddView extends RelativeLayout {

    private PhotoGroupListener listener;

    public RentViolationPhotoAddView(Context context) {
        this(context, null);
    }

    public RentViolationPhotoAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentViolationPhotoAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true puts the inflated layout's views directly inside this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.rent_view_violation_photo_add_item, this, true);

        // clickListener is already assigned here, because field initializers run right after the
        // super call and before the rest of this constructor.
        setOnClickListener(clickListener);
    }

    public void setData(PhotoGroupListener listener) {
        this.listener = listener;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAddClick();
            }
        }
    };
}
