/*
 * Builds one page of the note directory for a record type k: a header naming the current subject
 * that runs the activity's subject-switch command, an optional chapter header with the record
 * count and first-level points, and an expandable list of question sets and their volumes. The
 * built view is kept in a field and handed back on later onCreateView calls. Taps on the header
 * count, a chapter point, a group or a child all go through openNoteList, which sets the key
 * matching the chosen type and starts UserNoteListActivity through the host activity.
 */
package cn.net.solvafen.study.units.user_note.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.Config;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.NoteChapterBean;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.adapter.UserNoteChapterAdapter;
import cn.net.solvafen.study.ui.adapter.UserNoteExpandListAdapter;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;

/**
 * 笔记目录的一页 (k 为记录类型 mynote / updnote): 当前科目, 有记录的章节知识点, 有记录的题库与试卷;
 * 点各处的记录数打开笔记列表 UserNoteListActivity (type 为 chapter / question_set / question_volume)
 */
public class UserNoteFragment extends Fragment implements UserNoteExpandListAdapter.RightIconItemOnClicklistener, UserNoteChapterAdapter.ErvRightOnItemClickListener {
    /**
     * Argument key for the record type; newInstance puts it in the fragment arguments so the type
     * survives when the system recreates the fragment.
     */
    private static final String ARG_K = "k";

    /**
     * Root view built once; later onCreateView calls return it instead of rebuilding.
     */
    private View view;
    private String noteType;
    private UserNoteActivity activity;
    /**
     * Both adapters are kept so the click callbacks can map a position back to the item whose key
     * is sent.
     */
    private UserNoteExpandListAdapter adapter;
    private UserNoteChapterAdapter chapterAdapter;

    public static UserNoteFragment newInstance(String k) {
        UserNoteFragment fragment = new UserNoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_K, k);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is detached from its old parent before being returned, since a view can
        // have only one parent; data is not reloaded on this path, so counts stay as first built.
        if (view != null) {
            CommonUtil.removewSelfFromParent(view);
            return view;
        }
        // The host must be a UserNoteActivity; its subject bar, listarea, unit and notelist fields
        // feed this page.
        activity = (UserNoteActivity) getActivity();
        noteType = getArguments().getString(ARG_K);
        view = inflater.inflate(R.layout.fragment_user_note, null);
        TextView chapterLabel = view.findViewById(R.id.chapter_label);
        TextView chapterSublabel = view.findViewById(R.id.chapter_sublabel);
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextColor(Style.gray1);
        chapterLabel.setText(activity.subjectswitchbar_label);
        SubjectBean subject = CommonUtil.getSubject();
        // With no current subject the sublabel keeps its layout text.
        if (subject != null) chapterSublabel.setText(subject.name);
        view.findViewById(R.id.ll_header_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(activity, activity.subjectswitchbar_cmdType, activity.subjectswitchbar_param);
            }
        });

        ExpandableListView expandListView = view.findViewById(R.id.expand_list_view);
        // A null result means this record type has no chapter data, so the whole chapter header is
        // left out.
        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean(noteType);
        if (noteChapterBean != null) {
            View headerView = inflater.inflate(R.layout.view_chapter_head_note_favorite, null);
            TextView title = headerView.findViewById(R.id.title);
            title.setText(JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.listarea), "chapter_label"));
            title.setTextColor(Style.gray1);
            TextView tvCount = headerView.findViewById(R.id.tv_count);
            tvCount.setTextColor(Style.themeA1);
            // updnote shows the updnoted count and every other type the noted count; prefixing an
            // empty string passes a CharSequence, so a numeric count is not read as a string
            // resource id.
            tvCount.setText("" + ("updnote".equals(noteType) ? noteChapterBean.updnoted : noteChapterBean.noted));
            CommonUtil.bindImgWithColor(SkbApp.style.icon("showlist"), Style.themeA1, (ImageView) headerView.findViewById(R.id.iv_icon));
            ((ImageView) headerView.findViewById(R.id.iv_dot)).setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(activity, 3)));
            headerView.findViewById(R.id.ll_note_count_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count area opens the chapter list with no point key, while a single
                    // point row passes its key through rightIconItemERVOnClick.
                    openNoteList("chapter", null, null, null);
                }
            });
            EasyRecyclerView ervChapterLv1 = headerView.findViewById(R.id.erv_chapter_lv1);
            ervChapterLv1.setVisibility(View.VISIBLE);
            ervChapterLv1.setLayoutManager(new LinearLayoutManager(activity));
            chapterAdapter = new UserNoteChapterAdapter(activity, noteType);
            chapterAdapter.setErvRightOnItemClickListener(this);
            ervChapterLv1.setAdapter(chapterAdapter);
            chapterAdapter.addAll(noteChapterBean.point);
            // The header is added before setAdapter below, which older ListView versions require.
            expandListView.addHeaderView(headerView);
        }
        adapter = new UserNoteExpandListAdapter(activity, CommonUtil.get_NWFdata(noteType), noteType);
        adapter.setRightIconItemOnClicklistener(this);
        expandListView.setAdapter(adapter);
        // The empty view appears only when there is neither a chapter header nor any question-set
        // group.
        if (noteChapterBean == null && adapter.getGroupCount() == 0) {
            ((FrameLayout) view.findViewById(R.id.elv_container)).addView(CommonUtil.getEmptyView(JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.listarea), "noitem")));
        }
        return view;
    }

    @Override
    public void rightIconItemGroupOnClick(View v, int groupPosition) {
        // A group is a question set, so its no goes out as qs_key.
        openNoteList("question_set", null, adapter.getGroup(groupPosition).no, null);
    }

    @Override
    public void rightIconItemChildOnClick(View v, int groupPosition, int childPosition) {
        // A child is a volume inside a set, so only its no goes out as qv_key; the group's key is
        // not sent.
        openNoteList("question_volume", null, null, adapter.getChild(groupPosition, childPosition).no);
    }

    @Override
    public void rightIconItemERVOnClick(View v, int position) {
        openNoteList("chapter", chapterAdapter.getItem(position).key, null, null);
    }

    /**
     * At most one of the three keys is non-null per call, matching type; class carries this page's
     * record type.
     */
    private void openNoteList(String type, String pointKey, String qsKey, String qvKey) {
        Intent intent = new Intent(activity, UserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", type);
        intent.putExtra("class", noteType);
        intent.putExtra("point_key", pointKey);
        intent.putExtra("qs_key", qsKey);
        intent.putExtra("qv_key", qvKey);
        intent.putExtra("last_id", "");
        intent.putExtra("notelist", activity.notelist);
        // The request goes through the host activity, so the result arrives in UserNoteActivity's
        // onActivityResult rather than in this fragment.
        activity.startActivityForResult(intent, Config.USER_NOTE_LIST_REQUEST_CODE);
    }
}
