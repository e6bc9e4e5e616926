/*
 * Creates route and upload-listener objects: each call to either method builds a new DriveRoute or
 * PolylineUploader and returns it under its base type.
 */
package belvivo.sdk.strategy.factory;

import belvivo.sdk.strategy.base.route.CaocaoRoute;
import belvivo.sdk.strategy.route2.DriveRoute;
import belvivo.sdk.strategy.route.upload.PolylineUploadListener;
import belvivo.sdk.strategy.route.upload.PolylineUploader;

public class RouteFactory {
    public CaocaoRoute newRoute() {
        return new DriveRoute();
    }

    public PolylineUploadListener newResultCallback() {
        return new PolylineUploader();
    }
}
