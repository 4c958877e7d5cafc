/*
 * Shows a paginated list of a distribution member's clients, with a button that removes the
 * salesperson and closes the screen. initData reads the intent extras. initView sets up the title
 * bar and the pull-to-refresh list and starts the spinner. onConstructUnitData takes the unit's
 * JSON text for labels, the back icon and the empty view, builds the adapter, wires load-more and
 * starts the first refresh. getNewsList is shared by refresh ("up", restart from the top) and
 * load-more ("down", continue after the last item). Both of its callbacks use the adapter, so it
 * must exist before a request is sent.
 */
package cn.net.solvafen.study.units.distribution.page;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.distribution.adapter.TeamAdapter;
import cn.net.solvafen.study.units.distribution.model.TeamBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervNews;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_tuiguang)
    TextView tvTuiGuang;
    TeamAdapter adapter;
    String id;
    String name;
    String fid;
    /**
     * Cursor sent to get_client_list: the id of the last loaded item, or empty for a first page
     * (sent as null).
     */
    String last_id;//'' 表示第一次拉取数据


    @Override
    public void initData(Bundle savedInstanceState) {
        // id is sent as "uid", fid is sent in both requests, and name becomes the title.
        id=getIntent().getStringExtra("id");
        fid=getIntent().getStringExtra("fid");
        name=getIntent().getStringExtra("name");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_team;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        topbarUnderline.setVisibility(View.VISIBLE);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        ervNews.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5,DensityUtil.dp2px(this, 10.0F));
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        // The spinner shows at once and is only stopped by the result of an "up" request.
        ervNews.setRefreshing(true);
        tvTopbarTitle.setText(name);
        tvTuiGuang.setBackgroundColor(Style.themeA1);
        // The label of this button comes from "data.pages.more.btn" in the unit data; tapping it
        // deletes immediately, with no confirmation step.
        tvTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitDataStr, boolean isLocalData, String dp) {
        JSONObject data = JsonUtil.toJSONObject(unitDataStr);
        // Dot-separated paths into the unit JSON, resolved by JsonUtil.getJsonData; for example
        // the back icon is read from "data.pages.main.topbar.btn_left.icon".
        String key = "data.pages.main.topbar.";
        String uriPathMore = "data.pages.more.btn";
        String uriPathBack = key + "btn_left.icon";
        String more = JsonUtil.getJsonData(data, uriPathMore);
        tvTuiGuang.setText(more);
        String back = JsonUtil.getJsonData(data, uriPathBack);
        // The raw icon value is passed through SkbApp.style.iconStr and then bound into the back
        // image, tinted Style.gray2.
        back = SkbApp.style.iconStr(back);
        CommonUtil.bindImgWithColor(back, Style.gray2, ivTopbarLeft);
        String path = "data.pages.main.area_list.";
        String uriPathTeam = path + "team";
        String str = JsonUtil.getJsonData(data, uriPathTeam);
        // The team node is parsed again as its own object; its "noitem" text builds the empty
        // view, and the whole node configures TeamAdapter.
        JSONObject dataTeam = JsonUtil.toJSONObject(str);
        String noitem = JsonUtil.getJsonData(dataTeam, "noitem");
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervNews.setEmptyView(emptyView);
        adapter = new TeamAdapter(this, dataTeam);
        ervNews.setAdapter(adapter);
        // Reaching the end of the list asks for the next page after the last item shown.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        // Loads the first page here, once the adapter exists.
        onRefresh();
    }

    @Override
    public void reload(String reloadOption) {

    }

    @Override
    public void onRefresh() {
        getNewsList("up");
    }

    /**
     * Chooses the cursor by direction. With 20 items loaded, "down" takes the id of item 19. With
     * 0 items, last_id keeps its previous value. "up" always resets it to empty.
     */
    private void getNewsList(final String type) {
        LogUtil.e("type=" + type);
        if ("down".equals(type)) {
            int count = adapter.getCount();
            if(count > 0){
                last_id = adapter.getItem(count - 1).id;
            }
        }
        else {
            last_id = "";
        }
        Map<String, Object> map = new HashMap<>();
        // An empty cursor is sent as null, so the server sees no last_id on a first page.
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        map.put("uid", id);
        map.put("fid", fid);
        String apiParam = new JSONObject(map).toJSONString();
        Api api = new Api("distribution", "get_client_list", apiParam, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isLocalData) {
                LogUtil.e(result);
                // On a refresh, the list is cleared before the reply is parsed, so a malformed or
                // unsuccessful reply leaves it empty.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject jsonResponse = JsonUtil.toJSONObject(result);
                if (jsonResponse != null) {
                    // Expected reply shape: rt.s is the success flag and rt.d carries a "data"
                    // array of team entries.
                    JSONObject rt = jsonResponse.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if(s){
                        List<TeamBean> created = d.getJSONArray("data").toJavaList(TeamBean.class);
                        for(int i=0;i<created.size();i++){
                            // Every received entry is marked flag=true before it reaches the
                            // adapter.
                            created.get(i).flag=true;
                        }
                        // Appends the entries; after the clear above, they become the first page.
                        adapter.addAll(created);
                    }
                    else {
                        // On failure, load-more is paused instead of adding items.
                        adapter.pauseMore();
                    }

                } else {
                    adapter.pauseMore();
                }

            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                // The raw failure text is shown to the user. A refresh only stops its spinner; a
                // load-more pauses the footer.
                Alert.open(failed_result);
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);

                } else {
                    adapter.pauseMore();
                }
            }
        }, this);
        api.request();
    }
    /**
     * Sends only fid. On success it returns result code 2 to the opening activity and finishes. On
     * failure it shows rt.d.msg when d is present. A transport error is ignored.
     */
    private void delete() {
        Map<String, Object> map = new HashMap<>();
        map.put("fid", fid);
        String apiParam = new JSONObject(map).toJSONString();
        Api api = new Api("distribution", "delete_salesman", apiParam, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isLocalData) {
                JSONObject jsonResponse = JsonUtil.toJSONObject(result);
                if (jsonResponse != null) {
                    JSONObject rt = jsonResponse.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if(s){
                        TeamActivity.this.setResult(2);
                        TeamActivity.this.finish();
                    }
                    else {
                       if(d!=null){
                           String msg=JsonUtil.getJsonData(d,"msg");
                           Alert.open(msg);
                       }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        }, this);
        api.request();
    }




    /**
     * The back row in the title bar closes the screen without setting a result.
     */
    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        TeamActivity.this.finish();
    }
}
