package cn.belvivo.common.module.search;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

/**
 * The address search's detector table (SearchDetectorProvider hands it on): the search answer's
 * business error SearchPresenter reports. The saved home/company address errors it also reports are
 * in CommonDetectorConfig.
 */
public class SearchDetectorConfig implements ExceptionConfigProvider {

    public static final long ERROR_DURING = 60 * 1000L;

    public static final String EVENT_SEARCH_BIZ_ERROR = "F5732557";

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        return Arrays.asList(
                new ExceptionAction(EVENT_SEARCH_BIZ_ERROR, "地址搜索接口业务报错", ActionType.EVENT, 3, ERROR_DURING)
        );
    }
}
