/*
 * Holds seven JSON pools (public, config, submit, unit, local, order and syn), each cached in
 * memory and stored as an encoded row in a greenDAO SQLite table. A key such as p.user.name is
 * routed to a pool by its first letter, or by a syn prefix, and then walked as a dot path, so the
 * pool's own root key is the first path segment. Reads load a pool from the database on first use.
 * set and update change the in-memory tree first and then queue a flush on a single worker thread,
 * so the database is written after the call returns.
 */
package cn.net.dratelix.pdu.dp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.ByteCodec;
import cn.net.dratelix.pdu.ObjCodec;
import cn.net.dratelix.pdu.PoolRecord;
import cn.net.dratelix.pdu.dp.dao.DaoMaster;
import cn.net.dratelix.pdu.dp.dao.DbOpenHelper;
import cn.net.dratelix.pdu.dp.dao.SKBEntityDao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据池
 */
public class Dp {
    private static Dp instance = null;

    /**
     * Row keys under which each pool's serialized JSON is stored; the background task reads them
     * through its owner reference.
     */
    private final String configPoolKey = "config_pool";
    private final String publicPoolKey = "public_pool";
    private final String unitPoolKey = "unit_pool";
    private final String submitPoolKey = "submit_pool";
    private final String localPoolKey = "local_pool";
    private final String orderPoolKey = "order_pool";
    private final String synPoolKey = "syn_pool";
    /**
     * Set only by initDb when the package check passes; otherwise it stays null.
     */
    private SKBEntityDao dao;

    SQLiteDatabase db;

    /**
     * A single worker thread, so queued flushes run one at a time in the order they were
     * submitted.
     */
    private ExecutorService executor;

    // 各数据池的缓存
    JSONObject configData, localData, submitData, synData, unitData, publicData, orderData;

    /**
     * The database must be opened before loadAllPools, because every pool load reads through
     * loadFromDb. The executor is created last, after both steps.
     */
    private Dp(Context context) {
        initDb(context);
        loadAllPools();

        // 创建一个线程池
        executor = Executors.newSingleThreadExecutor();
    }

    private Dp() {
    }

    /**
     * Walks the dot-separated key through nested objects and returns the object at the last
     * segment. For example, u.form.a on {u:{form:{a:{x:1}}}} steps into u, then form, and returns
     * {x:1}. A missing middle segment leaves a null object, so the next step throws; that is
     * caught and gives null. A null dataObj also gives null.
     */
    private JSONObject getNestedObject(JSONObject dataObj, String key) {
        JSONObject newObj = new JSONObject();
        JSONObject res = null;
        if (dataObj != null) {
            String keyNameList[] = key.split("\\.");
            try {
                JSONObject lastObj = dataObj;
                int idx = 0;
                for (String keyName : keyNameList) {
                    if (idx == (keyNameList.length == 0 ? 0 : keyNameList.length - 1)) {
                        newObj = lastObj.getJSONObject(keyName);
                    } else {
                        lastObj = lastObj.getJSONObject(keyName);
                    }
                    idx++;
                }
                res = newObj;
            } catch (Exception e) {
                e.printStackTrace();
                res = null;
            }
        }
        return res;
    }

