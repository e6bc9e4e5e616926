package app.module.rideshare.config;

import cn.belvivo.rideshare.insurance.InsuranceUrls;

/**
 * The ride-share H5 pages the home opens: the travel insurance explanation (InsuranceUrls).
 */
public class RideShareUrls {
    public static final String TRAVEL_INSURANCE_URL = InsuranceUrls.explainUrl;
}
