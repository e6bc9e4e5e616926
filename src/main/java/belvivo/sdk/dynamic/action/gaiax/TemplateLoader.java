/*
 * Serves GaiaX templates from local JSON files and is registered as a template source in
 * DynamicSdk2 init. getTemplate treats the request's bizId as a directory and its templateId as
 * the file name, and runs TemplateFileChecker on the file. It then returns a cached GXTemplate or
 * builds one from the file's layer, css, databinding and js fields. The static cache is shared by
 * all instances, and removeTemplate evicts single entries.
 */
package belvivo.sdk.dynamic.action.gaiax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import belvivo.sdk.dynamic.offline.file.TemplateFileChecker;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.GXTemplateEngine;
import com.alibaba.gaiax.template.GXTemplate;
import com.alibaba.gaiax.utils.GXFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class TemplateLoader implements GXRegisterCenter.GXITemplateSource {


    /**
     * Keyed by template id alone, so two bizIds with the same template id share one entry.
     */
    private static Map<String, GXTemplate> templateCache =  new ArrayMap<>();

    /**
     * Eviction makes the next getTemplate reread and rebuild from the file.
     */
    public static void removeTemplate(String key){
        templateCache.remove(key);
    }

    @Nullable
    @Override
    public GXTemplate getTemplate(@NonNull GXTemplateEngine.GXTemplateItem request) {

        GXTemplate template = null;
        File templateFile = new File(request.getBizId(), request.getTemplateId());
        // A missing file returns null before the cache is consulted.
        if (!templateFile.exists()) {
            return template;
        }

        try {
            // The check runs on every call, cache hit or not, and an IOException from it returns
            // null.
            TemplateFileChecker.getInstance().check(templateFile);
        } catch (IOException e) {
            e.printStackTrace();
            return template;
        }

        template = templateCache.get(request.getTemplateId());
        if(template != null){
            return template;
        }

        JSONObject object;
        try {
            object = GXFileUtils.readJson(templateFile);
        } catch (IOException e) {
            e.printStackTrace();
            return template;
        }

        // Fields missing from the JSON come through as null strings.
        String layer = object.getString("layer");
        String css = object.getString("css");
        String databinding = object.getString("databinding");
        String extra = object.getString("js");

        template = new GXTemplate(
                request.getTemplateId(),
                request.getBizId(),
                -1,
                layer,
                css,
                databinding,
                extra
        );

        templateCache.put(request.getTemplateId(), template);

        return template;
    }
}
