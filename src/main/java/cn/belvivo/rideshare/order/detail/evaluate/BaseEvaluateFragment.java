/*
 * Shared base for order screens that let a user rate a finished trip. initEvaluateView builds an
 * EvaluateView over the included layout; its submit and retry callbacks lead to
 * submitEvaluateRequest, whose success or expiry ends in the subclass's onEvaluateFinished, while
 * dismissing the view calls onTravelInfoReady. loadEvaluateTags fetches the good and bad tag lists
 * and caches them, so a later failed fetch can still fill the view. loadEvaluateDetail fetches a
 * submitted rating and shows it in a dialog. Subclasses must set travelInfo and role before
 * calling these methods, and every request is bound to the lifecycle subject this fragment
 * provides.
 */
package cn.belvivo.rideshare.order.detail.evaluate;

import android.text.TextUtils;
import android.view.View;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.LogWriter;

import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateEntity;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateListEntity;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateRequest;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateResult;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointManager;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Implements LifeCycleProvider so each request can call bind(this); the subject behind it is
 * finished in onDestroyView.
 */
public abstract class BaseEvaluateFragment extends BaseOrderTravelFragment implements LifeCycleProvider {

    protected EvaluateView evaluateView;

    private ArrayList<EvaluateEntity> negativeTags; // 差评tag集合
    private ArrayList<EvaluateEntity> positiveTags; // 好评tag集合

    /**
     * Starts empty and is replaced by the list from each submit; collectEvaluateCodes joins it
     * into the request fields.
     */
    private ArrayList<EvaluateEntity> selectedEvaluates = new ArrayList<EvaluateEntity>();
    private EvaluateDialog detailDialog;

    protected LifeCycleProvider lifecycleCallback;
    protected LifeCycleSubject lifecycleObservable;

    protected OrderTravelInfo travelInfo;
    protected int role; // 当前需要评价的角色

    /**
     * Score, joined codes and joined tag names of the current rating. They are set either by a
     * submit or by loadEvaluateDetail, and showDetailDialog reads them.
     */
    private int evaluateScore;
    private String evaluateCode;
    private String evaluateTagName;

    /**
     * 是否是免单
     */
    protected boolean isFreeOrder() {
        // Needs travelInfo to be set.
        return travelInfo.isFreeOrderFlag();
    }

    /**
     * 刷新评价界面
     */
    protected void refreshEvaluateView() {
        if (evaluateView != null) {
            evaluateView.clearSelection();
            evaluateView.hideSubmitButton();
        }
    }

