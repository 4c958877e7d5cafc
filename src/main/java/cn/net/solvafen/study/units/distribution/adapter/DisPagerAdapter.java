/*
 * Turns the main page's unit JSON into the pages of a tabbed pager. The constructor reads one JSON
 * section per tab, builds each tab's fragment once and keeps the fragments in order. The adapter
 * then hands out those stored fragments by position, with titles taken from the given list.
 */
package cn.net.solvafen.study.units.distribution.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.units.distribution.page.MyRecordFragment;
import cn.net.solvafen.study.units.distribution.page.MyRevenueFragment;
import cn.net.solvafen.study.units.distribution.page.MyTeamFragment;
import cn.net.solvafen.study.units.distribution.page.MyUserFragment;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DisPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    List<String> list;
    JSONObject unitObject;

    public DisPagerAdapter(FragmentManager fm, List<String> list, JSONObject unitObject) {
        super(fm);
        this.list = list;
        // Shared prefix; each lookup appends a tab key, which gives paths such as
        // data.pages.main.area_list.team.
        String area_list = "data.pages.main.area_list.";
        String team = JsonUtil.getJsonData(unitObject, area_list + "team");
        String revenue = JsonUtil.getJsonData(unitObject, area_list + "revenue");
        String users = JsonUtil.getJsonData(unitObject, area_list + "users");
        String record = JsonUtil.getJsonData(unitObject, area_list + "record");
        // Tab order is team, users, revenue, record, and the titles in list must follow the same
        // order; a salesman (is_factor "2") has no users tab.
        mFragmentList.add(MyTeamFragment.newInstance(team));
        // Writing "2".equals(...) keeps a missing is_factor value on the path that adds the users
        // tab.
        if (!"2".equals(Pdu.dp.get("p.user.distribution.is_factor"))) {
            mFragmentList.add(MyUserFragment.newInstance(users));
        }
        mFragmentList.add(MyRevenueFragment.newInstance(revenue));
        mFragmentList.add(MyRecordFragment.newInstance(record));
        this.unitObject = unitObject;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * The count comes from the title list, not the fragment list, so the caller must pass four
     * titles, or three when the users tab is skipped.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    //显示tablayout标题
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的 Fragment
    }
}
