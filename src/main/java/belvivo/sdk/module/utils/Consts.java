/*
 * Shared string constants: a log tag prefix, a preference store key, and keys for the last version
 * and a cached class list.
 */
package belvivo.sdk.module.utils;

public interface Consts {
     String TAG = "MODULE::";
     String SP_CACHE_KEY = "SP_MODULE_CACHE";

     /**
      * 用于判断是否更新了版本
      */
     String LAST_VERSION_CODE = "LAST_VERSION_CODE";
     /**
      * 记录version name
      */
     String LAST_VERSION_NAME = "LAST_VERSION_NAME";

     /**
      * 复制文件类中的缓存列表
      */
     String CACHE_CLASS_LIST = "CACHE_CLASS_LIST";
}
