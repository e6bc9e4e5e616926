package belvivo.sdk.dynamic.action.gaiax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import belvivo.sdk.dynamic.offline.file.TemplateFileChecker;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.GXTemplateEngine;
import com.alibaba.gaiax.template.v;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class TemplateLoader implements GXRegisterCenter.t {


    private static Map<String, v> templateCache =  new ArrayMap<>();

    public static void removeTemplate(String key){
        templateCache.remove(key);
    }

    @Nullable
    @Override
    public v a(@NonNull GXTemplateEngine.m request) {

        v template = null;
        File templateFile = new File(request.a(), request.d());
        if (!templateFile.exists()) {
            return template;
        }

        try {
            TemplateFileChecker.getInstance().check(templateFile);
        } catch (IOException e) {
            e.printStackTrace();
            return template;
        }

        template = templateCache.get(request.d());
        if(template != null){
            return template;
        }

        JSONObject object = com.alibaba.gaiax.data.e.c_2.a.b(templateFile);

        String layer = object.getString("layer");
        String css = object.getString("css");
        String databinding = object.getString("databinding");
        String extra = object.getString("");

        template = new v(
                request.d(),
                request.a(),
                -1,
                layer,
                css,
                databinding,
                extra
        );

        templateCache.put(request.d(), template);

        return template;
    }
}
