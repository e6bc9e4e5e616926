/*
 * Drives the trip rating panel. It owns an EvaluateView built over a given root view, loads rating
 * tags from the server, and falls back to a JSON copy kept in shared preferences when that load
 * fails. It submits the chosen score and tags, and shows a past rating in an EvaluateDialog. init
 * must run first, because it sets the host fragment, role and view that the other calls use.
 * setCallback must run before any submit result or dismissal, because the callback is called
 * without a null check.
 */
package cn.belvivo.rideshare.order.detail.evaluate;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.utils.SpStore;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateEntity;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateListEntity;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateRequest;
import cn.belvivo.rideshare.order.detail.entity.evaluate.EvaluateResult;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.ArrayList;

public class EvaluatePresenter {
    protected EvaluateView view;

    /**
     * Score sent on submit. It is the view's selected type, 1 for the good side and 2 for the bad
     * side, and loadEvaluate overwrites it with the stored rating.
     */
    protected int score;

    protected OrderTravelInfo travelInfo;

    /**
     * onSubmit replaces this with the view's list, and a retry resends that same list unchanged.
     */
    protected ArrayList<EvaluateEntity> selectedTags = new ArrayList<>();

    private ArrayList<EvaluateEntity> positiveTags; // 正向标签
    private ArrayList<EvaluateEntity> negativeTags; // 负向标签
    private EvaluateCallback callback;
    /**
     * Set once in init and sent with every request; the view also uses it to choose its prompt
     * text and tracking event.
     */
    protected int role;

    protected EvaluateDialog dialog;
    /**
     * Holds the comma-joined codes and the #-joined names. buildSelectedTags fills them before a
     * submit, and loadEvaluate fills them from the server's stored rating.
     */
    private String evaluateCode;
    private String evaluateTagName;
    private RSBaseFragment host;

    /**
     * Returns null when nothing is cached; otherwise parses the JSON that cacheEvaluate saved
     * under the same preference file and key.
     */
    private EvaluateListEntity readCachedEvaluate() {
        String cache = SpStore.getInstance("ride_share").getString("evaluate", "");
        EvaluateListEntity cacheEntity;
        if (TextUtils.isEmpty(cache)) {
            return null;
        } else {
            cacheEntity = GsonUtils.fromJson3(cache, EvaluateListEntity.class);
            return cacheEntity;
        }
    }

    /**
     * Joins the tag fields in pick order. For example, tags with codes 11 and 12 and names x and y
     * give evaluateCode "11,12" and evaluateTagName "x#y". A single tag gets no separator, and an
     * empty list leaves both as empty strings because the loop never runs.
     */
    private void buildSelectedTags() {
        if (EmptyUtils.isEmptyList(selectedTags)){
            evaluateCode = "";
            evaluateTagName = "";
        }

        StringBuffer evaluateCode = new StringBuffer();
        StringBuffer evaluateTagName = new StringBuffer();
        for (int i = 0; i < selectedTags.size(); i++) {
            evaluateCode.append(selectedTags.get(i).getEvaluateCode());
            evaluateTagName.append(selectedTags.get(i).getEvaluateTagName());
            if (i != selectedTags.size() - 1) {
                evaluateCode.append(",");
                evaluateTagName.append("#");
            }
        }
        this.evaluateCode = evaluateCode.toString();
        this.evaluateTagName = evaluateTagName.toString();
    }

    /**
     * Stores both lists and hands them to the view; the view passes them to its tag adapter only
     * when the user next taps the good or bad side.
     */
    private void applyTags(EvaluateListEntity cacheEntity) {
        if (cacheEntity == null) {
            return;
        }
        negativeTags = cacheEntity.getNegativeEvaluateTags();
        positiveTags = cacheEntity.getPositiveEvaluateTags();

        view.setGoodTags(positiveTags);
        view.setBadTags(negativeTags);
    }

    private void cacheEvaluate(EvaluateListEntity entity) {
        if (entity == null) {
            return;
        }
        String toJson = GsonUtils.toJson2(entity);
        SpStore.getInstance("ride_share").putString("evaluate", toJson);
    }

