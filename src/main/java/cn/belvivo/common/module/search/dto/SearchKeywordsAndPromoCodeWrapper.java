package cn.belvivo.common.module.search.dto;

/**
 * One answer carrying both the promo keyword hit (may be null) and the keyword POI search.
 */
public class SearchKeywordsAndPromoCodeWrapper {

    private PromoCodeInfo promoCodeDiscountInfoDTO;
    private SearchKeywordsResult keywordsSearchV2ResultDTO;

    public PromoCodeInfo getPromoCodeDiscountInfoDTO() {
        return promoCodeDiscountInfoDTO;
    }

    public void setPromoCodeDiscountInfoDTO(PromoCodeInfo promoCodeDiscountInfoDTO) {
        this.promoCodeDiscountInfoDTO = promoCodeDiscountInfoDTO;
    }

    public SearchKeywordsResult getKeywordsSearchV2ResultDTO() {
        return keywordsSearchV2ResultDTO;
    }

    public void setKeywordsSearchV2ResultDTO(SearchKeywordsResult keywordsSearchV2ResultDTO) {
        this.keywordsSearchV2ResultDTO = keywordsSearchV2ResultDTO;
    }
}
