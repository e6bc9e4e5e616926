package belvivo.sdk.skin.core

import belvivo.sdk.cache.KeyValueStore

internal class SkinConfig private constructor() {

  companion object {
    val instance: SkinConfig by lazy { SkinConfig() }
  }

  @Volatile
  private var uxkv: KeyValueStore? = null

  /**
   * Double-checked creation, so concurrent callers share one store. The field is volatile.
   */
  fun getKV(): KeyValueStore {
    if (uxkv == null) {
      synchronized(this) {
        if (uxkv == null) {
          uxkv = KeyValueStore.obtain("cccx_skin_config", 1)
        }
      }
    }
    return uxkv!!
  }
}
