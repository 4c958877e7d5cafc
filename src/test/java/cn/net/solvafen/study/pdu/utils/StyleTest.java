/*
 * Checks that Style.reset reads the c.style entry of the data pool. A colour string becomes the
 * static themeA1 ARGB int and an icon name maps to its URL, while iconStr replaces a {icon.name}
 * placeholder and leaves other text as it is.
 */
package cn.net.solvafen.study.pdu.utils;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StyleTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void resetReadsColoursAndIconsFromTheConfigPool() {
        Pdu.dp.set("c.style", JSONObject.parseObject("{\"color\":{\"themeA1\":\"#FF0000\"},"
                + "\"icon\":{\"back\":\"http://127.0.0.1:8686/res/icon/back.png\"}}"));
        Style style = Style.getInstance();
        style.reset();

        // #FF0000 has no alpha part and comes back fully opaque, as 0xFFFF0000.
        assertEquals(0xFFFF0000, Style.themeA1);
        assertEquals("http://127.0.0.1:8686/res/icon/back.png", style.icon("back"));
        assertEquals("http://127.0.0.1:8686/res/icon/back.png", style.iconStr("{icon.back}"));
        assertEquals("plain", style.iconStr("plain"));
    }
}
