/*
 * Shows the user a subject picker: subject groups in a drop-down popup, extend options that narrow
 * the list, and a two-level subject list. When `isServer` is true, `onConstructUnitData` reads the
 * unit JSON and several `Pdu.dp` strings, restores the saved group and extend keys, and builds the
 * three adapters. `refreshSubExAndSub` parses the current group's extend fields, and `refreshSub`
 * filters that group's subjects by area and by the chosen extend keys. The `generate*` methods
 * then turn the filtered models into adapter items. Choosing a subject sends the group, subject
 * and extend keys to the "submit" API and runs the returned next command.
 */
package cn.net.solvafen.study.units.user_subject.page;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.utils.Tool;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_subject.adapter.SubjectAdapter;
import cn.net.solvafen.study.units.user_subject.adapter.SubjectExtendAdapter;
import cn.net.solvafen.study.units.user_subject.adapter.SubjectGroupAdapter;
import cn.net.solvafen.study.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.solvafen.study.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.solvafen.study.units.user_subject.model.SubjectExtendModel;
import cn.net.solvafen.study.units.user_subject.model.SubjectGroupModel;
import cn.net.solvafen.study.units.user_subject.model.SubjectLevel0Item;
import cn.net.solvafen.study.units.user_subject.model.SubjectLevel1Item;
import cn.net.solvafen.study.units.user_subject.model.SubjectModel;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSubjectActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left) ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle) ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_right) TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right) ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_title) TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline) View topbarUnderline;
    @BindView(R.id.rv_subject_extand) RecyclerView rvSubjectExtand;
    @BindView(R.id.rv_subject) RecyclerView rvSubject;
    @BindView(R.id.ll_bottom_area) LinearLayout llBottomArea;
    @BindView(R.id.underline) View underline;
    @BindView(R.id.iv_place) ImageView ivPlace;
    @BindView(R.id.fl_topbar_middle) FrameLayout flTopbarMiddle;
    @BindView(R.id.activity_user_subject) LinearLayout activityUserSubject;
    @BindView(R.id.bar_layout) RelativeLayout barLayout;
    @BindView(R.id.ll_subject_bottom) LinearLayout llSubjectBottom;
    @BindView(R.id.tv_data_null) TextView tvDataNull;
    @BindView(R.id.ll_topbar_right) LinearLayout llTopbarRight;
    @BindView(R.id.ll_topbar_Left) LinearLayout llTopbarLeft;

    /**
     * Command types and params for the bottom area box and the left top-bar button, read from the
     * unit JSON in `onConstructUnitData` and passed on unchanged to `Pdu.cmd.run`.
     */
    private String area_box_cmdType, area_box_param, btn_left_cmdType, btn_left_param;
    private PopupWindow popupWindow;
    private SubjectGroupModel subjectGroupModel;
    private SubjectGroupAdapter subjectGroupAdapter;
    /**
     * Index in the group adapter of the group marked selected; a group click uses it to clear the
     * old mark before setting the new one.
     */
    private int sujectGroupPosition = 0;
    private SubjectExtendAdapter subjectExtendAdapter;
    private SubjectAdapter subjectAdapter;
    /**
     * `subject` and `subject_extend` hold raw JSON maps keyed by subject group key; `subjectKey`
     * is the selected subject and `subjectgroupKey` the group currently shown.
     */
    private String subject, subjectKey, subject_extend, subjectgroupKey;
    private SubjectExtendModel subjectExtendModel;
    private SubjectModel subjectModel;
    /**
     * Maps a subject key to a JSON object whose "done" count drives each subject's progress
     * percentage; it stays null when no progress string is stored.
     */
    private Map<String, Object> subject_process_map;
    /**
     * `subjectgroupKey_orgin` keeps the group from the saved user setting, so a group click can
     * tell whether to restore the saved extend keys.
     */
    private String nextaction, setting, lable_no_extend, subjectgroupKey_orgin;
    private EasyRecyclerView rvSubjectGroup;
    /**
     * Index in the level-0 subject list of the parent whose child is selected, or -1 when no child
     * is selected; it is set by `generateSubjectData` and used to expand that parent.
     */
    private int subGroupExpandPos = 0;
    /**
     * Becomes true only at the end of `onConstructUnitData`, so `onWindowFocusChanged` does not
     * open the group popup before the group data is loaded.
     */
    private boolean dataIsBinded = false;
    /**
     * Area key as it stood when the page was created; the left button compares it with the current
     * value to decide whether to ask for a reload.
     */
    private String tempAreaKey;
    /**
     * One selected extend key per extend field, indexed by the field's list position.
     * Both arrays hold 5 slots, so a setting or model with more than 5 extend
     * fields would overflow them.
     */
    private String[] subExKeys = new String[5];
    private String[] subExSubtitle = new String[subExKeys.length];

    @Override
    public void initData(Bundle bundle) {
        // Captured once, before any area change made from this page, so it marks the starting
        // area.
        tempAreaKey = Pdu.dp.get("p.user.setting.area");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_subject;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        ButterKnife.bind(this, rootView);

        dataIsBinded = false;
        ivTopbarMiddle.setVisibility(View.VISIBLE);
        barLayout.setBackgroundColor(Style.white1);
        activityUserSubject.setBackgroundColor(Style.gray5);
        llSubjectBottom.setBackgroundColor(Style.gray6);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        // The group popup content is inflated once here and reused for every show; the popup
        // itself is created further down with this view.
        View subjectView = View.inflate(this, R.layout.popupwindow_subject, null);
        rvSubjectGroup = (EasyRecyclerView) subjectView.findViewById(R.id.rv_subject_group);
        rvSubjectGroup.setLayoutManager(new LinearLayoutManager(this));
        // On a first `initView` the adapter is created and attached; otherwise the existing
        // adapter only refreshes.
        if (subjectGroupAdapter == null) {
            subjectGroupAdapter = new SubjectGroupAdapter(this);
            rvSubjectGroup.setAdapter(subjectGroupAdapter);
        } else {
            subjectGroupAdapter.notifyDataSetChanged();
        }
        // This handler uses `subjectExtendAdapter` and `subjectAdapter`, which exist only after
        // `onConstructUnitData` has run with server data.
        subjectGroupAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.i("subjectGroup当前位置是：" + position);
                popupWindow.dismiss();
                ivTopbarMiddle.setImageDrawable( getResources().getDrawable(R.drawable.arrow_b));
                if(!flTopbarMiddle.isEnabled()) {
                    flTopbarMiddle.setEnabled(true);
                }

                // The clicked group name becomes the title, and the list index of the clicked row
                // picks the group bean.
                List<SubjectGroupModel.SubjectgroupBean> allData = subjectGroupAdapter.getAllData();
                tvTopbarTitle.setText(allData.get(position).name);

                // Clears the old selection before marking the new one, so only one group row ever
                // shows as selected after a click.
                allData.get(sujectGroupPosition).isSelected = false;
                subjectGroupAdapter.notifyItemChanged(sujectGroupPosition);

                allData.get(position).isSelected = true;
                sujectGroupPosition = position;
                subjectGroupAdapter.notifyItemChanged(sujectGroupPosition);
                subjectgroupKey = allData.get(position).key;

                // Every slot is cleared, so extend choices from the previous group never filter
                // the new group's subjects.
                for (int i = 0; i < subExKeys.length; i++) {
                    subExKeys[i] = "";
                    subExSubtitle[i] = lable_no_extend;
                }

                // Only when the user returns to the group saved in the setting are its stored
                // extend keys and their labels restored; any other group starts with no extend
                // filter.
                if(subjectgroupKey_orgin.equals(subjectgroupKey)) {
                    initSubExKeys();
                    setSubExSubtitle();
                }
                //不论Position如何改变，都更新下面两处
                refreshSubExAndSub();
                // Both lists are rebuilt after `refreshSubExAndSub` has reparsed the extend model
                // and refiltered the subjects, so they reflect the new group.
                ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
                subjectExtendAdapter.setNewData(subjectExtandList);
                subjectExtendAdapter.notifyDataSetChanged();
                ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                subjectAdapter.setNewData(subjectList);
                subjectAdapter.notifyDataSetChanged();
                // The parent holding the selected child is expanded so that the child is visible;
                // -1 means the selected subject is not a child in this group.
                if(subGroupExpandPos!=-1) {
                    subjectAdapter.expand(subGroupExpandPos);
                }
            }
        });

        // The popup fills the screen, and its half-transparent black background dims the page
        // under the group list.
        popupWindow = new PopupWindow(subjectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        // Only layout managers are set here; adapters are attached later in `onConstructUnitData`,
        // once data exists.
        rvSubjectExtand.setLayoutManager(new LinearLayoutManager(this));
        rvSubjectExtand.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        rvSubject.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    @Override
    public void doBusiness() {
        // Starts loading the unit data, which arrives in `onConstructUnitData`.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // All work happens only for server data; for any other call the page is left as it is.
        if (isServer) {
            LogUtil.e("UserSubjectActivity  curUnitData:" + curUnitData);

            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

            area_box_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_box.cmd_click.cmdType");
            area_box_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_box.cmd_click.param");
            btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
            btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
            nextaction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.nextaction");
            lable_no_extend = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.text.lable_no_extend");

            // Every extend field starts with the "no extend" label until a matching option key
            // sets a real label.
            for (int j = 0; j < subExSubtitle.length; j++) {
                subExSubtitle[j] = lable_no_extend;
            }

            // `subjectgroup`, `subject_extend` and `subject` are raw JSON strings; they are parsed
            // later per group key, and `subject` is reparsed on each filter pass.
            String subjectgroup = Pdu.dp.get("p.subjectgroup");
            subject_extend = Pdu.dp.get("p.subject_extend");
            String process_exercise_chapter_subject = Pdu.dp.get("p.user.process.exercise.chapter.subject");
            if (!TextUtils.isEmpty(process_exercise_chapter_subject)) {
                subject_process_map = JsonUtil.toJSONObject(process_exercise_chapter_subject, Map.class);
            }
            setting = Pdu.dp.get("p.user.setting");

            // Saved extend keys must be loaded before `refreshSubExAndSub` below, because it
            // filters by them.
            initSubExKeys();

            subjectKey = Pdu.dp.get("p.user.setting.subject");
            subject = Pdu.dp.get("p.subject");
            subjectgroupKey_orgin = Pdu.dp.get("p.user.setting.subjectgroup");
            subjectgroupKey = subjectgroupKey_orgin;

            // With exactly one group, that group is used whatever the setting says; the loop then
            // marks the matching group selected and records its index.
            subjectGroupModel = JsonUtil.toJSONObject(subjectgroup, SubjectGroupModel.class);
            if (subjectGroupModel != null && subjectGroupModel.subjectgroup != null) {
                if (subjectGroupModel.subjectgroup.size() == 1) {
                    subjectgroupKey = subjectGroupModel.subjectgroup.get(0).key;
                }
                for (int i = 0; i < subjectGroupModel.subjectgroup.size(); i++) {
                    SubjectGroupModel.SubjectgroupBean subjectgroupBean = subjectGroupModel.subjectgroup.get(i);
                    if (subjectgroupKey.equals(subjectgroupBean.key)) {
                        subjectgroupBean.isSelected = true;
                        sujectGroupPosition = i;
                    } else {
                        subjectgroupBean.isSelected = false;
                    }
                }
            }

            // With no group chosen, a placeholder title is shown. Subjects are built only when
            // there are at most one group; otherwise the list stays empty until
            // `onWindowFocusChanged` opens the popup to make the user pick.
            if (TextUtils.isEmpty(subjectgroupKey)) {
                String title_no_subjectgroup = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.text.title_no_subjectgroup");
                tvTopbarTitle.setText(title_no_subjectgroup);
                // With zero or one group entries, nothing is left to pick from the popup, so
                // subjects are built right away.
                if (subjectGroupModel != null && subjectGroupModel.subjectgroup != null && subjectGroupModel.subjectgroup.size() <= 1) {
                    refreshSubExAndSub();
                }
            } else {
                if (subjectGroupModel != null) {
                    for (SubjectGroupModel.SubjectgroupBean subjectgroupBean : subjectGroupModel.subjectgroup) {
                        if (subjectgroupKey.equals(subjectgroupBean.key)) {
                            tvTopbarTitle.setText(subjectgroupBean.name);
                        }
                    }
                }
                refreshSubExAndSub();
            }

            // The left button is hidden but keeps its space when the unit JSON has no `btn_left`
            // entry. Its icon loads asynchronously and is tinted `gray2` once ready.
            String btn_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left");
            if(TextUtils.isEmpty(btn_left)) {
                llTopbarLeft.setVisibility(View.INVISIBLE);
            } else {
                llTopbarLeft.setVisibility(View.VISIBLE);
                String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
                btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
                Glide.with(SkbApp.getmContext())
                        .asBitmap()
                        .load(btn_left_icon)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                ivTopbarLeft.setImageDrawable(tint_drawable);
                            }
                        });
            }

            ivTopbarMiddle.setImageDrawable( getResources().getDrawable(R.drawable.arrow_b));

            // The group list is refilled from the parsed model on each load, so a reload does not
            // append duplicates.
            subjectGroupAdapter.clear();
            if(subjectGroupModel != null) {
                subjectGroupAdapter.addAll(subjectGroupModel.subjectgroup);
            }

            // Built after `refreshSubExAndSub`, so the extend items read the parsed model, the
            // subtitles and the keys set above.
            ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
            subjectExtendAdapter = new SubjectExtendAdapter(subjectExtandList);
            subjectExtendAdapter.setActivity(this);
            // An option click sets the key for its field, refreshes the labels and selection
            // marks, refilters the subjects and rebuilds the subject list.
            subjectExtendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //点击的只可能是子项
                    SubjectExtendLevel1Item item = (SubjectExtendLevel1Item) adapter.getItem(position);
                    // parentPosition is the extend field's list position set in
                    // generateSubjectExtandData, so the key is stored by list position, which is
                    // also how refreshSub reads it.
                    int parentPosition = item.optionsBean.parentPosition;
                    String key = item.optionsBean.key;
                    LogUtil.d("parentPosition=" + parentPosition + ",position=" + position + ",key=" + key);
                    // The new key replaces the field's previous choice. Other fields keep theirs,
                    // so filters from several fields combine.
                    subExKeys[parentPosition] = key;
                    setSubExSubtitle();

                    // Regenerating the items moves the selected mark to the clicked option and
                    // shows the new subtitle on its parent row.
                    ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
                    subjectExtendAdapter.setNewData(subjectExtandList);
                    subjectExtendAdapter.notifyDataSetChanged();

                    // `refreshSub` starts again from a freshly parsed subject model, so narrowing
                    // by one field and then changing it does not keep the earlier result.
                    refreshSub(subExKeys);
                    ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                    subjectAdapter.setNewData(subjectList);
                    subjectAdapter.notifyDataSetChanged();
                }
            });
            rvSubjectExtand.setAdapter(subjectExtendAdapter);


            ArrayList<MultiItemEntity> subjectList = generateSubjectData();
            subjectAdapter = new SubjectAdapter(subjectList);
            // View type 0 is a level-0 subject row and type 1 is a child row, matching the casts
            // below.
            subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any other view type is ignored by the default branch.
                    int itemViewType = adapter.getItemViewType(position);
                    LogUtil.e("点击父item,itemViewType=" + itemViewType);
                    switch (itemViewType) {
                        case 0: {
                            SubjectLevel0Item item0 = (SubjectLevel0Item) adapter.getItem(position);
                            int pos = adapter.getParentPosition(item0);
                            // A parent with no children is itself the selectable subject: it is
                            // marked selected at once by regenerating the list, and then
                            // submitted.
                            if (item0.getSubItems() == null || item0.getSubItems().size() <= 0) {
                                //没有孩子节点的话直接请求数据，不再展开
                                subjectKey = item0.subjectBean.key;
                                LogUtil.d("pos=" + pos + ",position=" + position + ",subjectKey=" + subjectKey);

                                ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                                subjectAdapter.setNewData(subjectList);
                                subjectAdapter.notifyDataSetChanged();
                                submitSubject();
                                return;
                            }
                            // A parent with children only toggles its expansion here; choosing
                            // happens on a child row.
                            if (item0.isExpanded()) {
                                adapter.collapse(pos, false);
                            } else {
                                adapter.expand(pos, false);
                            }
                            break;
                        }
                        // A child click submits at once; `subjectKey` is set first because
                        // `submitSubject` reads it.
                        case 1: {
                            SubjectLevel1Item item1 = (SubjectLevel1Item) adapter.getItem(position);
                            int parentPosition = item1.childSubjectBean.parentPosition;
                            subjectKey = item1.childSubjectBean.key;
                            LogUtil.d("parentPosition=" + parentPosition + ",position=" + position + ",subjectKey=" + subjectKey);
                            // The list is not regenerated here, so the selected mark updates only
                            // if the page is rebuilt.
                            submitSubject();
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
            // Expands the parent of the saved child subject so that the current choice is visible
            // on first display.
            if(subGroupExpandPos!=-1) {
                subjectAdapter.expand(subGroupExpandPos);
            }
            rvSubject.setAdapter(subjectAdapter);

            underline.setBackgroundColor(Style.gray4);
            String place_icon_url = SkbApp.style.icon("place");
            Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(place_icon_url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivPlace.setImageDrawable(tint_drawable);
                        }
                    });


            // The bottom bar shows the current area path as labels with arrows between them,
            // leaving out the first level. For example, three levels leave two labels with one
            // arrow between them.
            List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
            // The guard keeps `remove(0)` from failing on an empty list.
            if(currentAreaGroup.size() > 0) {
                currentAreaGroup.remove(0);//底部栏不显示第一级区域
            }
            llBottomArea.removeAllViews();
            for (int i = 0; i < currentAreaGroup.size(); i++) {
                Tool.AreaGroup areaGroup = currentAreaGroup.get(i);
                TextView tv_area_name = new TextView(this);
                tv_area_name.setText(areaGroup.getLabel());
                tv_area_name.setTextSize(SkbApp.style.fontsize(30, false));
                tv_area_name.setTextColor(Style.gray2);
                llBottomArea.addView(tv_area_name);
                // No arrow follows the last label, so for n labels exactly n-1 arrows are added.
                if (i == currentAreaGroup.size() - 1) {
                    continue;
                }
                ImageView iv_arrow_space = new ImageView(this);
                int length = DensityUtil.dp2px(this, 16);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
                params.leftMargin = DensityUtil.dp2px(this, 5);
                params.rightMargin = DensityUtil.dp2px(this, 5);
                iv_arrow_space.setLayoutParams(params);
                iv_arrow_space.setImageResource(R.drawable.arrow_r);
                llBottomArea.addView(iv_arrow_space);
            }

            // Set last so that the focus handler opens the group popup only after every adapter
            // and field above is ready.
            dataIsBinded = true;
            passivecmd();
        }
    }

    /**
     * Sends the chosen group, subject, extend keys and `nextaction` to the unit's "submit" API,
     * with a loading indicator shown while it runs.
     */
    private void submitSubject() {
        Map<String, Object> map = new HashMap<>();
        map.put("subjectgroup", subjectgroupKey);
        // The keys "subejct" and "subejct_extend" are sent spelled exactly as written. The extend
        // value is the whole five-slot array, including empty or null slots.
        map.put("subejct", subjectKey);
        map.put("subejct_extend", subExKeys);
        map.put("nextaction", nextaction);
        JSONObject jsonObject = new JSONObject(map);
        // The loading indicator started here is finished in both callbacks.
        loading.start();
        Api api = new Api(unit.unitKey, "submit", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // `finish` is wrapped so that a failure while closing the indicator does not stop
                // the response handling below.
                try {
                    if (loading.isShow()) {
                        loading.finish();
                    }
                } catch (Exception e) {
                    LogUtil.e("user Subject loading.finish error");
                }

                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                // Only a literal "true" at rt.s counts as success; the next command and its param
                // then come from rt.d.cmd_next. On any other status, only a log line is written
                // and the page stays.
                if ("true".equals(status)) {
                    LogUtil.e("选择科目成功,success_result="+success_result);

                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                    Pdu.cmd.run(UserSubjectActivity.this, cmdType, param);
                } else {
                    LogUtil.e("选择科目失败,success_result="+success_result);
                }
            }

            @Override
            public void onError(String failed_result) {
                // On error the indicator is closed and the failure is only logged, so the user
                // stays on this page.
                loading.finish();
                LogUtil.e("选择科目失败,failed_result="+failed_result);
            }
        }, this);
        api.request();
    }

    /**
     * Copies the setting's subject_extend array into `subExKeys` by index; slots past the array's
     * length keep their previous value, and nothing changes when the setting string does not
     * parse.
     */
    private void initSubExKeys() {
        JSONObject setting_jsonobject = JsonUtil.toJSONObject(setting);
        if (setting_jsonobject != null) {
            JSONArray jsonArray = setting_jsonobject.getJSONArray("subject_extend");
            // The null check sits in the loop condition, so a setting without subject_extend
            // leaves every slot untouched.
            for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                subExKeys[i] = jsonArray.getString(i);
            }
        }
    }

    /**
     * For each extend field, sets the subtitle to the label of the option whose key equals the
     * field's chosen key. When no option matches, the subtitle keeps its previous value, often the
     * "no extend" label.
     */
    private void setSubExSubtitle() {
        if(subjectExtendModel!=null && subjectExtendModel.subject_extend!=null) {
            for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
                for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                    SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean = subjectExtendBean.options.get(j);
                    LogUtil.i("j="+j+",subExKeys[i]="+subExKeys[i]+",optionsBean.key="+optionsBean.key);
                    // subExKeys[i] may be null here. The arrays start as nulls and get filled
                    // only by a group click, by initSubExKeys or by an option click.
                    if(subExKeys[i] != null && subExKeys[i].equals(optionsBean.key)) {
                        subExSubtitle[i] = optionsBean.label;
                    }
                }
            }
        }
    }

    /**
     * Keeps only subjects whose area equals a key in the current area group, in their original
     * order. For example, with area keys A and B, subjects with areas A, C and blank leave just
     * the one with A. An empty area group skips the filter entirely.
     */
    private void initAreaSub(SubjectModel subjectModel) {
        List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
        if(currentAreaGroup.size() > 0) {
            // Subjects with a blank area never match, so once filtering runs they are dropped.
            if(subjectModel.subject != null && subjectModel.subject.size() > 0) {
                List<SubjectBean> newList = new ArrayList<>();
                for (int i = 0; i < subjectModel.subject.size(); i++) {
                    for (Tool.AreaGroup areaKey : currentAreaGroup) {
                        SubjectBean subjectBean = subjectModel.subject.get(i);
                        // The inner loop breaks on the first match, so a subject is added at most
                        // once even if two area keys are equal.
                        if(subjectBean.area != null && !TextUtils.isEmpty(subjectBean.area)) {
                            if(areaKey.getKey().equals(subjectBean.area)) {
                                newList.add(subjectBean);
                                break;
                            }
                        }
                    }
                }
                // The model's own list is replaced in place, so the caller's `subjectModel` holds
                // the filtered subjects.
                subjectModel.subject.clear();
                subjectModel.subject.addAll(newList);
            }
        }
    }

    /**
     * Reparses the extend fields for `subjectgroupKey`, updates their labels, then refilters the
     * subjects with the current `subExKeys`; both group changes and the initial load go through
     * here.
     */
    private void refreshSubExAndSub() {
        Map<String, Object> subject_extend_map = JsonUtil.toJSONObject(subject_extend, Map.class);
        Map<String, Object> map = new HashMap<>();
        //先修改子Extend
        if (subject_extend_map != null) {
            // The group's extend list is wrapped under a "subject_extend" key, so the JSON matches
            // the shape `SubjectExtendModel` parses. Without the map, the object is empty and the
            // model has no extend fields.
            map.put("subject_extend", subject_extend_map.get(subjectgroupKey));
        }
        final JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toJSONString();
        // Parsed before `setSubExSubtitle` and `refreshSub`, both of which read this model.
        subjectExtendModel = JsonUtil.toJSONObject(s, SubjectExtendModel.class);

        setSubExSubtitle();

        refreshSub(subExKeys);
    }

    /**
     * Builds a fresh `SubjectModel` from the raw subject JSON for the current group, then applies
     * the area filter. Because it reparses each time, filtering in `refreshSub` never compounds
     * across calls.
     */
    private SubjectModel genSubjectModel() {
        Map<String, Object> subject_map = JsonUtil.toJSONObject(subject, Map.class);
        Map<String, Object> map1 = new HashMap<>();
        // Wrapped under a "subject" key, the same way `refreshSubExAndSub` wraps the extend list.
        map1.put("subject", subject_map.get(subjectgroupKey));
        final JSONObject jsonObject1 = new JSONObject(map1);
        String s1 = jsonObject1.toJSONString();
        SubjectModel subjectModel = JsonUtil.toJSONObject(s1, SubjectModel.class);
        // The area filter runs before any extend filtering, so `refreshSub` only sees subjects in
        // the current area.
        initAreaSub(subjectModel);
        return subjectModel;
    }

    /**
     * For each extend field at list position i, drops the subjects whose value at its fieldorder
     * differs from key[i]. Subjects without a value there are kept, and so are all subjects when that
     * key is empty. For example, if key[i] is "a", a subject with "b" at that fieldorder is removed
     * and one with "" stays.
     */
    private void refreshSub(String[] key) {
        // The model is replaced on every call, so the removals below always start from the full,
        // area-filtered list.
        subjectModel = genSubjectModel();

        if(subjectExtendModel!=null && subjectExtendModel.subject_extend!=null) {
            for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
                int fieldorder = subjectExtendBean.fieldorder;

                for (int j = 0; j < subjectModel.subject.size(); j++) {
                    // An empty key for this field ends the inner loop at once, so that field
                    // filters nothing.
                    if (TextUtils.isEmpty(key[i])) {
                        break;
                    }
                    SubjectBean subjectBean = subjectModel.subject.get(j);
                    //extend中没有该字段值的科目不参与筛选
                    if (!TextUtils.isEmpty(subjectBean.extend.get(fieldorder))) {
                        //extend值与所选key不一致的科目被过滤掉
                        if (!key[i].equals(subjectBean.extend.get(fieldorder))) {
                            // After a removal the next subject shifts into index j, so j is
                            // stepped back to check it. For example, removing index 2 of [a, b, c,
                            // d] moves d to index 2, and the loop revisits index 2.
                            subjectModel.subject.remove(j);
                            j -= 1;
                        } else {
                            //child只要fieldOrder不为空，其child都要参与筛选
                            if (subjectBean.child != null) {
                                // Unlike parents, a child with a blank value at this fieldorder
                                // does not equal the key, so it is removed too.
                                for (int k = 0; k < subjectBean.child.size(); k++) {
                                    SubjectBean childSubjectBean = subjectBean.child.get(k);
                                    if (!key[i].equals(childSubjectBean.extend.get(fieldorder))) {
                                        subjectBean.child.remove(k);
                                        k -= 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The "no data" text is shown only when the extend model exists and filtering leaves
            // no subjects; without extend fields, the text is left as it was.
            if (subjectModel.subject.size() > 0) {
                tvDataNull.setVisibility(View.GONE);
            } else {
                tvDataNull.setVisibility(View.VISIBLE);
            }
        }
    }

    private ArrayList<MultiItemEntity> generateSubjectData() {
        // Reset on each build, so it stays -1 unless a child in this build matches `subjectKey`.
        subGroupExpandPos = -1;

        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if(subjectModel != null && subjectModel.subject != null) {
            int lv0Count = subjectModel.subject.size();
            for (int i = 0; i < lv0Count; i++) {
                //一级节点
                SubjectBean subjectBean = subjectModel.subject.get(i);
                // Every parent and child has its selection mark recomputed against `subjectKey`,
                // so only rows whose key equals it show as selected.
                if (subjectKey.equals(subjectBean.key)) {
                    subjectBean.isSelected = true;
                } else {
                    subjectBean.isSelected = false;
                }
                if(subject_process_map != null) {
                    JSONObject subject_process_value = (JSONObject) subject_process_map.get(subjectBean.key);
                    if (subject_process_value != null) {
                        int done = subject_process_value.getIntValue("done");
                        // The percentage is done over questiontotal, rounded half up by adding 0.5
                        // before truncation. For example, 7 done of 30 gives 23.33 + 0.5 = 23.83,
                        // which becomes 23, and 29 of 30 gives 97.17, which becomes 97.
                        subjectBean.process = (int) ((done * 1.0f / subjectBean.questiontotal * 100) + 0.5f);
                    } else {
                        subjectBean.process = 0;
                    }
                } else {
                    subjectBean.process = 0;
                }

                SubjectLevel0Item lv0 = new SubjectLevel0Item(subjectBean);
                // `child` is read without a null check here, unlike in `refreshSub`.
                for (int j = 0; j < subjectBean.child.size(); j++) {
                    //二级节点
                    SubjectBean childSubjectBean = subjectBean.child.get(j);
                    // Each child records its parent's index in `res`, and only the last child gets
                    // `isLastIndex`.
                    childSubjectBean.parentPosition = i;
                    if (j == subjectBean.child.size() - 1) {
                        childSubjectBean.isLastIndex = true;
                    } else {
                        childSubjectBean.isLastIndex = false;
                    }

                    // When a child is the selected subject, its parent index is kept so that the
                    // caller can expand that parent.
                    if (subjectKey.equals(childSubjectBean.key)) {
                        childSubjectBean.isSelected = true;
                        subGroupExpandPos = i;
                    } else {
                        childSubjectBean.isSelected = false;
                    }
                    if(subject_process_map != null) {
                        JSONObject subject_process_child_value = (JSONObject) subject_process_map.get(childSubjectBean.key);
                        if (subject_process_child_value != null) {
                            int done = subject_process_child_value.getIntValue("done");
                            childSubjectBean.process = (int) ((done * 1.0f / childSubjectBean.questiontotal * 100) + 0.5f);
                        } else {
                            childSubjectBean.process = 0;
                        }
                    } else {
                        childSubjectBean.process = 0;
                    }

                    SubjectLevel1Item lv1 = new SubjectLevel1Item(childSubjectBean);
                    lv0.addSubItem(lv1);
                }
                res.add(lv0);
            }
        }
        return res;
    }

    /**
     * Builds one level-0 row per extend field that has options, with its current subtitle and one
     * child row per option. Each option's `parentPosition` is set to the field's index i in the
     * model, which the option click later uses as the `subExKeys` slot.
     */
    private ArrayList<MultiItemEntity> generateSubjectExtandData() {
        ArrayList<MultiItemEntity> res = new ArrayList();

        if(subjectExtendModel!=null && subjectExtendModel.subject_extend!=null) {

            int lv0Count = subjectExtendModel.subject_extend.size();
            for (int i = 0; i < lv0Count; i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
                // A field with no options gets no row, but the loop index still counts it, so the
                // remaining rows keep the model's index as their slot.
                if (subjectExtendBean.options.size() > 0) {
                    subjectExtendBean.subTitle = subExSubtitle[i];
                    SubjectExtendLevel0Item lv0 = new SubjectExtendLevel0Item(subjectExtendBean);

                    for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                        SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean = subjectExtendBean.options.get(j);
                        // The selected mark follows `subExKeys[i]`, so at most one option per
                        // field is marked, unless option keys repeat.
                        optionsBean.parentPosition = i;
                        if (subExKeys[i] != null && subExKeys[i].equals(optionsBean.key)) {
                            optionsBean.isSelected = true;
                        } else {
                            optionsBean.isSelected = false;
                        }

                        SubjectExtendLevel1Item lv1 = new SubjectExtendLevel1Item(optionsBean);
                        lv0.addSubItem(lv1);
                    }

                    res.add(lv0);
                }
            }
        }

        return res;
    }

    @OnClick({R.id.ll_topbar_Left, R.id.fl_topbar_middle, R.id.ll_subject_bottom})
    public void onClick(View view) {
        // The three clickable areas are the left button, the group title and the bottom area bar.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                String currentAreaKey = Pdu.dp.get("p.user.setting.area");
                // If the area changed while on this page, the left command is sent a generated
                // "reload" param instead of its own param.
                if(tempAreaKey.equals(currentAreaKey)) {
                    Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                } else {
                    //当地区改变后，返回时要reload
                    String param = CommonUtil.genClickEventJson("", null, "reload");
                    Pdu.cmd.run(this, btn_left_cmdType, param);
                }
                break;
            case R.id.fl_topbar_middle:
                // The title toggles the group popup, and the arrow icon flips to match the popup
                // state.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ivTopbarMiddle.setImageDrawable( getResources().getDrawable(R.drawable.arrow_b));
                } else {
                    popupWindow.showAsDropDown(barLayout, 0, 1);
                    ivTopbarMiddle.setImageDrawable( getResources().getDrawable(R.drawable.arrow_t));
                }
                break;
            case R.id.ll_subject_bottom:
                // The bottom bar runs the command configured for the area box.
                Pdu.cmd.run(this, area_box_cmdType , area_box_param);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed when the page is destroyed, so it does not stay attached to a
        // window that is going away.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When there is no group yet, data is loaded, there is more than one group and the popup
        // is closed, the popup opens by itself. Disabling the title means it can only be closed by
        // picking a group, and the group click enables the title again.
        if(hasFocus && TextUtils.isEmpty(subjectgroupKey) && dataIsBinded && subjectGroupModel != null && subjectGroupModel.subjectgroup.size() > 1 && !popupWindow.isShowing()) {
            //用于科目组的首次选择
            flTopbarMiddle.setEnabled(false);
            popupWindow.showAsDropDown(barLayout, 0, 1);
            ivTopbarMiddle.setImageDrawable( getResources().getDrawable(R.drawable.arrow_t));
        }
    }

    @Override
    public void reload(String options) {
        LogUtil.e("当前是" + getClass().getName());
        // Reruns the same data load as `doBusiness`, rebuilding the lists and adapters.
        constructUnitData();
    }

    @Override
    public void onBackPressed() {
        // Back always runs the left command with its own param, without the area-change check that
        // the left button makes.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
