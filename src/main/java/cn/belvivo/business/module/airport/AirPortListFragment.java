/*
 * Lets the user pick an airport in a city and returns it to the fragment that opened this one.
 * onCreate takes the city code and name from the arguments, or uses default resources. initOthers
 * binds the views and asks the presenter to load airports for that code, and showAirports fills
 * the shared `airports` list that backs the adapter. Tapping a row returns that Airport and pops
 * this fragment. Tapping the city opens CityFragment for a result, and onFragmentResult then swaps
 * the city, empties the list and loads again.
 */
package cn.belvivo.business.module.airport;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.dto.response.Airport;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.luxury.product.adapter.CommonAdapter;
import cn.belvivo.luxury.product.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AirPortListFragment extends BusinessBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AirPortContract.AirPortView {
    public static final String AIRPORT_MESSAGE_KEY = "AIRPORT_MESSAGE";
    /**
     * Request code passed to startForResult for city selection and matched again in
     * onFragmentResult.
     */
    public static final int CITY_SELECT_REQUEST_CODE = 8193;
    public static final String AIR_CITY_CODE_KEY = "AIR_CITY_CODE";
    public static final String AIR_CITY_NAME_KEY = "AIR_CITY_NAME";
    private View rootView2;
    private TextView cityView;
    private ListView listView;
    private CommonAdapter<Airport> adapter;
    /**
     * The adapter was given this same list instance, so showAirports and onFragmentResult change
     * it in place and then notify the adapter.
     */
    private ArrayList<Airport> airports = new ArrayList<>();
    private String cityCode;
    private String cityName;

    /**
     * A null or empty value stored here is replaced by the default city resources in onCreate.
     */
    public static AirPortListFragment newInstance(String cityName, String cityCode) {
        AirPortListFragment fragment = new AirPortListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AIR_CITY_CODE_KEY, cityCode);
        bundle.putString(AIR_CITY_NAME_KEY, cityName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            cityCode = getString(R.string.business_default_city_code);
            cityName = getString(R.string.business_default_city_name);
        } else {
            // Each key falls back on its own when it is missing or empty, so a bundle with only a
            // name still gets the default code.
            cityCode = TextUtils.isEmpty(bundle.getString(AIR_CITY_CODE_KEY)) ? getString(R.string.business_default_city_code) : bundle.getString(AIR_CITY_CODE_KEY);
            cityName = TextUtils.isEmpty(bundle.getString(AIR_CITY_NAME_KEY)) ? getString(R.string.business_default_city_name) : bundle.getString(AIR_CITY_NAME_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initOthers reads its views from rootView2, so it must run after this inflation.
        rootView2 = inflater.inflate(R.layout.business_frg_air_list, null);
        initOthers();
        return rootView2;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initOthers() {
        TextView cancel = (TextView) rootView2.findViewById(R.id.tv_right_cancel);
        cityView = (TextView) rootView2.findViewById(R.id.tv_city);
        listView = (ListView) rootView2.findViewById(R.id.list_view);
        cityView.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Only the displayed text is trimmed here; the cityName field keeps the untrimmed value
        // until a city is picked in onFragmentResult.
        cityView.setText(trimCitySuffix(cityName));
        adapter = new CommonAdapter<Airport>(getActivity(), airports, R.layout.business_airlist_item) {
            @Override
            public void convert(ViewHolder holder, Airport item, int position) {
                holder.setText(R.id.tv_air_name, item.getFlightArrAirport());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ((AirPortPresenter) mPresenter).loadAirports(cityCode);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes `airports` directly, which is the list the adapter renders.
        bundle.putSerializable(AIRPORT_MESSAGE_KEY, airports.get(position));
        // -1 is the value of Activity.RESULT_OK, the only result code onFragmentResult-style
        // receivers accept.
        setFragmentResult(-1, bundle);
        pop();
    }

    @Override
    public void showAirports(List<Airport> airports) {
        this.airports.clear();
        this.airports.addAll(airports);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Creates the presenter once; later calls return the same mPresenter.
     */
    protected AirPortPresenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new AirPortPresenter(this);
        }
        return (AirPortPresenter) mPresenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right_cancel) {
            pop();
        } else if (v.getId() == R.id.tv_city) {
            startForResult(new CityFragment(), CITY_SELECT_REQUEST_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled or other results leave the current city and list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CITY_SELECT_REQUEST_CODE:
                CityModel model = (CityModel) data.getSerializable("CITY_RESULT");
                // A missing "CITY_RESULT" entry leaves the current city in place.
                if (model != null) {
                    cityCode = model.getCityCode();
                    cityName = trimCitySuffix(model.getCityName());
                    // The old city's airports are removed before the new load, so they never show
                    // under the new city name.
                    airports.clear();
                    adapter.notifyDataSetChanged();
                    cityView.setText(cityName);

                    ((AirPortPresenter) mPresenter).loadAirports(cityCode);
                }
                break;
        }
    }

    /**
     * When the name ends with the business_city_end string, exactly one trailing character is cut;
     * the name must be non-null, because endsWith is called on it.
     */
    public String trimCitySuffix(String cityName) {
        if (cityName.endsWith(getString(R.string.business_city_end))) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }

        return cityName;
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

}
