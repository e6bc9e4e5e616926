package belvivo.sdk.voice.model

/**
 * Chooses which route point the recognised address fills.
 */
enum class SearchType {
    /* 到这里*/
    TYPE_SEARCH_END,

    /*中途*/
    TYPE_SEARCH_MIDDLE,

    /* 从这里*/
    TYPE_SEARCH_START
}
