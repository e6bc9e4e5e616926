// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): reads a template file, a JSON
// object with the template's "layer", "css", "databinding" and "js" texts.
package com.alibaba.gaiax.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class GXFileUtils {

    public static JSONObject readJson(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JSONObject json = JSON.parseObject(new String(out.toByteArray(), Charset.forName("UTF-8")));
            return json == null ? new JSONObject() : json;
        } finally {
            in.close();
        }
    }
}
