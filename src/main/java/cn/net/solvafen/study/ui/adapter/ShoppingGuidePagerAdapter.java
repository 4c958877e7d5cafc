/*
 * Builds the pages of a tabbed ViewPager from intro beans, one fragment per bean of a known type,
 * with its title kept in a parallel list. The two-argument constructor and setNewData handle only
 * webview beans; the forms that also take unitKey, no and area_list create vod and live course
 * lists too, each given the part of area_list keyed by the bean's type. setNewData clears and
 * rebuilds both lists, then notifies the pager, and getItemPosition returning POSITION_NONE makes
 * the pager drop its old pages so the rebuilt fragments show.
 */
package cn.net.solvafen.study.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.net.solvafen.study.model.IntroBean;
import cn.net.solvafen.study.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.solvafen.study.units.user_course.page.UserCourseLiveListForScFragment;
import cn.net.solvafen.study.units.user_course.page.UserCourseVodListForScFragment;
import cn.net.solvafen.study.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuidePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Pages in pager order; getCount and getItem read only this list, and getmFragmentList hands
     * out the list itself.
     */
    private List<ShoppingGuideWebviewFragment> mFragmentList;
    private List<IntroBean> introBeanList;
    private List<CharSequence> mTitleList = new ArrayList<>();

    public List<ShoppingGuideWebviewFragment> getmFragmentList() {
        return mFragmentList;
    }

    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeanList) {
        super(fm);
        this.introBeanList = introBeanList;

        mFragmentList = new ArrayList<>();

        // A bean of any type other than webview adds neither a page nor a title; the page's html,
        // url and model all come from bean.getWv().
        for (IntroBean bean : introBeanList) {
            switch (bean.getType()) {
                case "webview": {
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel()));
                    mTitleList.add(bean.getTitle());
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    public ShoppingGuidePagerAdapter(FragmentManager fm,List<IntroBean> introBeanList,String unitKey,String no,String area_list) {
        super(fm);
        this.introBeanList = introBeanList;

        mFragmentList = new ArrayList<>();

        String pageData;
        for (IntroBean bean : introBeanList) {
            // area_list is parsed again for each bean and read under the bean's type key; for a
            // bean of type vod, pageData is area_list's vod entry, which the vod fragment
            // receives.
            pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list),bean.getType());

            switch (bean.getType()) {
                case "webview": {
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel()));
                    mTitleList.add(bean.getTitle());
                    break;
                }

                case "vod":{
                    mFragmentList.add(UserCourseVodListForScFragment.newInstance(unitKey, no, pageData));
                    mTitleList.add(bean.getTitle());
                    break;
                }

                case "live":{
                    mFragmentList.add(UserCourseLiveListForScFragment.newInstance(unitKey, no, pageData));
                    mTitleList.add(bean.getTitle());
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null rather than throwing when position is at or past the page count.
        return getCount() > position ? mFragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        // A null fragment list counts as no pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }


    public void setNewData(List<IntroBean> newData) {
        this.introBeanList = newData;
        // Both lists are cleared first, so a new bean list with no webview entries leaves the
        // pager with no pages.
        mFragmentList.clear();
        mTitleList.clear();
        for (IntroBean bean : newData) {
            switch (bean.getType()) {
                case "webview": {
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel()));
                    mTitleList.add(bean.getTitle());
                    break;
                }
                default: {
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setNewData(List<IntroBean> newData, String unitKey, String no, String area_list) {
        this.introBeanList = newData;
        mFragmentList.clear();
        mTitleList.clear();

        String pageData;
        for (IntroBean bean : newData) {
            // Same per-type lookup as the five-argument constructor; a type missing from area_list
            // gives whatever getJsonData returns for an absent key.
            pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list),bean.getType());

            switch (bean.getType()) {
                case "webview": {
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel()));
                    mTitleList.add(bean.getTitle());
                    break;
                }
                case "vod":{
                    mFragmentList.add(UserCourseVodListForScFragment.newInstance(unitKey, no, pageData));
                    mTitleList.add(bean.getTitle());
                    break;
                }
                case "live":{
                    mFragmentList.add(UserCourseLiveListForScFragment.newInstance(unitKey, no, pageData));
                    mTitleList.add(bean.getTitle());
                    break;
                }
                default: {
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are recorded alongside the fragments, so they line up with pager positions.
        return mTitleList.get(position);
    }

    /**
     * 使viewpager的下标和fragment的位置同步
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone on each notifyDataSetChanged, so the pager asks getItem
        // again and shows the rebuilt list instead of cached fragments.
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException from the base finishUpdate is caught and printed to standard
        // output, so the pager update returns normally instead of propagating it.
        try{
            super.finishUpdate(container);
        }catch(NullPointerException e){
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

}
