/*
 * Shows the airports of one city and returns the tapped one to the fragment that started it. City
 * code and name come from the arguments, with fixed defaults, and the presenter loads airports for
 * that code. Results arrive in onAirportsLoaded and are appended to the list behind the adapter.
 * Tapping the city label opens a city picker for result; a new city clears the list, updates the
 * label and reloads. Picking an airport sets a result of -1 (Activity.RESULT_OK) carrying the
 * Airport under EXTRA_AIRPORT_MESSAGE and pops this fragment.
 */
package cn.belvivo.common.travel.component.airports.airport;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.R;
import cn.belvivo.common.AppContext;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.travel.model.Airport;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 机场列表页
 *
 */
public class AirPortListFragment extends BaseFragment implements View.OnClickListener, AirPortAdapter
    .OnAirportClickListener, AirPortListContract.AirPortListView {
  public static final String EXTRA_AIRPORT_MESSAGE = "AIRPORT_MESSAGE";
  public static final String EXTRA_CITY_CODE = "AIR_CITY_CODE";
  public static final String EXTRA_CITY_NAME = "AIR_CITY_NAME";

  /**
   * Request code passed to startForResult for the city picker and matched again in
   * onFragmentResult.
   */
  public static final int REQUEST_CITY = 8193;

  private AirPortListPresenter presenter;

  private View rootView;
  private TextView cityView;

  private RecyclerView recyclerView;

  private AirPortAdapter adapter;

  private ArrayList<Airport> airports;

  private String cityCode;

  private String cityName;


  /**
   * Fills the arguments onCreate reads; null or empty values are replaced there by fixed defaults.
   */
  public static AirPortListFragment newInstance(String cityName, String cityCode) {
    AirPortListFragment fragment = new AirPortListFragment();
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_CITY_CODE, cityCode);
    bundle.putString(EXTRA_CITY_NAME, cityName);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    String code = bundle.getString(EXTRA_CITY_CODE);
    String name = bundle.getString(EXTRA_CITY_NAME);
    cityCode = TextUtils.isEmpty(code) ? "0571" : code;
    cityName = TextUtils.isEmpty(name) ? "杭州" : name;
    // Created here, before onCreateView, because initViews hands this same list to the adapter.
    airports = new ArrayList<>();
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    ImmersionBar.with(this).statusBarDarkFont(true).init();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.common_travel_fra_air_list, null);
    initViews();
    return rootView;
  }

  @Override
  protected BasePresenter initPresenter() {
    // Created only once; initViews calls loadAirports on it, so it has to exist before the view is
    // built.
    if (presenter == null) {
      presenter = new AirPortListPresenter(this);
    }
    return presenter;
  }

  @Override
  public void initViews() {
    TextView cancelView = (TextView) rootView.findViewById(R.id.tv_right_cancel);
    cityView = (TextView) rootView.findViewById(R.id.tv_city);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);

    cityView.setText(formatCityName(cityName));

    adapter = new AirPortAdapter(R.layout.common_travel_airlist_item, airports , this);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.context));// 这里用线性显示 类似于listview


    cityView.setOnClickListener(this);
    cancelView.setOnClickListener(this);

    presenter.loadAirports(cityCode);

  }

  @Override
  public void onAirportClick(Airport airport) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(EXTRA_AIRPORT_MESSAGE, airport);
    setFragmentResult(-1, bundle);
    pop();
  }

  @Override
  public void onAirportsLoaded(Airport[] data) {
    // The local list shadows the field. Results are appended to the field, not swapped in, so
    // earlier rows stay until onFragmentResult clears them.
    List<Airport> airports = Arrays.asList(data);

    this.airports.addAll(airports);

    adapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_right_cancel) {
      pop();
    } else if (v.getId() == R.id.tv_city) {
      startForResult(CityFragment.newInstance(1, 2), REQUEST_CITY);
    }
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CITY:
          // The picker is expected to put a CityModel under CITY_RESULT. The list is cleared and
          // redrawn before the new load, so rows of the old city never mix with the new city's
          // results.
          CityModel cityModel = (CityModel) data.getSerializable("CITY_RESULT");
          cityCode = cityModel.getCityCode();
          cityName = formatCityName(cityModel.getCityName());
          airports.clear();
          adapter.notifyDataSetChanged();
          cityView.setText(cityName);
          presenter.loadAirports(cityCode);
          break;
      }
    }
  }

  /**
   * A name ending in 市 loses that last character; any other name is returned unchanged.
   */
  public String formatCityName(String cityName) {
    String result = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
    return result;
  }

  /**
   * Back closes this page without setting a result; returning true stops any further back
   * handling.
   */
  @Override
  public boolean onBackPressedSupport() {
    pop();
    return true;
  }

}
