/*
 * Adds one callback that hands the parsed journey to the view.
 */
package cn.belvivo.external.module.over;

import cn.belvivo.external.model.api.ApiOverJourney;

public interface OverJourneyView extends cn.belvivo.common.travel.over.OverJourneyView {
    void showJourney(ApiOverJourney journey);
}
