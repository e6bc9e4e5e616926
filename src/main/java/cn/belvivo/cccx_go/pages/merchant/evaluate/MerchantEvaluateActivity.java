/*
 * Hosts a merchant review screen with two modes, chosen by the EDITABLE extra: an editor for a new
 * or existing review (star score, text, optional spend amount, up to nine photos) and a read-only
 * view that loads a review by its comment code. Submitting runs several calls in order: a login
 * check, a sensitive-word check when the text is non-empty, fetching an operateNo when
 * needOperateNo is set, uploading photos, then addComment or editComment depending on whether
 * commentCode is set. The galleyItems list is the shared photo state: the adapter renders it, drag
 * moves reorder it, delete removes from it, and results from the picker and preview screens
 * replace it. Each failing step dismisses the loading dialog so the form can be used again.
 */
package cn.belvivo.cccx_go.pages.merchant.evaluate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.BaseCallback;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.CheckSensitiveWordDTO;
import cn.belvivo.cccx_go.dto.MerchantEvaluateDTO;
import cn.belvivo.cccx_go.dto.MerchantEvaluateDetailDTO;
import cn.belvivo.cccx_go.pages.imagepreview.GoImagePreviewActivity;
import cn.belvivo.cccx_go.pages.merchant.view.MerchantEvEditText;
import cn.belvivo.cccx_go.pages.mutimedia.ImagePicker;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.showphoto.ShowPhotoActivity;
import cn.belvivo.cccx_go.services.UploadService;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.CustomDialog;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.GoCommonBackgroundView;
import cn.belvivo.cccx_go.widgets.StarLayoutView;
import cn.belvivo.cccx_go.widgets.UXSwipeMenuRecyclerView;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.AmountFormatter;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.drawable.p;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商家点评：发布、编辑或查看
 */
public class MerchantEvaluateActivity extends BaseActivityGo {

    /**
     * Request code for ShowPhotoActivity; onActivityResult compares against it, while the picker
     * uses the literal 1001.
     */
    public static int previewRequestCode = 1000;//查看大图
    StarLayoutView starLayoutView;
    TextView starLevelText;
    MerchantEvEditText commentEditText;
    TextView wordCountText;
    private RecyclerView.Adapter photoAdapter;
    /**
     * Ordered photos shown in the grid and uploaded on submit; each entry's path is a URL, a local
     * file path or the "LOCAL_CHECKING_RES_ID" marker.
     */
    private ArrayList<GalleyItem> galleyItems;
    private ScrollView scrollView;
    UXSwipeMenuRecyclerView photoRecyclerView;
    MerchantEvEditText consumeEditText;
    TextView backTextView;
    ImageView backImageView2;
    TextView rightMessageText;
    TextView centerMessageText;
    private TextView addImageHint;
    private View consumeContainer;
    private ConstraintLayout topContainer;
    private GoCommonBackgroundView backgroundView;
    private TextView gradeText;

    /**
     * Side length in pixels of each photo tile, set by computeItemSize before any view is built
     * and reused for holder sizes, image loading and the add-hint margin.
     */
    private int itemSize;
    /**
     * Number from getOperateNo, sent with addComment or editComment; needOperateNo says whether a
     * fresh one must be fetched before uploading.
     */
    private String operateNo;
    private boolean needOperateNo;
    private String merchantCode;
    private String title;
    /**
     * True in editing mode; the adapter, touch dispatch and back handling all read it live, so
     * changing it later affects each of them on the next refresh.
     */
    private boolean editable;
    /**
     * Set only for existing reviews: it drives the detail load in read-only mode and selects
     * editComment over addComment on submit.
     */
    private String commentCode;

