/*
 * Adapter base that reports each holder attaching to the window, with its adapter position, to an
 * optional exposure listener.
 */
package cn.belvivo.rideshare.base.controller.recyclerview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ExposureStatisticsAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Package-private and null by default; while it is null, attaching only runs the superclass
     * handling.
     */
    OnExposureListener exposureListener;

    public ExposureStatisticsAdapter(Context context) {
        super(context);
    }

    public interface OnExposureListener {
         void onExposure(RecyclerView.ViewHolder viewHolder, int position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Can be RecyclerView.NO_POSITION (-1) when the holder's position is not currently known,
        // and that value is passed on unchanged.
        int position = holder.getAdapterPosition();
        if (exposureListener != null) {
            exposureListener.onExposure(holder, position);
        }
        super.onViewAttachedToWindow(holder);
    }
}
