/*
 * Loads feedback questions through FeedbackQuestionPresenter and shows exactly one of three
 * panels: loading, error or content. onCreateView shows loading and schedules loadData 500 ms
 * later on a Handler, and onDestroy cancels that callback. The presenter replies through
 * onDataLoaded, where a null list means an error. Choosing a question records a click event, sets
 * the code, title and subtitle as the fragment result, and pops the fragment. The retry button
 * reloads, and the back arrow pops.
 */
package cn.belvivo.feedback.feedbackQuestion;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.base.CommonDecoration;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.feedback.Dto.FeedbackQuestionDto;
import cn.belvivo.feedback.R;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FeedbackQuestionFragment extends BaseFragment implements View.OnClickListener, EvaluationContract.EvaluationView {

    protected View arrowBack;

    protected RecyclerView contentContainer;
    protected View loadingContainer;
    protected GifImageView loadingGif;
    protected View errorContainer;
    protected View errorRetry;
    private FeedbackQuestionAdapter adapter;
    /**
     * Created in onCreate and used only for the delayed first load.
     */
    private Handler handler;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * States accepted by switchState; any other value changes nothing.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_CONTENT = 2;
    /**
     * Bundle keys under which the chosen question is returned to the caller.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_CODE = "key_code";
    public static final String KEY_SUB_TITLE = "key_sub_title";

    public static final String ARGUMENT_SELECT_CODE = "argument_select_code";

    /**
     * Sets no arguments on the new fragment.
     */
    public static FeedbackQuestionFragment newInstance() {
        FeedbackQuestionFragment feedbackQuestionFragment = new FeedbackQuestionFragment();
        return feedbackQuestionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler made with no arguments uses the current thread's Looper, which is the main
        // thread during onCreate.
        handler = new Handler();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feedback_layout_feedback_question, null, false);
        bindViews(rootView);
        // The loading panel appears at once, while the actual request starts 500 ms later.
        switchState(STATE_LOADING, null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed load so loadData never runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void bindViews(View view) {

        arrowBack = view.findViewById(R.id.menu_feedback_question_iv_arrow_back);
        errorRetry = view.findViewById(R.id.menu_feedback_question_error_retry);
        contentContainer = (RecyclerView) view.findViewById(R.id.menu_feedback_question_content_container);
        loadingContainer = view.findViewById(R.id.menu_feedback_question_loading_container);
        loadingGif = (GifImageView) view.findViewById(R.id.menu_feedback_question_loading_gif);
        errorContainer = view.findViewById(R.id.menu_feedback_question_error_container);

        arrowBack.setOnClickListener(this);
        errorRetry.setOnClickListener(this);

        contentContainer.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        contentContainer.setLayoutManager(manager);
        // The list gets one divider decoration here, because bindViews runs once per created view.
        contentContainer.addItemDecoration(new CommonDecoration(getContext(), Color.parseColor("#DDDEE1"), 0.5F, 24, 24));
    }


    private void loadData() {
        // Loading is shown again so that a retry from the error panel also shows the spinner.
        switchState(STATE_LOADING, null);
        ((FeedbackQuestionPresenter) mPresenter).loadQuestions();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_feedback_question_iv_arrow_back) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_feedback_question_error_retry){
            loadData();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        // Returning true marks the back press as handled after popping.
        return true;
    }

    protected FeedbackQuestionPresenter createPresenter() {
        return new FeedbackQuestionPresenter(this);
    }

    @Override
    public void onDataLoaded(List<FeedbackQuestionDto> list) {
        // Only null leads to the error panel; an empty list shows the content panel with no rows.
        if (list == null) {
            switchState(STATE_ERROR, null);
        } else {
            switchState(STATE_CONTENT, list);
        }
    }

    private void switchState(int state, final List<FeedbackQuestionDto> list) {
        // Each state passes one panel to sv and the other two to sg.
        switch (state) {
            case STATE_LOADING:
                sv(loadingContainer);
                sg(errorContainer, contentContainer);
                // The animation is reset each time the loading state is entered.
                showLoadingGif();
                break;
            case STATE_ERROR:
                sv(errorContainer);
                sg(loadingContainer, contentContainer);
                break;
            case STATE_CONTENT:
                sv(contentContainer);
                sg(errorContainer, loadingContainer);
                // The adapter and its click listener are created the first time content is shown;
                // later content states only refresh the existing adapter.
                if (adapter == null) {
                    adapter = new FeedbackQuestionAdapter(_mActivity, list);
                    adapter.setOnItemClickListener(new FeedbackQuestionAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String title, String subtitle, String code) {
                            //统计
                            SendDataUtil.click("E030413", null);

                            Bundle bundle = new Bundle();
                            bundle.putString(KEY_CODE, code);
                            bundle.putString(KEY_TITLE, title);
                            bundle.putString(KEY_SUB_TITLE, subtitle);
                            // The result is set before pop so that the caller receives it when
                            // this fragment leaves.
                            setFragmentResult(RESULT_OK, bundle);
                            pop();
                        }
                    });
                    contentContainer.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void showLoadingGif() {
        try {
            // A new drawable is built from the resource on every call.
            GifDrawable gifDrawable = new GifDrawable(getResources(),
                    R.drawable.common_loading_gif);
            gifDrawable.a(200);
            android.graphics.drawable.Drawable oldDrawable = loadingGif.getDrawable();
            loadingGif.setImageDrawable(gifDrawable);
            // The old drawable is recycled only after it has been replaced in the view, so the
            // view never displays a recycled drawable.
            if (oldDrawable instanceof GifDrawable) {
                ((GifDrawable) oldDrawable).recycle();
            }
            gifDrawable.start();
        } catch (IOException e) {
            // If decoding fails, the loading panel stays visible without animation.
            e.printStackTrace();
        }
    }
}
