/*
 * Converts a PoiBean into an AddressInfo by serialising it to JSON, reading that JSON back as a
 * SearchKeywordsDTO, and passing the DTO and keyword to the existing search converter.
 */
package cn.belvivo.common.travel.util

import belvivo.sdk.voice.model.PoiBean
import cn.belvivo.common.module.search.convert.AddressConverter
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO
import cn.belvivo.common.sqlDTO.AddressInfo
import com.alibaba.fastjson.JSON

object PoiAddressConverter {

    /** 将 PoiBean 直接转成 AddressInfo */
    @JvmStatic
    fun toAddressInfo(poi: PoiBean?, keyword: String?): AddressInfo? {
        // 1. 先把 bean → JSONString → SearchKeywordsDTO
        val json = JSON.toJSONString(poi)
        val dto = JSON.parseObject(json, SearchKeywordsDTO::class.java)

        // 2. 复用已有 Converter
        return AddressConverter.fromSearchKeywordsDTO(dto, keyword)
    }
}
