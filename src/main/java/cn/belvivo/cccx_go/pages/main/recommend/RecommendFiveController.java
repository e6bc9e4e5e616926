package cn.belvivo.cccx_go.pages.main.recommend;

import android.view.View;

import cn.belvivo.cccx_go.dto.RecommendListDTO;

/**
 * A recommended content's row of its own layout (template 5 and every content of type 8: the cover and title of an article), bound as the first template's.
 */
public class RecommendFiveController<T extends RecommendListDTO.Recommend> extends RecommendOneController<T> {

    public RecommendFiveController(View itemView, RecommendListContract.ListPresenter listener, T data, int position) {
        super(itemView, listener, data, position);
    }
}
