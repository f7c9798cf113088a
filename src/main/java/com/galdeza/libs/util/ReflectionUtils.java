/*
 * Fills an object's fields from a JSON string by reflection, matching JSON keys to field names.
 * analytical walks the object's class and its superclasses up to, but not including, BaseData.
 * Each field with a present, non-null, non-empty value is converted by type. Lists go through
 * parseList, and nested BaseData subclasses get a fresh instance filled by a recursive analytical
 * call. Numeric strings become int, float or double, an Integer becomes a Long, and a non-string
 * value becomes a String; anything else is assigned as-is.
 */
package com.galdeza.libs.util;

import android.text.TextUtils;

import com.galdeza.libs.util.model.BaseData;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description :此工具类把json字符串解析成对象
 */

public class ReflectionUtils {

    /**
     * 判断传进的class是否继承了BaseData类
     */
    private static boolean isBaseDataSubclass(Class cls) {
        // Checking starts from the superclass, so BaseData itself gives false, and the classes are
        // compared by name. Reaching Object, whose superclass is null, also gives false.
        do {
            cls = cls.getSuperclass();
            if (cls == null) {
                return false;
            }
        } while (!cls.getName().equals(BaseData.class.getName()));
        return true;
    }

    /**
     * 把json数组解析成list
     */
    private static <T> List<T> parseList(Class<T> cls, JSONArray jsonArray, String canonicalName) throws Exception {
        List<T> list = new ArrayList<T>();
        // Decided once per list from the element type. BaseData subclass elements each get a new
        // instance filled from the element's text, while other elements are added as raw JSON
        // values such as Integer or String.
        boolean isBaseDataSubclass = isBaseDataSubclass(cls);
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj;
            if (isBaseDataSubclass) {
                // newInstance needs an accessible no-argument constructor on the element class.
                obj = Class.forName(canonicalName).newInstance();
                analytical(jsonArray.getString(i), obj);
            } else {
                obj = jsonArray.get(i);
            }
            list.add((T) obj);
        }
        return list;
    }

    /**
     * 把json字符串解析到对象的字段中
     */
    public static void analytical(String json, Object obj) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            Field[] fields;
            // obj's class must extend BaseData; fields declared in BaseData itself are never
            // filled.
            for (Class<?> cls = obj.getClass(); !cls.equals(BaseData.class); cls = cls.getSuperclass()) {
                fields = cls.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    // Missing keys, JSON null and values whose text is empty, such as "", are
                    // skipped and leave the field's current value.
                    if (jsonObject.has(field.getName()) && !jsonObject.isNull(field.getName()) && jsonObject.getString(field.getName()).length() != 0) {
                        if (field.getType().equals(List.class)) {
                            // 如果是List类型，得到其泛型参数的类型
                            ParameterizedType pt = (ParameterizedType) field.getGenericType();
                            // Reads the declared element class from the generic type, e.g. a
                            // List<Item> field gives Item.
                            Class clz = (Class) pt.getActualTypeArguments()[0];
                            field.set(obj, parseList(clz, jsonObject.getJSONArray(field.getName()), clz.getName()));
                        } else if (isBaseDataSubclass(field.getType())) {
                            Object tempObj = Class.forName(field.getType().getName()).newInstance();
                            analytical(jsonObject.getString(field.getName()), tempObj);
                            field.set(obj, tempObj);
                        } else if ((field.getType().equals(int.class) || field.getType().equals(Integer.class)) && (jsonObject.get(field.getName()).getClass().equals(String.class))) {
                            field.set(obj, Integer.parseInt(jsonObject.get(field.getName()).toString()));
                        } else if ((field.getType().equals(float.class) || field.getType().equals(Float.class)) && (jsonObject.get(field.getName()) instanceof String || jsonObject.get(field.getName()) instanceof Number)) {
                            field.set(obj, Float.parseFloat(jsonObject.get(field.getName()).toString()));
                        } else if ((field.getType().equals(double.class) || field.getType().equals(Double.class)) && (jsonObject.get(field.getName()) instanceof String || jsonObject.get(field.getName()) instanceof Number)) {
                            field.set(obj, Double.parseDouble(jsonObject.get(field.getName()).toString()));
                        } else if (field.getType().equals(Long.class) && jsonObject.get(field.getName()) instanceof Integer) {
                            field.set(obj, ((Integer) jsonObject.get(field.getName())).longValue());
                        } else if (field.getType().equals(String.class) && !jsonObject.get(field.getName()).getClass().equals(String.class)) {
                            field.set(obj, jsonObject.get(field.getName()).toString());
                        } else {
                            // Field.set throws IllegalArgumentException if the raw JSON value's
                            // type does not fit the field.
                            field.set(obj, jsonObject.get(field.getName()));
                        }
                    }
                }

            }
        }
    }

}
