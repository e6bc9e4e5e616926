package com.tencent.cloud.huiyansdkocr.net.resultmodel;

/**
 * Stand-in for the Tencent huiyan OCR SDK's result of a vehicle licence's supplementary page
 * (closed SDK, served by no registry). Only the fields its caller reads
 * (`belvivo.sdk.ocr.entity.UXOcrVehicleCard.setBackData`): the inspection record, the local image
 * path and the order number, filled by whoever builds the result.
 */
public class VehicleLicenseResultTranscript {

    public String orderNo;

    // The inspection record printed on the supplementary page.
    public String inspectionRecord;

    public String imageSrc;
}
