/*
 * Stores the received city code on the home fragment, then calls its city-change handler.
 */
package cn.belvivo.autodrive.entrance.schumacher

internal class MapLoadedCallback(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(cityCode: String) {
        fragment.cityCode = cityCode
        fragment.onCityChanged(cityCode)
    }
}
