/*
 * Shows the airports of one city and returns the tapped airport to the fragment that opened it.
 * The city code and name come from the arguments, with fixed defaults when they are empty. On
 * every resume the presenter loads airports for the current code, and onAirportsLoaded refills the
 * shared airports list that backs the adapter. Tapping the city label opens a city picker; its
 * result swaps the code, clears the list and loads again.
 */
package cn.belvivo.vip.product.flight;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.customer.model.Airport;
import cn.belvivo.vip.R;
import cn.belvivo.vip.product.BaseFragmentVip;
import cn.belvivo.vip.product.common.ItemAdapter;
import cn.belvivo.vip.product.common.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 机场选择列表
 */

public class AirPortListFragment extends BaseFragmentVip implements View.OnClickListener,
        AdapterView.OnItemClickListener, AirPortCallback.AirportView {


    private View rootView;
    private ListView listView;
    private TextView cityView;
    //请求码
    public static final int CITY_REQUEST_CODE = 0x2001;
    //key值
    public static final String AIRPORT_MESSAGE_KEY = "AIRPORT_MESSAGE";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String AIR_CITY_CODE_KEY = "AIR_CITY_CODE";
    public static final String AIR_CITY_NAME_KEY = "AIR_CITY_NAME";

    //机场列表
    private ItemAdapter<Airport> airportAdapter;
    /**
     * Handed to the adapter when it is created and then changed in place with clear and addAll,
     * never reassigned, so the adapter keeps rendering this same list.
     */
    private ArrayList<Airport> airports = new ArrayList<>();

    private AirPortListPresenter presenter;


    /**
     * 机场列表
     */
    public static AirPortListFragment newInstance(String cityname, String citycode) {
        AirPortListFragment fragment = new AirPortListFragment();
        Bundle bundle = new Bundle();
        // Either value may be null or empty; onCreate substitutes defaults.
        bundle.putString(AIR_CITY_CODE_KEY, citycode);
        bundle.putString(AIR_CITY_NAME_KEY, cityname);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String cityCode, cityName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment has to be built through
        // newInstance or given arguments some other way.
        cityCode = bundle.getString(AIR_CITY_CODE_KEY);
        cityName = bundle.getString(AIR_CITY_NAME_KEY);
        // Empty or missing values fall back to a fixed default city, so the first load always has
        // a code to query.
        cityCode = TextUtils.isEmpty(cityCode) ? "0571" : cityCode;
        cityName = TextUtils.isEmpty(cityName) ? "杭州" : cityName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vip_frg_air_list, null);
        initView();
        return rootView;
    }

    @Override
    public void initView() {
        TextView cancelView = (TextView) rootView.findViewById(R.id.tv_right_cancel);
        cityView = (TextView) rootView.findViewById(R.id.tv_city);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        cityView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The label drops one trailing 市, so 杭州市 is shown as 杭州.
        cityView.setText(formatCityName(cityName));
        // Each row shows only the airport name returned by getFlightArrAirport.
        airportAdapter = new ItemAdapter<Airport>(getActivity(), airports, R.layout.vip_airlist_item) {
            @Override
            public void convert(ViewHolder holder, Airport data, int position) {
                holder.setText(R.id.tv_air_name, data.getFlightArrAirport());
            }
        };
        listView.setAdapter(airportAdapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes the same list the adapter renders, so the tapped row maps to its
        // Airport.
        bundle.putSerializable(AIRPORT_MESSAGE_KEY, airports.get(position));
        // -1 is the value of Activity.RESULT_OK; the caller reads the airport under
        // AIRPORT_MESSAGE_KEY.
        setFragmentResult(-1, bundle);
        pop();
    }


    @Override
    public void onAirportsLoaded(Airport[] airports) {
        // Arrays.asList wraps the array, and addAll copies its elements into the adapter's list
        // before the redraw.
        List<Airport> lists = Arrays.asList(airports);
        this.airports.clear();
        this.airports.addAll(lists);
        airportAdapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter initPresenter() {
        if (presenter == null) {
            presenter = new AirPortListPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right_cancel) {
            pop();
        } else if (v.getId() == R.id.tv_city) {
            //切换城市
            this.startForResult(CityFragment.newInstance(1, 2), CITY_REQUEST_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the city picker, so the airports are
        // requested each time the page comes back.
        presenter.loadAirports(cityCode);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CITY_REQUEST_CODE:
                // Only a result of -1 carries a city, which is read as a CityModel under
                // CITY_RESULT.
                if (resultCode == -1) {
                    CityModel cityModel = (CityModel) data.getSerializable("CITY_RESULT");
                    cityCode = cityModel.getCityCode();
                    cityName = formatCityName(cityModel.getCityName());
                    // Clearing before the reload keeps the old city's airports off screen while
                    // the new request is pending.
                    airports.clear();
                    airportAdapter.notifyDataSetChanged();
                    cityView.setText(cityName);
                    presenter.loadAirports(cityCode);
                }
                break;
        }

    }

    public String formatCityName(String cityName) {
      // Removes exactly one trailing 市 and returns other names unchanged; cityName must not be
      // null.
      return   cityName.endsWith("市")?cityName.substring(0,cityName.length()-1):cityName;
    }


    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press once this fragment is popped.
        pop();
        return true;
    }
}
