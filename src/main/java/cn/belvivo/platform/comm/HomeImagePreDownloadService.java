/*
 * Routed service that passes one "imageUrl" from the request to AdMediaDownloader as a
 * single-element list, so the image is fetched ahead of use. It always returns a success result,
 * even when the map is null or the download call throws.
 */
package cn.belvivo.platform.comm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.platform.span.AdMediaDownloader;

import java.util.ArrayList;
import java.util.Map;

@Route(path = "/main/preDownloadImage", name = "预加载图片")
public class HomeImagePreDownloadService extends UXService {


    @Override
    public ServiceResult request(Map<String, Object> map) {
        try {
            if (map != null){
                String imageUrl = (String) map.get("imageUrl");
                ArrayList<String> imageUrlList = new ArrayList<>();
                // A missing key still adds a null entry to the list.
                imageUrlList.add(imageUrl);
                AdMediaDownloader.downloadMediaFiles(imageUrlList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
