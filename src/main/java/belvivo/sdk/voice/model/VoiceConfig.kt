/*
 * Holds voice settings as a mutable data class, built either through constructor defaults or
 * through a chained Builder whose setters each store one value and return the same builder.
 * build() passes the stored values to the constructor, then copies the display settings field by
 * field into the config's own VoiceShowConfig. The Builder's defaults differ from the
 * constructor's for baseCap and appType, so the route taken decides those starting values.
 */
package belvivo.sdk.voice.model

data class VoiceConfig(
    var isDebug: Boolean = false,
    var baseCap: String? = null,
    var appType: Int? = null,
    var locationCityCode: String = "",
    var yueYuCityCodes: List<String> = emptyList(),
    var noSoundTimeOut: Int = 8000,
    var retryMaxCount: Int = 1,
    var defaultTip: String? = "",
    var showConfig: VoiceShowConfig = VoiceShowConfig(),
    var actionCallback: ActionCallback? = null
) {
    /**
     * These are plain constants; nothing in this class checks appType or the show language against
     * them.
     */
    companion object {
        const val APP_TYPE_VIP = 1//vip cap
        const val APP_TYPE_GREEN = 2//绿牌cap
        const val APP_TYPE_CAR_BACKGROUND = 3//车辆中心cap
        const val APP_CAOCAO_CAR = 96//car cap
        const val APP_TYPE_DRIVER = 98//driver cap

        const val LANGUAGE_ZH = "mandarin"//普通话
        const val LANGUAGE_YUE = "cantonese"//粤语
    }

    class Builder {
        private var isDebug: Boolean = false
        /**
         * Unlike the constructor's null defaults, these start as an empty string and 1, and
         * setBaseCap takes a non-null String, so a built config never has a null baseCap or
         * appType.
         */
        private var baseCap: String? = ""
        private var appType: Int = 1
        private var locationCityCode: String = ""
        private var yueYuCityCodes: List<String> = emptyList()
        private var noSoundTimeOut: Int = 8000
        private var retryMaxCount: Int = 1
        private var defaultTip: String? = ""
        /**
         * Stays null until setShowConfig is called, and build() then has nothing to copy.
         */
        private var showConfig: VoiceShowConfig? = null
        private var actionCallback: ActionCallback? = null

        fun setDebug(isDebug: Boolean): Builder {
            this.isDebug = isDebug
            return this
        }

        fun setBaseCap(baseCap: String): Builder {
            this.baseCap = baseCap
            return this
        }

        fun setAppType(id: Int): Builder {
            this.appType = id
            return this
        }

        fun setLocationCityCode(cityCode: String): Builder {
            this.locationCityCode = cityCode
            return this
        }

        fun setYueYuCityCodes(yueYuCityCodes: List<String>): Builder {
            this.yueYuCityCodes = yueYuCityCodes
            return this
        }

        fun setNoSoundTimeOut(noSoundTimeOut: Int): Builder {
            this.noSoundTimeOut = noSoundTimeOut
            return this
        }

        fun setRetryMaxCount(retryMaxCount: Int): Builder {
            this.retryMaxCount = retryMaxCount
            return this
        }

        fun setDefaultTip(text: String?): Builder {
            this.defaultTip = text
            return this
        }

        fun setShowConfig(showConfig: VoiceShowConfig): Builder {
            this.showConfig = showConfig
            return this
        }

        fun setActionCallback(actionCallback: ActionCallback): Builder {
            this.actionCallback = actionCallback
            return this
        }

        fun build(): VoiceConfig {
            // Arguments go by position up to defaultTip, so their order must match the
            // constructor's; showConfig is left out, so the config gets a fresh VoiceShowConfig
            // with every field null.
            val config = VoiceConfig(
                isDebug,
                baseCap,
                appType,
                locationCityCode,
                yueYuCityCodes,
                noSoundTimeOut,
                retryMaxCount,
                defaultTip,
                actionCallback = actionCallback
            )
            // Copies only non-null fields onto the all-null fresh instance, so the result holds
            // the same values while the config keeps its own object rather than the caller's; the
            // VoiceScene inside is the same reference, not a copy.
            showConfig?.let {
                it.topOffset?.run { config.showConfig.topOffset = this }
                it.language?.run { config.showConfig.language = this }
                it.scene?.run { config.showConfig.scene = this }
                it.cityCode?.run { config.showConfig.cityCode = this }
                it.cityName?.run { config.showConfig.cityName = this }
            }

            return config
        }
    }
}
