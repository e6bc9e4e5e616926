/*
 * Opens a start or end address search for a fragment and turns the returned result into a
 * CommonAddress. openAddressPicker first loads the city's open config, which is cached per city
 * code. Its stationModelType chooses the station search or the recommend/map search, and the
 * choice is stored in pickMode. handleActivityResult later reads pickMode to pick the result
 * parser, so it relies on an earlier openAddressPicker call. startSearchWithInfo saves and clears
 * the AppSettings initialized flag, and handleMapResult puts the saved value back after its
 * callback.
 */
package cn.belvivo.autodrive.entrance.schumacher.addresspick

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber
import belvivo.sdk.detector.UXDetector

import cn.belvivo.autodrive.api.AutoDriveModel
import cn.belvivo.autodrive.confirm.ConfirmPageRouter
import cn.belvivo.autodrive.entrance.schumacher.CommonAddress
import cn.belvivo.autodrive.entrance.schumacher.toCommonAddressFromAddressInfo
import cn.belvivo.autodrive.entrance.schumacher.toCommonAddressFromStation
import cn.belvivo.autodrive.module.address.SearchAddressActivity
import cn.belvivo.autodrive.module.address.entity.StationAddressItem
import cn.belvivo.autodrive.module.base.ADBaseFragment
import cn.belvivo.autodrive.module.home.entity.CityOpenConfig
import cn.belvivo.common.config2.AppSettings
import cn.belvivo.common.module.cityselect.CityModel
import cn.belvivo.common.module.search.AddressConfig
import cn.belvivo.common.module.search.SearchConfig
import cn.belvivo.common.module.search.SearchManager
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo
import cn.belvivo.common.sqlDTO.AddressInfo
import cn.belvivo.common.module.search.dto.MapAddressResult
import cn.belvivo.common.travel.component.mapaddress.RecommendStartAddressActivity
import cn.belvivo.common.travel.util.CarConfirmUtil
import cn.belvivo.common.travelpanel.VipRateConfig
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider

object AddressPicker {
  // 保存城市开放配置缓存
  private val cityConfigs = hashMapOf<String, CityOpenConfig>()

  /**
   * Request codes passed to SearchAddressActivity; handleStationResult compares against them to
   * tell a start pick from an end pick.
   */
  private val startRequestCode = 100
  private val endRequestCode = 1001
  /**
   * Written by openAddressPicker and read by handleActivityResult; as a field of an object, it
   * keeps its value between calls.
   */
  private var pickMode = "2" // 1-地图选点，2-站点选点

  /**
   * Holds the initialized flag as it stood before the most recent startSearchWithInfo, so
   * handleMapResult can restore it.
   */
  private var savedFlag = AppSettings.isInitialized()

  /**
   * Opens the recommend page with request code 42, the only request code handleMapResult accepts.
   */
  private fun startRecommendPage(fragment: Fragment, info: AddressInfo?) {
    val info1 = MapAddressOrderInfo().apply {
      this.orderType = 1
      this.biz = 77
    }
    fragment.startActivityForResult(
        RecommendStartAddressActivity.createIntent(fragment.activity, info, info1),
        42
    )
  }

  @JvmStatic
  fun startSearchPage(isEnd: Boolean, fragment: Fragment, address: CommonAddress?) {
    SearchAddressActivity.startSearch(
        fragment,
        isEnd,
        if (isEnd) endRequestCode else startRequestCode,
        address?.toCaocaoAddressInfo(),
        address?.toStationAddressItem()
    )
  }

  @JvmStatic
  fun startSearchFromAddress(
    isEnd: Boolean,
    fragment: Fragment,
    address: CommonAddress?,
    useRecommend: Boolean = false
  ) {
    // Copies only the city, title and coordinates; a null address gives null info, and the search
    // config then carries no city model.
    val addressInfo = address?.let {
      AddressInfo().apply {
        cityCode = it.cityCode
        cityName = it.cityName
        title = it.title
        lat = it.lat
        lng = it.lng
      }
    }

    startSearchWithInfo(isEnd, fragment, addressInfo, useRecommend)
  }

  @JvmStatic
  fun startSearchWithInfo(
    isEnd: Boolean,
    fragment: Fragment,
    info: AddressInfo?,
    useRecommend: Boolean
  ) {
    // Each call overwrites the saved value before clearing the flag, so only the latest call's
    // prior state can be restored.
    savedFlag = AppSettings.isInitialized()
    AppSettings.setInitialized(false)

    // Only a start pick with useRecommend goes to the recommend page; an exception from opening it
    // is printed and not rethrown.
    if (useRecommend && !isEnd) {
      try {
        startRecommendPage(fragment, info)
      } catch (e: Exception) {
        e.printStackTrace()
      }
      return
    }

    val searchConfig = SearchConfig().apply {
      isShowCommon = true
      isShowMap = isEnd // 终点才显示地图选点，起点不显示
      biz = ConfirmPageRouter.getUiType()
      orderType = 1
      isNeedRecommend = false
      isSupportPass = false

      // Only end picks set second confirm; start picks keep SearchConfig's default.
      if (isEnd) {
        isSecondConfirm = CarConfirmUtil.isSecondConfirmEnabled()
      }

      val addrConfigs = arrayListOf<AddressConfig>().apply {
        add(AddressConfig(if (isEnd) AddressConfig.Type.END else AddressConfig.Type.START).apply {
          if (info != null) {
            cityModel = CityModel().apply {
              cityCode = info.cityCode
              cityName = info.cityName
              lat = info.lat
              lng = info.lng
            }
          }
        })
      }
      addressConfigs = addrConfigs
      planTrack = VipRateConfig.getInstance().trackExtra
      setCityChange(false)
    }
    SearchManager.openSearchFromFragment(fragment, searchConfig)
  }

