package cn.belvivo.cccx_go.pages.myplace.contract;

import cn.belvivo.cccx_go.BasePresenter;

/** Loads the user's footprint lists; its view hears of each page. */
public abstract class MyPlacePresenter extends BasePresenter<MyPlaceView> {

    /** The places the user has been to. */
    public static final int TYPE_HAVE_BEEN = 1;
    /** The places the user wants to go to. */
    public static final int TYPE_WANT_TO_GO = 2;

    /** Loads the page (from 1) of the user's places of the type. */
    public abstract void loadPlaces(int type, int pageIndex);
}
