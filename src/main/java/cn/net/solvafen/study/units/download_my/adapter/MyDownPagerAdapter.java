/*
 * Feeds a view pager with one MyDownFragment per entry of a JSON array string: each entry's type
 * becomes the fragment's argument and its label becomes the tab title, so the page count equals
 * the array length.
 */
package cn.net.solvafen.study.units.download_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.download_my.page.MyDownFragment;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;

public class MyDownPagerAdapter extends FragmentPagerAdapter {
    /**
     * Entries are indexed directly by page position, and each must hold type and label.
     */
    JSONArray array;

    public MyDownPagerAdapter(FragmentManager fm, String download_type) {
        super(fm);
        array = JsonUtil.toJSONArray(download_type);
    }

    @Override
    public Fragment getItem(int position) {

        return MyDownFragment.newInstance(array.getJSONObject(position).getString("type"));
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return array.getJSONObject(position).getString("label");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不调用父类实现，保留已创建的Fragment
    }
}
