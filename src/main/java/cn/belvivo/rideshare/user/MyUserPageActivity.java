/*
 * Builds the signed-in user's profile page: a header with back and title, the name and trip count,
 * a list of appraisal labels with an empty state, and a credit bar. onCreate wires the views and
 * then calls loadPage, which a subclass overrides to load other data. loadPageInfo runs any
 * page-info call behind a loading indicator and passes the result to showPageInfo. loadCreditScore
 * fills the credit bar on its own request, so either request can fail without affecting the other.
 */
package cn.belvivo.rideshare.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.user.adater.UserAppraiseAdapter;
import cn.belvivo.rideshare.user.entity.CreditScore;
import cn.belvivo.rideshare.user.entity.UserPageInfo;
import cn.belvivo.rideshare.user.widget.CreditGradeView;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

/**
 * The signed-in user's own ride-share page (/frbusiness/mine_user_info, opened from the home's avatar): the
 * page info (hotwheel-agg/ownerHomePageInfo) with the name, finished trips and appraisals, and the user's
 * credit score (hotwheel-agg/userCreditScore) on the credit bar.
 */
@Route(path = "/frbusiness/mine_user_info")
public class MyUserPageActivity extends RSBaseActivity {

    private TextView nameView;
    private TextView tripCountView;
    private TextView emptyView;
    private UserAppraiseAdapter appraiseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_user_page);
        // getPageTitle and loadPage run inside onCreate, so an override must not rely on state
        // that a subclass sets later.
        findViewById(R.id.rs_user_page_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.rs_user_page_title)).setText(getPageTitle());
        nameView = findViewById(R.id.rs_user_page_name);
        tripCountView = findViewById(R.id.rs_user_page_trip_count);
        emptyView = findViewById(R.id.rs_user_page_appraise_empty);
        RecyclerView appraiseList = findViewById(R.id.rs_user_page_appraise_list);
        appraiseList.setLayoutManager(new LinearLayoutManager(this));
        appraiseAdapter = new UserAppraiseAdapter(this);
        appraiseList.setAdapter(appraiseAdapter);
        // Called last, after every view and the adapter exist, because its callbacks write to
        // them.
        loadPage();
    }

    protected String getPageTitle() {
        return getString(R.string.rs_my_home_title);
    }

    /** The page's info and, on the own page, the credit score. */
    protected void loadPage() {
        loadPageInfo(RideshareApi2.getUserProfile(RideshareUtils.getUid()));
        loadCreditScore();
    }

    /**
     * Takes the call as a parameter, so a subclass reuses the same loading, success and failure
     * handling for a different request.
     */
    protected void loadPageInfo(ApiCall<BaseEntity<UserPageInfo>> call) {
        showLoading();
        call.bindLifecycle(this).subscribe(new BaseBizSubscriber<UserPageInfo>() {
            @Override
            protected void onCCSuccess(UserPageInfo info) {
                hideLoading();
                showPageInfo(info);
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                hideLoading();
                // On failure the empty view is shown, but any name and trip count from an earlier
                // load stay on screen.
                super.onFailed(errCode, msg);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void showPageInfo(UserPageInfo info) {
        if (info == null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        nameView.setText(info.getNickName());
        tripCountView.setText(getString(R.string.rs_trip_count, info.getTripCount()));
        // Clearing before adding makes a repeated load replace the labels instead of appending to
        // them.
        appraiseAdapter.clearData();
        if (info.getEvaluateList() != null) {
            appraiseAdapter.addData(info.getEvaluateList());
        }
        appraiseAdapter.notifyDataSetChanged();
        // The empty state follows the adapter's data after the refill, so a null list and an empty
        // list both show it.
        emptyView.setVisibility(appraiseAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadCreditScore() {
        View creditLayout = findViewById(R.id.rs_user_page_credit_layout);
        final TextView creditStateView = findViewById(R.id.rs_user_page_credit_state);
        final CreditGradeView gradeView = findViewById(R.id.rs_user_page_credit_grade);
        creditLayout.setVisibility(View.VISIBLE);
        creditStateView.setText(R.string.rs_my_credit_loading);
        // Unlike loadPageInfo's subscriber, this one is built with false, and its onFailed does
        // not call super, so a failure only changes the credit text.
        RideshareApi2.getCreditScore(RideshareUtils.getUid()).bindLifecycle(this).subscribe(new BaseBizSubscriber<CreditScore>(false) {
            @Override
            protected void onCCSuccess(CreditScore score) {
                // A missing score or a missing name list counts as a failure; a name list that is
                // present but short is passed on unchecked.
                if (score == null || score.getLevelNames() == null) {
                    creditStateView.setText(R.string.rs_my_credit_load_failed);
                    return;
                }
                creditStateView.setText(String.valueOf(score.getScore()));
                gradeView.setCreditLevelTexts(score.getLevelNames().toArray(new String[0]));
                gradeView.setCreditLevel(score.getLevel());
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                creditStateView.setText(R.string.rs_my_credit_load_failed);
            }
        });
    }
}
