/*
 * Builds the tabs of a course video screen from label beans: a list page, a handouts web page and
 * a chat room, in label order. Only beans of these three types yield a page, and the labels kept
 * alongside them supply the page count and titles. The list and handouts fragments are also held
 * in fields so the owning screen can reach them.
 */
package cn.net.solvafen.study.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.solvafen.study.model.UserCourseVideoLabelBean;
import cn.net.solvafen.study.ui.fragment.ChatRoomFragment;
import cn.net.solvafen.study.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.solvafen.study.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.solvafen.study.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCourseVodPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<UserCourseVideoLabelBean> labelBeanList;
    private UserCourseVodListDetailFragment listDetailFragment;
    private ShoppingGuideWebviewFragment handoutsWebviewFragment;

    /**
     * Null when no list label was given; with several, the last one created.
     */
    public UserCourseVodListDetailFragment getListDetailFragment() {
        return listDetailFragment;
    }

    public ShoppingGuideWebviewFragment getHandoutsWebviewFragment() {
        return handoutsWebviewFragment;
    }

    public UserCourseVodPagerAdapter(FragmentManager fm, List<UserCourseVideoLabelBean> labelBeanList, String vod, String vid) {
        super(fm);
        // The constructor parameter shadows this field: the loop reads the caller's list, while
        // this.labelBeanList starts empty and collects only beans that produced a page.
        this.labelBeanList = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0; i < labelBeanList.size(); i++) {

            UserCourseVideoLabelBean bean = labelBeanList.get(i);
            // Unknown label types add no fragment and are not kept in the adapter's labels, so
            // getCount matches the fragments.
            switch (bean.type) {
                case "list": {
                    listDetailFragment = UserCourseVodListDetailFragment.newInstance(bean.data, vod, vid);
                    fragments.add(listDetailFragment);
                    break;
                }

                case "handouts": {

                    // The wv JSON string is parsed once per field to read url, html and model for
                    // the web fragment.
                    String handoutsuUrl = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv),"url");
                    String html = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv),"html");
                    String model = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv),"model");
                    handoutsWebviewFragment = ShoppingGuideWebviewFragment.newInstance(html, handoutsuUrl,model);
                    fragments.add(handoutsWebviewFragment);
                    break;
                }

                case "chatroom": {
                    ChatRoomFragment chatRoomFragment = ChatRoomFragment.newInstance(bean.data);
                    fragments.add(chatRoomFragment);
                    break;
                }
                default: {
                    continue;
                }
            }
            this.labelBeanList.add(bean);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments and kept labels grow together, so position i is the page of label i; a
        // position past the count throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return labelBeanList == null ? 0 : labelBeanList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the kept label's name.
        return labelBeanList.get(position).name;
    }

}
