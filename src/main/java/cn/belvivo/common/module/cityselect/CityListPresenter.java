/*
 * Loads the city list for the city-selection fragment and keeps a local copy of the full list.
 * requestCityList fetches hot and open cities through CityInfoRepository, maps them to CityModel,
 * caches the open-city list and hands both lists to the fragment through handleCityResult, with
 * code 3 for data and 2 for an empty or failed result. saveCityList and loadCityList run as pool
 * tasks on the same file under the app files directory. Only the full list is written, so
 * loadCityList never returns hot cities.
 */
package cn.belvivo.common.module.cityselect;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.thread.ThreadPoolUtils;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.DTO.AllAndHotCityInfoDto;
import cn.belvivo.common.DTO.CityDTO;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class CityListPresenter extends BaseCityPresenter {

    /**
     * Receives every result of requestCityList; set once in the constructor.
     */
    private CityFragment view;
    private CityInfoRepository cityApi;

    public CityListPresenter(CityFragment view) {
        this.view = view;
        cityApi = new CityInfoRepository();
    }

    @Override
    public void start() {

    }

    /**
     * 获取缓存文件
     *
     * @return file
     */
    private File getCacheFile() {
        // Resolves to city/city_list_all_v1 inside the app's internal files directory; save and
        // load both use this path.
        File rootFile = new File(CommonUtil.getContext().getFilesDir(), "city");
        String fileName = "city_list_all_v1";

        return new File(rootFile, fileName);
    }

    /**
     * 保存城市数据
     *
     * @param date 数据
     */
    private void saveCityList(final String date, final String time) {
        // Runs as a ThreadPoolUtils task so the file write stays off the caller's thread.
        ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("saveDateToFile") {
            @Override
            public void run() {
                try {
                    File cacheFile = getCacheFile();
                    // The "city" directory is created when missing; if the write still fails, the
                    // catch keeps the data in shared preferences instead.
                    if (!cacheFile.exists()) {
                        cacheFile.getParentFile().mkdirs();
                        cacheFile.createNewFile();
                    }
                    // The file holds one JSON object whose "all" key carries the city-array JSON
                    // as a string, which loadCityList reads back.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("all", date);
                    // false truncates the file, so each save replaces the previous list.
                    try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(cacheFile, false))) {
                        bufferedWriter.write(jsonObject.toString());
                        bufferedWriter.flush();
                        bufferedWriter.close();
                    }
                } catch (Exception e) {

                    // Fallback key used only when the file path throws.
                    AppSettings.saveSpString("all_city_info_list_v1", date);
                }

                // Runs after either branch, so the timestamp is stored even when the file write
                // failed.
                AppSettings.saveSpValue("city_info_timestamp_v1", time);
            }
        });
    }

    /**
     * Delivers the cached full list, or null when the file is missing, empty, unreadable or lacks
     * "all"; the callback is called from inside the pool task, not on the caller's thread.
     */
    public void loadCityList(CityLoadCallback callback) {
        ThreadPoolUtils.execute(new ThreadPoolUtils.UXRunnable("getDataFromFile") {
            @Override
            public void run() {
                File cacheFile = getCacheFile();

                if (null != cacheFile && cacheFile.exists()) {
                    try {
                        BufferedReader bufferedReader = new BufferedReader(new FileReader(cacheFile));
                        StringBuilder reason = new StringBuilder();
                        String text;
                        while ((text = bufferedReader.readLine()) != null) {
                            // readLine drops line breaks, which the single-line JSON written by
                            // saveCityList does not need.
                            reason.append(text);
                        }
                        bufferedReader.close();
                        if (reason.length() == 0) {
                            callback.onLoaded(null);
                            return;
                        }
                        JSONObject objects = JSON.parseObject(reason.toString());
                        String string = objects.getString("all");
                        // The parsed list is the full city list stored under "all"; an empty value
                        // yields null.
                        List<CityModel> hotCityList = !TextUtils.isEmpty(string) ? JSON.parseArray(string, CityModel.class) : null;
                        callback.onLoaded(hotCityList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onLoaded(null);
                    }
                } else {
                    callback.onLoaded(null);
                }
            }
        });
    }

    void requestCityList(final String cityCode) {
        ApiCall.wrap(cityApi.fetchCityInfo(cityCode))
                .bind(this).subscribe(new BaseBizSubscriber<AllAndHotCityInfoDto>() {
            @Override
            protected void onCCSuccess(AllAndHotCityInfoDto bean) {
                // A null body, or one with both lists empty, is reported with the failure code 2.
                if (bean == null || (CollectionUtils.isEmpty(bean.getHotCityDTOList()) && CollectionUtils.isEmpty(bean.getOpenCityDTOList()))) {
                    view.handleCityResult(2, null, null);
                    return;
                }
                List<CityDTO> hotCityDTOListTemp = bean.getHotCityDTOList();
                List<CityDTO> scopeCityDTOListTemp = bean.getOpenCityDTOList();

                ArrayList<CityModel> hotCityList = new ArrayList<>();

                if (!CollectionUtils.isEmpty(hotCityDTOListTemp)) {
                    for (CityDTO cityDto : hotCityDTOListTemp) {
                        CityModel cityModel = CityModel.processCityDto(cityDto);
                        // Hot cities get the hot-city label as their letter, which the adapter
                        // uses to report tag 2.
                        cityModel.setLetter("热门城市");
                        hotCityList.add(cityModel);
                    }
                }

                ArrayList<CityModel> allCityList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(scopeCityDTOListTemp)) {
                    for (CityDTO cityDto : scopeCityDTOListTemp) {
                        CityModel cityModel = CityModel.processCityDto(cityDto);
                        allCityList.add(cityModel);
                    }
                }

                // An empty full list leaves the previous cache untouched.
                if (allCityList.size() > 0) {
                    // The timestamp is stored in its string form, e.g. a value of 42 becomes "42".
                    saveCityList(JSON.toJSONString(allCityList), bean.getRefreshTimestamp() + "");
                }
                view.handleCityResult(3, hotCityList, allCityList);

            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // A network or business failure reports the same code 2 as an empty response.
                view.handleCityResult(2, null, null);
            }
        });
    }

    /**
     * Receives the list read from the cache file, or null when nothing usable was read.
     */
    protected interface CityLoadCallback {
        void onLoaded(List<CityModel> cities);
    }

}
