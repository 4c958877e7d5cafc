/*
 * Tests UserActiveFragment inside the main screen, logged in as gk with gk_math. The fourth bottom
 * button shows it with three tags, the second being 征文. Each tag has a child list fragment, and
 * the one whose nos holds three entries is the list for all activities. Clicking its row 1 opens
 * user_activity for act_2.
 */
package cn.net.solvafen.study.units.user_activity_center.page;

import android.support.v4.app.Fragment;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.container.MainPage;
import cn.net.solvafen.study.container.MainScreen;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.units.UserTestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserActiveFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        MainScreen.login("gk", "gk_math");
    }

    @Test
    public void theTagsAndListsComeFromThePoolAndARowOpensItsActivity() throws Exception {
        MainPage main = MainScreen.home();
        MainScreen.tap(main, R.id.home_buttom_linear4);
        UserActiveFragment centre = MainScreen.shown(main, UserActiveFragment.class);
        assertEquals(3, centre.stlLabel.getTabCount());
        assertEquals("征文", centre.stlLabel.getTabAt(1).getText().toString());

        MainScreen.layout(centre.getView());
        UserActiveListFragment all = null;
        for (Fragment f : centre.getChildFragmentManager().getFragments()) {
            // Every child is cast to UserActiveListFragment. The list with three entries is
            // picked, and if none has three, all stays null.
            if (((UserActiveListFragment) f).nos.size() == 3) all = (UserActiveListFragment) f;
        }
        RecyclerArrayAdapter<?> list = (RecyclerArrayAdapter<?>) all.ervNews.getRecyclerView().getAdapter();
        assertEquals(3, list.getCount());

        UserTestSupport.row(all.ervNews, 1).performClick();
        BaseUnit page = MainScreen.opened(main);
        assertEquals("user_activity", page.unitKey);
        // constructParam is compared as an exact JSON string, so both key order and spacing are
        // part of the check.
        assertEquals("{\"no\":\"act_2\"}", page.constructParam);
    }
}
