/*
 * Lets the user pick interest tags from a grid and optionally type a custom interest of up to 15
 * characters, then returns both as a fragment result. onCreateView wires the views, sets up the
 * custom-input watcher and asks the presenter for the tag list while a loading page is shown. The
 * presenter answers through showLikes, which fills the adapter and decides whether the custom
 * input or the add button is visible. Tag events, typing and the loaded data all set the confirm
 * view's selected state. A confirm click packs the adapter's selection and the input text under
 * the same keys that bindArguments uses.
 */
package cn.belvivo.personal.likes;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.sdk.ui.loading.UXUILoadingPage;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.personal.R;
import cn.belvivo.personal.event.LikeSelectChangeEvent;
import cn.belvivo.personal.dto.PersonLikeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonLikesFragment extends BaseFragment implements View.OnClickListener, PersonLikesContract.LikesView {
    public static final String KEY_SELECTED_LIKES = "key_selected_likes";
    public static final String KEY_DEFINE_LIKES = "key_define_likes";
    private static final int COLUMN_COUNT = 3;

    private View rootView;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private PersonLikeAdapter adapter;
    private TextView addButton;
    private View addContainer;
    private View defineContainer;
    private EditText defineEditText;
    private TextView limitText;
    private View confirmButton;
    private UXUILoadingPage loadingPage;
    private String defineLikes;
    /**
     * Starts empty and is handed to the adapter in initViews, so the grid has a list before the
     * presenter replies.
     */
    private List<PersonLikeBean> likes = new ArrayList<>();

    @Override
    protected BasePresenter initPresenter() {
        // Built through an overridable factory; loadLikes casts mPresenter back to
        // PersonLikesPresenter, so an override must return that type or a subclass of it.
        return createPresenter();
    }

    protected PersonLikesPresenter createPresenter() {
        return new PersonLikesPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the custom text is read here; this class never reads the selected-tags argument.
        defineLikes = getArguments().getString(KEY_DEFINE_LIKES);
    }

    public void bindArguments(String selectedLikes, String defineLikes) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SELECTED_LIKES, selectedLikes);
        bundle.putString(KEY_DEFINE_LIKES, defineLikes);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_frg_personlikes, null);
        initViews();
        initDefineInput();
        loadLikes();
        return rootView;
    }

    private void loadLikes() {
        // The loading page stays up until showLikes dismisses it and hides it.
        loadingPage.showLoading();
        ((PersonLikesPresenter)mPresenter).requestLikes();
    }

    private void initViews() {
        rootView.findViewById(R.id.menu_person_likes_cancel).setOnClickListener(this);
        confirmButton = rootView.findViewById(R.id.menu_person_likes_confirm);
        confirmButton.setOnClickListener(this);
        addContainer = rootView.findViewById(R.id.menu_person_likes_ll_add_container);
        defineContainer = rootView.findViewById(R.id.menu_person_likes_rl_define_edit_container);
        defineEditText = rootView.findViewById(R.id.menu_person_likes_et_define_content);
        limitText = rootView.findViewById(R.id.menu_person_likes_tv_limit);
        addButton = rootView.findViewById(R.id.menu_person_likes_tv_add);
        addButton.setOnClickListener(this);

        loadingPage = rootView.findViewById(R.id.menu_person_loading_page);

        recyclerView = rootView.findViewById(R.id.menu_person_likes_rv);
        // Uses 4 dp spacing and the same column count as the layout manager, so the decoration's
        // position-modulo column matches the grid.
        recyclerView.addItemDecoration(new PersonSpaceItemDecoration(DensityUtil.dpToPx(4.0F), COLUMN_COUNT));
        layoutManager = new GridLayoutManager(getContext(), COLUMN_COUNT);
        adapter = new PersonLikeAdapter(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setData(likes);

    }

    private void initDefineInput() {
        defineEditText.addTextChangedListener(new EditTextWatcher(defineEditText) {
            private CharSequence previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                // Stores the sequence passed to beforeTextChanged, which afterTextChanged checks
                // against the 15-character limit.
                previousText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Any edit selects the confirm view, even deleting down to empty text. The counter
                // shows length over 15, for example 7/15.
                confirmButton.setSelected(true);
                int length = s.length();
                switch (length) {
                    case 0:
                        limitText.setText("0/" + 15);
                        break;
                    default:
                        if (length > 0) {
                            limitText.setText(length + "/" + 15);
                        }
                        confirmButton.setSelected(true);
                        break;
                }
                // When the stored sequence is longer than 15 and the text is not empty, the field
                // is cut to its first 15 characters, for example 17 become 15. setText then runs
                // this watcher again with the shorter text.
                if (previousText.length() > 15 && s.length() > 0) {
                    defineEditText.setText(s.subSequence(0, 15));
                }
            }
        });
    }

    /**
     * Any tag selection change posted on the event bus selects the confirm view; it is delivered
     * on the main thread because it touches a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeTagClickEvent(LikeSelectChangeEvent event) {
        confirmButton.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_person_likes_cancel) {
            pop();
        } else if (v.getId() == R.id.menu_person_likes_confirm) {
            // Confirm does not read its selected state; it always returns the adapter's selection
            // string and the raw input text with result code -1.
            String _likes = adapter.getSelectedLikes();
            String _defineLikes = defineEditText.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_SELECTED_LIKES, _likes);
            bundle.putString(KEY_DEFINE_LIKES, _defineLikes);
            setFragmentResult(-1, bundle);
            pop();
        } else if (v.getId() == R.id.menu_person_likes_tv_add) {
            showDefineInput();
        }
    }

    private void showDefineInput() {
        // Grows the add button's width from its own width to the container's width over 100 ms and
        // scales the height by the integer ratio. With a start width of 100 and a height of 40, a
        // value of 250 gives 250 / 100 * 40 = 80.
        final int start = addButton.getWidth();
        final int startHeight = addButton.getHeight();
        int afterWidth = addContainer.getWidth();
        int afterHeight = addContainer.getHeight();
        addButton.setText(null);
        ValueAnimator animator = new ValueAnimator();
        animator = ValueAnimator.ofInt(start, afterWidth).setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                int dst = value/ start * startHeight;
                ViewGroup.LayoutParams layoutParams = addButton.getLayoutParams();
                layoutParams.width = value;
                layoutParams.height = dst;
                addButton.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Makes the same pair of calls that updateDefineVisibility uses when custom text
                // exists.
                sg(addContainer);
                sv(defineContainer);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    public void showLikes(List<PersonLikeBean> list) {
        loadingPage.dismissLoading();
        loadingPage.setVisibility(View.GONE);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // Order matters here. updateDefineVisibility puts any custom text into the field, and that
        // setText runs the watcher, which selects confirm. updateConfirmState then sets the final
        // state from the stored text and the list.
        updateDefineVisibility();
        updateConfirmState(defineLikes, list);
    }

    private void updateDefineVisibility() {
        // With stored custom text, the input container replaces the add container and is
        // prefilled; otherwise the add button is offered.
        if (!TextUtils.isEmpty(defineLikes)) {
            sg(addContainer);
            sv(defineContainer);
            defineEditText.setText(defineLikes);
        } else {
            sv(addContainer);
            sg(defineContainer);
        }
    }

    private void updateConfirmState(@Nullable String defineLikes, List<PersonLikeBean> list) {
        confirmButton.setVisibility(View.VISIBLE);
        // Confirm is selected when custom text exists or any tag in the list is selected. An empty
        // list with no custom text leaves it unselected.
        if (TextUtils.isEmpty(defineLikes)) {
            for (PersonLikeBean bean:list) {
                if (bean.isSelected()) {
                    confirmButton.setSelected(true);
                    return;
                }
            }
            confirmButton.setSelected(false);
        }else {
            confirmButton.setSelected(true);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because onStart can run many times in the fragment's life, and
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only on destroy, so events still arrive while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
    }
}
