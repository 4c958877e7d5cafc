/*
 * Backs a tabbed pager with one page per tag object in tagsArray. Each page is a
 * ShopProductListFragment built from the shared unit data, the tag's p_arrange array re-serialized
 * to JSON text, and the tag's id. The tag's name is the tab title, and a null array yields zero
 * pages.
 */
package cn.net.solvafen.study.units.shop_productlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.shop_productlist.page.ShopProductListFragment;

import com.alibaba.fastjson.JSONArray;

public class ShopProductPageAdapter extends FragmentPagerAdapter {
    JSONArray tagsArray;
    String pb_unitData;
    public ShopProductPageAdapter(FragmentManager fm, JSONArray tagsArray, String pb_unitData) {
        super(fm);
        this.tagsArray=tagsArray;
        this.pb_unitData=pb_unitData;

    }

    @Override
    public Fragment getItem(int position) {
        // Each tag object must hold a p_arrange array and an id; the array is passed on as a JSON
        // string and not as the parsed object.
        String p_arrange= tagsArray.getJSONObject(position).getJSONArray("p_arrange").toJSONString();
        String tagsId= tagsArray.getJSONObject(position).getString("id");
        return ShopProductListFragment.newInstance(pb_unitData, p_arrange,tagsId);
    }
    @Override
    public int getCount() {
        if (tagsArray!=null) {
            return tagsArray.size();
        }else {
            return 0;
        }
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return  tagsArray.getJSONObject(position).getString("name");
    }
    /**
     * Because this override is empty and never calls the superclass, pages that scroll out of
     * range are not detached from the FragmentManager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

}
