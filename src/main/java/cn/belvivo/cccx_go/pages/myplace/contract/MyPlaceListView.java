package cn.belvivo.cccx_go.pages.myplace.contract;

import cn.belvivo.cccx_go.dto.MyPlaceDTO;

/** The "want to go" list: its first page of places and the pages after it. */
public interface MyPlaceListView {

    void showRefreshList2(MyPlaceDTO dataBean);

    void showLoadMoreList2(MyPlaceDTO dataBean);
}
