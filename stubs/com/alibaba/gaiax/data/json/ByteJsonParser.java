// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): parses UTF-8 JSON bytes.
package com.alibaba.gaiax.data.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;

public class ByteJsonParser {

    public static JSONObject parse(byte[] bytes) {
        return JSON.parseObject(new String(bytes, Charset.forName("UTF-8")));
    }
}
