package cn.belvivo.cccx_go.base.controller;

import android.view.View;

import cn.belvivo.cccx_go.BasePresenter;

/**
 * Controller of one list row: its host is the row's view; each bind hands it the row's data and
 * position.
 */
public abstract class ItemController<Data, P extends BasePresenter> extends BaseController<View, P> {

    protected Data data;
    protected int position;

    public ItemController(View itemView, P presenter) {
        super(itemView, presenter);
    }

    public void bindData(Data data, int position) {
        this.data = data;
        this.position = position;
    }
}
