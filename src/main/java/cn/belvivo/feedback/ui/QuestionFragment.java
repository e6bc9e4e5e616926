/*
 * Screen that shows the feedback question list and returns the chosen question to the previous
 * screen. It starts in a loading state and asks QuestionPresenter to load after a 500 ms delay.
 * The presenter then calls onQuestionsLoaded, which switches to an error view with a retry button
 * or to the list. Picking a question records a tracking event, puts its code, title and subtitle
 * in a result bundle and pops the fragment. showState alone decides which of the loading, error
 * and list views is visible.
 */
package cn.belvivo.feedback.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.feedback.Dto.FeedbackQuestionDto;
import cn.belvivo.feedback.R;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class QuestionFragment extends BaseFragment<QuestionPresenter> implements BaseView, View.OnClickListener {

    protected View backButton;
    protected View retryButton;
    protected RecyclerView contentList;
    protected View loadingContainer;
    protected GifImageView loadingGif;
    protected View errorContainer;

    private QuestionAdapter adapter;

    /**
     * Holds the delayed first load so onDestroy can cancel it.
     */
    private Handler handler;

    @Override
    protected QuestionPresenter initPresenter() {
        return new QuestionPresenter(this);
    }

    public static QuestionFragment newInstance() {
        return new QuestionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here on the main thread, so the no-argument Handler posts to the main looper and
        // the delayed load runs where views may be touched.
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_layout_feedback_question, null, false);
        initView(view);
        showState(STATE_LOADING, null);
        // The first request waits 500 ms after the view is built; initData shows the loading state
        // again before calling the presenter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        },500);
        return view;
    }

    private void initView(View view) {

        backButton = view.findViewById(R.id.menu_feedback_question_iv_arrow_back);
        retryButton = view.findViewById(R.id.menu_feedback_question_error_retry);
        contentList = view.findViewById(R.id.menu_feedback_question_content_container);
        loadingContainer = view.findViewById(R.id.menu_feedback_question_loading_container);
        loadingGif = view.findViewById(R.id.menu_feedback_question_loading_gif);
        errorContainer = view.findViewById(R.id.menu_feedback_question_error_container);

        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        quesitonsInit();
    }

    private void quesitonsInit() {
        contentList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        contentList.setLayoutManager(manager);
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(getContext()
                , Color.parseColor("#DDDEE1"), 0.5f, 24, 24);
        contentList.addItemDecoration(itemDecoration);
    }

    private void startAnim() {
        try {
            // A fresh GifDrawable is built for each loading state and the previous one is recycled
            // to release its native frame buffer. If the resource cannot be read, the exception is
            // printed and the view keeps whatever it showed.
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.common_loading_gif);
            gifDrawable.setLoopCount(200);
            android.graphics.drawable.Drawable oldDrawable = loadingGif.getDrawable();
            loadingGif.setImageDrawable(gifDrawable);
            if (oldDrawable instanceof GifDrawable) {
                ((GifDrawable) oldDrawable).recycle();
            }
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_SUCCESS = 2;

    /**
     * Each state passes one container to sv and the other two to sg. Questions is read only for
     * STATE_SUCCESS, and an unknown state changes nothing.
     */
    private void showState(final int state, final List<FeedbackQuestionDto> questions) {
        switch (state) {
            case STATE_LOADING:
                sv(loadingContainer);
                sg(errorContainer, contentList);
                startAnim();
                break;
            case STATE_ERROR:
                sv(errorContainer);
                sg(loadingContainer, contentList);
                break;
            case STATE_SUCCESS:
                sv(contentList);
                sg(errorContainer, loadingContainer);
                // The adapter is built on the first success only; later successes keep that
                // adapter and its original list and just call notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new QuestionAdapter(_mActivity, questions);
                    adapter.setOnQuestionClickListener(new QuestionAdapter.OnQuestionClickListener() {
                        @Override
                        public void onQuestionClick(String title, String subTitle, String code) {
                            TrackUtil2.track("E030413", null);
                            Bundle b = new Bundle();
                            b.putString("key_code", code);
                            b.putString("key_title", title);
                            b.putString("key_sub_title", subTitle);
                            // Result code -1 equals Activity.RESULT_OK. The bundle's key_sub_title
                            // is null for a question without sub-questions.
                            setFragmentResult(-1, b);
                            pop();
                        }
                    });
                    contentList.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void initData() {
        // Used for both the first load and retry, so the loading view and animation come back
        // before each request.
        showState(STATE_LOADING, null);
        mPresenter.loadQuestions();
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.menu_feedback_question_iv_arrow_back) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_feedback_question_error_retry) {
            initData();
        }
    }

    public void onQuestionsLoaded(List<FeedbackQuestionDto> list) {
        // Only null means failure; an empty list still shows the list state with no rows.
        if (list == null) {
            showState(STATE_ERROR, null);
        } else {
            showState(STATE_SUCCESS, list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed load so initData cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