    /**
     * 发布点评
     *
     * @param fragment
     * @param title            标题
     * @param merchantCode     商家code
     * @param requestCodeStart requestCode
     */
    public static void startEditor(Fragment fragment, String title, String merchantCode, int requestCodeStart) {
        // Both guards return silently, so nothing opens without a host and a merchant code.
        if (fragment == null || TextUtils.isEmpty(merchantCode)) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), MerchantEvaluateActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("MERCHANT_CODE", merchantCode);
        // Only the startEditor launchers set EDITABLE; the comment launchers leave it absent, so
        // handleIntent reads false and the screen opens read-only.
        intent.putExtra("EDITABLE", true);
        fragment.startActivityForResult(intent, requestCodeStart);
        fragment.getActivity().overridePendingTransition(R.anim.go_anim_activity_bottom_to_top_open, R.anim.go_anim_activity_stay);
    }


    public static void startEditorFromActivity(Activity activity, String title, String merchantCode, int requestCodeStart) {
        if (activity == null || TextUtils.isEmpty(merchantCode)) {
            return;
        }
        Intent intent = new Intent(activity, MerchantEvaluateActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("MERCHANT_CODE", merchantCode);
        intent.putExtra("EDITABLE", true);
        activity.startActivityForResult(intent, requestCodeStart);
        activity.overridePendingTransition(R.anim.go_anim_activity_bottom_to_top_open, R.anim.go_anim_activity_stay);
    }

    /**
     * Unlike startCommentEditorFromActivity, this launcher accepts an empty commentCode; the
     * screen then opens read-only and initListeners loads no detail.
     */
    public static void startCommentEditor(Fragment fragment, String title, String merchantCode, String commentCode, int requestCodeStart) {
        if (fragment == null || TextUtils.isEmpty(merchantCode)) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), MerchantEvaluateActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("MERCHANT_CODE", merchantCode);
        intent.putExtra("COMMENT_CODE", commentCode);

        fragment.startActivityForResult(intent, requestCodeStart);
        fragment.getActivity().overridePendingTransition(R.anim.go_anim_activity_bottom_to_top_open, R.anim.go_anim_activity_stay);
    }

    public static void startCommentEditorFromActivity(Activity activity, String title, String merchantCode, String commentCode, int requestCodeStart) {
        if (activity == null || TextUtils.isEmpty(merchantCode)
                || TextUtils.isEmpty(commentCode)) {
            return;
        }
        Intent intent = new Intent(activity, MerchantEvaluateActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("MERCHANT_CODE", merchantCode);
        intent.putExtra("COMMENT_CODE", commentCode);

        activity.startActivityForResult(intent, requestCodeStart);
        activity.overridePendingTransition(R.anim.go_anim_activity_bottom_to_top_open, R.anim.go_anim_activity_stay);
    }

    @Override
    protected void initData() {
        galleyItems = new ArrayList<>();
        // Starts true so the first submit always fetches an operateNo.
        needOperateNo = true;
    }

    @Override
    protected void initListeners() {
        // Only read-only mode loads data here; the editor starts empty.
        if (!editable) {
            //查看详情
            if (!TextUtils.isEmpty(commentCode)) {
                // The screen width is sent with the request alongside the comment code.
                ApiClient.goApiService.getCommentDetail(commentCode,
                        DeviceUtil.getWidth())
                        .bind(this)
                        .subscribe(new BaseCallback(activity, true) {
                            @Override
                            protected void onCCSuccess(Object data) {
                                showDetail((MerchantEvaluateDetailDTO) data);
                            }

                            //显示详情
                            protected void showDetail(MerchantEvaluateDetailDTO data) {
                                // A null body leaves the screen as initially laid out.
                                if (data == null) return;
                                MerchantEvaluateActivity.this.showDetail(data);
                            }

                            @Override
                            protected void onFailed(int code, String message) {
                                //点评被删除
                                if (code == 4112) {
                                    // Code 4112 replaces the review with the violation view
                                    // instead of the default failure handling.
                                    showViolation(R.string.go_merchant_evaluate_not_exist);
                                } else {
                                    super.onFailed(code, message);
                                }
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                            }
                        });
            }
        }
    }

    private void showDetail(MerchantEvaluateDetailDTO data) {
        // Status 128 shows the forbidden message and leaves every field unfilled.
        if (data.getStatus() == 128) {
            //触发风控
            showViolation(R.string.go_merchant_evaluate_forbidden);
        } else {
            // The score string is parsed as a double and truncated, so "8.0" becomes 8 and "7.5"
            // becomes 7; updateLevelHint has cases only for the even values 0 to 10, so other
            // values leave the label and hint unchanged.
            int score = (int) Double.parseDouble(data.getScore());
            starLayoutView.setScore(score);
            updateLevelHint(score);
            ViewUtil.setText(commentEditText, data.getDetail());

            // The amount is stored scaled by 100, so "12345" shows as 123; anything under 100
            // divides to 0 and hides the whole spend row.
            if (TextUtils.isEmpty(data.getPreConsumption()) || AmountFormatter.parseLong(data.getPreConsumption()) / 100 == 0) {
                ViewUtil.hide(consumeContainer);
            } else {
                ViewUtil.setText(consumeEditText, AmountFormatter.parseLong(data.getPreConsumption()) / 100 + "");
            }

            // Status 0 shows one placeholder tile instead of the covers; its marker path makes
            // loadImage draw the checking image and makes onPhotoClick ignore taps.
            if (data.getStatus() == 0) {
                GalleyItem galleyItem = new GalleyItem().setPath("LOCAL_CHECKING_RES_ID");
                galleyItems.add(galleyItem);
                refreshPhotos();
            } else {
                // With no covers nothing is added and the grid is not refreshed.
                if (!CollectionUtils.isEmpty(data.getCovers())) {
                    for (MerchantEvaluateDetailDTO.CoversBean cover : data.getCovers()) {
                        GalleyItem galleyItem = new GalleyItem().setPath(cover.getUrl());
                        galleyItems.add(galleyItem);
                    }
                    refreshPhotos();
                }
            }
        }
    }

    /**
     * Hides the form and shows an image with the given message and no retry button; setting
     * editable here means a later back press returns RESULT_OK with the merchant code.
     */
    private void showViolation(int descRes) {
        ViewUtil.hide(scrollView);
        editable = true;
        backgroundView.showImageAndText(R.drawable.go_709_img_violation, descRes);
        backgroundView.hideRetryButton();
    }

    @Override
    protected View[] getClickableViews() {
        // Only the toolbar views are registered here; grid tiles get this activity as their click
        // listener when they are created or bound.
        return new View[]{backTextView, rightMessageText, backImageView2};
    }

    @Override
    protected void initWidgets() {
        // Must run before any holder or hint is laid out, since they all read itemSize.
        computeItemSize();
        backTextView = (TextView) findView(R.id.merchant_evaluate_toolbar_tvback);
        backImageView2 = (ImageView) findView(R.id.merchant_evaluate_toolbar_ivback);
        rightMessageText = (TextView) findView(R.id.merchant_evaluate_toolbar_rightmessage);
        centerMessageText = (TextView) findView(R.id.merchant_evaluate_toolbar_centerMessage);

        consumeContainer = findView(R.id.go_merchant_evaluate_cl2);
        photoRecyclerView = (UXSwipeMenuRecyclerView) findView(R.id.go_merchant_evaluate_rv_photos);
        gradeText = (TextView) findView(R.id.go_merchant_evaluate_tv_grade);
        starLayoutView = (StarLayoutView) findView(R.id.go_merchant_evaluate_starlayoutview);
        starLevelText = (TextView) findView(R.id.go_merchant_evaluate_tv_star_level);
        commentEditText = (MerchantEvEditText) findView(R.id.go_merchant_evaluate_et_comment);
        topContainer = (ConstraintLayout) findView(R.id.go_merchant_evaluate_cl1);
        addImageHint = (TextView) findView(R.id.go_merchant_evaluate_tv_addimage_hint);
        backgroundView = (GoCommonBackgroundView) findView(R.id.go_merchant_evaluate_cbv);

        // The retry button hides the background, shows the form again and rebuilds the widgets in
        // edit mode through getActivityStack.
        backgroundView.setRetryButton(R.string.go_merchant_evalute_reevaluate, new GoCommonBackgroundView.ButtonClickListener() {
            @Override
            public void onClick(View v) {
                backgroundView.hide();
                ViewUtil.show(scrollView);
                editable = true;
                getActivityStack();
            }
        });


        wordCountText = (TextView) findView(R.id.go_merchant_evaluate_tv_wordcount);
        consumeEditText = (MerchantEvEditText) findView(R.id.go_merchant_evaluate_et_consume);
        scrollView = (ScrollView) findView(R.id.go_merchant_evaluate_sv);
        // Passing null gives the spend field no counter view, unlike the comment field below.
        consumeEditText.bindCountView(scrollView, null);
        consumeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops one leading zero per pass: typing "05" sets the text to "5", and because
                // setText fires this watcher again, a pasted "005" is trimmed to "5" over two
                // passes.
                if (s.toString().startsWith("0")) {
                    consumeEditText.setText(s.toString().substring(1));
                }
                // A typed amount displays at 20dip; the empty field with its hint uses 14dip.
                if (s.toString().length() > 0) {
                    consumeEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                } else {
                    consumeEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commentEditText.bindCountView(scrollView, wordCountText);
        // Passes a maximum of 55 to MerchantEvEditText, whose count appears in wordCountText as
        // bound above.
        commentEditText.setMaxWordLength(55);
        commentEditText.setScrollEnable(false);

        // Installs the drag listeners on the grid; the adapter is created next and attached
        // afterwards.
        attachPresenter();

        initAdapter();

        photoRecyclerView.setAdapter(photoAdapter);
        ViewUtil.show(photoRecyclerView);
        // Expects handleIntent to have filled title and editable already; getActivityStack then
        // applies the mode.
        ViewUtil.setText(centerMessageText, title);

        getActivityStack();
    }

    /**
     * Switches the widgets between edit and read-only mode from the current editable flag; it is
     * called at setup and again from the retry button.
     */
    private void getActivityStack() {
        if (editable) {
            ViewUtil.show(rightMessageText, backTextView, wordCountText);
            ViewUtil.hide(backImageView2);
            ViewUtil.setTextRes(gradeText, R.string.go_merchant_evaluate_grade);
            // The submit button is enabled only while the score is above 0, and every score change
            // also refreshes the level label and hint.
            starLayoutView.setOnScoreChangeListener(new StarLayoutView.OnScoreChangeListener() {
                @Override
                public void onScoreChanged(int score) {
                    if (score > 0) {
                        ViewUtil.enable(rightMessageText);
                    } else {
                        ViewUtil.disable(rightMessageText);
                    }
                    updateLevelHint(score);
                }
            });

            // Re-rendering lets getItemCount and getItemViewType add the add tile now that
            // editable is true.
            refreshPhotos();
            photoRecyclerView.setLongPressDragEnabled(true);
            commentEditText.setFocusable(true);
            commentEditText.setFocusableInTouchMode(true);
            commentEditText.setClickable(true);
            commentEditText.setMinimumHeight(ViewUtil.dp2px(80f));
            commentEditText.setMinHeight(ViewUtil.dp2px(80f));

            consumeEditText.setFocusable(true);
            consumeEditText.setClickable(true);
            consumeEditText.setFocusableInTouchMode(true);
        } else {
            // Read-only mode swaps the submit button, word count and text back button for the
            // image back button, and stops dragging and editing in both fields.
            ViewUtil.hide(rightMessageText, wordCountText, backTextView);
            ViewUtil.show(backImageView2);

            ViewUtil.setTextRes(gradeText, R.string.go_merchant_evaluate_total_grade);
            photoRecyclerView.setLongPressDragEnabled(false);
            commentEditText.setFocusable(false);
            commentEditText.setClickable(false);
            commentEditText.setMinimumHeight(ViewUtil.dp2px(10f));
            commentEditText.setMinHeight(ViewUtil.dp2px(10f));

            consumeEditText.setFocusable(false);
            consumeEditText.setClickable(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only while editing with the form visible do the two edit texts see touches first; if
        // either reports it handled the event, dispatch stops there. The comment field is asked
        // first, and the spend field only when the comment field declines.
        if (editable && scrollView.getVisibility() == View.VISIBLE) {
            if ((commentEditText != null && commentEditText.handleTouch(this, event)) || (consumeEditText != null && consumeEditText.handleTouch(this, event))) {
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Maps the even scores 0 to 10 to a label and a comment hint; 2 and 4 share one hint, 6 to 10
     * share another, and 0 clears the label. Any other value matches no case.
     */
    private void updateLevelHint(int score) {
        switch (score) {
            case 0:
                ViewUtil.setText(starLevelText, "");
                commentEditText.setHint(getString(R.string.go_merchant_evaluate_comment_hint_level1));
                break;
            case 2:
                ViewUtil.setTextRes(starLevelText, R.string.go_merchant_evaluate_comment_level1);
                commentEditText.setHint(getString(R.string.go_merchant_evaluate_comment_hint_level2));
                break;
            case 4:
                ViewUtil.setTextRes(starLevelText, R.string.go_merchant_evaluate_comment_level2);
                commentEditText.setHint(getString(R.string.go_merchant_evaluate_comment_hint_level2));
                break;
            case 6:
                ViewUtil.setTextRes(starLevelText, R.string.go_merchant_evaluate_comment_level3);
                commentEditText.setHint(getString(R.string.go_merchant_evaluate_comment_hint_level3));
                break;
            case 8:
                ViewUtil.setTextRes(starLevelText, R.string.go_merchant_evaluate_comment_level4);
                commentEditText.setHint(getString(R.string.go_merchant_evaluate_comment_hint_level3));
                break;
            case 10:
                ViewUtil.setTextRes(starLevelText, R.string.go_merchant_evaluate_comment_level5);
                commentEditText.setHint(getString(R.string.go_merchant_evaluate_comment_hint_level3));
                break;
        }
    }

    private void attachPresenter() {
        photoRecyclerView.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Action state 2 starts a drag: the tile scales to 110% about its centre over 300
                // ms and keeps that size until any other state clears the animation.
                if (actionState == 2) {//开始长按拖拽
                    ScaleAnimation anim = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(300);
                    anim.setFillAfter(true);
                    viewHolder.itemView.startAnimation(anim);
                } else {
                    viewHolder.itemView.clearAnimation();
                }
            }
        });

        photoRecyclerView.setOnItemMovementListener(new OnItemMovementListener() {
            @Override
            public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //只允许上下左右拖动交换位置操作
                return ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }

            @Override
            public int b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return 0;
            }
        });

        photoRecyclerView.setOnItemMoveListener(new OnItemMoveListener() {

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // View type 1 is the add tile: it can never be dragged, and refusing moves across
                // view types keeps photos from displacing it, so it stays last.
                if (srcHolder.getItemViewType() == 1) {
                    return false;
                }
                if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                    return false;
                }

                // The list is reordered before the adapter is told, so rebound holders read items
                // in their new order.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                swapItems(fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
                return true;
            }
        });
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_evaluate;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras give null strings and editable false, which is read-only mode.
        title = intent.getStringExtra("TITLE");
        merchantCode = intent.getStringExtra("MERCHANT_CODE");
        commentCode = intent.getStringExtra("COMMENT_CODE");
        editable = intent.getBooleanExtra("EDITABLE", false);
    }

    @Override
    public void onClick(View v) {
        // Toolbar views are matched by reference; grid children are matched by id because every
        // holder shares this activity as its click listener.
        if (v == backTextView || v == backImageView2) {
            onBackPressed();
        } else if (v == rightMessageText) {
            onSubmit();
        } else if (v.getId() == R.id.btn_delete) {
            deletePhoto(v);
        } else if (v.getId() == R.id.gv_pv_img) {
            onPhotoClick(v);
        } else if (v.getId() == R.id.img_add) {
            choosePhotos();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // In edit mode a back press reports RESULT_OK with the merchant code even when nothing was
        // submitted; read-only mode leaves the result untouched.
        if (editable) {
            Intent intent = new Intent();
            intent.putExtra("MERCHANT_CODE", merchantCode);
            setResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressedSupport();
    }

    /**
     * Builds a LoginEvent carrying this activity; onSubmit and submitEvaluate call this when no
     * user is logged in.
     */
    private void initViews() {
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setActivity(this);
        EventBus.a().d(loginEvent);

    }

    private void onSubmit() {
        if (!LoginManager.isLogin()) {
            initViews();
        } else {
            // Each later step dismisses this dialog when it fails, and submitEvaluate dismisses it
            // in onFinish.
            showLoadingDialog(getString(R.string.go_merchant_evaluating), false);

            // Empty text skips the sensitive-word check and goes straight to preparing the submit.
            if (!TextUtils.isEmpty(commentEditText.getText().toString())) {
                checkSensitiveWords(ViewUtil.getText(commentEditText));
            } else {
                prepareSubmit();
            }
        }
    }

    /**
     * Sends the comment text (the parameter named phone) for checking; only a non-null result
     * reporting success continues to prepareSubmit, and anything else closes the dialog and shows
     * the sensitive-content toast.
     */
    private void checkSensitiveWords(String phone) {
        ApiClient.goApiService.checkSensitiveWord(phone).bind(this).subscribe(new ApiCallback(true) {
            @Override
            protected void onCCSuccess(Object data) {
                handleCheckResult((CheckSensitiveWordDTO) data);
            }


            protected void handleCheckResult(CheckSensitiveWordDTO data) {
                if (data != null && data.isSuccess()) {
                    prepareSubmit();
                } else {
                    dismissLoadingDialogs();
                    showSensitiveToast();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                dismissLoadingDialogs();
            }
        });
    }

    private void showSensitiveToast() {
        ToastUtil.showMessage(getString(R.string.go_merchant_evaluate_sensitive_comment));
    }


    /**
     * Fetches an operateNo only when needOperateNo is set, then clears the flag, so later submits
     * reuse the same number until deletePhoto sets the flag again.
     */
    private void prepareSubmit() {
        if (needOperateNo) {
            ApiClient.goApiService.getOperateNo()
                    .bind(this)
                    .subscribe(new ApiCallback(true) {
                        @Override
                        protected void onCCSuccess(Object data) {
                            handleOperateNo((JSONObject) data);
                        }

                        protected void handleOperateNo(JSONObject data) {
                            // The number is read as a long and kept as a string, so 123 becomes
                            // "123".
                            operateNo = data.getLong("operateNo") + "";
                            needOperateNo = false;
                            uploadPhotos();
                        }

                        @Override
                        protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            dismissLoadingDialogs();
                        }
                    });
        } else {
            uploadPhotos();
        }
    }


    /**
     * With no photos the review is submitted with null paths, which joinPaths turns into an empty
     * string; otherwise every item in galleyItems is uploaded and the returned paths are
     * submitted.
     */
    private void uploadPhotos() {
        if (CollectionUtils.isEmpty(galleyItems)) {
            submitEvaluate(null);
        } else {
            new UploadService()
                    .upload(this,
                            activity,
                            galleyItems, new UploadService.UploadCallback() {
                                @Override
                                public void onSuccess(ArrayList<GalleyItem> galley, ArrayList<String> obsPaths) {
                                    submitEvaluate(obsPaths);
                                }

                                @Override
                                public void onFailure(String erroCode, String message) {
                                    // An upload failure shows the message and ends the submit
                                    // without sending the review.
                                    ToastUtil.showMessage(message);
                                    dismissLoadingDialogs();
                                }
                            });
        }
    }

    /**
     * Sends the review through addComment when commentCode is empty and through editComment
     * otherwise, with the same fields. The spend text is scaled by 100, so "123" is sent as 12300,
     * and the score and user id go as strings.
     */
    private void submitEvaluate(final ArrayList<String> obsPaths) {
        if (LoginManager.getUser() == null || TextUtils.isEmpty(LoginManager.getUser().getId())) {
            // A missing user triggers the login event and ends the submit here.
            initViews();
            dismissLoadingDialogs();
            return;
        }

        (TextUtils.isEmpty(commentCode) ?
                ApiClient.goApiService.addComment(ViewUtil.getText(commentEditText),
                        joinPaths(obsPaths),
                        operateNo,
                        AmountFormatter.parseLong(ViewUtil.getText(consumeEditText)) * 100,
                        merchantCode,
                        starLayoutView.getScore() + "",
                        LoginManager.getUser().getId())
                :
                ApiClient.goApiService.editComment(commentCode,
                        ViewUtil.getText(commentEditText),
                        joinPaths(obsPaths),
                        operateNo,
                        AmountFormatter.parseLong(ViewUtil.getText(consumeEditText)) * 100,
                        merchantCode,
                        starLayoutView.getScore() + "",
                        LoginManager.getUser().getId()))
                .bind(this)
                .subscribe(new ApiCallback(true) {
                    @Override
                    protected void onCCSuccess(Object data) {
                        handleResult((MerchantEvaluateDTO) data);
                    }


                    // A null response is replaced by an empty DTO so the caller always receives
                    // RESULT_DATA carrying the merchant code before the screen closes with
                    // RESULT_OK.
                    protected void handleResult(MerchantEvaluateDTO data) {
                        Intent intent = new Intent();
                        if (data == null) {
                            data = new MerchantEvaluateDTO();
                        }
                        data.setMerchantCode(merchantCode);
                        intent.putExtra("RESULT_DATA", data);
                        intent.putExtra("MERCHANT_CODE", merchantCode);
                        setResult(Activity.RESULT_OK, intent);
                        ToastUtil.showMessage(getString(R.string.go_merchant_evaluate_succ));
                        finish();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }

                    @Override
                    protected void onFinish() {
                        // The loading dialog is closed here rather than in onFailed.
                        super.onFinish();
                        dismissLoadingDialogs();
                    }
                });
    }

    /**
     * 交换item的位置
     */
    void swapItems(int fromPosition, int toPosition) {
        // Moves one element by adjacent swaps, matching what notifyItemMoved animates: moving 1 to
        // 4 swaps (1,2), (2,3), (3,4), so the item lands at 4 and the items that were at 2 to 4
        // each shift back one; moving 4 to 1 runs the same swaps downward.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(galleyItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(galleyItems, i, i - 1);
            }
        }

    }

    /**
     * 通知列表item位置变化
     */
    public void notifyItemMoved(int fromPosition, int toPosition) {
        // Animates only the moved range; callers must update galleyItems first, as onItemMove
        // does.
        photoAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    private void initAdapter() {

        photoAdapter = new RecyclerView.Adapter() {


            @Override
            public int getItemViewType(int position) {
                // In edit mode any position past the last photo is the add tile, type 1: with
                // three photos, position 3 is type 1. Read-only mode has only type 0.
                return editable && position >= galleyItems.size() ? 1 : 0;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder;

                switch (viewType) {
                    case 0:
                        holder = createImageHolder(parent);
                        break;
                    default:
                        // Any view type other than 0 gets the add tile layout.
                        View addView = LayoutInflater.from(activity).inflate(R.layout.add_photo_item, null);
                        holder = new AddHolder(addView);
                        break;
                }

                return holder;
            }

            private RecyclerView.ViewHolder createImageHolder(ViewGroup parent) {
                View view

                        = LayoutInflater.from(activity).inflate(R.layout.gv_photo_item, null);
                return new ImageHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof ImageHolder) {
                    bindImageHolder((ImageHolder) holder, position);
                } else if (holder instanceof AddHolder) {
                    bindAddHolder((AddHolder) holder, position);
                }
            }

            private void bindAddHolder(AddHolder holder, int position) {
                // Sets the click and touch listeners again on each bind; the touch listener turns
                // off long-press drag while the add tile is pressed and turns it back on when the
                // press ends, returning false so the click still fires.
                holder.itemView.setOnClickListener(MerchantEvaluateActivity.this);

                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                photoRecyclerView.setLongPressDragEnabled(false);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_OUTSIDE:
                                photoRecyclerView.setLongPressDragEnabled(true);
                                break;
                        }
                        return false;
                    }
                });

                // The add tile sits at position 0 only when there are no photos, so the hint is
                // shown then, after 50 ms; refreshPhotos hides it once photos exist.
                if (position == 0) {
                    addImageHint.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAddHint();
                        }
                    }, 50);
                }

            }

            // An empty list, a null item or an empty path leave the holder as it was last bound.
            private void bindImageHolder(ImageHolder holder, int position) {
                ArrayList galleyItems = MerchantEvaluateActivity.this.galleyItems;
                if (CollectionUtils.isEmpty(galleyItems))
                    return;
                GalleyItem item = (GalleyItem) galleyItems.get(position);
                if (item == null) return;
                String path = item.getPath();
                if (TextUtils.isEmpty(path)) return;
                // The item is stored under image_position so onPhotoClick can find it by identity
                // rather than by its bind-time index.
                holder.mIvThumb.setTag(R.id.image_position, item);

                // Remote URLs load directly; anything else is a local file path or the checking
                // marker, which loadImage handles.
                if (CountFormatter.isUrl(path)) {
                    ImageLoader2.with(holder.mIvThumb)
                            .url(path)
                            .corner(ViewUtil.dp2px(4f))
                            .size(itemSize, itemSize)
                            .show();
                } else {
                    loadImage(holder, path);
                }

                holder.mIvThumb.setOnClickListener(MerchantEvaluateActivity.this);
                if (editable) {
                    // The delete button carries its photo item in its tag; deletePhoto looks up
                    // the item's current index, so drag moves do not leave it stale.
                    holder.mIvDelete.setTag(item);
                    holder.mIvDelete.setOnClickListener(MerchantEvaluateActivity.this);
                } else {
                    ViewUtil.hide(holder.mIvDelete);
                }
            }

            private void loadImage(ImageHolder holder, String path) {
                if (TextUtils.isEmpty(path)) return;
                ImageLoader2.Builder builder = ImageLoader2.with(holder.mIvThumb)
                        .corner(ViewUtil.dp2px(4f))
                        .size(itemSize, itemSize);
                // The marker string that showDetail sets for status 0 selects the checking
                // drawable instead of a file.
                if (path.equals("LOCAL_CHECKING_RES_ID")) {
                    //照片审核中，显示审核占位图
                    builder.resId(R.drawable.go_302_img_check);
                } else {
                    builder.url(Uri.fromFile(new File(path)).toString());
                }
                builder.show();

            }

            @Override
            public int getItemCount() {
                int count = 9;
                if (editable) {
                    // Edit mode shows one add tile after the photos until there are nine: 3 photos
                    // give 4 tiles, 8 give 9, and 9 give 9 with no add tile. Read-only mode shows
                    // just the photos.
                    count = galleyItems.size() >= 9 ? 9 : galleyItems.size() + 1;
                } else {
                    count = CollectionUtils.getSize(galleyItems);
                }
                return count;
            }

            class AddHolder extends RecyclerView.ViewHolder {

                public AddHolder(View itemView) {
                    super(itemView);

                    // Each tile is a square of itemSize pixels.
                    itemView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                    itemView.setOnClickListener(MerchantEvaluateActivity.this);
                }
            }


            class ImageHolder extends RecyclerView.ViewHolder {
                CCImageView mIvThumb;
                ImageView mIvDelete;

                public ImageHolder(View itemView) {
                    super(itemView);
                    itemView.setLayoutParams(new AbsListView.LayoutParams(itemSize
                            , itemSize));

                    mIvThumb = (CCImageView) itemView.findViewById(R.id.gv_pv_img);
                    mIvDelete = (ImageView) itemView.findViewById(R.id.btn_delete);
                    mIvThumb.getHierarchy().a(p.b.g_3);

                }
            }


            class CheckingHolder extends RecyclerView.ViewHolder {

                public CheckingHolder(View itemView) {
                    super(itemView);
                    itemView.setLayoutParams(new AbsListView.LayoutParams(itemSize
                            , itemSize));
                }


            }

        };
    }

    /**
     * The index is looked up before the dialog opens and reused on confirm; confirming removes the
     * item, forces a new operateNo on the next submit and re-renders the grid.
     */
    void deletePhoto(View v) {
        int position = galleyItems.indexOf((GalleyItem) v.getTag());
        DialogUtil.show(activity,
                context.getString(R.string.go_dialog_delete_image),
                context.getString(R.string.go_dialog_delete),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        galleyItems.remove(position);
                        needOperateNo = true;
                        refreshPhotos();
                    }
                });
    }

    //计算图片的尺寸
    private void computeItemSize() {

        //减去56dp的边距与间隙后三等分
        int width = DeviceUtil.getWidth();
        // For example, if the screen is 1080 px wide and dp2px(56f) returns 168, itemSize is (1080
        // - 168) / 3 = 304 px.
        width = (width - ViewUtil.dp2px(56f)) / 3;
        itemSize = width;
    }

    void onPhotoClick(View v) {
        GalleyItem item = (GalleyItem) v.getTag(R.id.image_position);
        // Taps on the checking placeholder do nothing.
        if (item.getPath().equals("LOCAL_CHECKING_RES_ID")) return;
        int position = galleyItems.indexOf(item);
        // Editing opens ShowPhotoActivity for a result that replaces the list; read-only mode
        // opens GoImagePreviewActivity with only the paths and no result.
        if (editable) {
            openPreview(galleyItems, position);
        } else {
            ArrayList<String> paths = new ArrayList<>();
            for (GalleyItem galleyItem : galleyItems) {
                paths.add(galleyItem.getPath());
            }
            GoImagePreviewActivity.startPreview(this,
                    paths,
                    position);
        }
    }

    void choosePhotos() {
        // One Runnable opens the picker with the current selection, and the other shows the dialog
        // that leads to the settings screen.
        this.requestPermission(0,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new Runnable() {
                    @Override
                    public void run() {
                        openPhotoPicker(galleyItems);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        showPhotoPermissionHint();
                    }
                });
    }

    /**
     * 弹窗提示打开相册权限
     */
    private void showPhotoPermissionHint() {
        // The message is built from three strings, with the app name in the middle.
        String msg = getResources().getString(R.string.media_permission_photo_give) + getString(R.string.app_name) + getString(R.string.media_permission_photo_enable);
        createPermissionDialog(this,
                msg,
                R.drawable.go_190_pop_icon_album,
                0);
    }

    /**
     * Shows a cancelable dialog, which can also be closed by touching outside it, with the given
     * icon and message; the positive button opens the intent from CountFormatter.getSettingIntent
     * and the negative button only dismisses.
     */
    public static CustomDialog createPermissionDialog(final Context context, String msg, int iconId, final int mRequestCode) {

        CustomDialog.Builder builder = new CustomDialog.Builder(context);

        builder.setIconRes(iconId);
        builder.setCancelable(true).setCancelableOnTouchOutside(true);
        builder.setMessage(msg)
                .setPositiveButton(context.getString(R.string.media_permission_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.startActivity(CountFormatter.getSettingIntent(context));

                    }
                })
                .setNegativeButton(context.getString(R.string.media_permission_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        CustomDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public void openPreview(ArrayList<GalleyItem> galleys, int position) {
        Intent previewIntent = new Intent(this, ShowPhotoActivity.class);
        // Passes the whole list; onPreviewResult reads the same extra key back.
        previewIntent.putExtra("key_result_data_galley", galleys);
        previewIntent.putExtra("position", position);

        this.startActivityForResult(previewIntent, previewRequestCode);
    }

    public void openPhotoPicker(ArrayList<GalleyItem> selectedItems) {
        if (activity != null) {
            // The current items go in as already selected, with camera, video and GIF turned off
            // and multi-select on; request code 1001 is the value onActivityResult matches.
            ImagePicker.with(this)
                    .selected(selectedItems)
                    .enableCamera(false)
                    .enableVideo(false)
                    .enableGif(false)
                    .enableMultiSelect(true)
                    .start(1001);
        }
    }

    /**
     * Does nothing before the adapter exists; otherwise it rebinds every tile, because counts and
     * view types depend on both the list and editable.
     */
    public void refreshPhotos() {
        if (photoAdapter != null) {

            if (!CollectionUtils.isEmpty(galleyItems)) {
                hideAddHint();
            }

            photoAdapter.notifyDataSetChanged();

        }
    }

    private void showAddHint() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) addImageHint.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }

        // Places the hint to the right of the first tile, one tile width plus 24dp from the left.
        layoutParams.leftMargin = itemSize + ViewUtil.dp2px(24f);
        addImageHint.setLayoutParams(layoutParams);
        addImageHint.requestLayout();
        ViewUtil.show(addImageHint);
    }

    private void hideAddHint() {
        ViewUtil.hide(addImageHint);
    }

    void onPickResult(Intent data) {
        int dataType = data.getIntExtra("key_result_data_type", -1);
        // Only result type 0 replaces the list; any other type, including the -1 default for a
        // missing one, leaves it unchanged.
        if (dataType == 0) {
            galleyItems.clear();
            ArrayList<GalleyItem> resultGalleys = data.getParcelableArrayListExtra("key_result_data_galley");
            // The list is replaced with the picker's result rather than appended to.
            galleyItems.addAll(resultGalleys);
            refreshPhotos();
        }
    }

    /**
     * 预览页返回的图片列表
     *
     * @param data
     */
    void onPreviewResult(Intent data) {
        galleyItems.clear();
        ArrayList<GalleyItem> resultGalleys = data.getParcelableArrayListExtra("key_result_data_galley");

        // The list returned by the preview replaces the current one entirely.
        galleyItems.addAll(resultGalleys);
        refreshPhotos();
    }

    /**
     * Joins with commas and trims the trailing one: ["a", "b"] becomes "a,b"; null or an empty
     * list gives "".
     */
    private String joinPaths(List<String> obsPaths) {
        if (CollectionUtils.isEmpty(obsPaths)) {
            return "";
        }

        StringBuilder joined = new StringBuilder();
        for (String item : obsPaths) {
            joined.append(item)
                    .append(",");
        }

        return joined.substring(0, joined.length() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results from the picker or preview leave the photos unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1001) {
            onPickResult(data);
        } else if (requestCode == previewRequestCode) {
            onPreviewResult(data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs the closing animation with the opening animation that every launcher applies.
        overridePendingTransition(R.anim.go_anim_activity_stay, R.anim.go_anim_activity_top_to_bottom_close);
    }
}
