package cn.belvivo.cccx_go.pages.main.recommend;

import android.view.View;

import cn.belvivo.cccx_go.dto.RecommendListDTO;

/**
 * A recommended content's row of its own layout (template 2, and any other template: a cover under the publisher), bound as the first template's.
 */
public class RecommendThreeController<T extends RecommendListDTO.Recommend> extends RecommendOneController<T> {

    public RecommendThreeController(View itemView, RecommendListContract.ListPresenter listener, T data, int position) {
        super(itemView, listener, data, position);
    }
}
