package cn.belvivo.common.travel.component.phone;

import cn.belvivo.common.DTO.HistoryUser;

/**
 * What the rider picker reports: 1 pick from the phone's contacts, 2 choose the country code, 3 the
 * rider chosen (callUser).
 */
public interface ContactPickerListener {

    void onContactSelected(int callTypeId, HistoryUser callUser, int callCount);
}
