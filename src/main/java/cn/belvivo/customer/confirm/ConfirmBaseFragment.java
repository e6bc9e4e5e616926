/*
 * Base for the order-confirmation fragments: it runs a fixed setup order and leaves the content to
 * subclasses. onCreate calls initData. onCreateView calls createView, marks the view as created,
 * calls initViews, attaches this fragment as click listener to each non-null view from
 * getClickableViews, and runs loadData if a load was deferred. setUserVisibleHint and onCreateView
 * share viewCreated and pendingLoad: becoming visible loads at once when the view exists, and
 * otherwise the load waits for onCreateView. Subclasses take results through handleResult and
 * parameters through bindParams, and report back through the ConfirmCallback set by setCallback.
 */
package cn.belvivo.customer.confirm;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.confirm.callback.ConfirmCallback;
import cn.belvivo.customer.model.RouteAndEstimateParams;

/**
 * 提单Fragment的基类
 */
public abstract class ConfirmBaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 本Fragment所需的params
     */
    public static final String ESTIMATE_PRICE_PARAMS_KEY = "estimate_price_params";

    public static final String SERVICE_TYPE_KEY = "service_type";

    /**
     * 提单回调
     */
    public ConfirmCallback listener;
    /**
     * 是否创建完view
     */
    private boolean viewCreated;
    /**
     * 是否等待时机加载数据
     */
    private boolean pendingLoad;
    /**
     * 该Fragment的根布局，之后view的查找都通过这个view查找
     */
    private View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 创建Content
        contentView = createView(inflater, container, savedInstanceState);


        // 标记view已创建
        viewCreated = true;

        // init各个view
        initViews();

        // 给可点击的view设置点击监听
        View[] clickableViews = getClickableViews();
        if (!CollectionUtils.isEmpty(clickableViews)) {
            for (View clickableView : clickableViews) {
                // Null entries are skipped, so a subclass may return views that its layout does
                // not contain.
                if (clickableView != null) {
                    clickableView.setOnClickListener(this);
                }
            }
        }

        // 有等待加载的数据则加载
        if (pendingLoad) {
            loadData();
        }
        return contentView;

    }

    /**
     * 创建对应的contentView
     */
    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Title text for this fragment, built with the given context.
     */
    public abstract String getTitle(Context context);

    /**
     * 初始化data
     */
    public abstract void initData();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 设置监听器
     */
    public void setCallback(ConfirmCallback confirmCallback) {
        listener = confirmCallback;
    }

    /**
     * 初始化各个view
     */
    public abstract void initViews();

    /**
     * 获取可以设置点击的view
     */
    public abstract View[] getClickableViews();

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 调整显示的字体大小
     */
    protected void adjustTextSize(TextView curTextNumber) {
        // Default thresholds: 8 or more characters gives 12dp, exactly 7 gives 14dp, and shorter
        // text gives 18dp.
        adjustTextSize(curTextNumber, 8, 7);
    }

    /**
     * 调整显示的字体大小
     */
    protected void adjustTextSize(TextView curTextNumber, int twelveLength, int fourteenLength) {
        // The longer threshold is checked first, so the 14dp band exists only when twelveLength is
        // larger than fourteenLength. Empty text keeps its current size. For example, with 8 and
        // 7, "123456789" has length 9 and becomes 12dp.
        String number = curTextNumber.getText().toString();
        if (!TextUtils.isEmpty(number)) {
            if (number.length() >= twelveLength) {
                curTextNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (number.length() >= fourteenLength) {
                curTextNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                curTextNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        }
    }

    /**
     * 处理结果
     */
    public abstract void handleResult(int errCode, String errMessage);

    /**
     * 绑定Params
     */
    public abstract void bindParams(RouteAndEstimateParams params);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load; turning invisible changes nothing.
        if (getUserVisibleHint()) {
            if (isViewCreated()) {
                loadData();
            } else {
                // view未创建，创建后再加载
                pendingLoad = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that visibility changes after the view is destroyed defer their load until
        // onCreateView runs again.
        viewCreated = false;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * Searches inside contentView, so it works only after onCreateView has run createView. The
     * result is typed to whatever the caller expects.
     */
    public <V extends View> V findView(int resId) {
        return contentView.findViewById(resId);
    }

    /**
     * INVISIBLE keeps each view's layout space, unlike goneViews; null views are skipped.
     */
    public void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * GONE removes the views from layout as well as hiding them; null views are skipped.
     */
    public void goneViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
