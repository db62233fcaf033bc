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
        T t = JSON.parseObject(jsonData,beanType);
        return t;

    }

    /**
     *
     * 描述：json字符串的key的value转化成class类型
     */
    public static <T> T getJsonObjectToBean(String jsonData, String key,Class<T> beanType) {
        String data = JSONObject.parseObject(jsonData).getJSONObject(key).toJSONString();
        T t = JSON.parseObject(data,beanType);
        return t;
    }

    /**
     *
     * 描述：将class类型转化成json字符串
     */
    public static String getBeanToJson(Object jsonObject) {
        String json = JSON.toJSONString(jsonObject);
        return json;
    }

    /**
     *
     * 描述：json字符串转化成存放class的list
     */
    public static <T> List<T> getJsonToList(String jsonData, Class<T> beanType) {
        List<T> list = JSON.parseArray(jsonData, beanType);
        return list;

    }

    /**
     *
     * 描述：JSONArray转化成存放class的list
     */
    public static <T> List<T> getJsonArrayToList(JSONArray jsonData, Class<T> beanType) {
        List<T> list = JSON.parseArray(jsonData.toJSONString(), beanType);
        return list;

    }

    /**
     * 描述：json字符串的key的value转化成存放class的list
     */
    public static <T> List<T> getJsonObjectToList(String jsonData,String key,Class<T> beanType) {
        JSONArray jsonArray = JSONObject.parseObject(jsonData).getJSONArray(key);
        List<T> list = JSON.parseArray(jsonArray.toJSONString(), beanType);
        return list;
    }


    /**
     * 描述：json字符串转换成List<Map<String,Object>>
     */
    public static List<Map<String,Object>> getJsonToListMap(String jsonData) {
        List<Map<String,Object>> list = JSON.parseObject(jsonData, new TypeReference<List<Map<String,Object>>>(){});
        return list;
    }

    /**
     * 描述：json字符串转换成Map<String,String>
     */
    public static Map<String,String> parseMap(String jsonData){
        Map<String,String> maps = JSONObject.parseObject(jsonData,new TypeReference<Map<String,String>>(){});
        return maps;
    }
    /**
     * 描述：Map转换成对象
     * */
    public static <T> T mapToObject(Map<String,Object> jsonData, Class<T> beanType){
        T t = JSONObject.parseObject(JSONObject.toJSONString(jsonData),beanType);
        return t;
    }
}
