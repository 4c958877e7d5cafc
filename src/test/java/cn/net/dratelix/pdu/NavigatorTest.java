/*
 * Opens the user_findpassword unit through UnitPages with a parsed JSON options object, then
 * checks that the page got both the construct value and the unitData entry; resetApp runs before
 * each test, so the data pool and page stack start fresh.
 */
package cn.net.dratelix.pdu;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UnitPages;
import cn.net.solvafen.study.units.user_findpassword.page.UserFindpasswordActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void openUnitOpensTheUnitsPageWithItsOptionsApplied() {
        // The options carry a construct name and a unitData list of key/value pairs; the test
        // expects the data.default_mobile entry to end up as the phone field's text.
        Object options = JSON.parse("{\"construct\":\"Local\",\"unitData\":[{\"k\":\"data.default_mobile\",\"v\":\"13800000009\"}]}");
        UserFindpasswordActivity page = UnitPages.open("user_findpassword", options, UserFindpasswordActivity.class);

        assertEquals("Local", page.unit.construct);
        assertEquals("13800000009", ((TextView) page.findViewById(R.id.et_phone)).getText().toString());
    }
}
