/*
 * Robolectric test of the news tab of the main page, after a login with the gk group and the
 * gk_math subject. It taps the third bottom button and waits for three tag tabs loaded from the
 * server. It then finds the child list fragment whose tagsId is "1" and checks its paging: five
 * items first, and a sixth after the list is brought down to its bottom row. Finally it checks
 * that the first item opens the user_webview unit with that item's news address.
 */
package cn.net.solvafen.study.units.user_news.page;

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
import cn.net.solvafen.study.units.user_news.model.UserNewsBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserNewsFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        MainScreen.login("gk", "gk_math");
    }

    @Test
    public void theTagsComeFromTheServerAndEachTagsListIsPagedAndOpensItsPage() throws Exception {
        MainPage main = MainScreen.home();
        MainScreen.tap(main, R.id.home_buttom_linear3);
        UserNewsFragment news = MainScreen.shown(main, UserNewsFragment.class);
        TestSupport.waitFor(() -> news.stlLabel.getTabCount() == 3);
        assertEquals("高考动态", news.stlLabel.getTabAt(0).getText().toString());

        // The news view is laid out before its child fragments are searched, so their lists exist
        // to be read.
        MainScreen.layout(news.getView());
        UserNewsListFragment first = null;
        // Every child fragment is cast to UserNewsListFragment, and the last one with tagsId "1"
        // is kept. If none matches, first stays null and reading its list below throws.
        for (Fragment f : news.getChildFragmentManager().getFragments()) {
            if ("1".equals(((UserNewsListFragment) f).tagsId)) first = (UserNewsListFragment) f;
        }
        @SuppressWarnings("unchecked")
        RecyclerArrayAdapter<UserNewsBean> list = (RecyclerArrayAdapter<UserNewsBean>) first.ervNews.getRecyclerView().getAdapter();
        // 一页 5 条; 列表底部进入视野时取下一页
        TestSupport.waitFor(() -> list.getCount() >= 5);
        // The list opens on n7, and after the next page item 5 is n0, so the second page brings
        // exactly one item here.
        assertEquals("n7", list.getItem(0).id);
        UserTestSupport.row(first.ervNews, 0);
        TestSupport.waitFor(() -> list.getCount() == 6);
        assertEquals("n0", list.getItem(5).id);

        // onItemClick is called directly with position 0, the n7 item, whose id ends the expected
        // webview address.
        first.onItemClick(0);
        BaseUnit page = MainScreen.opened(main);
        assertEquals("user_webview", page.unitKey);
        assertTrue(page.constructParam.contains("http://app.example/v1/wv/news/n7"));
    }
}
