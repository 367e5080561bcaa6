package com.cy.yyjia.sdk.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Field;

/**
 * Finds resources by name in the package the Context reports. getIdentifier returns 0 when nothing
 * matches, and callers get that 0 back.
 */
public class ResourceUtils {
    /**
     * 通过layout文件名xml获取layout id
     * @param activity activity
     * @param type drawable layout string id anim color
     * @param name 文件名
     * @return layout id
     */
    public static int getIdByName(Activity activity, String type, String name) {
        // The application context reports the same package name, so this overload gives the same
        // ids as the Context one.
        Context ctx = activity.getApplication().getApplicationContext();
        String packageName = ctx.getPackageName();//context上下文获取
        return ctx.getResources().getIdentifier(name, type, packageName);
    }
    /**
     * 通过layout文件名xml获取layout id
     * @param context 上下文
     * @param type drawable layout string id anim color
     * @param name 文件名
     * @return int
     */
    public static int getIdByName(Context context, String type, String name) {
        String packageName = context.getPackageName();//context上下文获取
        return context.getResources().getIdentifier(name, type, packageName);
    }
    /**
     * 获取id
     * @param context 上下文
     * @param name 文件名
     * @return int
     */
    public static int getIdById(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "id", packageName);
    }
    /**
     * layout
     * @param context 上下文
     * @param name 文件
     * @return int
     */
    public static int getIdByLayout(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "layout", packageName);
    }
    /**
     * drawable 根据名字或得到id
     * @param context 上下文
     * @param name 文件名
     * @return int
     */
    public static int getIdByDrawable(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "drawable", packageName);
    }
    /**
     * color 根据名字或得到id
     * @param context 上下文
     * @param name 文件名
     * @return int
     */
    public static int getIdByColor(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "color", packageName);
    }
    /**
     * array 根据名字或得到id
     * @param context 上下文
     * @param name 文件名
     * @return int
     */
    public static int getIdByArray(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "array", packageName);
    }

    /**
     * 获取字符串
     * @param context 上下文
     * @param name 文件名
     * @return str
     */
    public static String getStringByString(Context context, String name) {
        String packageName = context.getPackageName();
        int id = context.getResources().getIdentifier(name, "string", packageName);
        // An unknown name yields id 0, and getString(0) throws Resources.NotFoundException.
        return  context.getResources().getString(id);
    }

    /**
     * 获取style
     * @param context 上下文
     * @param name 文件名
     * @return id
     */
    public static int getIdByStyle(Context context, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, "style", packageName);
    }

    /**
     * Styleable arrays cannot be found through getIdentifier, so both styleable methods read the
     * generated R class by reflection. The result is null when no field matches.
     */
    public static int[] getIdsByStyleableArray(Context context, String name) {
        return (int[]) getResourceId(context, name, "styleable");
    }

    public static int getIdByStyleable(Context context, String name) {
        // The named field must be a single int. A missing field gives null, and unboxing it throws
        // NullPointerException. An int[] field fails the cast.
        return (int)getResourceId(context, name, "styleable");
    }

    private static Object getResourceId(Context context, String name, String inClass) {
        String packageName = context.getPackageName();
        // Assumes R sits under the package name the Context reports. Otherwise Class.forName
        // fails, the exception is printed, and null is returned.
        String className = packageName + ".R";
        try {
            Class<?> cls = Class.forName(className);
            for (Class<?> childClass : cls.getClasses()) {
                String simple = childClass.getSimpleName();
                if (simple.equals(inClass)) {
                    for (Field field : childClass.getFields()) {
                        String fieldName = field.getName();
                        if (fieldName.equals(name)) {
                            // R fields are static, so no instance is passed.
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
