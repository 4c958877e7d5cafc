/*
 * Lists downloaded courses for one pager tab, and only the course tab fills its list. getData
 * groups the cached video records with status 2 by course number, keeps only courses found in the
 * p.course data node and deletes the cache records and folders of the rest. The grouped map,
 * turned into jsonObject, and the nos list, kept in first-seen order, feed MyDownLoadAdapter.
 * Tapping a row either opens DownLoadActivity with that course's videos or runs the host's course
 * command. The host must be a MyDownLoadActivity, captured in onAttach.
 */
package cn.net.solvafen.study.units.download_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.Config;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.units.download_downloading.model.DownLoadingBean;
import cn.net.solvafen.study.units.download_my.adapter.MyDownLoadAdapter;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的下载
 */
public class MyDownFragment extends Fragment {
    private static final String TAG = "MyDownFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Bundle key for the tab type that newInstance passes in.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.fl_no_item)
    FrameLayout fl_no_item;


    private String type;
    private View view;
    MyDownLoadAdapter adapter;
    List<DownLoadingBean> list;
    private VideoPlayerUtil vp;
    /**
     * Course numbers in list order; adapter position n maps to nos.get(n), which is the key into
     * jsonObject.
     */
    List<String> nos;
    JSONObject jsonObject;
    JSONObject courseObject;
    /**
     * Set in onAttach, which runs before onActivityCreated, so the handlers below can use it.
     */
    private MyDownLoadActivity activity;

    public static MyDownFragment newInstance(String param1) {
        MyDownFragment fragment = new MyDownFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_recyclerview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any other type leaves the view empty, with no adapter, layout manager or empty view set.
        if (type.equals("course")) {

            View emptyView = CommonUtil.getEmptyView(activity.noItem);
            fl_no_item.addView(emptyView);
            nos = new ArrayList<>();
            vp = new VideoPlayerUtil();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            courseObject = Pdu.dp.getJsonObject("p.course");
            // getData must run before the listener is set, because its first call creates the
            // adapter.
            getData();
            adapter.setOnItemClickListener(new MyDownLoadAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String name, String no) {
                    // If the course passes checkVirtualGoods, its cached videos open in
                    // DownLoadActivity for a result with MyDownLoadActivity.REQUEST_CODE.
                    // Otherwise the host's course command runs with this course number in its
                    // parameters.
                    boolean isQualified = CommonUtil.checkVirtualGoods("course", no);

                    if (isQualified) {
                        //跳转页面
                        Intent intent = new Intent(activity, DownLoadActivity.class);
                        intent.putExtra("unit", activity.unit);
                        // Sends only this course's records, looked up through nos.get(position),
                        // as a JSON array string.
                        intent.putExtra("video", jsonObject.getJSONArray(nos.get(position)).toJSONString());
                        intent.putExtra("title", name);
                        intent.putExtra("no", no);
                        activity.startActivityForResult(intent, MyDownLoadActivity.REQUEST_CODE);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
                    } else {
                        //执行课程命令

                        activity.courseParam = Pdu.dp.updateNode(activity.courseParam, "options.constructParam.no", no);
                        Pdu.cmd.run(activity, activity.courseCmdType, activity.courseParam);
                    }

                }
            });
        }
    }

    public void getData() {

        // Cleared first so that a repeat call does not append duplicate course numbers.
        nos.clear();
        JSONArray array = CacheVideoUtil.getInstance().getVideoStatus(2);
        String json = array.toJSONString();
        list = JsonUtil.toJSONArray(json, DownLoadingBean.class);
        Map<String, List<DownLoadingBean>> map = new HashMap<>();


        for (int i = 0; i < list.size(); i++) {

            // A course already in the map just gains the record. An unseen course is kept only if
            // p.course has an entry for it; otherwise its cache records and VIDEO_URL folder are
            // deleted. For records A1, B1, A2 with only A known, nos becomes [A] holding two
            // videos and B is removed.
            if (map.containsKey(list.get(i).courseNo)) {
                map.get(list.get(i).courseNo).add(list.get(i));
            } else if (courseObject.getJSONObject(list.get(i).courseNo) != null) {
                nos.add(list.get(i).courseNo);
                List<DownLoadingBean> l = new ArrayList<>();
                l.add(list.get(i));
                map.put(list.get(i).courseNo, l);

            } else {
                CacheVideoUtil.getInstance().deleteVideoByCourseNo(list.get(i).courseNo);
                String videoPath = Config.VIDEO_URL + list.get(i).courseNo;
                vp.deleteDir(videoPath);
            }
        }
        // The map is passed through a JSON string to become a fastjson JSONObject keyed by course
        // number, with each value an array of that course's records.
        String mm = JSON.toJSONString(map);

        jsonObject = JsonUtil.toJSONObject(mm);


        // The first call builds and attaches the adapter; later calls hand it the new data through
        // setList.
        if (adapter == null) {
            adapter = new MyDownLoadAdapter(getActivity(), jsonObject, nos);
            recyclerView.setAdapter(adapter);
        } else {
            Log.e(TAG, "getData: "+nos.size() );
            adapter.setList(getActivity(), jsonObject, nos);
        }
        // With no courses the list is hidden and the empty view is shown, and the reverse
        // otherwise.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            fl_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            fl_no_item.setVisibility(View.GONE);
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyDownLoadActivity) context;
    }
}
