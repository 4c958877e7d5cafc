/*
 * Shows a paged list of notes for one question and lets the user open the note editor from the top
 * bar. initData reads the question id and the empty-own-note text from the bundle, initView wires
 * the list with a load-more footer, and doBusiness asks for the first page; each later page is
 * requested when the footer is reached. Every request sends the question id plus the last_n_id
 * cursor from the previous response. The isFirstRequst flag decides whether a response is parsed
 * as the sectioned first page or as a plain continuation. A save in the editor resets both and
 * reloads the list, and leaving returns result 10 with the own-note text received from the editor.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.exer_doexercise.adapter.ExerMoreNoteAdapter;
import cn.net.solvafen.study.units.exer_doexercise.model.NoteBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**笔记更多页面
 */
public class ExerMoreNoteActivity extends BaseActivity{


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_more_note)
    EasyRecyclerView ervMoreNote;
    @BindView(R.id.activity_exer_more_note)
    LinearLayout activityExerMoreNote;

    /**
     * The question whose notes are listed. It is the request parameter, the key into the
     * response's d object, and the id passed to the editor.
     */
    private String qId;
    private String notearea_text_noselfnote;
    /**
     * false means the next response is laid out as the first page with section headers. It is set
     * true once that page is parsed and reset after a save.
     */
    private boolean  isFirstRequst=false;
    /**
     * The own note's text from the first page, handed to the editor as its starting content. It
     * stays empty when the response has no self entry.
     */
    private String   noteSelfContent="";

    private int      sp36;
    private String   back_url;
    private String  writenote_url;
    private ExerMoreNoteAdapter exerMoreNoteAdapter;
    /**
     * Paging cursor taken from each successful response. It is null on the first request and again
     * after a save.
     */
    private String last_n_id;
    /**
     * Set only from the editor's result and returned to the caller under the same key on exit. It
     * is null if no save happened.
     */
    private String self;

    @Override
    public void initData(Bundle bundle) {
        // Font size and icon addresses come from the app-wide style object and are read here,
        // before the views exist, because initView uses them.
        sp36 = SkbApp.style.fontsize(36, false);
        back_url=SkbApp.style.icon("back");
        writenote_url = SkbApp.style.icon("writenote");

        qId=bundle.getString("qId");
        notearea_text_noselfnote=bundle.getString("notearea_text_noselfnote");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_more_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {

        ButterKnife.bind(this,view);
        ervMoreNote.setLayoutManager(new LinearLayoutManager(this));

        tvTopbarTitle.setTextSize(sp36);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityExerMoreNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
        // INVISIBLE keeps the text slot's space in the bar while the write-note icon is shown
        // instead.
        tvTopbarRight.setVisibility(View.INVISIBLE);
        ivTopbarRight.setVisibility(View.VISIBLE);
        CommonUtil.bindImgWithColor(writenote_url, Style.green1, ivTopbarRight);
        tvTopbarTitle.setText("笔记");

        // The adapter also receives the question id and the empty-own-note text.
        exerMoreNoteAdapter = new ExerMoreNoteAdapter(this,qId,notearea_text_noselfnote);
        ervMoreNote.setAdapter(exerMoreNoteAdapter);
        // Reaching the footer requests the next page through the same loadNoteData. That method
        // relies on last_n_id and isFirstRequst to continue the list rather than restart it.
        exerMoreNoteAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNoteData();
            }
        });

        exerMoreNoteAdapter.setNoMore(R.layout.view_nomore);

    }

    @Override
    public void doBusiness() {
        loadNoteData();
    }

    /**
     * Uses exerMoreNoteAdapter, so it can run only after initView. The response is handled in the
     * callback, and the parsed items are appended to the list, never replacing it.
     */
    private void loadNoteData() {
        Map<String,Object> paramMap=new HashMap<String,Object>();
        paramMap.put("q_id",qId);
        paramMap.put("last_n_id",last_n_id);
        String param = new JSONObject(paramMap).toJSONString();

        Api api = new Api(unit.unitKey, "getMoreNote", param,new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.i("更多笔记success_result="+success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject!=null) {
                   JSONObject rt_O= jsonObject.getJSONObject("rt");
                    boolean s = rt_O.getBooleanValue("s");
                    // When s is false, or the body does not parse to an object, nothing is
                    // appended and the cursor stays as it was.
                    if (s) {
                        JSONObject rt_q = rt_O.getJSONObject("d").getJSONObject(qId);
                        // The list mixes String section headers and NoteBean rows, and isEnd marks
                        // the last row of each section. Example: a first page with an own note,
                        // two top notes and one other note gives own header, own note, top header,
                        // top 0, top 1 (end), latest header, other 0 (end), which is seven items.
                        ArrayList<Object> arrAll=new ArrayList<Object>();
                        if (!isFirstRequst) {
                            isFirstRequst=true;
                            JSONObject self = rt_q.getJSONObject("self");
                            if (self!=null) {
                                arrAll.add("我的笔记");
                                String note_self = self.toJSONString();
                                NoteBean noteBeanSelf = JsonUtil.toJSONObject(note_self, NoteBean.class);
                                noteBeanSelf.isSelf=true;
                                noteBeanSelf.isEnd=true;
                                noteSelfContent=noteBeanSelf.c;
                                arrAll.add(noteBeanSelf);
                            }
                            JSONArray top = rt_q.getJSONArray("top");
                            // A header is added only with the first row, so an absent or empty
                            // array adds no section.
                            for (int i = 0; top!=null&&i < top.size(); i++) {
                                if (i==0) {
                                    arrAll.add("精华笔记");
                                }
                                String note = top.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i==top.size()-1) {
                                    noteBean.isEnd=true;
                                }
                                arrAll.add(noteBean);
                            }
                            JSONArray other = rt_q.getJSONArray("other");
                            for (int i = 0; other!=null&&i < other.size(); i++) {
                                if (i==0) {
                                    arrAll.add("最新笔记");
                                }
                                String note = other.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i==other.size()-1) {
                                    noteBean.isEnd=true;
                                }
                                arrAll.add(noteBean);
                            }
                        }else{
                            // Continuation pages carry only other notes and add no header. Their
                            // last row is still marked as a section end.
                            JSONArray other = rt_q.getJSONArray("other");
                            for (int i = 0; other!=null&&i < other.size(); i++) {
                                String note = other.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i==other.size()-1) {
                                    noteBean.isEnd=true;
                                }
                                arrAll.add(noteBean);
                            }
                        }
                        // Stored for the next request, whether this response was the first page or
                        // a later one.
                        last_n_id = rt_q.getString("last_n_id");
                        exerMoreNoteAdapter.addAll(arrAll);
                    }
                }
            }
            @Override
            public void onError(String failed_result) {

            }
        },this);
        api.request();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean success, String message) {

    }

    @Override
    public void reload(String unitData) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Same exit as the back key: the caller gets its own intent back with the self extra
            // under result code 10.
            case R.id.ll_topbar_Left:
                Intent data = getIntent();
                data.putExtra("self",self);
                setResult(10,data);
                finish();
                break;
            case R.id.ll_topbar_right:
                // Opens the editor prefilled with the own note from the first page.
                openWriteNoteActivity(qId,noteSelfContent);
                break;
        }
    }


    private void openWriteNoteActivity(String qId,String  noteContent) {
        Intent writeNoteIntent=new Intent(this,WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit",this.unit);
        writeNoteIntent.putExtra("qId",qId);
        writeNoteIntent.putExtra("noteContent",noteContent);
        // onActivityResult waits for request code 7, and there a result code of 8 means a save.
        startActivityForResult(writeNoteIntent,7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case  7:
                // A save clears the list and reloads from the first page so the own-note section
                // shows the new text; the cursor is reset so the first page is requested again.
                if (resultCode==8) {
                    // Kept so that both exit paths pass it back to the caller.
                    self=data.getStringExtra("self");
                    isFirstRequst=false;
                    last_n_id=null;
                    exerMoreNoteAdapter.clear();
                    loadNoteData();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = getIntent();
        data.putExtra("self",self);
        setResult(10,data);
        finish();
    }

}