    /**
     * 初始化评价
     */
    protected void initEvaluateView(View contentView) {
        View evaluateRoot = contentView.findViewById(R.id.rs_include_evaluate_view);
        // The user type from travelInfo configures the view, so travelInfo must be set before this
        // call.
        evaluateView = new EvaluateView(evaluateRoot, this.getContext(), travelInfo.getUserType());
        evaluateView.setSubmitListener(new EvaluateView.SubmitListener() {
            @Override
            public void onSubmit(int evaluateScore, ArrayList<EvaluateEntity> selectedEvaluates, String text) {
                // The choice is kept in fields so the retry listener can resend the same rating
                // without asking the view again.
                BaseEvaluateFragment.this.evaluateScore = evaluateScore;
                BaseEvaluateFragment.this.selectedEvaluates = selectedEvaluates;
                submitEvaluateRequest();
            }
        });
        evaluateView.setDismissListener(new EvaluateView.DismissListener() {
            @Override
            public void onDismiss() {
                onTravelInfoReady();
            }
        });
        evaluateView.setRetryListener(new RsPointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                // Retry shows submit loading again and resends the rating kept in the fields.
                evaluateView.startSubmitLoading();
                submitEvaluateRequest();
            }
        });
    }

    protected void showEvaluateView() {
        evaluateView.show();
    }

    public abstract void onTravelInfoReady();

    /**
     * 尝试提交评价
     */
    protected void trySubmitEvaluate() {
        // Sends no request: it logs when the view was never built and otherwise dismisses it if it
        // is visible.
        if (evaluateView == null) {
            LogWriter.write("Evaluate", "null not init");
        } else if (evaluateView.isVisible()) {
            evaluateView.dismiss();
        }
    }

    /**
     * 刷新中间点
     */
    protected void notifyMiddlePoint(long orderNo, int userType) {
        MiddlePointManager.getInstance().refreshRoutes();
    }

    protected void showDetailDialog() {
        // A null tag name becomes an empty string before it is handed to the dialog.
        if (evaluateTagName == null) {
            evaluateTagName = "";
        }
        // The dialog is built once with the score and tag name at that moment; later changes to
        // these fields do not reach an existing dialog.
        if (detailDialog == null) {
            detailDialog = new EvaluateDialog(getContext(), evaluateScore, evaluateTagName);
        }

        if (!detailDialog.isShowing()) {
            detailDialog.show();
        }

    }

    protected void submitEvaluateRequest() {
        EvaluateRequest evaluateRequest = new EvaluateRequest();
        evaluateRequest.setDriverRouteId(String.valueOf(travelInfo.getDriverRouteId()));
        evaluateRequest.setEvaluate(evaluateScore);
        // The passenger route id is sent as the order id; both route ids go out as text.
        evaluateRequest.setOrderId(String.valueOf(travelInfo.getPassengerRouteId()));
        evaluateRequest.setUid(RideshareUtils.getUid());
        evaluateRequest.setRole(role);

        // Must run before the two setters below, because it rebuilds evaluateCode and
        // evaluateTagName from selectedEvaluates.
        collectEvaluateCodes();
        evaluateRequest.setEvaluateCode(evaluateCode);
        evaluateRequest.setEvaluateTagName(evaluateTagName);

        RideshareApi2.submitEvaluate(evaluateRequest).bind(this).subscribe(new ApiCallback(false) {
            @Override
            protected void onCCSuccess(Object o) {
                handleResult((Boolean) o);
            }

            protected void handleResult(Boolean aBoolean) {
                // The result is ignored once the activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!aBoolean) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.rs_order_evaluate_fail));
                        evaluateView.stopSubmitLoading();
                    } else {
                        evaluateView.finishSubmitLoading();

                        evaluateView.dismiss();
                        onEvaluateFinished();
                    }
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
                evaluateView.stopSubmitLoading();
                // Code 2025 is handled like a finish: the view closes, the trip is marked as
                // having an expired rating and onEvaluateFinished runs. Other codes only toast and
                // stop loading.
                if (code == 2025) {
                    evaluateView.dismiss();
                    travelInfo.setEvaluateExpire(true);
                    onEvaluateFinished();
                }
            }
        });
    }

    public abstract void onEvaluateFinished();

    protected void loadEvaluateDetail() {
        long passengerRouteId = RideshareUtils.parseLong(travelInfo.getPassengerRouteId());
        int role = this.role;
        // Fetches the rating already given for this passenger route and role; a null result shows
        // no dialog.
        RideshareApi2.getEvaluateResult(String.valueOf(passengerRouteId), RideshareUtils.getUid(), role).bind(this).subscribe(new ApiCallback(true) {
            @Override
            protected void onCCSuccess(Object o) {
                handleResult((EvaluateResult) o);
            }

            protected void handleResult(EvaluateResult result) {
                if (result != null) {
                    evaluateScore = result.getEvaluate();
                    evaluateCode = result.getEvaluateCode();
                    evaluateTagName = result.getEvaluateTagName();
                    showDetailDialog();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
            }
        });
    }

    /**
     * 加载评价标签
     */
    protected void loadEvaluateTags() {
        RideshareApi2.getEvaluateList(role, travelInfo.getPassengerRouteId()).bind(this).subscribe(new ApiCallback() {
            @Override
            protected void onCCSuccess(Object o) {
                handleEntity((EvaluateListEntity) o);
            }

            protected void handleEntity(EvaluateListEntity entity) {
                if (entity != null) {
                    // On success the lists are cached first, then the view's selection is cleared
                    // and its submit button hidden, and then the tags are bound.
                    cacheEvaluateTags(entity);
                    refreshEvaluateView();
                    bindEvaluateTags(entity);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // On failure the last cached lists are used. If nothing was cached the entity is
                // null and bindEvaluateTags leaves the view unchanged.
                EvaluateListEntity entity = readCachedEvaluateTags();
                bindEvaluateTags(entity);
            }
        });
    }

    private void bindEvaluateTags(EvaluateListEntity entity) {
        if (entity != null) {
            negativeTags = entity.getNegativeEvaluateTags();
            positiveTags = entity.getPositiveEvaluateTags();
            evaluateView.setGoodTags(positiveTags);
            evaluateView.setBadTags(negativeTags);
        }
    }

    /**
     * Codes are joined with commas and tag names with '#', with no separator after the last item.
     * For example, tags with codes A1 and B2 named Clean and Polite give "A1,B2" and
     * "Clean#Polite", and an empty selection gives two empty strings.
     */
    private void collectEvaluateCodes() {
        if (ListUtil.isEmpty(selectedEvaluates)) {
            evaluateCode = "";
            evaluateTagName = "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer tagNameBuffer = new StringBuffer();
        for (int i = 0; i < selectedEvaluates.size(); i++) {
            stringBuffer.append(selectedEvaluates.get(i).getEvaluateCode());
            tagNameBuffer.append(selectedEvaluates.get(i).getEvaluateTagName());
            // 最后没有逗号
            if (i != selectedEvaluates.size() - 1) {
                stringBuffer.append(",");
                tagNameBuffer.append("#");
            }
        }
        evaluateCode = stringBuffer.toString();
        evaluateTagName = tagNameBuffer.toString();
    }

    protected void postEvaluateEvent(int role, long orderNo, long passengerRouteId) {
        OrderEvent inviteEvent = new OrderEvent();
        // Role 2 selects one event type and every other role the other. Role 1 reports orderNo as
        // the route id, both as text and as a number, and any other role reports passengerRouteId.
        // For example, role 1 with orderNo 100 and passengerRouteId 200 posts 100.
        inviteEvent.setType(role == 2 ? (short) -32762 : (short) -32763);
        inviteEvent.setRouteIdText(String.valueOf(role == 1 ? orderNo : passengerRouteId));
        inviteEvent.setRouteId(role != 1 ? passengerRouteId : orderNo);
        EventBus.getDefault().post(inviteEvent);
    }

    private void cacheEvaluateTags(EvaluateListEntity entity) {
        if (entity != null) {
            // Only one cache entry exists, and each successful fetch overwrites it.
            String jsonCache = GsonUtils.toJson2(entity);
            SpStore.getInstance("ride_share").putString("evaluate", jsonCache);
        }
    }

    private EvaluateListEntity readCachedEvaluateTags() {
        String json = SpStore.getInstance("ride_share").getString("evaluate", "");
        // An empty stored string means nothing was cached and gives null.
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson3(json, EvaluateListEntity.class);
    }

    @Override
    public void onDestroyView() {
        // The view is destroyed and the lifecycle subject finished before the base teardown.
        if (evaluateView != null) {
            evaluateView.destroy();
        }
        releaseLifecycle();
        super.onDestroyView();
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        // 实现LifeCycleProvider，请求可通过bind(this)绑定到该页面的生命周期
        if (lifecycleCallback == null) {
            lifecycleObservable = LifeCycleSubject.create();
            lifecycleCallback = new LifeCycleProvider() {
                @Override
                public LifeCycleSubject getLifeCycleObservable() {
                    return lifecycleObservable;
                }
            };
        }

        return lifecycleObservable;
    }

    protected void releaseLifecycle() {
        // Clearing the marker makes the next getLifeCycleObservable call create a fresh subject,
        // and finish is called on the old one.
        if (lifecycleCallback != null) {
            lifecycleCallback = null;
        }
        if (lifecycleObservable != null) {
            lifecycleObservable.finish();
        }
    }

}
