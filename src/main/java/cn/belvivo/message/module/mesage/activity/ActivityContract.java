/*
 * Pairs a view that receives one page of ad data with a presenter that requests a page by index
 * and size.
 */
package cn.belvivo.message.module.mesage.activity;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.common.DTO.AdDTO;

public interface ActivityContract {

    interface View extends BaseView<Presenter>{

        void showActivties(AdDTO adDTO);
    }

    abstract class Presenter extends BaseLifeCyclePresenter{

        abstract void getActivities(int index, int size);

    }

}
