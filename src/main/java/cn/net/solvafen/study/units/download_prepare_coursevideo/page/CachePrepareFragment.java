/*
 * Shows a list of videos, either one group or all of them, and keeps the selection state in the
 * host VodCacheActivity's list_check rather than in the fragment. That way several fragments share
 * one set of checks, matched by video id. Only entries whose cache is 0 can become checked. After
 * each change, the total size and count are recomputed over the whole of list_check and passed to
 * the activity through setTotalSize. onAttach must set ac, and onActivityCreated must build list
 * and adapter, before any of the public methods are called.
 */
package cn.net.solvafen.study.units.download_prepare_coursevideo.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.units.download_prepare_coursevideo.adapter.CachePrepareAdapter;
import cn.net.solvafen.study.units.download_prepare_coursevideo.model.CachePrepareBean;
import cn.net.solvafen.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link CachePrepareFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CachePrepareFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View view;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Assigned in onAttach by casting the context, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    public VodCacheActivity ac;

    /**
     * -2 selects every video; any other value keeps only the videos whose "group" equals it.
     */
    int GroupId;
    String  vides;

    public List<CachePrepareBean> list;
    public CachePrepareAdapter adapter;

    /**
     * Becomes true once every selectable item on this page is checked, and false after unCheckAll
     * or when setNotifyDataSetChanged finds an unchecked item.
     */
    public boolean isSelect=false;

    public CachePrepareFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param Group 分组 id，-2 表示全部
     * @param vides 视频列表的 JSON
     * @return A new instance of fragment CachePrepareFragment.
     */
    public static CachePrepareFragment newInstance(int Group, String vides) {
        CachePrepareFragment fragment = new CachePrepareFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, Group);
        args.putString(ARG_PARAM2, vides);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            GroupId = getArguments().getInt(ARG_PARAM1);
            vides = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_recyclerview, null); // 关联RecyclerView所在的布局文件
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();

        JSONArray jsonArray = JsonUtil.toJSONArray(vides);

        // With GroupId -2, the whole array is converted again on each pass and replaces list, so
        // list ends as all videos. An empty array leaves list empty. getIntValue gives 0 for a
        // missing "group", so such videos fall into group 0.
        for (int i = 0; i < jsonArray.size(); i++) {
            if(GroupId==-2){
                list = JsonUtil.toJSONArray(vides, CachePrepareBean.class);
            }else {
                JSONObject js = jsonArray.getJSONObject(i);
                if (js.getIntValue("group") == GroupId) {
                    CachePrepareBean bean = JsonUtil.toJSONObject(js, CachePrepareBean.class);
                    list.add(bean);
                }
            }
        }

        // The adapter gets the activity so that it can read the shared check states.
        adapter = new CachePrepareAdapter(ac,getActivity(),list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CachePrepareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Takes the check state of the last entry with this id. If no entry has this id,
                // the state stays false.
                boolean isCheck = false;
                for (int i = 0; i < ac.list_check.size(); i++) {
                    if (list.get(position).getId().equals(ac.list_check.get(i).id)) {
                        isCheck = ac.list_check.get(i).check;
                    }
                }
                // Unchecking clears every entry with this id and marks the page as not fully
                // selected. Only a single-group page also calls setFirstPageFalse.
                if (isCheck) {
                    for (int i = 0; i < ac.list_check.size(); i++) {
                        if (list.get(position).getId().equals(ac.list_check.get(i).id)) {
                            ac.list_check.get(i).check = false;
                        }
                    }
                    Log.e("TAG", "onItemClick: 取消");
                    ac.setUnSelect();
                   if(GroupId!=-2){
                       ac.setFirstPageFalse();
                   }
                } else {
                    // Only entries with cache 0 are checked. Clicking an already cached video
                    // changes no state but still recomputes the totals.
                    for (int i = 0; i < ac.list_check.size(); i++) {
                        if (list.get(position).getId().equals(ac.list_check.get(i).id) && ac.list_check.get(i).cache==0) {
                            ac.list_check.get(i).check = true;
                        }
                    }
                    Log.e("TAG", "onItemClick: 选中");
                    // The page counts as fully selected only if this click checked the last
                    // remaining uncached item on it. Only the all-videos page (-2) then also calls
                    // setAllSelectTrue.
                    if (isCheckAll()) {
                        isSelect = true;
                        ac.setSelect();
                        if(GroupId ==-2){
                            ac.setAllSelectTrue();
                        }
                    }
                }

                //计算准备下载的视频的总大小
                ac.totalSize = 0;
                // The sum covers checked entries from every page. For example, checked sizes 100
                // and 250 give totalSize 350 and totalCount 2.
                ac.totalCount = 0;
                for (int i = 0; i < ac.list_check.size(); i++) {
                    if (ac.list_check.get(i).check) {
                        ac.totalSize += ac.list_check.get(i).size;
                        ac.totalCount++;
                    }
                }
                ac.setTotalSize();//设置准备下载的视频的总大小

                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Checks every uncached entry whose id appears on this page. Any entry that is checked, on
     * this page or elsewhere, is added to the totals. If either list is null, the totals are left
     * at 0 and the activity is not told.
     */
    public void checkAll(){
        ac.totalSize=0;
        ac.totalCount=0;
        if(ac.list_check!=null && list!=null) {
            for (int i = 0; i < ac.list_check.size(); i++) {
                for (int j = 0; j <list.size() ; j++) {
                    if (list.get(j).getId().equals(ac.list_check.get(i).id) && ac.list_check.get(i).cache == 0) {
                        ac.list_check.get(i).check = true;
                    }
                }
                if (ac.list_check.get(i).check) {
                    ac.totalSize += ac.list_check.get(i).size;
                    ac.totalCount++;
                }
            }

            ac.setTotalSize();

            adapter.notifyDataSetChanged();
            isSelect=true;
        }
    }

    /**
     * Clears only the entries listed on this page. Checked entries from other pages stay checked
     * and are still counted in the totals.
     */
    public void unCheckAll(){
        ac.totalSize=0;
        ac.totalCount=0;
        if(ac.list_check!=null && list!=null){
            for (int i = 0; i < ac.list_check.size(); i++) {
                for (int j = 0; j <list.size() ; j++) {
                    if (list.get(j).getId().equals(ac.list_check.get(i).id)) {
                        ac.list_check.get(i).check = false;
                    }
                }
                if (ac.list_check.get(i).check) {
                    ac.totalSize += ac.list_check.get(i).size;
                    ac.totalCount++;
                }
            }

            ac.setTotalSize();

            adapter.notifyDataSetChanged();
            isSelect=false;
        }
    }
    //判断是否全部选中
    public boolean isCheckAll(){
        // Returns true only if at least one matching entry is checked and no uncached matching
        // entry is unchecked. An unchecked entry with cache 0 returns false at once. A page whose
        // entries are all cached and unchecked also returns false.
        boolean isCheckAll = false;

        if(ac.list_check!=null) {
            for (int i = 0; i < ac.list_check.size(); i++) {
                for (int j = 0; j <list.size() ; j++) {
                   if(list.get(j).getId().equals(ac.list_check.get(i).id)) {
                        if (ac.list_check.get(i).check) {
                            isCheckAll = true;
                        } else if (ac.list_check.get(i).cache == 0){
                            return false;
                        }
                    }
                }
            }
        }
        return  isCheckAll;
    }

    /**
     * Redraws the list, then calls setSelectPageTrue(ac.index) if no matching entry is unchecked,
     * which includes a page with no matches. Unlike isCheckAll, an unchecked cached entry here
     * counts as not selected.
     */
    public void setNotifyDataSetChanged(){
        adapter.notifyDataSetChanged();
        boolean isCheckAll=true;
        for (int i = 0; i <ac.list_check.size(); i++) {
            for (int j = 0; j <list.size() ; j++) {
                if(list.get(j).getId().equals(ac.list_check.get(i).id)) {
                    if (ac.list_check.get(i).check) {

                    } else {
                        isCheckAll = false;
                        isSelect = false;
                    }
                }
            }

        }
        if(isCheckAll){
            ac.setSelectPageTrue(ac.index);
        }
    }
    //数据加载出来是否有cache=0的即可勾选
    public boolean canSelect(){
        // True if any video on this page still has cache 0 and so can be checked. An empty page
        // gives false.
        boolean canSelect=false;
        for (int i = 0; i < ac.list_check.size(); i++) {
            for (int j = 0; j <list.size() ; j++) {
                if(list.get(j).getId().equals(ac.list_check.get(i).id)) {
                    if (ac.list_check.get(i).cache==0) {
                        canSelect= true;
                    }
                }
            }

        }
        return  canSelect;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ac = (VodCacheActivity) context;
    }

}
