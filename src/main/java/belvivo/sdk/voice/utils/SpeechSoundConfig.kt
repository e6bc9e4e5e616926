/*
 * Reads speech-sound settings from the "speech_sound_config" config: a no-sound timeout that
 * defaults to 8000 when zero or negative, and a city-code list that is empty when missing.
 */
package belvivo.sdk.voice.utils

import belvivo.sdk.config2.ConfigManager

object SpeechSoundConfig {

    private const val CONFIG_NAME = "speech_sound_config"

    fun getNoSoundTimeOut(): Int {
        return ConfigManager.getConfig(CONFIG_NAME).getIntValue("noSoundTimeOut").let {
            if (it <= 0) 8000 else it
        }
    }

    fun getYueYuCityCodes(): List<String> {
        return ConfigManager.getConfig(CONFIG_NAME).getJSONArray("yueYuCityCodes")?.map {
            it.toString()
        } ?: emptyList()
    }
}
