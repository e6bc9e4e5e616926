/*
 * Shows a fixed list of job rows and returns the tapped row's label as a fragment result.
 * bindArguments stores the currently chosen job, and onCreateView builds the row list in
 * initViews, then marks the row whose label matches it. Each row is expected to be a ViewGroup
 * whose first child is the label TextView and second child the selection icon. A tap on such a row
 * reads the trimmed label, sets it as the result under RESULT_KEY and pops.
 */
package cn.belvivo.personal.job;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.personal.R;

import java.util.ArrayList;

public class JobFragment extends BaseFragment implements View.OnClickListener {
    private static final String KEY = "key";
    public static final String RESULT_KEY = "RESULT";
    private String selectedJob;
    /**
     * Must run before onCreate, which reads KEY from the arguments without a null check.
     */
    public void bindArguments(String key) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, key);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedJob = getArguments().getString(KEY);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_frg_job, null);
        initViews();
        // Compares the stored value with each trimmed label exactly; no row is marked when the
        // value is empty or matches no label.
        if (!TextUtils.isEmpty(selectedJob)) {
            for (View view : jobViews) {
                ViewGroup parent = (ViewGroup) view;
                if (selectedJob.equals(((TextView)parent.getChildAt(0)).getText().toString().trim())) {
                    selectedIcon = (ImageView) parent.getChildAt(1);
                    selectedIcon.setImageResource(R.mipmap.common_icon_radiobtn_selected);
                }
            }
        }
        return rootView;
    }

    /**
     * Holds the ten selectable rows in layout order and is rebuilt each time initViews runs.
     */
    private ArrayList<View> jobViews;

    private void initViews() {
        jobViews = new ArrayList<>();
        rootView.findViewById(R.id.menu_person_job_cancel).setOnClickListener(this);
        View view = rootView.findViewById(R.id.menu_job_auto);
        view.setOnClickListener(this);
        jobViews.add(view);
        view = rootView.findViewById(R.id.menu_job_building);
        view.setOnClickListener(this);
        jobViews.add(view);
        view = rootView.findViewById(R.id.menu_job_communication);
        view.setOnClickListener(this);
        jobViews.add(view);
        view = rootView.findViewById(R.id.menu_job_educate);
        view.setOnClickListener(this);
        jobViews.add(view);
        view = rootView.findViewById(R.id.menu_job_finance);
        view.setOnClickListener(this);
        jobViews.add(view);
        view = rootView.findViewById(R.id.menu_job_institution);
        view.setOnClickListener(this);
        jobViews.add(view);
        view = rootView.findViewById(R.id.menu_job_internet);
        view.setOnClickListener(this);
        jobViews.add(view);
        view = rootView.findViewById(R.id.menu_job_media);
        view.setOnClickListener(this);
        jobViews.add(view);
        view = rootView.findViewById(R.id.menu_job_medical);
        view.setOnClickListener(this);
        jobViews.add(view);
        view = rootView.findViewById(R.id.menu_job_other);
        view.setOnClickListener(this);
        jobViews.add(view);
    }

    private View rootView;
    /**
     * Set only when a stored job matches a label; onClick never changes it, because a tap pops
     * right away.
     */
    private ImageView selectedIcon;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_person_job_cancel) {
            pop();
        }  else if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;

            if (viewGroup.getChildCount() > 1) {
                TextView textView = (TextView) viewGroup.getChildAt(0);
                selectedJob = textView.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString(RESULT_KEY, selectedJob);
                // Result code -1 goes back with the trimmed label under RESULT_KEY.
                setFragmentResult(-1, bundle);
                pop();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back pops with no result and consumes the event.
        pop();
        return true;
    }
}
