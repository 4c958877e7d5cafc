/*
 * Shows the user's favorited questions: a title bar, a subject header, an optional chapter-summary
 * header and an expandable list of question sets. initData caches font sizes and initView binds
 * the views and applies style colors. doBusiness and reload both call constructUnitData, and
 * onConstructUnitData then does the work. It reads labels and click commands out of the unit JSON
 * and starts two loads on the io scheduler whose results are handled on the main thread. One load
 * fills in the subject name; the other builds the header, the list and the empty view. The click
 * callbacks copy favoritelist_param, add one id to it and run the favorite-list command with the
 * result.
 */
package cn.net.solvafen.study.units.user_favorite.page;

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
import cn.net.solvafen.study.ui.adapter.UserNoteChapterAdapter;
import cn.net.solvafen.study.ui.adapter.UserNoteExpandListAdapter;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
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
 * The two listener interfaces let the adapters' row icons call back into the rightIconItem methods
 * below.
 */
public class UserFavoriteActivity extends BaseActivity
        implements UserNoteExpandListAdapter.RightIconItemOnClicklistener, UserNoteChapterAdapter.ErvRightOnItemClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;
    @BindView(R.id.activity_user_favorite)
    LinearLayout activityUserFavorite;

    /**
     * Fixed at "favorited". It chooses which data CommonUtil loads, which count the header shows
     * and the mode handed to both adapters.
     */
    private String noteType = "favorited";
    private View headerView;
    /**
     * Assigned on the io thread inside the second load and read in that load's main-thread
     * callback. observeOn delivers the list only after the assignment, so the callback sees the
     * new value.
     */
    private NoteChapterBean noteChapterBean;
    /**
     * Text from the unit data, passed to CommonUtil.getEmptyView. emptyView is created once and
     * reused on later loads.
     */
    private String noitem;
    private UserNoteExpandListAdapter adapter;
    /**
     * These sizes are computed once in initData and applied to the title and header labels in
     * initView.
     */
    private int sp28;
    private int sp30;
    private int sp36;
    private UserNoteChapterAdapter userNoteChapterAdapter;
    private View emptyView;
    /**
     * The command type and parameter pairs are filled in by onConstructUnitData and stay unset
     * until the unit data has been read.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;
    private String favoritelist_cmdType;
    private String favoritelist_param;


    @Override
    public void initData(Bundle bundle) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp36 = SkbApp.style.fontsize(36, false);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_favorite;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // ButterKnife.bind fills every @BindView field from contentView, so it must run before any
        // of those fields is used below.
        ButterKnife.bind(this, contentView);
        activityUserFavorite.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(sp30);
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(sp28);
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(sp36);
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);

    }

    @Override
    public void doBusiness() {
        // reload calls the same method, so a reload repeats the whole parse and rebuilds the
        // header and list.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Each lookup takes a dotted path into the unit JSON. For example,
        // "data.topbar.btn_left.cmd_click.cmdType" walks the objects data, topbar, btn_left and
        // cmd_click, then reads cmdType.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.subjectswitchbar.cmd_click.param");
        favoritelist_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.favoritelist.cmd_listclick.cmdType");
        favoritelist_param = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.favoritelist.cmd_listclick.param");

        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.topbar.title");
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.topbar.btn_left.icon");
        // The icon name from the JSON is resolved through the style, then tinted gray2 and bound
        // to the left top-bar image.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(topbar_title);

        String label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.subjectswitchbar.label");
        chapterLabel.setText(label);

        // Looks up the current subject off the main thread. The sublabel changes only when a
        // subject is found, so a null result leaves the previous text in place.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean currentSubject = CommonUtil.getSubject();
                subscriber.onNext(currentSubject);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SubjectBean>() {
            @Override
            public void call(SubjectBean subjectBean) {
                if (subjectBean != null) {
                    chapterSublabel.setText(subjectBean.name);
                }
            }
        });
        noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.noitem");
        // Fetches both the favorited question sets and the chapter summary on the io thread. Only
        // the list travels through onNext; the summary reaches the callback through the
        // noteChapterBean field.
        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata(noteType);
                noteChapterBean = CommonUtil.getNoteChapterBean(noteType);
                subscriber.onNext(nwFdata);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QuestionSetBean>>() {
            @Override
            public void call(List<QuestionSetBean> nwFdata) {

                // flag is true when a chapter header was built. Together with the list size, it
                // decides whether the empty view is shown.
                boolean flag = false;
                if (noteChapterBean != null) {
                    flag = true;
                    // Removes the header from an earlier load before a new one is inflated, so
                    // repeated loads do not stack headers.
                    int headerViewsCount = expandListView.getHeaderViewsCount();
                    if (headerViewsCount > 0) {
                        expandListView.removeHeaderView(headerView);
                    }
                    headerView = View.inflate(UserFavoriteActivity.this, R.layout.view_chapter_head_note_favorite, null);
                    LinearLayout llChapterLv0 = (LinearLayout) headerView.findViewById(R.id.ll_chapter_lv0);
                    final EasyRecyclerView ervChapterLv1 = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter_lv1);
                    TextView title = (TextView) headerView.findViewById(R.id.title);
                    final ImageView ivDot = (ImageView) headerView.findViewById(R.id.iv_dot);
                    final View bottomLine = headerView.findViewById(R.id.bottom_line);
                    bottomLine.setBackgroundColor(Style.themeA1);
                    LinearLayout llContainer = (LinearLayout) headerView.findViewById(R.id.ll_container);
                    TextView tvCount = (TextView) headerView.findViewById(R.id.tv_count);
                    headerView.findViewById(R.id.top_line);
                    ImageView ivIcon = (ImageView) headerView.findViewById(R.id.iv_icon);
                    LinearLayout llNoteCountArea = (LinearLayout) headerView.findViewById(R.id.ll_note_count_area);
                    final View underline = headerView.findViewById(R.id.underline);
                    LinearLayout llChapterHead = (LinearLayout) headerView.findViewById(R.id.ll_chapter_head);
                    llContainer.setBackgroundColor(Style.white1);
                    ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserFavoriteActivity.this));
                    title.setTextSize(SkbApp.style.fontsize(30, false));
                    title.setTextColor(Style.gray1);
                    tvCount.setTextColor(Style.themeA1);
                    tvCount.setTextSize(SkbApp.style.fontsize(24, false));
                    underline.setBackgroundColor(Style.gray4);
                    String showlist_url = SkbApp.style.icon("doexercise");
                    CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, ivIcon);
                    llChapterHead.setVisibility(View.VISIBLE);
                    title.setText("章节练习");
                    // A tap on the count area runs the favorite-list command with the parameter
                    // exactly as it was read, with no id added.
                    llNoteCountArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pdu.cmd.run(UserFavoriteActivity.this, favoritelist_cmdType, favoritelist_param);
                        }
                    });
                    // The count shown depends on noteType. With "favorited" it shows
                    // noteChapterBean.favorited, so a value of 12 appears as "12"; concatenating
                    // with "" turns the value into text.
                    switch (noteType) {
                        case "mynote":
                            tvCount.setText("" + noteChapterBean.noted);
                            break;
                        case "updnote":
                            tvCount.setText("" + noteChapterBean.updnoted);
                            break;
                        case "favorited":
                            tvCount.setText("" + noteChapterBean.favorited);
                            break;
                        case "wrong":
                            tvCount.setText("" + noteChapterBean.wrong);
                            break;
                        default:
                            break;
                    }
                    // Toggles the chapter list. If it is visible, it collapses, the icon becomes a
                    // tinted round_add and the bottom line is hidden. Otherwise it expands, the
                    // icon becomes round_sub and the line is shown.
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
                    ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserFavoriteActivity.this));
                    userNoteChapterAdapter = new UserNoteChapterAdapter(UserFavoriteActivity.this, noteType);
                    userNoteChapterAdapter.setErvRightOnItemClickListener(UserFavoriteActivity.this);
                    ervChapterLv1.setAdapter(userNoteChapterAdapter);
                    // clear followed by addAll replaces the adapter's rows with this chapter's
                    // points.
                    userNoteChapterAdapter.clear();
                    userNoteChapterAdapter.addAll(noteChapterBean.point);
                    // When the chapter has points, the row can be clicked and the icon and lines
                    // match whether the list is currently shown. With no points, the row cannot be
                    // clicked and shows a plain round dot of 3 dp radius instead of a plus or
                    // minus icon.
                    if (noteChapterBean.point != null && noteChapterBean.point.size() != 0) {
                        llChapterLv0.setClickable(true);
                        if (ervChapterLv1.isShown()) {
                            Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                            ivDot.setImageDrawable(tint_drawable);
                            bottomLine.setVisibility(View.VISIBLE);
                            underline.setVisibility(View.GONE);
                        } else {
                            Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                            ivDot.setImageDrawable(tint_drawable);
                            bottomLine.setVisibility(View.INVISIBLE);
                            underline.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llChapterLv0.setClickable(false);
                        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
                        ivDot.setImageDrawable(drawable);
                        bottomLine.setVisibility(View.INVISIBLE);
                        underline.setVisibility(View.VISIBLE);
                    }
                    // The header is added to the list only after it has been fully configured.
                    expandListView.addHeaderView(headerView);
                } else {
                    // With no chapter summary, any header left from an earlier load is removed.
                    if (headerView != null) {
                        expandListView.removeHeaderView(headerView);
                    }
                }
                // The empty view appears only when no header was built and there are no question
                // sets. The child-count check adds it only while the container holds a single
                // child, so repeated empty loads do not add it twice.
                if (flag == false && nwFdata.size() == 0) {
                    int headerViewsCount = expandListView.getHeaderViewsCount();
                    if (headerViewsCount > 0) {
                        expandListView.removeHeaderView(headerView);
                    }
                    if (emptyView == null)
                        emptyView = CommonUtil.getEmptyView(noitem);
                    if (elvContainer.getChildCount() == 1)
                        elvContainer.addView(emptyView);
                } else {
                    elvContainer.removeView(emptyView);
                }
                // The adapter is created and its listener set only on the first load. Later loads
                // swap in the new data and call notifyDataSetChanged, so the list keeps the same
                // adapter.
                if (adapter == null) {
                    adapter = new UserNoteExpandListAdapter(UserFavoriteActivity.this, nwFdata, noteType);
                    adapter.setRightIconItemOnClicklistener(UserFavoriteActivity.this);
                    expandListView.setAdapter(adapter);
                } else {
                    adapter.setNwFdata(nwFdata);
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    public void reload(String options) {
        constructUnitData();
    }

    /**
     * A tap on the header container runs the subject-switch command, and a tap on the left top-bar
     * area runs the left-button command.
     */
    @OnClick({R.id.ll_header_container, R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            default:
                break;
        }
    }

    @Override
    public void rightIconItemGroupOnClick(View v, int groupPosition) {
        // favoritelist_param is parsed again on every click, so the stored string is never
        // changed. Only the JSON built for this call gains the id. The parameter must contain
        // options.constructParam as an object. For example, {"options":{"constructParam":{}}} is
        // sent as {"options":{"constructParam":{"qsid":<set no>}}}.
        QuestionSetBean questionSetBean = adapter.getGroup(groupPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("qsid", questionSetBean.no);
        Pdu.cmd.run(this, favoritelist_cmdType, jsonObject.toJSONString());
    }

    @Override
    public void rightIconItemChildOnClick(View v, int groupPosition, int childPosition) {
        // Same as the group handler, except the child volume's no is sent under the key qvid.
        QuestionVolumeBean questionVolumeBean = adapter.getChild(groupPosition, childPosition);
        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("qvid", questionVolumeBean.no);
        Pdu.cmd.run(this, favoritelist_cmdType, jsonObject.toJSONString());
    }

    @Override
    public void rightIconItemERVOnClick(View v, int position) {
        // Same pattern with the point's key under "point". userNoteChapterAdapter exists only
        // after a load has built the chapter header, which is the only place its rows come from.
        PointBean item = userNoteChapterAdapter.getItem(position);
        JSONObject jsonObject = JsonUtil.toJSONObject(favoritelist_param);
        JSONObject constructParamJsonObj = jsonObject.getJSONObject("options").getJSONObject("constructParam");
        constructParamJsonObj.put("point", item.key);
        Pdu.cmd.run(this, favoritelist_cmdType, jsonObject.toJSONString());
    }

    /**
     * The back key runs the same command as the left top-bar button. super.onBackPressed is not
     * called, so the default back handling does not run.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
