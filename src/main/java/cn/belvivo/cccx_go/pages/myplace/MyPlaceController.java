package cn.belvivo.cccx_go.pages.myplace;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.dto.MyPlaceStatDTO;
import cn.belvivo.cccx_go.pages.myplace.ihaveben.IHaveBeenFragment;
import cn.belvivo.cccx_go.pages.myplace.iwanttogo.IWantToGoFragment;

/**
 * The footprints page's views: the back button, the "want to go" and "have been" tabs with the
 * user's numbers of places, the hint shown while the user has no place at all, and the tabs' lists
 * (a pager of the two list fragments, "want to go" first).
 */
public class MyPlaceController implements View.OnClickListener {

    private final MyPlaceActivity activity;
    private final MyPlaceContract.MyPlacePresenter presenter;
    private final TextView wantToGoTab;
    private final TextView haveBeenTab;
    private final View emptyHint;
    private final ViewPager pager;

    public MyPlaceController(MyPlaceActivity activity, MyPlaceContract.MyPlacePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        wantToGoTab = activity.findViewById(R.id.my_place_want_to_go_tab);
        haveBeenTab = activity.findViewById(R.id.my_place_have_been_tab);
        emptyHint = activity.findViewById(R.id.my_place_empty);
        activity.findViewById(R.id.my_place_back).setOnClickListener(this);
        wantToGoTab.setOnClickListener(this);
        haveBeenTab.setOnClickListener(this);
        pager = activity.findViewById(R.id.my_place_pager);
        pager.setAdapter(new MyPlaceAdapter(activity.getSupportFragmentManager(), activity,
                Arrays.<BaseFragmentGo>asList(new IWantToGoFragment(), new IHaveBeenFragment())));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position == 0 ? wantToGoTab : haveBeenTab);
            }
        });
        select(wantToGoTab);
    }

    /** Shows the numbers on the tabs; a user who has only been to places sees the "have been" tab. */
    public void bindStat(MyPlaceStatDTO.Stat stat) {
        wantToGoTab.setText(activity.getString(R.string.my_place_i_want_to_go) + " " + stat.getWantgo());
        haveBeenTab.setText(activity.getString(R.string.my_place_i_have_been) + " " + stat.getGone());
        emptyHint.setVisibility(stat.getGone() == 0 && stat.getWantgo() == 0 ? View.VISIBLE : View.GONE);
        select(activity.getActivityStack() ? haveBeenTab : wantToGoTab);
    }

    public void showError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_place_back) {
            activity.finish();
        } else if (v == wantToGoTab || v == haveBeenTab) {
            select((TextView) v);
        }
    }

    private void select(TextView tab) {
        for (TextView each : new TextView[]{wantToGoTab, haveBeenTab}) {
            each.setSelected(each == tab);
            each.setTextColor(ContextCompat.getColor(activity,
                    each == tab ? R.color.go_place_tab_selected : R.color.go_place_tab_normal));
        }
        pager.setCurrentItem(tab == wantToGoTab ? 0 : 1);
    }
}
