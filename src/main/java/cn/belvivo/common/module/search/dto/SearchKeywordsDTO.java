package cn.belvivo.common.module.search.dto;

/**
 * One saved (collected) address of the customer, as listed by uic/getCustomerCollectAddressList.
 * The menu code only passes the list on, so no fields are read here yet.
 */
public class SearchKeywordsDTO {
}
