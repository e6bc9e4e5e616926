/*
 * Lets the user pick an airport for a city and returns it to the fragment that opened this page.
 * The city code and name come from the arguments set by newInstance, with defaults when either is
 * empty. On every resume, the presenter is asked for that city's airports and calls back
 * showAirports, which refills the shared airports list behind the ListView. Tapping a row puts
 * that Airport in a result bundle and pops the page. Tapping the city label opens CityFragment for
 * a result; the chosen city replaces the current one, empties the list and queries again.
 */
package cn.belvivo.luxury.product.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import belvivo.sdk.fragmentation.ISupportFragment;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.luxury.R;
import cn.belvivo.luxury.model.Airport;
import cn.belvivo.luxury.product.adapter.CommonAdapter;
import cn.belvivo.luxury.product.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AirPortListFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener, AirportContract.AirportView {
    /**
     * Request code passed to startForResult for the city picker; onFragmentResult acts only when
     * this same code comes back.
     */
    public  static final int REQUEST_CITY=8193;
    /**
     * Argument keys for the city code and city name, written by newInstance and read in onCreate.
     */
    public  static final String cityCodeKey="AIR_CITY_CODE";
    public  static final String cityNameKey="AIR_CITY_NAME";
    /**
     * Key under which the selected Airport is placed in the result bundle.
     */
    public  static final String airportMessageKey="AIRPORT_MESSAGE";

    private  String cityCode;
    private String cityName;

    private AirportPresenter presenter;
    private ListView listView;
    private CommonAdapter<Airport> airportAdapter;
    /**
     * Backs the adapter and the row lookup in onItemClick; the code only changes it in place with
     * clear and addAll, then notifies the adapter.
     */
    private ArrayList<Airport> airports=new ArrayList<>();
    private TextView cityText;
    private View rootView;

    /**
     * Note the parameter order: name first, then code.
     */
    public static AirPortListFragment newInstance(String cityName,String cityCode){
        AirPortListFragment airPortListFragment = new AirPortListFragment();
        Bundle args=new Bundle();
        args.putString(cityCodeKey,cityCode);
        args.putString(cityNameKey,cityName);
        airPortListFragment.setArguments(args);
        return airPortListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the arguments written by newInstance; a missing or empty code or name falls back
        // to a fixed default pair.
        Bundle bundle=getArguments();
        String inCode=bundle.getString(cityCodeKey);
        String inName=bundle.getString(cityNameKey);
        cityCode=TextUtils.isEmpty(inCode)?"0571":inCode;
        cityName=TextUtils.isEmpty(inName)?"杭州":inName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.luxury_frg_air_list,null);
        // Must run after rootView is assigned, because initViews looks up every view inside it.
        initViews();
        return rootView;
    }

    @Override
    public void initViews() {
        TextView cancelBtn = rootView.findViewById(R.id.tv_right_cancel);
        cityText = rootView.findViewById(R.id.tv_city);
        listView = rootView.findViewById(R.id.list_view);

        cityText.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // The stored name may still end in 市 here, so it is trimmed for display; for example, 杭州市
        // is shown as 杭州.
        cityText.setText(trimCitySuffix(cityName));

        // Each row shows only the airport's getFlightArrAirport value, in the same order as the
        // airports list.
        airportAdapter=new CommonAdapter<Airport>(getActivity(),airports, R.layout.luxury_airlist_item) {
            @Override
            public void convert(ViewHolder viewHolder, Airport airport, int i) {
                viewHolder.setText(R.id.tv_air_name,airport.getFlightArrAirport());
            }
        };
        listView.setAdapter(airportAdapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into airports, because the adapter was built
        // over this same list.
        Airport airport=this.airports.get(position);

        Bundle bundle=new Bundle();
        bundle.putSerializable(airportMessageKey,airport);
        // -1 equals Activity.RESULT_OK, the code that result handlers such as onFragmentResult
        // below check for.
        setFragmentResult(-1,bundle);
        pop();
    }

    @Override
    public void showAirports(Airport[] airports) {
        // The whole content is replaced: the old entries are cleared first, so an empty array
        // leaves the list empty.
        List<Airport> list = Arrays.asList(airports);
        this.airports.clear();
        this.airports.addAll(list);
        airportAdapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is created lazily, and every later call returns the same instance.
        if(presenter==null){
            presenter = new AirportPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_right_cancel){
            pop();
        }else if(v.getId()==R.id.tv_city){
            startForResult(CityFragment.newInstance(1,2),REQUEST_CITY);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is requested again for whatever cityCode is current at
        // that moment.
        presenter.queryAirports(cityCode);

    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any other result code is ignored, so leaving the city picker without a choice keeps the
        // current city and list.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CITY:
                    // The key CITY_RESULT must match the key under which the city picker puts its
                    // CityModel.
                    CityModel cityModel = (CityModel) data.getSerializable("CITY_RESULT");
                    cityCode=cityModel.getCityCode();
                    // Unlike onCreate, the name is trimmed before it is stored, so cityName itself
                    // no longer ends in 市.
                    cityName=trimCitySuffix(cityModel.getCityName());
                    // The old city's airports are cleared and the adapter is notified before the
                    // new query, so stale rows cannot be shown or tapped while it loads.
                    airports.clear();
                    airportAdapter.notifyDataSetChanged();

                    cityText.setText(cityName);
                    presenter.queryAirports(cityCode);
                    break;
            }
        }
    }
    public String trimCitySuffix(String city){
        // Removes only one trailing 市: 北京市 becomes 北京, and 杭州 is returned unchanged.
        return city.endsWith("市")?city.substring(0,city.length()-1):city;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always pops this page and returns true, which marks the event as handled.
        pop();
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Activity activity = getActivity();
        if(activity!=null){
            // overridePendingTransition(0,0) turns off the activity switch animation.
            activity.overridePendingTransition(0,0);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        Activity activity = getActivity();
        if(activity!=null){
            activity.overridePendingTransition(0,0);
        }
    }

    /**
     * 已存在同类页面时不再打开
     */
    @Override
    public void start(ISupportFragment toFragment) {
        // Only this method checks for duplicates: a page is skipped if a fragment with the same
        // simple class name is already in the activity's fragment manager. startWithPop and
        // startForResult do no such check.
        if(!hasFragmentOfName(toFragment.getClass().getSimpleName())) {
            // All four custom animations are set to 0, so the transaction runs without animation.
            extraTransaction().setCustomAnimations(0, 0, 0, 0).start(toFragment);
        }
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        extraTransaction().setCustomAnimations(0,0,0,0).startWithPop(toFragment);
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        extraTransaction().setCustomAnimations(0,0,0,0).startForResult(toFragment,requestCode);
    }

    /**
     * Sets every non-null view to GONE and skips null entries.
     */
    @Override
    public void sg(View... views) {
        for(View view:views){
            if(view!=null){
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets every non-null view to VISIBLE and skips null entries.
     */
    @Override
    public void sv(View... views) {
        for(View view:views){
            if(view!=null){
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断fragment是否存在
     */
    public boolean hasFragmentOfName(String fragmentTag) {
        // An empty or null name returns false. Matching uses the simple class name, so two classes
        // with the same simple name in different packages count as a match.
        if (!TextUtils.isEmpty(fragmentTag)) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                // getFragments lists only the fragments added directly to the activity's support
                // manager, not child fragments.
                List<Fragment> fragments = supportFragmentManager.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragmentTag.equals(fragment.getClass().getSimpleName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
