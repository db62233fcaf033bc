/*
 * Thin static wrappers over fastjson that turn JSON text into beans, lists and maps and back.
 * Several helpers reach one level into an object by key, or take an already parsed array or map,
 * serialize that value back to text and reparse it into the requested type.
 */
package com.ad.adcoresdk.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 *
 * fastjson帮助类
 *
 */

public class FastJsonUtil {

    /**
     *
     * 描述：json字符串转化成class类型
     */
    public static <T> T getJsonToBean(String jsonData, Class<T> beanType) {
        return JSON.parseObject(jsonData,beanType);

    }

    /**
     *
     * 描述：json字符串的key的value转化成class类型
     */
    public static <T> T getJsonObjectToBean(String jsonData, String key,Class<T> beanType) {
        // The value under key is serialized back to text so the second parse binds only that
        // nested object; e.g. {"data":{"id":1}} with key data yields a bean built from {"id":1}.
        String data = JSONObject.parseObject(jsonData).getJSONObject(key).toJSONString();
        return JSON.parseObject(data,beanType);
    }

    /**
     *
     * 描述：将class类型转化成json字符串
     */
    public static String getBeanToJson(Object jsonObject) {
        return JSON.toJSONString(jsonObject);
    }

    /**
     *
     * 描述：json字符串转化成存放class的list
     */
    public static <T> List<T> getJsonToList(String jsonData, Class<T> beanType) {
        return JSON.parseArray(jsonData, beanType);

    }

    /**
     *
     * 描述：JSONArray转化成存放class的list
     */
    public static <T> List<T> getJsonArrayToList(JSONArray jsonData, Class<T> beanType) {
        // Round-trips through text so every element is bound to beanType even when the array holds
        // plain JSONObjects.
        return JSON.parseArray(jsonData.toJSONString(), beanType);

    }

    /**
     * 描述：json字符串的key的value转化成存放class的list
     */
    public static <T> List<T> getJsonObjectToList(String jsonData,String key,Class<T> beanType) {
        // Same two-step approach as the bean variant, but the value under key must be a JSON
        // array.
        JSONArray jsonArray = JSONObject.parseObject(jsonData).getJSONArray(key);
        return JSON.parseArray(jsonArray.toJSONString(), beanType);
    }


    /**
     * 描述：json字符串转换成List<Map<String,Object>>
     */
    public static List<Map<String,Object>> getJsonToListMap(String jsonData) {
        // The anonymous TypeReference subclass keeps the full generic type, so the text must be an
        // array of objects.
        return JSON.parseObject(jsonData, new TypeReference<List<Map<String,Object>>>(){});
    }

    /**
     * 描述：json字符串转换成Map<String,String>
     */
    public static Map<String,String> parseMap(String jsonData){
        return JSONObject.parseObject(jsonData,new TypeReference<Map<String,String>>(){});
    }
    /**
     * 描述：Map转换成对象
     * */
    public static <T> T mapToObject(Map<String,Object> jsonData, Class<T> beanType){
        return JSONObject.parseObject(JSONObject.toJSONString(jsonData),beanType);
    }
}