    /**
     * Writes the value at the dot path inside dataObj and returns the same reference, so callers
     * that reassign the pool field keep their object. A null pool is returned as it is, and
     * nothing is written.
     */
    private JSONObject putNested(JSONObject dataObj, String key, Object value) {
        String keyNameList[] = key.split("\\.");
        if (dataObj != null) {
            try {
                putNestedPath(dataObj, keyNameList, 0, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataObj;
    }

    /**
     * Recurses down to the parent of the last segment and removes that key in place. When
     * AppConfig.enabled is false it returns null instead. A missing middle segment reaches a null
     * object, and the exception is caught and printed, leaving the tree unchanged.
     */
    private JSONObject removeNested(JSONObject dataObj, String keyNameList[], int idx) {
        if (!AppConfig.enabled) {
            dataObj = null;
        } else {
            try {
                if (idx == (keyNameList.length == 0 ? 0 : keyNameList.length - 1)) {
                    dataObj.remove(keyNameList[idx]);
                } else {
                    removeNested(dataObj.getJSONObject(keyNameList[idx]), keyNameList, idx + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataObj;
    }

    /**
     * Builds a new subtree for listKeyName with objValue at its end. At idx 0 the first key is
     * stored into mapValue itself, and an existing entry for that key is combined with the new
     * child by putAll, which merges only one level deep. Levels below the first always start from
     * a fresh map. For example, keys [b,c], value 5 and an empty map give {b:{c:5}}. Returns null
     * when AppConfig.enabled is false.
     */
    private JSONObject buildNested(String[] listKeyName, Object objValue, Map<String, Object> mapValue,
                                   int idx) {
        if (!AppConfig.enabled) return null;
        JSONObject jo;
        jo = new JSONObject();
        Map<String, Object> next = new HashMap<>();
        if (idx < listKeyName.length - 1) {
            if (idx == 0) {
                // 已存在该节点时与新建的子节点合并
                if (mapValue.containsKey(listKeyName[idx])) {
                    JSONObject oldMinJo = ((JSONObject)mapValue.get(listKeyName[idx]));
                    Map<String, Object> oldMinMap = JSON.parseObject(oldMinJo.toString(), Map.class);
                    JSONObject buildMin = buildNested(listKeyName, objValue, oldMinMap, idx + 1);
                    Map<String, Object> buildMinMap = JSON.parseObject(buildMin.toString(), Map.class);
                    oldMinMap.putAll(buildMinMap);
                    JSONObject realMin = new JSONObject(oldMinMap);
                    mapValue.put(listKeyName[idx], realMin);
                    jo = new JSONObject(mapValue);
                } else {
                    mapValue.put(listKeyName[idx], buildNested(listKeyName, objValue, mapValue, idx + 1));
                    jo = new JSONObject(mapValue);
                }
            } else {
                next.put(listKeyName[idx], buildNested(listKeyName, objValue, mapValue, idx + 1));
                jo = new JSONObject(next);
            }
        } else {
            next.put(listKeyName[idx], objValue);
            jo = new JSONObject(next);
        }

        return jo;
    }

    /**
     * Reads the rows stored for key and keeps the value of the last row returned. It turns that
     * text into bytes and applies ByteCodec.transform, the same call saveToDb applies before
     * storing, to get the JSON string back. Any failure gives an empty string, including the
     * exception that follows when queryByKey returns null. Callers replace an empty string with an
     * empty root object.
     */
    private String loadFromDb(String key) {
        String poolData = "";
        try {
            List<PoolRecord> poolRecords = queryByKey(key).list();
            if (poolRecords.size() > 0) {
                for (PoolRecord pool: poolRecords) {
                    poolData = pool.getValue();
                }
            }

            if (!TextUtils.isEmpty(poolData)) {
                // 将存储的内容还原为原始字符串
                byte[] stored = ByteCodec.toBytes(poolData);
                byte[] decoded = ByteCodec.transform(stored);
                poolData = new String(decoded);
            }
        } catch (Exception ex) {
            poolData = "";
        }
        return poolData;
    }

    /**
     * Each row key begins with its own pool's letter, or with syn, so get loads that pool into its
     * cache field; the returned value is thrown away.
     */
    private void loadAllPools() {
        get(publicPoolKey);
        get(configPoolKey);
        get(submitPoolKey);
        get(unitPoolKey);
        get(localPoolKey);
        get(orderPoolKey);
        get(synPoolKey);
    }

    /**
     * Checks only while AppConfig.enabled is still true. It clears the flag, sets it back if the
     * package name equals any entry of AppConfig.allowedPackages, and only then opens
     * skb_entity.db and creates the DAO. If the flag was already false, or no entry matches, dao
     * and db stay null.
     */
    private void initDb(Context context) {
        if (AppConfig.enabled) {
            AppConfig.enabled = false;
            int idx = 0;
            String curPkgName = context.getPackageName();
            while (idx < AppConfig.allowedPackages.length) {
                if (AppConfig.allowedPackages[idx].equals(curPkgName)) {
                    AppConfig.enabled = true;
                }
                idx++;
            }
            if (AppConfig.enabled) {
                DbOpenHelper helper = new DbOpenHelper(context, "skb_entity.db", null);
                db = helper.getWritableDatabase();
                DaoMaster master = new DaoMaster(db);
                dao = master.newSession().getSKBEntityDao();
            }
        }
    }

    /**
     * Steps into segments that already exist. At the first missing segment it copies the rest of
     * the path into nextListKeyName and has buildNested create that whole subtree at once. The
     * last segment is put directly, replacing any earlier value. For example, on {u:{}} with key
     * u.a.b.c and value 5: u exists, a does not, so [b,c] builds {b:{c:5}}, giving
     * {u:{a:{b:{c:5}}}}.
     */
    private void putNestedPath(JSONObject dataObj, String keyNameList[], int idx, Object value) {
        if (!AppConfig.enabled) return;
        try {
            if (idx < (keyNameList.length == 0 ? 0 : keyNameList.length - 1)) {
                if (dataObj.containsKey(keyNameList[idx])) {
                    putNestedPath(dataObj.getJSONObject(keyNameList[idx]), keyNameList, idx + 1, value);
                } else {
                    Map<String, Object> emptyNested = new HashMap<>();
                    String[] nextListKeyName = new String[keyNameList.length - idx - 1];
                    for (int i = 0; i < nextListKeyName.length; i++) {
                        nextListKeyName[i] = keyNameList[i + idx + 1];
                    }
                    dataObj.put(keyNameList[idx], buildNested(nextListKeyName, value, emptyNested, 0));
                }
            } else {
                dataObj.put(keyNameList[idx], value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes keys the same way get does: the syn prefix is checked before the first letter, so syn
     * keys never land in submitData. Keys starting with any other letter are dropped without
     * notice. A pool whose cache is still null stays null, because putNested does not write into a
     * null object.
     */
    private void storeValue(String key, Object value) {
        if (key.startsWith("syn")) {
            if (key.substring(0, 3).equals("syn")) {
                synData = putNested(synData, key, value);
            }
            return;
        }
        String type = key.substring(0, 1);
        switch (type) {
            case "p":
                publicData = putNested(publicData, key, value);
                break;
            case "u":
                unitData = putNested(unitData, key, value);
                break;
            case "c":
                configData = putNested(configData, key, value);
                break;
            case "s":
                submitData = putNested(submitData, key, value);
                break;
            case "l":
                localData = putNested(localData, key, value);
                break;
            case "o":
                orderData = putNested(orderData, key, value);
                break;
        }
    }

    /**
     * Encodes the data with ByteCodec.transform and then ByteCodec.toText, the reverse of the
     * steps in loadFromDb. If a row for type already exists, a new PoolRecord built from the key
     * and the encoded value is passed to dao.update, rather than the fetched row; otherwise a row
     * is inserted.
     */
    private void saveToDb(String type, String data) {
        // 转换后以编码字符串形式存储
        String encoded = ByteCodec.toText(ByteCodec.transform(data.getBytes()));
        List<PoolRecord> records = queryByKey(type).list();
        if (records.size() > 0) {
            PoolRecord record = new PoolRecord(type, encoded);
            dao.update(record);
        } else {
            dao.insert(new PoolRecord(type, encoded));
        }
    }

    /**
     * Same walk as getNestedObject, but reads the last segment as a JSONArray. A null pool, a
     * missing segment or a failed conversion gives null.
     */
    private JSONArray getNestedArray(JSONObject dataObj, String key) {
        JSONArray newObj = new JSONArray();
        JSONArray res = null;
        if (dataObj != null) {
            String keyNameList[] = key.split("\\.");
            try {
                JSONObject lastObj = dataObj;
                int idx = 0;
                for (String keyName : keyNameList) {
                    if (idx == (keyNameList.length == 0 ? 0 : keyNameList.length - 1)) {
                        newObj = lastObj.getJSONArray(keyName);
                    } else {
                        lastObj = lastObj.getJSONObject(keyName);
                    }
                    idx++;
                }
                res = newObj;
            } catch (Exception e) {
                e.printStackTrace();
                res = null;
            }
        }
        return res;
    }

    /**
     * Builds a query for rows whose Key property equals key. Returns null when AppConfig.enabled
     * is false, and callers that call list() on the result then throw.
     */
    private Query<PoolRecord> queryByKey (String key) {
        if (!AppConfig.enabled) return null;
        QueryBuilder<PoolRecord> qb = dao.queryBuilder();
        qb.where(SKBEntityDao.Properties.Key.eq(key));
        return qb.build();
    }

    /**
     * Only the context from the first call is used; later calls get the existing pools whatever
     * context they pass.
     */
    public static Dp getInstance(Context context) {
        if (instance == null) {
            synchronized (Dp.class) {
                if (instance == null) {
                    instance = new Dp(context);
                }
            }
        }
        return instance;
    }

    /**
     * Resets only the public, config and unit caches to empty roots. The submit, local, order and
     * syn caches keep their contents while their rows are lost when the tables are dropped and
     * recreated, so the next flush of one of those pools writes it back. No flush is queued here.
     */
    public void clear() {

        publicData = JSON.parseObject("{\"p\":{}}");
        configData = JSON.parseObject("{\"c\":{}}");
        unitData = JSON.parseObject("{\"u\":{}}");

        DaoMaster master = new DaoMaster(db);
        DaoMaster.dropAllTables(master.getDatabase(), true);
        DaoMaster.createAllTables(master.getDatabase(), true);
    }

    /**
     * A null or empty result from ObjCodec.decode becomes an empty string.
     */
    public String decodeObj(byte[] objValue) {
        String realValue = ObjCodec.decode(objValue);
        if (TextUtils.isEmpty(realValue)) realValue = "";
        return realValue;
    }

    /**
     * Empty or null input, and an empty or null ObjCodec result, both give an empty string.
     */
    public String encodeObj(String objValue) {
        String res = "";
        if (!TextUtils.isEmpty(objValue)) {
            res = ObjCodec.encode(objValue.getBytes());
            if (TextUtils.isEmpty(res)) {
                res = "";
            }
        }
        return res;
    }

    /**
     * 获取字符串池数据
     */
    public String get(String key) {
        String res = "";
        String type = key.substring(0, 1);
        if (key.startsWith("syn")) {
            if (key.substring(0, 3).equals("syn")) {
                if (synData == null) {
                    String poolData = loadFromDb(synPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"syn\":{}}";
                    synData = JSON.parseObject(poolData);
                }
                res = (getJsonData(synData, key));
            }
            return res;
        }
        switch (type) {
            case "p":
                if (publicData == null) {
                    String poolData = loadFromDb(publicPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"p\":{}}";
                    publicData = JSON.parseObject(poolData);
                }
                res = (getJsonData(publicData, key));
                break;
            case "c":
                if (configData == null) {
                    String poolData = loadFromDb(configPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"c\":{}}";
                    configData = JSON.parseObject(poolData);
                }
                res = (getJsonData(configData, key));
                break;
            case "s":
                if (submitData == null) {
                    String poolData = loadFromDb(submitPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"s\":{}}";
                    submitData = JSON.parseObject(poolData);
                }
                res = (getJsonData(submitData, key));
                break;
            case "u":
                if (unitData == null) {
                    String poolData = loadFromDb(unitPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"u\":{}}";
                    unitData = JSON.parseObject(poolData);
                }
                res = (getJsonData(unitData, key));
                break;
            case "o":
                if (orderData == null) {
                    String poolData = loadFromDb(orderPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"o\":{}}";
                    orderData = JSON.parseObject(poolData);
                }
                res = (getJsonData(orderData, key));
                break;
            case "l":
                if (localData == null) {
                    String poolData = loadFromDb(localPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"l\":{}}";
                    localData = JSON.parseObject(poolData);
                }
                res = (getJsonData(localData, key));
                break;
        }
        return res;
    }


    /**
     * Same pool routing and first-use loading as get, but returns the JSONArray at the path, or
     * null for an unknown prefix or a missing path.
     */
    public JSONArray getJsonArray(String key) {
        JSONArray res = null;
        String type = key.substring(0, 1);
        if (key.startsWith("syn")) {
            if (key.substring(0, 3).equals("syn")) {
                if (synData == null) {
                    String poolData = loadFromDb(synPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"syn\":{}}";
                    synData = JSON.parseObject(poolData);
                }
                res = (getNestedArray(synData, key));
            }
            return res;
        }
        switch (type) {
            case "p":
                if (publicData == null) {
                    String poolData = loadFromDb(publicPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"p\":{}}";
                    publicData = JSON.parseObject(poolData);
                }
                res = (getNestedArray(publicData, key));
                break;
            case "c":
                if (configData == null) {
                    String poolData = loadFromDb(configPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"c\":{}}";
                    configData = JSON.parseObject(poolData);
                }
                res = (getNestedArray(configData, key));
                break;
            case "s":
                if (submitData == null) {
                    String poolData = loadFromDb(submitPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"s\":{}}";
                    submitData = JSON.parseObject(poolData);
                }
                res = (getNestedArray(submitData, key));
                break;
            case "u":
                if (unitData == null) {
                    String poolData = loadFromDb(unitPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"u\":{}}";
                    unitData = JSON.parseObject(poolData);
                }
                res = (getNestedArray(unitData, key));
                break;
            case "o":
                if (orderData == null) {
                    String poolData = loadFromDb(orderPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"o\":{}}";
                    orderData = JSON.parseObject(poolData);
                }
                res = (getNestedArray(orderData, key));
                break;
            case "l":
                if (localData == null) {
                    String poolData = loadFromDb(localPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"l\":{}}";
                    localData = JSON.parseObject(poolData);
                }
                res = (getNestedArray(localData, key));
                break;
        }
        return res;
    }

    /**
     * Walks the path like getNestedObject and reads the last segment with getString, so numbers
     * and nested objects come back as text. A null pool, a missing segment or any exception gives
     * an empty string, never null.
     */
    public String getJsonData(JSONObject dataObj, String key) {
        String value = "";
        if (dataObj == null) return "";
        String keyNameList[] = key.split("\\.");
        try {
            JSONObject lastObj = dataObj;
            int idx = 0;
            for (String keyName : keyNameList) {
                if (idx == (keyNameList.length == 0 ? 0 : keyNameList.length - 1)) {
                    value = lastObj.getString(keyName);
                } else {
                    lastObj = lastObj.getJSONObject(keyName);
                }
                idx++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (value == null) value = "";
        return value;
    }

    /**
     * Same routing and first-use loading as get. The result is taken from the cached tree; no copy
     * is made here.
     */
    public JSONObject getJsonObject(String key) {
        JSONObject res = null;
        String type = key.substring(0, 1);
        if (key.startsWith("syn")) {
            if (key.substring(0, 3).equals("syn")) {
                if (synData == null) {
                    String poolData = loadFromDb(synPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"syn\":{}}";
                    synData = JSON.parseObject(poolData);
                }
                res = (getNestedObject(synData, key));
            }
            return res;
        }
        switch (type) {
            case "p":
                if (publicData == null) {
                    String poolData = loadFromDb(publicPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"p\":{}}";
                    publicData = JSON.parseObject(poolData);
                }
                res = (getNestedObject(publicData, key));
                break;
            case "c":
                if (configData == null) {
                    String poolData = loadFromDb(configPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"c\":{}}";
                    configData = JSON.parseObject(poolData);
                }
                res = (getNestedObject(configData, key));
                break;
            case "s":
                if (submitData == null) {
                    String poolData = loadFromDb(submitPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"s\":{}}";
                    submitData = JSON.parseObject(poolData);
                }
                res = (getNestedObject(submitData, key));
                break;
            case "u":
                if (unitData == null) {
                    String poolData = loadFromDb(unitPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"u\":{}}";
                    unitData = JSON.parseObject(poolData);
                }
                res = (getNestedObject(unitData, key));
                break;
            case "o":
                if (orderData == null) {
                    String poolData = loadFromDb(orderPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"o\":{}}";
                    orderData = JSON.parseObject(poolData);
                }
                res = (getNestedObject(orderData, key));
                break;
            case "l":
                if (localData == null) {
                    String poolData = loadFromDb(localPoolKey);
                    if (TextUtils.isEmpty(poolData)) poolData = "{\"l\":{}}";
                    localData = JSON.parseObject(poolData);
                }
                res = (getNestedObject(localData, key));
                break;
        }
        return res;
    }

    /**
     * Returns the cached public pool without loading it; once constructed, it holds the loaded or
     * seeded root.
     */
    public JSONObject getP () {
        return publicData;
    }

    /**
     * Builds a local-pool path; for example, type cart and name item1 give l.cart.item1.
     */
    public String newLocalQueue(String type, String name) {
        return "l."+ type +"." + name;
    }
    /**
     * Adds the current time in milliseconds after an s, so type order gives something like
     * s.order.s123456. Each call normally makes a new submit key, but two calls in the same
     * millisecond give the same key.
     */
    public String newSubmitQueue(String type) {
        return "s."+ type +".s" + System.currentTimeMillis();
    }

    /**
     * Removes the key at the dot path from the given object in place. It queues no flush. When
     * AppConfig.enabled is false, removeNested turns the result into null.
     */
    public JSONObject removeNode(JSONObject dataObj, String key) {
        String[] listKeyName = key.split("\\.");
        if (dataObj != null) {
            try {
                dataObj = removeNested(dataObj, listKeyName, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dataObj;
    }

    /**
     * The in-memory write happens before this returns, so a following get sees the value, while
     * the database write waits in the queue. The task serializes the whole pool when it runs, so
     * it saves whatever the cache holds at that moment.
     */
    public void set(String key, Object objValue) {
        storeValue(key, objValue);
        executor.submit(new task(this, key));
    }

    /**
     * Replaces every {dp.<path>} placeholder with the pool value at that path; for example,
     * {dp.p.user.name} becomes the value of p.user.name. It then scans again, so values that hold
     * placeholders are expanded as well. It reads the cache fields directly and never loads a
     * pool, so an unloaded pool or an unknown first letter gives empty text.
     */
    public String str(String source) {
        String patternStr = "\\{dp\\..*?\\}";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(source);

        // 使用 find() 方法查找所有匹配的子串
        List<String> matchedGroups = new ArrayList<>();
        while (matcher.find()) {
            matchedGroups.add(matcher.group());
        }

        // 逐个替换匹配到的子串
        for (String group : matchedGroups) {
            // 去掉开头的 "{dp." 和结尾的大括号
            String path = group.substring(4, group.length() - 1);
            JSONObject replaceTmpData = null;
            if (path.startsWith("syn")) {
                replaceTmpData = synData;
            } else {
                switch (path.charAt(0)) {
                    case 'p':
                        replaceTmpData = publicData;
                        break;
                    case 'c':
                        replaceTmpData = configData;
                        break;
                    case 's':
                        replaceTmpData = submitData;
                        break;
                    case 'u':
                        replaceTmpData = unitData;
                        break;
                    case 'l':
                        replaceTmpData = localData;
                        break;
                    case 'o':
                        replaceTmpData = orderData;
                        break;
                }
            }
            // String.replace changes every occurrence, so a placeholder that appears twice is
            // filled in on the first pass; its later copy in matchedGroups finds nothing left to
            // replace.
            source = source.replace(group, getJsonData(replaceTmpData, path));
        }

        matcher = pattern.matcher(source);
        if (matcher.find()) {
            return str(source);
        } else {
            return source;
        }
    }

    /**
     * Expects {"dp":[{"k":key,"v":value},...]}. Each entry is written through storeValue, and then
     * one task flushes every pool. A missing or empty dp array returns false and writes nothing.
     */
    public boolean update(String syncPoolString) {
        boolean success = false;
        JSONObject poolObj = JSON.parseObject(syncPoolString);
        if (poolObj != null) {
            JSONArray newData = poolObj.getJSONArray("dp");
            if (newData != null && newData.size() != 0) {
                for (int i = 0; i < newData.size(); i++) {
                    JSONObject nd = (JSONObject) newData.get(i);
                    storeValue(nd.getString("k"), nd.get("v"));
                }
                // The key all starts with a, which matches no case, so flushPool takes the default
                // branch and saves all seven pools.
                executor.submit(new task(this, "all"));
                success = true;
            }
        }
        return success;
    }

    /**
     * Works on a JSON string rather than a pool: it parses the string, writes objValue at the path
     * and returns the text again. Empty input, a parse failure or a JSON null gives an empty
     * string. With AppConfig.enabled false, putNestedPath writes nothing, so the input comes back
     * unchanged apart from being serialized again.
     */
    public String updateNode(String dataObj, String key, Object objValue) {
        String[] keyNameList = key.split("\\.");
        String res = "";
        if (!TextUtils.isEmpty(dataObj)) {
            try {
                JSONObject realDataObj = JSON.parseObject(dataObj);
                putNestedPath(realDataObj, keyNameList, 0, objValue);
                res = realDataObj.toJSONString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Background job that writes one pool, chosen by key with the same routing as storeValue, from
     * the owner's cache to the database. It reads the cache when it runs, not when it is queued.
     * Any key that matches neither a pool letter nor the syn prefix saves all seven pools.
     */
    static class task implements Runnable {
        String key;

        final Dp owner;

        @Override
        public void run() {
            flushPool();
        }

        private void flushPool() {
            String type = key.substring(0, 1);
            if (key.startsWith("syn")) {
                if (key.substring(0, 3).equals("syn")) {
                    owner.saveToDb(owner.synPoolKey, owner.synData.toJSONString());
                }
                return;
            }
            switch (type) {
                case "p":
                    owner.saveToDb(owner.publicPoolKey, owner.publicData.toJSONString());
                    break;
                case "c":
                    owner.saveToDb(owner.configPoolKey, owner.configData.toJSONString());
                    break;
                case "s":
                    owner.saveToDb(owner.submitPoolKey, owner.submitData.toJSONString());
                    break;
                case "u":
                    owner.saveToDb(owner.unitPoolKey, owner.unitData.toJSONString());
                    break;
                case "o":
                    owner.saveToDb(owner.orderPoolKey, owner.orderData.toJSONString());
                    break;
                case "l":
                    owner.saveToDb(owner.localPoolKey, owner.localData.toJSONString());
                    break;
                default:
                    owner.saveToDb(owner.publicPoolKey, owner.publicData.toJSONString());
                    owner.saveToDb(owner.configPoolKey, owner.configData.toJSONString());
                    owner.saveToDb(owner.submitPoolKey, owner.submitData.toJSONString());
                    owner.saveToDb(owner.unitPoolKey, owner.unitData.toJSONString());
                    owner.saveToDb(owner.localPoolKey, owner.localData.toJSONString());
                    owner.saveToDb(owner.orderPoolKey, owner.orderData.toJSONString());
                    owner.saveToDb(owner.synPoolKey, owner.synData.toJSONString());
                    break;
            }
        }

        public task(Dp owner, String key) {
            this.owner = owner;
            this.key = key;
        }
    }
}
