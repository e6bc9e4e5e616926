package cn.belvivo.business.main;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;

import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.UserCompanies;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Presenter of the official cars' main page: loads the companies the signed-in user may call
 * official cars for, and hands them to the page with the user's real name.
 */
public class AirportContract extends BasePresenter {

    private final BusinessMainFragment view;
    private final BusinessApi api = BusinessApis.get();

    public AirportContract(BusinessMainFragment view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void queryCompanyList(String userId) {
        ApiCall.call(api.queryUserCompanies(userId)).bind(this).subscribe(new BizSubscriber<UserCompanies>(false) {
            @Override
            protected void onCCSuccess(UserCompanies companies) {
                view.handleCompanyList(companies == null ? null : companies.getCompanyList(),
                        companies == null ? null : companies.getRealName());
            }

            @Override
            protected void onFailed(int code, String message) {
                view.showError();
            }
        });
    }
}
