package cn.belvivo.cccx_go.pages.main.recommend;

import android.view.View;

import cn.belvivo.cccx_go.dto.RecommendListDTO;

/**
 * A recommended content's row of its own layout (template 3: a cover beside the title), bound as the first template's.
 */
public class RecommendTwoController<T extends RecommendListDTO.Recommend> extends RecommendOneController<T> {

    public RecommendTwoController(View itemView, RecommendListContract.ListPresenter listener, T data, int position) {
        super(itemView, listener, data, position);
    }
}