  @JvmStatic
  fun openAddressPicker(isEnd: Boolean, fragment: ADBaseFragment, address: CommonAddress?) {
    // A null or empty city code, a failed request or a city that is not open all reach the first
    // branch, and no page opens.
    loadCityConfig(address?.cityCode, fragment) { config ->
      when {
        config?.isOpenCity != true -> {
          return@loadCityConfig
        }

        // stationModelType "2" opens the station search and "1" opens the recommend/map flow. Any
        // other value, such as "0", opens the station search but leaves pickMode unchanged.
        config.stationModelType == "2" -> {
          pickMode = "2"
          startSearchPage(isEnd, fragment, address)
        }

        config.stationModelType == "1" -> {
          // 走地图选址
          pickMode = "1"
          startSearchFromAddress(isEnd, fragment, address, true)
        }

        else -> startSearchPage(isEnd, fragment, address)
      }
    }
  }

  @JvmStatic
  fun handleActivityResult(
    requestCode: Int,
    resultCode: Int,
    intent: Intent?,
    callback: ((Boolean, CommonAddress?) -> Unit)?
  ) {
    // Uses the mode set by the last openAddressPicker call; if pickMode is "1", a station result
    // is not parsed.
    when (pickMode) {
      "1" -> handleMapResult(requestCode, resultCode, intent, callback)
      "2" -> handleStationResult(requestCode, resultCode, intent, callback)
    }
  }

  @JvmStatic
  fun handleStationResult(
    requestCode: Int,
    resultCode: Int,
    intent: Intent?,
    callback: ((Boolean, CommonAddress?) -> Unit)?
  ) {
    // A result that is not OK, or an unknown request code, still calls the callback with (false,
    // null).
    var end = false
    var commonAddress: CommonAddress? = null
    if (resultCode == Activity.RESULT_OK) {
      val extras = intent?.extras
      val obj = extras?.get("station")
      // A missing extra or one of another type gives null, so the callback gets a null address.
      val item = obj as? StationAddressItem
      when (requestCode) {
        startRequestCode -> commonAddress = item?.toCommonAddressFromStation()
        endRequestCode -> {
          end = true
          commonAddress = item?.toCommonAddressFromStation()
        }
      }
    }
    callback?.invoke(end, commonAddress)
  }

  @JvmStatic
  fun handleMapResult(
    requestCode: Int,
    resultCode: Int,
    intent: Intent?,
    callback: ((Boolean, CommonAddress?) -> Unit)?
  ) {
    var commonAddress: CommonAddress? = null
    var isEnd = false
    // Only results from the recommend page (request 42) are read; all other results give (false,
    // null).
    if (resultCode == Activity.RESULT_OK && requestCode == 42) {
      val searchResult = SearchManager.getSearchResult(requestCode, resultCode, intent)
      // With no search result, the serializable extra is read instead; if the extra is missing,
      // the cast throws, the exception is caught, and the address stays null.
      if (searchResult == null) {
        try {
          val mapAddressResult = intent?.extras?.getSerializable(
              "map_address_result"
          ) as MapAddressResult
          commonAddress = mapAddressResult.startAddress.toCommonAddressFromAddressInfo()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      } else {
        val startAddress = searchResult[AddressConfig.Type.START]
        val endAddress = searchResult[AddressConfig.Type.END]
        // The start address wins when both are present; isEnd becomes true only for a result that
        // has only an end address.
        if (startAddress != null) {
          commonAddress = startAddress.toCommonAddressFromAddressInfo()
        } else if (endAddress != null) {
          commonAddress = endAddress.toCommonAddressFromAddressInfo()
          isEnd = true
        }
      }
    }
    callback?.invoke(isEnd, commonAddress)
    // Restored after the callback runs, using the value saved by the last startSearchWithInfo.
    AppSettings.setInitialized(savedFlag)
  }

  fun loadCityConfig(
    cityCode: String?,
    view: LifeCycleProvider,
    callback: ((CityOpenConfig?) -> Unit)?
  ) {
    if (cityCode.isNullOrEmpty()) {
      callback?.invoke(null)
      return
    }

    if (cityConfigs.containsKey(cityCode)) {
      callback?.invoke(cityConfigs[cityCode])
      return
    }

    // The request is bound to view, and CityConfigCallback caches its result under cityCode.
    AutoDriveModel.queryCityOpenConfig(ConfirmPageRouter.getUiType(), cityCode)
        .bind(view)
        .subscribe(CityConfigCallback(callback, cityCode))
  }

  /**
   * Passes the response, or null on failure, to callback, and caches non-null responses under key.
   */
  class CityConfigCallback(
    private val callback: ((CityOpenConfig?) -> Unit)?,
    private val key: String
  ) : BaseBizSubscriber<CityOpenConfig>() {
    override fun onFailed(code: Int, message: String?) {
      super.onFailed(code, message)
      UXDetector.report("F6147431")
      callback?.invoke(null)
    }

    override fun onCCSuccess(t: CityOpenConfig?) {
      t?.run {
        // Cached before the open check, so a closed city is also stored and served from the cache
        // later.
        cityConfigs[key] = this
        if (!isOpenCity) {
          return@run
        }

        // An open city whose stationModelType is not one of these three values is still cached and
        // passed on, and it is also reported.
        if (listOf("2", "1", "0").contains(stationModelType)) {
          return@run
        }

        UXDetector.report("F6147431")
      }

      // A null response is not cached and reaches callback as null.
      callback?.invoke(t)
    }
  }
}
