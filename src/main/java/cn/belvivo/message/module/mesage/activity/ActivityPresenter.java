/*
 * Requests one page of ad details through AdManager, tagged with this presenter, and hands the
 * outcome to the fragment: the DTO on success and null on failure, which the fragment treats as an
 * error.
 */
package cn.belvivo.message.module.mesage.activity;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.ad.AdManager;
import cn.belvivo.message.module.mesage.MessageModel;

public class ActivityPresenter extends ActivityContract.Presenter {

    private final ActivityFragment mFragment;
    private final MessageModel mModel;

    public ActivityPresenter(ActivityFragment fragment) {
        mFragment = fragment;
        mModel=new MessageModel();
    }


    @Override
    void getActivities(int index, int size) {
      AdManager
        .getInstance()
        .setRequestTag(this)
        .fetchAdDetail("00", "108", index, size, new BaseBizSubscriber<AdDTO>() {
          @Override
          protected void onFailed(int code, String message) {
            mFragment.showActivties(null);
          }

          @Override
          protected void onCCSuccess(AdDTO o) {
            mFragment.showActivties(o);
          }
        });


    }

    @Override
    public void start() {

    }


}
