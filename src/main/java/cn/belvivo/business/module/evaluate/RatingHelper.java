package cn.belvivo.business.module.evaluate;

import android.view.View;

import cn.belvivo.business.R;

/**
 * The two rating buttons of the rating page ("not bad" tv_not_bad, "bad" tv_bad): the one tapped
 * stays selected and the listener is told which.
 */
public class RatingHelper implements View.OnClickListener {

    public interface OnRatingListener {
        void onRatingChanged(boolean isNotBad);
    }

    private final View notBadView;
    private final View badView;
    private OnRatingListener listener;

    public RatingHelper(View rootView) {
        notBadView = rootView.findViewById(R.id.tv_not_bad);
        badView = rootView.findViewById(R.id.tv_bad);
        notBadView.setOnClickListener(this);
        badView.setOnClickListener(this);
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        boolean notBad = v == notBadView;
        notBadView.setSelected(notBad);
        badView.setSelected(!notBad);
        if (listener != null) {
            listener.onRatingChanged(notBad);
        }
    }
}
