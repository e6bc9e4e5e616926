/*
 * Holds display settings in which null means not set, and VoiceConfig.Builder.build copies only
 * the non-null fields into its own instance. The Builder's setters take non-null values, so a
 * field stays null only when its setter is never called.
 */
package belvivo.sdk.voice.model

data class VoiceShowConfig(
    var language: String? = null,
    var topOffset: Int? = null,
    var scene: VoiceScene? = null,
    var cityCode: String? = null,
    var cityName: String? = null
) {
    class Builder {
        private var language: String? = null
        private var topOffset: Int? = null
        private var scene: VoiceScene? = null
        private var cityCode: String? = null
        private var cityName: String? = null

        fun setLanguage(language: String): Builder {
            this.language = language
            return this
        }


        fun setTopOffset(topOffset: Int): Builder {
            this.topOffset = topOffset
            return this
        }


        fun setScene(scene: VoiceScene): Builder {
            this.scene = scene
            return this
        }


        fun setCityCode(cityCode: String): Builder {
            this.cityCode = cityCode
            return this
        }


        fun setCityName(cityName: String): Builder {
            this.cityName = cityName
            return this
        }


        /**
         * Arguments go by position; cityCode and cityName are both String, so swapping them here
         * would still compile.
         */
        fun build(): VoiceShowConfig {
            return VoiceShowConfig(
                language,
                topOffset,
                scene,
                cityCode,
                cityName
            )
        }
    }
}
