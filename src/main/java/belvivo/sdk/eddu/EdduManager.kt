/*
 * Holds the SDK-wide switches for request interception and pushed UI. init reads a bit mask: 0b001
 * adds the HTTP-code interceptor, 0b010 adds the URL-mapping interceptor, 0b100 registers a Netty
 * listener, and 0b1000 lets openPushUI show UI. When disabled is true, init returns before reading
 * the mask. addInterceptors copies the interceptors collected by init into a Retrofit builder, so
 * init has to run first. openPushUI parses a JSON payload with UIConfigParser and queues the
 * result with UIQueueManager.
 */
package belvivo.sdk.eddu

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.parser.UIConfigParser
import belvivo.sdk.eddu.interceptor.HttpCodeInterceptor
import belvivo.sdk.eddu.interceptor.NettyMessageListener
import belvivo.sdk.eddu.interceptor.UrlMappingInterceptor
import belvivo.sdk.eddu.ui.Source
import belvivo.sdk.eddu.ui.UIQueueManager
import belvivo.sdk.eddu.ui.UIRequest
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.Logger2
import belvivo.sdk.netty.NettyClient
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.RetrofitClient
import okhttp3.Interceptor

object EdduManager {
    /**
     * EdduInfoLoader reads its configuration under this key, and only init changes it.
     */
    var configKey: String = "eddu_url_mapping"
        private set
    private val interceptors = mutableListOf<Interceptor>()
    /**
     * Created on the first registration and reused for every later one.
     */
    private var listener: NettyMessageListener? = null
    private var enableMask = 0
    private var disabled: Boolean = false
    @JvmStatic
    fun startNettyIfEnabled() {
        // Each call with the bit set registers the same listener instance again.
        if (enableMask and 0b100 != 0) {
            registerNettyListener()
        }
    }

    fun isDisabled(): Boolean{
        return disabled
    }

    @JvmStatic
    fun addInterceptors(builder: RetrofitClient.Builder) {
        if (isDisabled()){
            return
        }
        getActiveInterceptors().forEach { builder.addInterceptor(it) }
    }

    private fun registerNettyListener() {
        listener = listener ?:  NettyMessageListener()
        // The same object receives both incoming messages and connection events.
        NettyClient.getInstance().registerMessageListener( listener!!)
        NettyClient.getInstance().registerConnectListener( listener!!)
    }

    private fun getActiveInterceptors(): List<Interceptor>{
        return  if (disabled) emptyList() else interceptors
    }


    @JvmStatic
    fun init(enableMask: Int,configKey: String,disabled: Boolean) {
        this.disabled = disabled
        if (disabled){
            return
        }
        this.enableMask = enableMask

        this.configKey = configKey

        // 初始化Netty监听器
        if (enableMask and 0b100 != 0) {
            registerNettyListener()
        }

        // 添加HttpCode拦截器
        if (enableMask and 0b001 != 0) {
            interceptors.add(HttpCodeInterceptor())
        }

        // 添加URL映射拦截器
        if (enableMask and 0b010 != 0) {
            interceptors.add(UrlMappingInterceptor())
        }
    }

    private fun showPopup(config: UiConfig) {
        if (!canShow()){
            return
        }

        val request = UIRequest(config, 10, Source.SDK)
        UIQueueManager.enqueue(request)

    }

    /***
     * 手动触发调用
     * 创建弹窗
     * @param jsonString  配置
     */
    @JvmStatic
    fun openPushUI(jsonString: String) {
        if (!canShow()){
            return
        }
        try {
            // 解析JSON配置
            val jsonObject = JSON.parseObject(jsonString)
            val config = jsonObject.getJSONObject("interceptorConfig") ?: return

            // Each button entry is read as a string and parsed again, so buttons given as JSON
            // text or as objects both become JSONObjects, which UIConfigParser reads with
            // getJSONObject.
            if (config.containsKey("buttons") && config["buttons"] is JSONArray) {
                val buttonsArray = config.getJSONArray("buttons")
                val buttonsList = mutableListOf<JSONObject>()
                for(index in 0 until buttonsArray.size) {
                    val buttonString = buttonsArray.getString(index)
                    val buttonJsonObject = JSON.parseObject(buttonString)
                    buttonsList.add(buttonJsonObject)
                }
                config["buttons"] = buttonsList
            }
            // 解析UI配置
            val uiConfig = UIConfigParser.parseUIConfig(config) ?: return

            // 展示UI
            showPopup(uiConfig)
        }  catch (e: Exception) {
            Logger2.info("UXEddu", "openPushUI error: $e")
            UXDetector.report(
                "Y1003342")
        }

    }

    private fun canShow() : Boolean{
        // UI may appear only when the manager is not disabled and bit 0b1000 is set in the mask.
        return !isDisabled()&&(enableMask and 0b1000 != 0)
    }
}
