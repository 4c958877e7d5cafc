/*
 * Keeps two registries in one lazily created singleton: groups of activities under a unit key, and
 * single container activities under a container key. Callers register with addActivity or
 * addContainerActivity and must remove entries themselves. removeUnitActivity closes one group,
 * handing result code 4 and data to its first activity, and finishAllActivity closes everything in
 * both registries and empties them.
 */
package cn.net.solvafen.study.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 管理Activity栈
 */

public class AtyManager {

    private Map<String, List<Activity>> mapAtyList = new HashMap<>();  // Map 集合

    private Map<String, Activity> mapAty = new HashMap<>();          // Map 集合
    private static AtyManager atyManager = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AtyManager getInstance() {
        if (atyManager == null) {
            synchronized (AtyManager.class) {
                if (atyManager == null) {
                    atyManager = new AtyManager();
                }
            }
        }
        return atyManager;
    }

    private AtyManager() {
        if (mapAtyList == null) mapAtyList = new HashMap<String, List<Activity>>();
        if (mapAty == null) mapAty = new HashMap<String, Activity>();
    }

    /**
     * 添加Activity栈
     *
     * @param activity
     */
    public void addActivity(Activity activity, String activityKey) {

        if (mapAtyList.containsKey(activityKey)) {
            List<Activity> atyList = mapAtyList.get(activityKey);
            atyList.add(activity);
        } else {
            List<Activity> atyList = new ArrayList<>();
            atyList.add(activity);
            mapAtyList.put(activityKey, atyList);
        }

    }

    /**
     * 从栈中移除Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity, String activityKey) {

        // An unknown key is a no-op; when the list becomes empty the key is dropped, so
        // getUnitActivityNum then returns 0.
        List<Activity> atyList = mapAtyList.get(activityKey);
        if (atyList != null) {
            atyList.remove(activity);
            if (atyList.size() == 0) {
                mapAtyList.remove(activityKey);
            }
        }

    }

    /**
     * 关闭栈中的Activity
     */
    public void removeUnitActivity(String activityKey, Intent data) {

        List<Activity> atyList = mapAtyList.get(activityKey);

        // The null check in the loop condition makes an unknown key a no-op; only index 0, the
        // first activity registered, gets result code 4 before each entry is finished.
        for (int i = 0; atyList != null && i < atyList.size(); i++) {
            Activity activity = atyList.get(i);
            if (i == 0) {
                // 所有的Activity都被關閉, 主页中跳转新页面onActivityResult无法返回-1, 添加一个回传值
                activity.setResult(4, data);
            }
            activity.finish();
        }

        // The key is dropped after the loop, so later adds under it start a new list.
        mapAtyList.remove(activityKey);

    }

    /**
     * 关闭全部Activity
     */
    public void finishAllActivity() {
        Set<String> setKey = mapAtyList.keySet();
        for (String key : setKey) {
            List<Activity> atyList = mapAtyList.get(key);
            for (int i = 0; atyList != null && i < atyList.size(); i++) {
                atyList.get(i).finish();
            }
        }

        mapAtyList.clear();

        Set<String> setContainerKey = mapAty.keySet();

        for (String key : setContainerKey) {
            Activity aty = mapAty.get(key);
            aty.finish();
        }

        mapAty.clear();
    }

    /**
     * 保存Activty
     *
     * @param aty
     */
    public void addContainerActivity(Activity aty, String containerKey) {

        // Null or empty keys are ignored, and an existing key is not overwritten, so a second
        // activity for the same key is stored only after removeContainerActivity clears it.
        if (!TextUtils.isEmpty(containerKey)) {
            if (!mapAty.containsKey(containerKey)) {
                mapAty.put(containerKey, aty);
            }
        }
    }

    /**
     * Removes only the map entry; the activity is not finished.
     */
    public void removeContainerActivity(String containerKey) {
        mapAty.remove(containerKey);
    }

    public Activity getContainerActivity(String containerKey) {
        return mapAty.get(containerKey);
    }

    /**
     * 获取栈中Activity的数量
     *
     * @param activityKey
     */
    public int getUnitActivityNum(String activityKey) {

        // Returns 0 for an unknown key; for example, two adds and one remove under the same key
        // leave 1.
        List<Activity> atyList = mapAtyList.get(activityKey);
        return atyList != null ? atyList.size() : 0;
    }

}
