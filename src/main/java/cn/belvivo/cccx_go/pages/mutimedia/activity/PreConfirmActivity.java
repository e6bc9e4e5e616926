/*
 * Shows the given pictures in a pager, starting at the given one, with an "n/total" counter kept
 * in step with the page. Done returns the same list object that was handed to the pager's adapter;
 * back finishes without setting a result.
 */
package cn.belvivo.cccx_go.pages.mutimedia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.mutimedia.adapter.PreConfirmPagerAdapter;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;

import java.util.ArrayList;

/**
 * The pictures of a publish one by one, from the one tapped (with their tags); done gives them
 * back ("key_result_data_galley"), back leaves them as they were.
 */
public class PreConfirmActivity extends BaseActivityGo {

    private ArrayList<GalleyItem> galleyItems;
    private int currentPosition;
    private TextView indexText;
    private View backButton;
    private View doneButton;

    /**
     * The list and the start position travel under the same keys that handleIntent reads back.
     */
    public static Intent getStartIntent(Activity activity, ArrayList<GalleyItem> galleyItems, int currentPosition) {
        Intent intent = new Intent(activity, PreConfirmActivity.class);
        intent.putParcelableArrayListExtra("key_result_data_galley", galleyItems);
        intent.putExtra("position", currentPosition);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_confirm;
    }

    @Override
    protected void handleIntent(Intent intent) {
        galleyItems = intent.getParcelableArrayListExtra("key_result_data_galley");
        // A missing list becomes empty, so the pager and the counter always have a list to work
        // on.
        if (galleyItems == null) {
            galleyItems = new ArrayList<>();
        }
        currentPosition = intent.getIntExtra("position", 0);
    }

    @Override
    protected void initWidgets() {
        backButton = findView(R.id.pre_confirm_back);
        doneButton = findView(R.id.pre_confirm_done);
        indexText = findView(R.id.pre_confirm_index);
        ViewPager pager = findView(R.id.pre_confirm_pager);
        PreConfirmPagerAdapter adapter = new PreConfirmPagerAdapter(this);
        adapter.setItems(galleyItems);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires on every swipe, so the counter follows the page shown.
                showIndex(position);
            }
        });
        // Clamps the start into the list: 5 with 3 pictures gives 2, -1 gives 0, and an empty list
        // also gives 0.
        int position = Math.max(0, Math.min(currentPosition, galleyItems.size() - 1));
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Counts from one, so page 0 of 3 reads "1/3".
        indexText.setText((position + 1) + "/" + galleyItems.size());
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{backButton, doneButton};
    }

    @Override
    public void onClick(View v) {
        // Back sets no result, so the caller gets no list back.
        if (v == backButton) {
            finish();
        } else if (v == doneButton) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("key_result_data_galley", galleyItems));
            finish();
        }
    }
}
