/*
 * Robolectric tests of CommonUtil and JsonUtil helpers: the shape of click-event JSON, dotted-path
 * reads that fall back to empty strings, and the virtual-goods check against the Pdu.dp data
 * store. Each test begins with TestSupport.resetApp, so goods written in one test don't reach the
 * next.
 */
package cn.net.solvafen.study.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void clickEventJsonCarriesUnitOptionsAndAction() {
        JSONObject options = new JSONObject();
        options.put("constructParam", JsonUtil.toJSONObject("{\"no\":\"c1\"}"));
        JSONObject event = JsonUtil.toJSONObject(CommonUtil.genClickEventJson("user_course", options, "reload"));
        assertEquals("user_course", event.getString("unitKey"));
        assertEquals("c1", JsonUtil.getJsonData(event, "options.constructParam.no"));
        assertEquals("reload", event.getString("action"));
        // With null options the event has no "options" key, so get returns null.
        assertNull(JsonUtil.toJSONObject(CommonUtil.genClickEventJson("startup", null, null)).get("options"));
    }

    @Test
    public void dottedPathReadsNeverGiveNull() {
        JSONObject obj = JsonUtil.toJSONObject("{\"a\":{\"b\":\"x\",\"n\":3,\"arr\":[1,2]}}");
        assertEquals("x", JsonUtil.getJsonData(obj, "a.b"));
        // Values that are not strings come back as their JSON text: 3 gives "3" and the array
        // gives "[1,2]".
        assertEquals("3", JsonUtil.getJsonData(obj, "a.n"));
        assertEquals("[1,2]", JsonUtil.getJsonData(obj, "a.arr"));
        // A path that runs past a missing key gives "" rather than null, and so does a null
        // object.
        assertEquals("", JsonUtil.getJsonData(obj, "a.c.d"));
        assertEquals("", JsonUtil.getJsonData(null, "a"));
        // Text that does not parse gives null instead of throwing.
        assertNull(JsonUtil.toJSONObject("not json"));
        assertNull(JsonUtil.toJSONArray("{"));
    }

    @Test
    public void checkVirtualGoodsReadsWhatTheUserOwns() {
        assertFalse(CommonUtil.checkVirtualGoods("course", "c1"));
        // Owned goods are a list of ids under p.user.virtual_goods.<type>; the check matches both
        // the type and the id.
        Pdu.dp.set("p.user.virtual_goods.course", JSONArray.parseArray("[\"c1\"]"));
        assertTrue(CommonUtil.checkVirtualGoods("course", "c1"));
        assertFalse(CommonUtil.checkVirtualGoods("course", "c2"));
        // The same id under another type is not owned.
        assertFalse(CommonUtil.checkVirtualGoods("question_set", "c1"));
    }
}
