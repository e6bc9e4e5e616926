/*
 * Lists the comments on one merchant: everyone's, or only the current user's when startMyComments
 * sets the isMine extra. Paging works by cursor. createRequest clears the cursor on page 1 and
 * otherwise sends the last cursorId. onDataLoaded stores the new cursorId from each response
 * before the base class handles it. A write button in the title bar and taps on comments both open
 * MerchantEvaluateActivity with request code 10001. A RESULT_OK return posts an update event and
 * refreshes the list.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.CommonListActivity;
import cn.belvivo.cccx_go.dto.GoFormatMerchantCommentDTO;
import cn.belvivo.cccx_go.dto.GoMerchantCommentListDTO;
import cn.belvivo.cccx_go.dto.eventbusDTO.GoMerchantCommentUpdateEventDTO;
import cn.belvivo.cccx_go.pages.merchant.evaluate.MerchantEvaluateActivity;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.utils.ViewUtil;

import com.belvivo.rxretrofit.BaseEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.b_2;

public class MerchantCommentListActivity extends CommonListActivity<GoFormatMerchantCommentDTO,
        GoMerchantCommentListDTO> {

    private String merchantCode;
    private String merchantName;
    private String cursorId;
    private long cursorTime;
    private boolean isMine;
    /**
     * Thumbnail edge in pixels, using the same formula as MerchantCommentCoversAdapter, sent with
     * every comment request.
     */
    private int coverSize;

    @Override
    protected void initViews() {
        super.initViews();
        // Set in initViews after super. On a 1080px screen at 3x density it gives 201px.
        coverSize = (DeviceUtil.getWidth() - ViewUtil.dpToPx(91f)) / 4;
    }

    /**
     * Does nothing for a null or empty merchant code. Otherwise it opens the full comment list,
     * with isMine left at its default of false.
     */
    public static void startComments(Activity activity, String merchantCode, String merchantName) {
        if (!TextUtils.isEmpty(merchantCode)) {
            Intent intent = new Intent(activity, MerchantCommentListActivity.class);
            intent.putExtra("merchantName", merchantName);
            intent.putExtra("merchantCode", merchantCode);
            activity.startActivity(intent);
        }
    }

    /**
     * Same guard as startComments, but it also sets isMine, which switches both the title and the
     * request to the user's own comments.
     */
    public static void startMyComments(Activity activity, String merchantCode, String merchantName) {
        if (!TextUtils.isEmpty(merchantCode)) {
            Intent intent = new Intent(activity, MerchantCommentListActivity.class);
            intent.putExtra("merchantName", merchantName);
            intent.putExtra("merchantCode", merchantCode);
            intent.putExtra("isMine", true);
            activity.startActivity(intent);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList<GoFormatMerchantCommentDTO> data) {
        MerchantCommentAdapter adapter = new MerchantCommentAdapter(context, data, recyclerView);
        adapter.setBackgroundColorRes(R.color.go_white);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoFormatMerchantCommentDTO>() {
            @Override
            public void onItemClick(View view, int position, GoFormatMerchantCommentDTO info) {
                if (info != null) {
                    MerchantEvaluateActivity.startCommentEditorFromActivity(
                            MerchantCommentListActivity.this, merchantName, merchantCode, info.getCommentCode(), 10001);
                }
            }
        });
        return adapter;
    }

    @Override
    protected String getPageTitle() {
        // The title follows isMine, so parseIntent has to have set it before this is read.
        return isMine ? getResources().getString(R.string.go_merchant_my_comment) :
                getResources().getString(R.string.go_merchant_whole_comment);
    }

    @Override
    protected void initHeaderViews() {
        super.initHeaderViews();
        // The write button is built in code, pinned to the right of the title bar with a 16dp
        // margin, and aligned to the top and bottom edges of the title text.
        recyclerView.setBackgroundColor(Color.WHITE);
        TextView tvWrite = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtil.dpToPx(56), ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = ViewUtil.dpToPx(16);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.go_common_list_tv_title);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.go_common_list_tv_title);
        tvWrite.setLayoutParams(params);
        tvWrite.setGravity(Gravity.CENTER);
        tvWrite.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tvWrite.setText(getResources().getString(R.string.go_merchant_write_comment));
        tvWrite.setTextColor(getResources().getColor(R.color.go_green));
        tvWrite.setBackgroundResource(R.drawable.go_shape_write_comment_bg);
        titleLayout.addView(tvWrite);
        tvWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users get the login prompt. Logged-in users first post an update
                // event with true for this merchant, then open a new-comment editor with request
                // code 10001.
                if (!LoginManager.isLogin()) {
                    showLoginPrompt();
                } else {
                    EventBus.getDefault().post(new GoMerchantCommentUpdateEventDTO(merchantCode, true));

                    MerchantEvaluateActivity.startEditorFromActivity(MerchantCommentListActivity.this,
                            merchantName, merchantCode, 10001);
                }
            }
        });

        emptyTextView.setText(getResources().getString(R.string.go_no_comment));
        // The cast needs emptyImageView's parent to be a LinearLayout; the empty-state image is
        // pushed 50dp down.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyImageView.getLayoutParams();
        layoutParams.topMargin = ViewUtil.dpToPx(50f);
        emptyImageView.setLayoutParams(layoutParams);
        emptyImageView.setImageResource(R.drawable.go_302_img1);
    }

    @Override
    protected b_2<BaseEntity<GoMerchantCommentListDTO>> createRequest() {
        // Stays null when isMine is set but no user is logged in, so no request is built in that
        // case.
        b_2<BaseEntity<GoMerchantCommentListDTO>> request = null;
        if (isMine) {
            if (LoginManager.isLogin()) {
                // On the first page the cursor is cleared, so the server gets no cursor. Later
                // pages send the cursorId that onDataLoaded stored.
                if (pageIndex == 1) {
                    cursorId = null;
                }
                request = ApiClient.GoApiService.getMyMerchantComments(merchantCode, cursorId, coverSize).a(this);
            }
        } else {
            if (pageIndex == 1) {
                // The public list fixes cursorTime when the first page loads and keeps sending
                // that same value for later pages, so all pages of one pass share one time anchor.
                cursorTime = System.currentTimeMillis();
                cursorId = null;
            }
            request = ApiClient.GoApiService.getMerchantComments(merchantCode, cursorId, cursorTime, coverSize).a(this);
        }
        return request;
    }

    @Override
    protected boolean hasNextPage(GoMerchantCommentListDTO data) {
        // More pages are requested only while the response reports hasNext.
        return data.isHasNext();
    }

    @Override
    protected List<GoFormatMerchantCommentDTO> extractList(GoMerchantCommentListDTO data) {
        return data.getList();
    }

    @Override
    protected void parseIntent(Intent intent) {
        merchantCode = intent.getStringExtra("merchantCode");
        merchantName = intent.getStringExtra("merchantName");
        // isMine defaults to false when the extra is absent, as it is for intents from
        // startComments.
        isMine = intent.getBooleanExtra("isMine", false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDataLoaded(boolean isRefresh, GoMerchantCommentListDTO result) {
        if (result != null) {
            // Saves the response's cursorId for the next createRequest. A null result keeps the
            // previous cursor.
            cursorId = result.getCursorId();
        }
        super.onDataLoaded(isRefresh, result);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's request code 10001 with RESULT_OK counts. It posts an update event
        // with false for this merchant, then refreshes the list.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new GoMerchantCommentUpdateEventDTO(merchantCode, false));
            refresh();
        }
    }

    /**
     * Posts a LoginEvent carrying this activity on the default EventBus. A subscriber to that
     * event has to open the login flow.
     */
    public void showLoginPrompt() {
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setActivity(this);
        EventBus.getDefault().post(loginEvent);
    }
}
