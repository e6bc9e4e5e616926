/*
 * Persists the default language in a lazily opened key-value store; reading falls back to the
 * caller's default when nothing usable is stored.
 */
package belvivo.sdk.voice.utils

import belvivo.sdk.cache.KeyValueStore

object KvUtil {

    private val kv by lazy {
        KeyValueStore.getInstance("ux_voice", 1)
    }

    private const val LANGUAGE_KEY = "default_language"

    fun getLanguage(default: String = ""): String {
        return kv.getString(LANGUAGE_KEY, default) ?: default
    }

    fun setLanguage(language: String) {
        kv.putString(LANGUAGE_KEY, language)
    }

}
