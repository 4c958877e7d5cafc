/*
 * Robolectric tests for the Pdu.dp store, each starting from a reset app. They check that values
 * in every pool survive a reopen, that str fills {dp.key} placeholders, and that update applies a
 * dp envelope and refuses bad ones.
 */
package cn.net.dratelix.pdu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.solvafen.study.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DpTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void eachPoolKeepsItsValuesAcrossANewInstance() throws Exception {
        String[] pools = {"p", "c", "u", "s", "l", "o", "syn"};
        for (String pool : pools) {
            Pdu.dp.set(pool + ".a.b", "v" + pool);
            Pdu.dp.set(pool + ".a.c", "w" + pool);
        }
        // After the reopen, the reads below come from a new instance, not from the one that was
        // written.
        TestSupport.reopenDp();
        for (String pool : pools) {
            assertEquals("v" + pool, Pdu.dp.get(pool + ".a.b"));
            assertEquals("w" + pool, Pdu.dp.get(pool + ".a.c"));
        }
        // A missing key reads as the empty string.
        assertEquals("", Pdu.dp.get("p.a.missing"));
    }

    @Test
    public void strFillsPlaceholdersFromThePools() {
        Pdu.dp.set("p.user.nickname", "小明");
        Pdu.dp.set("c.other.greet", "你好{dp.p.user.nickname}");
        // The greeting holds its own placeholder, so substitution also applies to the looked-up
        // value; the missing key in the next check yields nothing between the brackets.
        assertEquals("你好小明, 1", Pdu.dp.str("{dp.c.other.greet}, 1"));
        assertEquals("[]", Pdu.dp.str("[{dp.p.user.none}]"));
    }

    @Test
    public void updateAppliesAnEnvelopeAndRefusesABadOne() {
        assertTrue(Pdu.dp.update("{\"dp\":[{\"k\":\"p.user.id\",\"v\":\"7\"},{\"k\":\"u.portal\",\"v\":{\"data\":{\"x\":1}}}]}"));
        assertEquals("7", Pdu.dp.get("p.user.id"));
        // An object value is stored as dotted keys down to its leaves, here u.portal.data.x.
        assertEquals("1", Pdu.dp.get("u.portal.data.x"));
        assertFalse(Pdu.dp.update("{\"dp\":[]}"));
        assertFalse(Pdu.dp.update("{\"rt\":{}}"));
        // The refused envelopes leave the earlier value unchanged.
        assertEquals("7", Pdu.dp.get("p.user.id"));
    }
}
