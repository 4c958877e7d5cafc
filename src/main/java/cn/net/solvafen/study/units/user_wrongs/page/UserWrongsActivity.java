/*
 * Shows the user's wrong-answer notebook: a top bar, a subject label and an expandable list of
 * question sets and volumes, with an optional chapter-practice header above the list.
 * onConstructUnitData reads the unit JSON for texts, the icon and the command type/param pairs. It
 * then loads the current subject and the wrong-question data on an IO thread and builds the views
 * on the main thread. Every click ends in Pdu.cmd.run with one of the stored pairs, whether it
 * comes from the top bar, the header, list groups, list children or chapter points. List and point
 * clicks first add the tapped item's id to the param. reload repeats the construction from local
 * data, rebuilding the header each time and reusing the list adapter.
 */
package cn.net.solvafen.study.units.user_wrongs.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ExpandableListView;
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
import cn.net.solvafen.study.model.NoteChapterBean;
import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.model.QuestionSetBean;
import cn.net.solvafen.study.model.QuestionVolumeBean;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_wrongs.adapter.UserWrongsChapterAdapter;
import cn.net.solvafen.study.units.user_wrongs.adapter.UserWrongsExpandListAdapter;
import cn.net.solvafen.study.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.NumberProgressBar;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements both adapter callback interfaces, so the expandable list and the chapter recycler
 * view report left (consolidated) and right (pending) taps back here, where each tap becomes a
 * command.
 */
