/*
 * Reports FAQ exposure and click events through TrackUtil2 with fixed event ids. Clicks send the
 * index as param1, where -1 means "view all".
 */
package cn.belvivo.customer.product.faq

import belvivo.sdk.track.TrackUtil2
import java.util.LinkedHashMap

object FaqTracker {
     fun trackFaqShow(){
         TrackUtil2.show("F5995797", null);
     }

    fun trackBannerClick(index: Int) {
        val eventArgs: MutableMap<String, String> = LinkedHashMap<String, String>()
        eventArgs["param1"] = index.toString()
        TrackUtil2.click("F5995798", null, eventArgs);
    }

}
