/*
 * Collects the parameters of one API request into the form-field map that ApiService expects. The
 * payload goes as JSON text under data and the action name under method. build then adds a
 * signature, the token and version fields. Image files go into a separate part map that build
 * leaves alone.
 */
package com.albelio.shipbao.Utils.http;

import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 接口请求的body构建工具
 *
 */

public class BodyUtil {

    private Map<String, RequestBody> multipartMap = new HashMap<>();
    private Map<String, String> objectMap = new HashMap<>();
    private Map<String, Object> dataMap = new HashMap<>();

    public BodyUtil() {
    }

    /*
        添加请求内容
     */
    public BodyUtil addParmeter(String key, String value) {

        objectMap.put(key, value);
        return this;
    }


    /*
        添加data部分
     */
    public BodyUtil addData(String key, String value) {
        dataMap.put(key, value);
        // The whole dataMap is serialized again on each call, so data always holds every pair
        // added so far. For example, addData("a","1") then addData("b",2) yields a JSON object
        // containing both a and b.
        String data = new Gson().toJson(dataMap);
        objectMap.put("data", data);
        return this;
    }

    public <T> BodyUtil addData(String key, T value) {
        dataMap.put(key, value);
        String data = new Gson().toJson(dataMap);
        objectMap.put("data", data);
        return this;
    }

    public <T> BodyUtil addData(T t) {
        // Replaces data outright without touching dataMap, so a later keyed addData overwrites
        // this JSON with only dataMap's pairs.
        String data = new Gson().toJson(t);
        objectMap.put("data", data);
        return this;
    }

    public <T> BodyUtil addDataExpose(T t) {
        // Only fields marked with Gson's @Expose are written; unannotated fields are left out of
        // data.
        String data = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create().toJson(t);
        objectMap.put("data", data);
        return this;
    }

    /*
       添加Method部分
    */
    public BodyUtil method(String method) {
        objectMap.put("method", method);
        return this;
    }

    /*
        添加图片部分
     */
    public BodyUtil addMultiParmeter(String path) {
        File file = new File(path);
        RequestBody r = RequestBody.create(MediaType.parse("image/*"), file);
        // The key closes the part name early so Retrofit writes name="file"; filename="..." in the
        // part header. Files with the same name share one key, so the last one wins.
        multipartMap.put("file\"; filename=\"" + file.getName() + "\"", r);
        return this;
    }

    /*
       添加图片部分
    */
    public BodyUtil addMultiParmeter(List<String> paths) {
        for (String p : paths) {
            File file = new File(p);
            RequestBody r = RequestBody.create(MediaType.parse("image/*"), file);
            multipartMap.put("file\"; filename=\"" + file.getName() + "\"", r);
        }
        return this;
    }

    public Map<String, String> build() {

        String method = objectMap.get("method");

        String data = StringUtil.parseEmpty(objectMap.get("data"));

        // The signature covers only data and method. If method was never set, the concatenation
        // contains the text "null".
        String sign = StringUtil.md5("YOUR_SIGN_KEY" + data + method + "1.0" + "YOUR_APP_ID");
        Logger.d("請求參數:" + data);
        objectMap.put("sign", sign);
        // UserUtil.token must be non-null here, because Retrofit rejects null values in a
        // @FieldMap.
        objectMap.put("token", UserUtil.token);
        objectMap.put("v", "1.0");
        objectMap.put("i", "Android-" + ConstanceUtil.getVersionName());

        // Returns the builder's own map; calling build again recomputes sign over the current data
        // and method.
        return objectMap;

    }

    public Map<String, RequestBody> buildMultiPart() {
        return multipartMap;
    }

}