public class UserWrongsActivity extends BaseActivity
        implements UserWrongsExpandListAdapter.UserWrongsItemOnClicklistener, UserWrongsChapterViewHolder.ErvOnItemClickListener {
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.activity_user_wrongs)
    LinearLayout activityUserWrongs;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;

    /**
     * Created on the first data load and kept afterwards; later loads swap its data instead of
     * building a new adapter.
     */
    private UserWrongsExpandListAdapter adapter;
    /**
     * Rebuilt with each new header, so it always belongs to the recycler view inside the current
     * headerView; the point click callbacks read their items from it.
     */
    private UserWrongsChapterAdapter userWrongsChapterAdapter;

    private int screenWidth;
    /**
     * Assigned on the IO thread just before the list is emitted, then read by the main-thread
     * subscriber; null means there is no chapter data, and then no header is built.
     */
    private NoteChapterBean noteChapterBean;

    /**
     * Command type and JSON param for the consolidated side (left, green count); the param string
     * is never modified and is reparsed on each item click.
     */
    private String btn_consolidated_cmdType;
    private String btn_consolidated_param;
    /**
     * Same pair for the pending side (right, red count), used the same way as the consolidated
     * pair.
     */
    private String btn_pengding_cmdType;
    private String btn_pengding_param;
    /**
     * Pair for the subject switch bar, run when the header container is tapped.
     */
    private String subjectswitchbar_param;
    private String subjectswitchbar_cmdType;
    /**
     * Pair for the left top bar button, also run for the system back key.
     */
    private String btn_left_param;
    private String btn_left_cmdType;
    /**
     * Font sizes from the app style, computed once in initData and applied to the header texts
     * built on each load.
     */
    private int sp20, sp30, sp40;
    /**
     * Passed to both data loaders and to the chapter adapter to select the wrong-question
     * notebook.
     */
    private String noteType = "wrong";
    /**
     * Kept so that a later load can remove the previous header before adding a new one.
     */
    private View headerView;
    /**
     * Text read from data.noitem and handed to the empty view when it is first created.
     */
    private String noitem;
    /**
     * Created lazily once and reused; it is attached only when there is nothing at all to show.
     */
    private View emptyView;

    @Override
    public void initData(Bundle bundle) {
        // The 20, 30 and 40 arguments give the small label, title and large count sizes used in
        // the chapter header.
        sp20 = SkbApp.style.fontsize(20, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp40 = SkbApp.style.fontsize(40, false);
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override

    public int bindLayout() {
        return R.layout.activity_user_wrongs;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come first, because every styling call below uses the bound fields.
        ButterKnife.bind(this, view);
        activityUserWrongs.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);

        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Values are read by dotted path; the command pairs are stored here, before any of the
        // listeners created later in this method can fire.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

        subjectswitchbar_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.cmd_click.param");

        btn_consolidated_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.wrongslist.btn_consolidated.cmd_listclick.cmdType");
        btn_consolidated_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.wrongslist.btn_consolidated.cmd_listclick.param");
        btn_pengding_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.wrongslist.btn_pengding.cmd_listclick.cmdType");
        btn_pengding_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.wrongslist.btn_pengding.cmd_listclick.param");
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");

        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // The raw icon name is mapped through the style before it is bound and tinted gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon,Style.gray2,ivTopbarLeft);

        tvTopbarTitle.setText(topbar_title);

        String label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.label");
        chapterLabel.setText(label);
        // The subject lookup runs on an IO thread and the label is set on the main thread; when no
        // subject comes back, the sublabel keeps its previous text.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean currentSubject = CommonUtil.getSubject();
                subscriber.onNext(currentSubject);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubjectBean>() {
                    @Override
                    public void call(SubjectBean subjectBean) {
                        if (subjectBean != null) {
                            chapterSublabel.setText(subjectBean.name);
                        }
                    }
                });
        noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.noitem");

        // The question sets and noteChapterBean are loaded in the same IO call, so the subscriber
        // sees both from the same load.
        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata(noteType);
                noteChapterBean = CommonUtil.getNoteChapterBean(noteType);
                subscriber.onNext(nwFdata);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionSetBean>>() {
                    @Override
                    public void call(List<QuestionSetBean> nwFdata) {
                        // Clears the list's current child views before the header and adapter are
                        // set up again for the new data.
                        expandListView.removeAllViewsInLayout();
                        // Records whether a header was added; while a header is present the empty
                        // view is never shown, even when the list is empty.
                        boolean flag = false;
                        if (noteChapterBean != null) {
                            flag = true;
                            int headerViewsCount = expandListView.getHeaderViewsCount();
                            // Removes the header from the previous load, so repeated reloads never
                            // stack headers.
                            if (headerViewsCount > 0) {
                                expandListView.removeHeaderView(headerView);
                            }
                            // The header is inflated fresh on each load, with its own listeners
                            // and its own chapter adapter.
                            headerView = View.inflate(UserWrongsActivity.this, R.layout.view_chapter_head_wrong, null);
                            LinearLayout llChapterLv0 = (LinearLayout) headerView.findViewById(R.id.ll_chapter_lv0);
                            EasyRecyclerView ervChapterLv1 = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter_lv1);
                            TextView title = (TextView) headerView.findViewById(R.id.title);
                            final ImageView ivDot = (ImageView) headerView.findViewById(R.id.iv_dot);
                            View bottomLine = headerView.findViewById(R.id.bottom_line);

                            bottomLine.setBackgroundColor(Style.themeA1);
                            LinearLayout llContainer = (LinearLayout) headerView.findViewById(R.id.ll_container);
                            TextView tvLeftConsolidate = (TextView) headerView.findViewById(R.id.tv_left_consolidate);
                            TextView tvLeftConsolidateUnit = (TextView) headerView.findViewById(R.id.tv_left_consolidate_unit);
                            TextView tvLeftConsolidateCount = (TextView) headerView.findViewById(R.id.tv_left_consolidate_count);
                            TextView tvRightConsolidate = (TextView) headerView.findViewById(R.id.tv_right_consolidate);
                            TextView tvRightConsolidateUnit = (TextView) headerView.findViewById(R.id.tv_right_consolidate_unit);
                            TextView tvRightConsolidateCount = (TextView) headerView.findViewById(R.id.tv_right_consolidate_count);
                            final LinearLayout llWrongLeftConsolidate = (LinearLayout) headerView.findViewById(R.id.ll_wrong_left_consolidate);
                            final LinearLayout llWrongRightConsolidate = (LinearLayout) headerView.findViewById(R.id.ll_wrong_right_consolidate);
                            NumberProgressBar npbConsolidate = (NumberProgressBar) headerView.findViewById(R.id.npb_consolidate);

                            llContainer.setBackgroundColor(Style.white1);
                            title.setTextColor(Style.gray1);
                            title.setTextSize(sp30);
                            tvLeftConsolidate.setTextColor(Style.gray2);
                            tvLeftConsolidate.setTextSize(sp20);
                            tvLeftConsolidateUnit.setTextColor(Style.gray2);
                            tvLeftConsolidateUnit.setTextSize(sp20);
                            tvLeftConsolidateCount.setTextColor(Style.green1);
                            tvLeftConsolidateCount.setTextSize(sp40);
                            tvRightConsolidate.setTextColor(Style.gray2);
                            tvRightConsolidate.setTextSize(sp20);
                            tvRightConsolidateUnit.setTextColor(Style.gray2);
                            tvRightConsolidateUnit.setTextSize(sp20);
                            tvRightConsolidateCount.setTextColor(Style.red1);
                            tvRightConsolidateCount.setTextSize(sp40);

                            // The left count is the consolidated number and the right count is
                            // what remains; for example, wrong 8 and consolidate 3 show 3 and 5.
                            tvLeftConsolidateCount.setText("" + noteChapterBean.consolidate);
                            int count = noteChapterBean.wrong - noteChapterBean.consolidate;
                            tvRightConsolidateCount.setText(count + "");
                            npbConsolidate.setUnreachedBarColor(Style.red1);
                            npbConsolidate.setReachedBarColor(Style.green1);
                            title.setText("章节练习");
                            // These two row taps run their commands with the unmodified param, so
                            // they are not scoped to any set, volume or point.
                            llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Pdu.cmd.run(UserWrongsActivity.this, btn_consolidated_cmdType, btn_consolidated_param);
                                }
                            });
                            llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Pdu.cmd.run(UserWrongsActivity.this, btn_pengding_cmdType, btn_pengding_param);
                                }
                            });
                            // Float math then truncation: 3 of 8 gives 37.5, shown as 37, and 199
                            // of 200 gives 99, so 100 appears only when every wrong question is
                            // consolidated. With wrong 0, 0/0 is NaN, which casts to 0, while a
                            // positive count over 0 is Infinity, which casts to Integer.MAX_VALUE
                            // and falls into the last branch.
                            int progress = (int) (noteChapterBean.consolidate * 100.0f / noteChapterBean.wrong);
                            npbConsolidate.setProgress(progress);
                            // At 0 nothing is consolidated, so only the pending side shows; at 100
                            // only the consolidated side shows; any other value shows both.
                            if (progress == 0) {
                                llWrongLeftConsolidate.setVisibility(View.GONE);
                                llWrongRightConsolidate.setVisibility(View.VISIBLE);
                            } else if (progress == 100) {
                                llWrongLeftConsolidate.setVisibility(View.VISIBLE);
                                llWrongRightConsolidate.setVisibility(View.GONE);
                            } else {
                                llWrongLeftConsolidate.setVisibility(View.VISIBLE);
                                llWrongRightConsolidate.setVisibility(View.VISIBLE);
                            }
                            // Tapping the chapter row toggles the point list. The icon switches
                            // between round_sub (open) and round_add (closed), tinted themeA1, and
                            // the underline shows only while the list is open.
                            llChapterLv0.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ervChapterLv1.isShown()) {
                                        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                        ivDot.setImageDrawable(tint_drawable);
                                        bottomLine.setVisibility(View.INVISIBLE);
                                        ervChapterLv1.setVisibility(View.GONE);
                                    } else {
                                        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                        ivDot.setImageDrawable(tint_drawable);
                                        bottomLine.setVisibility(View.VISIBLE);
                                        ervChapterLv1.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            // The adapter gets noteType and this activity as its click listener;
                            // clear before addAll keeps only the points from this load.
                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserWrongsActivity.this));
                            userWrongsChapterAdapter = new UserWrongsChapterAdapter(UserWrongsActivity.this, noteType);
                            userWrongsChapterAdapter.setErvOnItemClickListener(UserWrongsActivity.this);
                            ervChapterLv1.setAdapter(userWrongsChapterAdapter);
                            userWrongsChapterAdapter.clear();
                            userWrongsChapterAdapter.addAll(noteChapterBean.point);

                            // With no points, the row is made unclickable and the icon becomes a
                            // plain round drawable built from themeA1 and 3dp in pixels, with no
                            // underline.
                            if (noteChapterBean.point == null || noteChapterBean.point.size() == 0) {
                                llChapterLv0.setClickable(false);
                                Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3f));
                                ivDot.setImageDrawable(drawable);
                                bottomLine.setVisibility(View.INVISIBLE);
                            } else {
                                // Otherwise the row stays clickable and its icon and underline are
                                // set to match whether the point list is currently shown.
                                llChapterLv0.setClickable(true);
                                if (ervChapterLv1.isShown()) {
                                    Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                    ivDot.setImageDrawable(tint_drawable);
                                    bottomLine.setVisibility(View.VISIBLE);
                                } else {
                                    Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                    ivDot.setImageDrawable(tint_drawable);
                                    bottomLine.setVisibility(View.INVISIBLE);
                                }
                            }
                            // The header is added before the adapter is set or reset below.
                            expandListView.addHeaderView(headerView);
                        }


                        // The empty state applies only when there is neither a header nor any
                        // question set.
                        if (!flag && nwFdata.size() == 0) {
                            int headerViewsCount = expandListView.getHeaderViewsCount();
                            if (headerViewsCount > 0) {
                                expandListView.removeHeaderView(headerView);
                            }
                            if (emptyView == null) {
                                emptyView = CommonUtil.getEmptyView(noitem);
                            }

                            // The container normally holds just the list; the child-count check
                            // keeps the empty view from being added twice across reloads.
                            if (elvContainer.getChildCount() == 1) {
                                elvContainer.addView(emptyView);
                            }
                        } else {
                            // Any other outcome removes the empty view, in case an earlier load
                            // added it.
                            elvContainer.removeView(emptyView);
                        }
                        // The first load creates the adapter and registers the callbacks. Later
                        // loads set the same adapter on the list again after the header changes,
                        // then push the new data and notify.
                        if (adapter == null) {
                            adapter = new UserWrongsExpandListAdapter(UserWrongsActivity.this, nwFdata);
                            adapter.setUserWrongsItemOnClicklistener(UserWrongsActivity.this);
                            expandListView.setAdapter(adapter);
                        } else {
                            expandListView.setAdapter(adapter);
                            adapter.setNwFdata(nwFdata);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    public void reload(String options) {
        // Ignores options and rebuilds from local unit data, which leads back into
        // onConstructUnitData.
        constructUnitData(LOCAL);
    }

    /**
     * The header container runs the subject switch command; the left top bar button runs the back
     * command.
     */
    @OnClick({R.id.ll_header_container, R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(UserWrongsActivity.this, btn_left_cmdType, btn_left_param);
                break;
        }
    }


    /**
     * Reparses the stored param so the added id never accumulates in the field, puts the set's no
     * under options.constructParam.qsid, and runs the consolidated command. These item clicks
     * expect the param to hold an options.constructParam object.
     */
    @Override
    public void leftItemGroupOnClick(View v, int groupPosition) {
        QuestionSetBean questionSetBean = adapter.getGroup(groupPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_consolidated_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("qsid", questionSetBean.no);
        Pdu.cmd.run(this, btn_consolidated_cmdType, jsonObject.toJSONString());
    }

    /**
     * Same as the left group click, but uses the pending pair.
     */
    @Override
    public void rightItemGroupOnClick(View v, int groupPosition) {
        QuestionSetBean questionSetBean = adapter.getGroup(groupPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_pengding_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("qsid", questionSetBean.no);
        Pdu.cmd.run(this, btn_pengding_cmdType, jsonObject.toJSONString());
    }

    /**
     * Child taps do the same with the volume's no, written under qvid in the consolidated param.
     */
    @Override
    public void leftItemChildOnClick(View v, int groupPosition, int childPosition) {
        QuestionVolumeBean questionVolumeBean = adapter.getChild(groupPosition, childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_consolidated_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("qvid", questionVolumeBean.no);
        Pdu.cmd.run(this, btn_consolidated_cmdType, jsonObject.toJSONString());
    }

    /**
     * Pending counterpart of the child tap, writing qvid into a fresh copy of the pending param.
     */
    @Override
    public void rightItemChildOnClick(View v, int groupPosition, int childPosition) {
        QuestionVolumeBean questionVolumeBean = adapter.getChild(groupPosition, childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_pengding_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("qvid", questionVolumeBean.no);
        Pdu.cmd.run(this, btn_pengding_cmdType, jsonObject.toJSONString());
    }

    /**
     * Point taps from the header's recycler view write the point's key under point in a fresh copy
     * of the consolidated param.
     */
    @Override
    public void leftItemERVOnClick(View v, int position) {
        PointBean item = userWrongsChapterAdapter.getItem(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_consolidated_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("point", item.key);
        Pdu.cmd.run(this, btn_consolidated_cmdType, jsonObject.toJSONString());
    }

    /**
     * Pending counterpart of the point tap.
     */
    @Override
    public void rightItemERVOnClick(View v, int position) {
        PointBean item = userWrongsChapterAdapter.getItem(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(btn_pengding_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("point", item.key);
        Pdu.cmd.run(this, btn_pengding_cmdType, jsonObject.toJSONString());
    }

    /**
     * The back key runs the same command as the left top bar button; the default back handling is
     * not called, so leaving the screen depends on that command.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(UserWrongsActivity.this, btn_left_cmdType, btn_left_param);
    }
}
