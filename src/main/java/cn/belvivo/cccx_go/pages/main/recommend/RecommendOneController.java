package cn.belvivo.cccx_go.pages.main.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.RecommendListDTO;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

/**
 * A recommended content's row (template 1: one large cover): its cover, its title and the name of
 * its place (the place row hidden without one). The rows of the other templates bind the same views
 * of their own layouts. Each bind takes the row's content and position.
 */
public class RecommendOneController<T extends RecommendListDTO.Recommend> {

    protected final View itemView;
    protected final RecommendListContract.ListPresenter listener;
    protected T data;
    protected int position;

    public RecommendOneController(View itemView, RecommendListContract.ListPresenter listener, T data, int position) {
        this.itemView = itemView;
        this.listener = listener;
        this.data = data;
        this.position = position;
    }

    public void bind(T data, int position) {
        this.data = data;
        this.position = position;
        CCImageView cover = itemView.findViewById(R.id.item_good_rec_image);
        if (data.getCover() != null && !TextUtils.isEmpty(data.getCover().getUrl())) {
            ImageLoader2.with(cover).load(data.getCover().getUrl()).show();
        } else {
            cover.setImageDrawable(null);
        }
        ((TextView) itemView.findViewById(R.id.item_good_rec_description)).setText(data.getTitle());
        boolean hasPlace = data.getPoi() != null && !TextUtils.isEmpty(data.getPoi().getName());
        itemView.findViewById(R.id.distance_layout).setVisibility(hasPlace ? View.VISIBLE : View.GONE);
        if (hasPlace) {
            ((TextView) itemView.findViewById(R.id.item_good_rec_location)).setText(data.getPoi().getName());
        }
    }
}
