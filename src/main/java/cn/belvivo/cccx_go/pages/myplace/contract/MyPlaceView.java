package cn.belvivo.cccx_go.pages.myplace.contract;

import cn.belvivo.cccx_go.dto.MyPlaceDTO;

/** A footprint list: its first page of places, the pages after it and the messages its loads end with. */
public interface MyPlaceView {

    void showRefreshList(MyPlaceDTO dataBean);

    void showLoadMoreList(MyPlaceDTO dataBean);

    void showMessage(String msg);
}
