/*
 * Builds one order-list tab per label: page i gets a UserOrderListFragment made from the area
 * list, its index and the i-th array of d as a JSON string.
 */
package cn.net.solvafen.study.units.user_order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.solvafen.study.units.user_order.page.UserOrderListFragment;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 订单页签: 每个页签一个订单列表, 首页数据取 d 中对应的一组
 */
public class UserOrderPageAdapter extends FragmentPagerAdapter {
    private List<String> labels;
    private String areaList;
    private JSONArray d;

    public UserOrderPageAdapter(FragmentManager fm, List<String> labels, String areaList, JSONArray d) {
        super(fm);
        this.labels = labels;
        this.areaList = areaList;
        this.d = d;
    }

    @Override
    public Fragment getItem(int position) {
        // d must hold at least as many arrays as there are labels; FragmentPagerAdapter calls
        // getItem only the first time a page is needed, so later changes to d do not reach pages
        // already made.
        return UserOrderListFragment.newInstance(areaList, position, d.getJSONArray(position).toJSONString());
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labels.get(position);
    }
}
