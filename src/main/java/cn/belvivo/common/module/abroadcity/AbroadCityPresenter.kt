/*
 * Connects the fragment to AbroadCityModel. It loads the countries with the request bound to the
 * presenter's lifecycle, records the time of each successful response, and checks the payload
 * before passing the countries on. Search is debounced: each call cancels the pending timer and
 * starts a new 200 ms one. The filtering then runs in SearchSubscriber on the main thread and
 * reports back through the view.
 */
package cn.belvivo.common.module.abroadcity

import android.annotation.SuppressLint
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber
import cn.belvivo.common.DTO.AbroadAllCountryAndCityDTO
import cn.belvivo.common.DTO.AbroadCityDTO
import cn.belvivo.common.DTO.AbroadCountryDTO
import cn.belvivo.common.config2.AppSettings
import com.belvivo.rxretrofit.ApiCall
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.Locale
import java.util.concurrent.TimeUnit

@SuppressLint("OverrideDetector")
class AbroadCityPresenter(val view: AbroadCityView) : AbroadCityPresenterBase() {

    private val model: AbroadCityModel by lazy { AbroadCityModel() }

    /**
     * Holds at most one pending search timer, because search clears it before adding a new one.
     * onDestroy clears it as well.
     */
    private val compositeSubscription: CompositeSubscription by lazy { CompositeSubscription() }

    override fun start() {
    }

    override fun loadCountries() {
        ApiCall.create(model.queryAllCities()).bindLifecycle(this).subscribe(object : BaseBizSubscriber<AbroadAllCountryAndCityDTO>() {

            @SuppressLint("SystemCurrentTimeMillis")
                override fun onCCSuccess(data: AbroadAllCountryAndCityDTO?) {

                    // Saved before the payload checks, so a response with no data still updates
                    // the stored request time.
                    AppSettings.saveSpValue(
                        "abroad_city_req_time",
                        System.currentTimeMillis().toString()
                    )

                    if (data == null) {
                        view.showError("data empty")
                        return
                    }
                    val countryInfoDTOList = data.countryInfoDTOList
                    // A null list and an empty list are both reported as errors, so the fragment
                    // never shows an empty country list.
                    if (countryInfoDTOList.isNullOrEmpty()) {
                        view.showError("country info empty")
                        return
                    }
                    view.showCountries(countryInfoDTOList)
                }

                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    view.showError(msg ?: "")
                }
            })
    }

    override fun search(sourceData: List<AbroadCountryDTO>, keyword: String?) {
        // Cancels the previous timer. For example, when "p" and then "pa" are typed within 200 ms,
        // only the search for "pa" runs.
        compositeSubscription.clear()
        if (keyword.isNullOrEmpty()) {
            // An empty or null keyword clears the results at once, with no delay.
            view.clearSearchResult()
        } else {
            // debounce
            val sub = Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchSubscriber(sourceData, this, keyword))
            compositeSubscription.add(sub)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeSubscription.clear()
    }

    /**
     * Keeps the source list and the keyword as they were when the search began, so later typing
     * cannot change a search that is already waiting.
     */
    class SearchSubscriber(
        private val sourceData: List<AbroadCountryDTO>,
        val presenter: AbroadCityPresenter,
        private val keyword: String
    ) : Observer<Long> {

        /**
         * A city matches when its cityName is not empty and its cityName, pinyin or acronyms
         * contain the keyword, compared in lowercase under the default locale. For example, the
         * keyword "PAR" matches cityName "Paris". A city with an empty name is skipped even when
         * its pinyin matches. Results keep the country order first, then the city order within
         * each country.
         */
        override fun onNext(t: Long?) {
            if (sourceData.isEmpty()) {
                // When no countries are loaded yet, the search panel still appears with no
                // matches.
                presenter.view.showSearchResult(emptyList())
                return
            }
            val resultList = mutableListOf<AbroadCityDTO>()
            sourceData.forEach { item1 ->
                item1.cityInfoDTOList?.forEach { city ->
                    if (!city.cityName.isNullOrEmpty()
                        && (city.cityName.lowercase(Locale.getDefault())
                                    .contains(keyword.lowercase(Locale.getDefault()))
                                || city.pinyin.lowercase(Locale.getDefault())
                                    .contains(keyword.lowercase(Locale.getDefault()))
                                || city.acronyms.lowercase(Locale.getDefault())
                                    .contains(keyword.lowercase(Locale.getDefault()))
                                )
                    ) {
                        resultList.add(city)
                    }
                }
            }
            presenter.view.showSearchResult(resultList)
        }

        override fun onError(e: Throwable?) {

        }

        override fun onCompleted() {
        }

    }

}
