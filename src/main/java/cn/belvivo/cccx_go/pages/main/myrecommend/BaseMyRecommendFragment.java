/*
 * Lazily loaded base for recommend fragments that carries a target user id, set through a
 * chainable setter that returns this.
 */
package cn.belvivo.cccx_go.pages.main.myrecommend;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.base.BaseLazyLoadFragment;

public abstract class BaseMyRecommendFragment<P extends BasePresenter> extends BaseLazyLoadFragment<P> {

    String userId;

    public BaseMyRecommendFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }
}