    /**
     * Reads travelInfo without a null check, so loadTags, loadEvaluate or show3 must set it first.
     * The tags are joined just before the request, so a retry sends the same selection.
     */
    private void submitEvaluate(int score, OrderTravelInfo travelInfo) {
        EvaluateRequest request = new EvaluateRequest();
        request.setDriverRouteId(travelInfo.getDriverRouteId());
        request.setEvaluate(score);
        request.setPassengerRouteId(String.valueOf(travelInfo.getPassengerRouteId()));
        request.setUid(RideshareUtils.getUid());
        request.setRole(role);
        request.setOrderId(String.valueOf(travelInfo.getOrderId()));
        buildSelectedTags();
        request.setEvaluateCode(evaluateCode);
        request.setEvaluateTagName(evaluateTagName);

        RideshareApi2.submitEvaluate(request).bindLifecycle(host).subscribe(new BaseBizSubscriber<Boolean>(false) {

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                ToastUtil.showMessage(errorMessage);
                view.stopSubmitLoading();
                // For error code 2025 the panel closes and onSessionInvalid fires; view.dismiss
                // first triggers onDismissed through the view's dismiss listener.
                if (errorCode == 2025) {
                    view.dismiss();
                    callback.onSessionInvalid();
                }
            }

            @Override
            protected void onCCSuccess(Boolean aBoolean) {
                // The result can arrive after the host activity is gone or finishing, and in that
                // case the view is left untouched.
                if (host.getActivity() == null || host.getActivity().isFinishing()) {
                    return;
                }
                // A false result keeps the panel open for another try. A true result closes it,
                // which fires onDismissed through the dismiss listener before onEvaluateSuccess.
                if (!aBoolean) {
                    ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.rs_order_evaluate_fail));
                    view.stopSubmitLoading();
                } else {
                    view.finishSubmitLoading();
                    view.dismiss();
                    callback.onEvaluateSuccess();
                }
            }
        });


    }


    public void dismissIfVisible() {
        if (view == null) {
            return;
        }
        if (view.isVisible()) {
            view.dismiss();
        }
    }


    /**
     * Stops the view's animations and drops its handler, then closes any result dialog that is
     * showing; a later show on the view creates a new handler.
     */
    public void destroyView() {
        if (view != null) {
            view.destroy();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Fetches the stored rating for this order and opens the result dialog with it; a null result
     * shows nothing.
     */
    public void loadEvaluate(OrderTravelInfo travelInfo) {
        this.travelInfo = travelInfo;
        RideshareApi2.getEvaluateResult(travelInfo.getOrderId(), RideshareUtils.getUid(), role).bindLifecycle(host).subscribe(new BaseBizSubscriber<EvaluateResult>(true) {
            @Override
            protected void onCCSuccess(EvaluateResult aBoolean) {
                if (aBoolean != null) {
                    score = aBoolean.getEvaluate();
                    evaluateCode = aBoolean.getEvaluateCode();
                    evaluateTagName = aBoolean.getEvaluateTagName();
                    showEvaluateDialog();
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
            }
        });
    }



    /**
     * On success the fresh tags are cached, the side selection and submit button are reset, and
     * the lists go to the view. On failure the cached copy is used, and with no cache the view
     * keeps its current lists.
     */
    public void loadTags(OrderTravelInfo travelInfo) {
        this.travelInfo = travelInfo;
        String orderId = travelInfo.getOrderId();
        RideshareApi2.getEvaluateList(role, orderId).bindLifecycle(host)
                .subscribe(new BaseBizSubscriber<EvaluateListEntity>() {
                    @Override
                    protected void onCCSuccess(EvaluateListEntity entity) {
                        if (entity != null) {
                            cacheEvaluate(entity);
                            resetTags();
                            applyTags(entity);
                        }
                    }
                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        // 如果获取失败，则显示缓存的评价标签
                        EvaluateListEntity cacheEntity = readCachedEvaluate();
                        applyTags(cacheEntity);
                    }
                });
    }

    public EvaluateView getView() {
        return view;
    }

    /**
     * Builds the view and wires its three listeners. Submit and retry both go through
     * submitEvaluate, using the presenter's stored score, tags and travelInfo.
     */
    public void init(RSBaseFragment baseFragment, View view, int role) {
        this.host = baseFragment;
        this.role = role;
        this.view = new EvaluateView(view, baseFragment.getContext(), role);
        this.view.setSubmitListener(new EvaluateView.SubmitListener() {
            @Override
            public void onSubmit(int score, ArrayList<EvaluateEntity> selectedTags,String content) {
                EvaluatePresenter.this.score = score;
                EvaluatePresenter.this.selectedTags = selectedTags;

                submitEvaluate(score, travelInfo);
            }


        });
        this.view.setDismissListener(new EvaluateView.DismissListener() {
            @Override
            public void onDismiss() {
                callback.onDismissed();
            }
        });
        this.view.setRetryListener(new RsPointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                // 重试时重新提交评价
                EvaluatePresenter.this.view.startSubmitLoading();
                submitEvaluate(score, travelInfo);
            }
        });
    }

    /**
     * 重置评价选择状态
     */
    public void resetTags() {
        // Does nothing before init; it clears only the side selection and leaves any picked tags
        // in place.
        if (view != null) {
            view.hideSubmitButton();
            view.clearSelection();
        }
    }

    public void setCallback(EvaluateCallback callback) {
        this.callback = callback;
    }


    /**
     * dialog 显示评价结果
     */
    protected void showEvaluateDialog() {
        // A null tag name becomes empty before it reaches the dialog. If a dialog is already
        // showing, this call closes it and returns without opening a new one.
        if (evaluateTagName == null) {
            evaluateTagName = "";
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }
        dialog = new EvaluateDialog(host.getContext(), score, evaluateTagName);
        dialog.show();
    }

    /**
     * Stores the trip used by later submits and slides the panel in; init must have run so that
     * view is set.
     */
    public void show3(OrderTravelInfo travelInfo) {
        this.travelInfo = travelInfo;
        view.show();
    }
}
