/*
 * Shows a list of area groups in an EasyRecyclerView. The host must call setArealistBean before
 * the view is created, because onCreateView builds the adapter and then immediately adds that
 * list. Every row holder is given the host activity's top-bar right TextView and the adapter
 * itself, so rows can act on both.
 */
package cn.net.solvafen.study.units.user_area.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.units.user_area.model.GroupsBean;
import cn.net.solvafen.study.units.user_area.viewholder.AreaViewHolder2;
import cn.net.solvafen.study.utils.DensityUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class AreaListFragment extends Fragment {

    //标签
    @BindView(R.id.rv_area_2)
    EasyRecyclerView rvArea2;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    private TextView titleRight;

    //recycler
    private RecyclerArrayAdapter<GroupsBean> adapter;

    //数据
    private List<GroupsBean> arealistBean;

    //拿一份areas的数据
    public void setArealistBean(List<GroupsBean> arealistBean) {
        // Only the reference is stored, so the fragment shows whatever this list holds when
        // onCreateView runs.
        this.arealistBean = arealistBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData adds items to the adapter that
        // initView creates.
        View view = inflater.inflate(R.layout.fragment_area_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        adapter.addAll(arealistBean);
    }

    private void initView() {
        // The view is looked up in the host activity, not in the fragment's layout, so it is null
        // if the activity has no tv_topbar_right.
        titleRight = getActivity().findViewById(R.id.tv_topbar_right);
        flContainer.setBackgroundColor(Style.gray5);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvArea2.setLayoutManager(layoutManager);

        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getActivity(), 0.5f), 0, 0);
        // The divider is drawn between rows but not after the last one.
        itemDecoration.setDrawLastItem(false);
        rvArea2.addItemDecoration(itemDecoration);

        adapter = new RecyclerArrayAdapter<GroupsBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                AreaViewHolder2 areaViewHolder2 = new AreaViewHolder2(parent);
                areaViewHolder2.setTitleRight(titleRight);
                // The anonymous class reads the adapter field. By the time holders are created the
                // field is already assigned, because they are created only after the adapter has
                // been set on the list.
                areaViewHolder2.setAdapter(adapter);
                return areaViewHolder2;
            }
        };
        rvArea2.setAdapterWithProgress(adapter);
    }

}
