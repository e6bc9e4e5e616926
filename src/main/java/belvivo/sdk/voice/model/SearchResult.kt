package belvivo.sdk.voice.model

class SearchResult {
    /*唯一点 不一定有*/
    var uniquePoi: PoiBean? = null

    /*列表 不一定有*/
    var pois: List<PoiBean>? = null

    /**
     * Stored apart from pois, so it need not equal the list size.
     */
    var count: Int = 0
}
