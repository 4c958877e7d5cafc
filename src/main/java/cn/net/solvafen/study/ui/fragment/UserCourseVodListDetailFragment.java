/*
 * Builds a chapter and lesson tree from JSON arguments and shows it in an expandable list, once
 * per fragment. It marks every group or child whose id equals vid, and expands the chapters that
 * contain such a lesson. The adapter calls back groupClick or childClick with positions and a
 * cache label. Both callbacks look the id up in the same list and go through play, which rewrites
 * the cmd_click param from the vod config and runs it. The view and the list are kept in fields,
 * so a recreated view returns the same tree and click positions still index that list.
 */
package cn.net.solvafen.study.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.model.UserCourseVodDetailBean;
import cn.net.solvafen.study.units.user_course_live.adapter.UserCourseVodDetailExpandListAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;

/**
 * 视频页的目录页签: data 为课时列表 (UserCourseVodDetailBean), vod 为列表配置 (icon, text1, text2, cmd_click),
 * vid 为正在播放的课时, 它的播放按钮不可点. 点其他课时时以其 id 执行 cmd_click, 已缓存的以本地打开
 */
public class UserCourseVodListDetailFragment extends Fragment implements UserCourseVodDetailExpandListAdapter.PlayBtnListener {
    private static final String ARG_DATA = "data";
    private static final String ARG_VOD = "vod";
    private static final String ARG_VID = "vid";

    /**
     * Kept across onCreateView calls; list is read by the click callbacks, so it is filled before
     * any row can be clicked.
     */
    private View view;
    private List<UserCourseVodDetailBean> list;

    public UserCourseVodListDetailFragment() {
        // Required empty public constructor
    }

    public static UserCourseVodListDetailFragment newInstance(String data, String vod, String vid) {
        UserCourseVodListDetailFragment fragment = new UserCourseVodListDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        args.putString(ARG_VOD, vod);
        args.putString(ARG_VID, vid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated without a parent; the fragment manager attaches the returned view.
            view = inflater.inflate(R.layout.fragment_user_course_vod, null);
            ((SwipeRefreshLayout) view.findViewById(R.id.srl_vod)).setEnabled(false);
            ExpandableListView elvVod = view.findViewById(R.id.elv_vod);
            String vid = getArguments().getString(ARG_VID);
            // Each group may carry a child list; a null child list is treated as a chapter with no
            // lessons.
            list = JsonUtil.toJSONArray(getArguments().getString(ARG_DATA), UserCourseVodDetailBean.class);
            UserCourseVodDetailExpandListAdapter adapter = new UserCourseVodDetailExpandListAdapter(list, getActivity(), getArguments().getString(ARG_VOD));
            adapter.setPlayBtnListener(this);
            elvVod.setAdapter(adapter);
            for (int i = 0; i < list.size(); i++) {
                UserCourseVodDetailBean bean = list.get(i);
                // equals is called on the stored id, so every group and child id must be present;
                // a null vid leaves every flag false, while vid "12" marks only entries whose id
                // is "12".
                bean.btnPlayIsUsed = bean.id.equals(vid);
                for (int j = 0; bean.child != null && j < bean.child.size(); j++) {
                    bean.child.get(j).btnPlayIsUsed = bean.child.get(j).id.equals(vid);
                    // 展开正在播放的课时所在的章
                    if (bean.child.get(j).btnPlayIsUsed) elvVod.expandGroup(i);
                }
            }
        } else {
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    @Override
    public void groupClick(int groupPosition, String cacheLabel) {
        // A group row can itself be a playable lesson, so its own id is sent.
        play(list.get(groupPosition).id, cacheLabel);
    }

    @Override
    public void childClick(int groupPosition, int childPosition, String cacheLabel) {
        play(list.get(groupPosition).child.get(childPosition).id, cacheLabel);
    }

    private void play(String id, String cacheLabel) {
        // The vod config is parsed again on every click; its cmd_click holds the cmdType and the
        // param template.
        JSONObject cmd = JsonUtil.toJSONObject(getArguments().getString(ARG_VOD)).getJSONObject("cmd_click");
        // The chosen lesson id is written into the template at options.constructParam.id before
        // the command runs.
        String param = Pdu.dp.updateNode(cmd.getString("param"), "options.constructParam.id", id);
        // cacheLabel must be non-null: an empty label gives open "" (stream), while any text, such
        // as a cache status, gives "local".
        param = Pdu.dp.updateNode(param, "options.constructParam.open", cacheLabel.isEmpty() ? "" : "local");
        Pdu.cmd.run(getActivity(), cmd.getString("cmdType"), param);
    }
}
