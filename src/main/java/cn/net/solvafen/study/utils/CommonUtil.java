/*
 * Static helpers shared by the units: view tweaks, image tinting, command JSON, device and network
 * checks, and counts read from the Pdu.dp data store. The counting helpers share one path.
 * getQuestionSetList walks p.question_set_order, joins each set with its volume definitions from
 * p.question_volume and its per-volume process records, and sums the counts upward. get_NWFdata
 * and getEnableQuestionSetList build on that list, and getQVArrangeList does the same joining for
 * one set's arrangement. getNoteChapterBean fills the subject's points through fillPoint.
 * countField turns a record type into the count name that volumeCount and pointCount read.
 */
package cn.net.solvafen.study.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.model.NoteChapterBean;
import cn.net.solvafen.study.model.PointBean;
import cn.net.solvafen.study.model.QVArrangeBean;
import cn.net.solvafen.study.model.QuestionSetBean;
import cn.net.solvafen.study.model.QuestionVolumeBean;
import cn.net.solvafen.study.model.SubjectBean;
import cn.net.solvafen.study.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共方法
 * 做题记录: 章节 p.user.process.exercise.chapter.point.<知识点key>, 试卷 p.user.process.exercise.question_volume.<卷no>,
 * 每项 {done, wrong, consolidate, noted, updnoted, favorited}, 知识点的记录已含其下级知识点
 */
public class CommonUtil {
    /**
     * Parent objects of the per-key records. Entries are looked up through counts, so a missing
     * key reads as all zeros.
     */
    private static final String CHAPTER_PROCESS = "p.user.process.exercise.chapter.point";
    private static final String VOLUME_PROCESS = "p.user.process.exercise.question_volume";

    /**
     * 加载图标并着色, 可同时设置多个 ImageView
     */
    public static void bindImgWithColor(String url, final int color, final ImageView... views) {
        // Loads with the application context, so the request is tied to the application rather
        // than to one screen. A fresh drawable is made and tinted for each view passed in.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        for (ImageView view : views) {
                            view.setImageDrawable(DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), color));
                        }
                    }
                });
    }

    /**
     * 命令参数 {"unitKey","options","action"}; 为 null 的项不写入
     */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        // Example: ("tourist_binding", null, "") gives {"unitKey":"tourist_binding","action":""},
        // since fastjson leaves out null values by default.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unitKey", unitKey);
        jsonObject.put("options", options);
        jsonObject.put("action", action);
        return jsonObject.toJSONString();
    }

    /**
     * 空列表提示; noitem 为 {"text":…} 时显示其 text, 否则显示文字本身
     */
    public static View getEmptyView(String noitem) {
        JSONObject noitemObj = JsonUtil.toJSONObject(noitem);
        String text = noitemObj != null ? JsonUtil.getJsonData(noitemObj, "text") : noitem;
        Context context = SkbApp.getmContext();
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Centered only horizontally, so the text sits near the top of the full-size view, below
        // the 40 dp padding.
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dp2px(context, 40);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(SkbApp.style.fontsize(28, false));
        textView.setTextColor(Style.gray2);
        textView.setText(text);
        return textView;
    }

    /**
     * 显示或隐藏 RecyclerView 中的一块; 隐藏时宽高为 0, 不占位置
     */
    public static void setRvVisibility(boolean visible, View blockView) {
        ViewGroup.LayoutParams params = blockView.getLayoutParams();
        if (visible) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            blockView.setVisibility(View.VISIBLE);
        } else {
            params.width = 0;
            params.height = 0;
            blockView.setVisibility(View.GONE);
        }
        // Setting the params again is what requests a new layout with the changed width and
        // height.
        blockView.setLayoutParams(params);
    }

    /**
     * 从父布局中移除
     */
    public static void removewSelfFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // A view must be detached this way before it can be added to another parent. A view
            // with no parent is left as it is.
            parent.removeView(view);
        }
    }

    /**
     * 当前科目: 在 p.subject.<p.user.setting.subjectgroup> 的科目树中找 p.user.setting.subject
     */
    public static SubjectBean getSubject() {
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        // Both settings are needed. If either is empty, the result is null.
        if (TextUtils.isEmpty(subjectKey) || TextUtils.isEmpty(subjectGroupKey)) return null;
        List<SubjectBean> subjects = JsonUtil.toJSONArray(Pdu.dp.get("p.subject." + subjectGroupKey), SubjectBean.class);
        return findSubject(subjects, subjectKey);
    }

    /**
     * Depth-first: each subject's own key is checked before its children, so when keys repeat, an
     * earlier subtree wins over later siblings.
     */
    private static SubjectBean findSubject(List<SubjectBean> subjects, String key) {
        if (subjects == null) return null;
        for (SubjectBean subject : subjects) {
            if (key.equals(subject.key)) return subject;
            SubjectBean child = findSubject(subject.child, key);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * 是否已获得该商品: p.user.virtual_goods.<type> 中有 no
     */
    public static boolean checkVirtualGoods(String type, String no) {
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.virtual_goods." + type);
        return jsonArray != null && jsonArray.contains(no);
    }

    /**
     * 是否有资格: 按 p.<type>.<no>.usability 判断;
     * identity/course 沿 associated_no 找到关联的身份或课程再判断, free 为有, product 看 p.user.qualification.<type> 中有没有 no
     */
    public static boolean checkQualification(String type, String no) {
        boolean result;
        String usability = Pdu.dp.get("p." + type + "." + no + ".usability");
        String associated_no = Pdu.dp.get("p." + type + "." + no + ".associated_no");
        // Example: course c1 with usability identity and associated_no v1 recurses as ("identity",
        // "v1"). That call reads p.identity.v1.usability; if it is product, the answer is whether
        // p.user.qualification.identity contains v1.
        switch (usability) {
            case "identity":
            case "course":
                result = checkQualification(usability, associated_no);
                break;
            case "free":
                result = true;
                break;
            case "product":
                JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.qualification." + type);
                result = jsonArray != null && jsonArray.contains(no);
                break;
            // Unknown usability values grant nothing.
            default:
                result = false;
        }
        return result;
    }

    /**
     * VIP: 已获得身份 (p.user.qualification.identity 不为空)
     */
    public static boolean hasVIP() {
        JSONArray identity = Pdu.dp.getJsonArray("p.user.qualification.identity");
        // An array that is missing or empty both mean no VIP.
        return identity != null && identity.size() > 0;
    }

    /**
     * 分享链接: 配置的分享地址加参数 no
     */
    public static String spellShareUrl(Context context, String url, String no) {
        // Example: url "page?a=1" with no "7" gives "page?a=1&no=7"; url "page" gives "page?no=7".
        return url + (url.contains("?") ? "&" : "?") + "no=" + no;
    }

    /**
     * 当前科目下有该类记录的问卷, 每个问卷的 questionVolumeBeanList 为有该类记录的试卷;
     * type: mynote 笔记, updnote, favorited 收藏, wrong 错题
     */
    public static List<QuestionSetBean> get_NWFdata(String type) {
        List<QuestionSetBean> list = new ArrayList<>();
        String field = countField(type);
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // Uses the list without the ownership filter, so every set of the current subject is
        // considered.
        for (QuestionSetBean questionSetBean : getQuestionSetList(subjectKey, false)) {
            List<QuestionVolumeBean> volumes = new ArrayList<>();
            for (QuestionVolumeBean volumeBean : questionSetBean.questionVolumeBeanList) {
                // An unknown type maps to an unknown field, which volumeCount reads as 0, so the
                // result is an empty list.
                if (volumeCount(volumeBean, field) > 0) volumes.add(volumeBean);
            }
            if (volumes.size() > 0) {
                // The set keeps only its matching volumes. For example, volumes with wrong counts
                // 0, 2, 0 leave one volume. The set's totals still sum all of its volumes; the
                // dropped ones add zero for this field.
                questionSetBean.questionVolumeBeanList = volumes;
                list.add(questionSetBean);
            }
        }
        return list;
    }

    /**
     * 当前科目的章节记录: point 为有该类记录的第一级知识点 (最后一个 isEnd), 合计为所有第一级知识点之和;
     * 没有该类记录时为 null
     */
    public static NoteChapterBean getNoteChapterBean(String type) {
        String field = countField(type);
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        List<PointBean> points = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + subjectKey), PointBean.class);
        if (points == null) return null;
        JSONObject process = Pdu.dp.getJsonObject(CHAPTER_PROCESS);
        NoteChapterBean noteChapterBean = new NoteChapterBean();
        noteChapterBean.point = new ArrayList<>();
        for (PointBean point : points) {
            // Writes the counts into this point and its whole subtree, so the view holders can
            // read comprehensive later.
            fillPoint(point, process);
            // The totals add up every first-level point, including points that are not kept in the
            // point list.
            noteChapterBean.noted += point.noted;
            noteChapterBean.updnoted += point.updnoted;
            noteChapterBean.favorited += point.favorited;
            noteChapterBean.wrong += point.wrong;
            noteChapterBean.consolidate += point.consolidate;
            if (pointCount(point, field) > 0) noteChapterBean.point.add(point);
        }
        if (noteChapterBean.point.size() == 0) return null;
        // Only the last kept point is flagged, so only that row hides its underline.
        noteChapterBean.point.get(noteChapterBean.point.size() - 1).isEnd = true;
        return noteChapterBean;
    }

    /**
     * 该科目下已获得的问卷 (p.question_set_order 的顺序), 做题数等为其试卷记录之和
     */
    public static List<QuestionSetBean> getEnableQuestionSetList(String subjectKey) {
        return getQuestionSetList(subjectKey, true);
    }

    /**
     * 问卷的试卷编排 p.question_set.<no>.qv_arrange; 试卷的记录来自做题记录, 分组为其试卷之和
     */
    public static List<QVArrangeBean> getQVArrangeList(String questionSetNo) {
        List<QVArrangeBean> list = new ArrayList<>();
        // A blank set number or a missing arrangement gives an empty list, never null.
        if (TextUtils.isEmpty(questionSetNo)) return list;
        JSONArray arrange = Pdu.dp.getJsonArray("p.question_set." + questionSetNo + ".qv_arrange");
        if (arrange == null) return list;
        JSONObject process = Pdu.dp.getJsonObject(VOLUME_PROCESS);
        JSONObject volumes = Pdu.dp.getJsonObject("p.question_volume");
        for (QVArrangeBean bean : arrange.toJavaList(QVArrangeBean.class)) {
            // Type 1 entries and entries without children are single volumes and are read
            // directly. Any other entry is a group whose fields grow by each child's, for example
            // children with wrong 2 and 3 add 5.
            if (bean.type == 1 || bean.child == null || bean.child.size() == 0) {
                JSONObject counts = counts(process, bean.no);
                bean.done = counts.getIntValue("done");
                bean.wrong = counts.getIntValue("wrong");
                bean.consolidate = counts.getIntValue("consolidate");
                bean.noted = counts.getIntValue("noted");
                bean.updnoted = counts.getIntValue("updnoted");
                bean.favorited = counts.getIntValue("favorited");
                // The total question count comes from the volume definition, not from the process
                // record.
                bean.questiontotal = counts(volumes, bean.no).getIntValue("questiontotal");
            } else {
                for (QVArrangeBean.ChildBean child : bean.child) {
                    JSONObject counts = counts(process, child.no);
                    child.done = counts.getIntValue("done");
                    child.wrong = counts.getIntValue("wrong");
                    child.consolidate = counts.getIntValue("consolidate");
                    child.noted = counts.getIntValue("noted");
                    child.updnoted = counts.getIntValue("updnoted");
                    child.favorited = counts.getIntValue("favorited");
                    child.questiontotal = counts(volumes, child.no).getIntValue("questiontotal");
                    bean.done += child.done;
                    bean.wrong += child.wrong;
                    bean.consolidate += child.consolidate;
                    bean.noted += child.noted;
                    bean.updnoted += child.updnoted;
                    bean.favorited += child.favorited;
                    bean.questiontotal += child.questiontotal;
                }
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * 设备号, 取不到时用 ANDROID_ID, 都没有时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getclientcode(Context context) {
        String clientcode = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Without the phone permission this call throws a SecurityException. The catch
                // below handles that and any other exception, and the code falls back to
                // ANDROID_ID.
                clientcode = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            clientcode = null;
        }
        if (clientcode == null) {
            clientcode = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return clientcode == null ? "" : clientcode;
    }

    /**
     * 章节收藏数
     */
    public static int get_SCdata() {
        // Sums the favorited counts of all first-level points. When no point has any,
        // getNoteChapterBean returns null and the result is 0.
        NoteChapterBean noteChapterBean = getNoteChapterBean("favorited");
        return noteChapterBean == null ? 0 : noteChapterBean.favorited;
    }

    /**
     * 章节笔记数
     */
    public static int get_SCnote() {
        NoteChapterBean noteChapterBean = getNoteChapterBean("mynote");
        return noteChapterBean == null ? 0 : noteChapterBean.noted;
    }

    /**
     * 设置外边距; isDp 为 true 时数值按 dp 换算
     */
    public static void setViewMargin(View view, boolean isDp, int left, int right, int top, int bottom) {
        // Values are treated as pixels unless isDp is true. The parameters come in as left, right,
        // top, bottom, and the call below passes them in setMargins' order (left, top, right,
        // bottom).
        if (isDp) {
            Context context = view.getContext();
            left = DensityUtil.dp2px(context, left);
            right = DensityUtil.dp2px(context, right);
            top = DensityUtil.dp2px(context, top);
            bottom = DensityUtil.dp2px(context, bottom);
        }
        // The view's params must be MarginLayoutParams, that is, the view must sit in a parent
        // whose layout supports margins; otherwise the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            // The flags are 0 because only existence matters. NameNotFoundException is how an
            // absent package shows.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 游客没有手机号时先打开绑定手机页面并返回 true, 调用者不再继续; 否则返回 false
     */
    public static boolean bindingMobileWithKey(String key, Activity activity) {
        if (!TextUtils.isEmpty(Pdu.dp.get("p.user.profile.mobile"))) return false;
        // Opens the binding unit with no options and an empty action.
        Pdu.cmd.run(activity, "openUnit", genClickEventJson("tourist_binding", null, ""));
        return true;
    }

    /**
     * 该科目的问卷 (onlyEnable 时只要已获得的), 每个问卷带上其试卷及记录, 问卷的记录为试卷之和
     */
    private static List<QuestionSetBean> getQuestionSetList(String subjectKey, boolean onlyEnable) {
        List<QuestionSetBean> list = new ArrayList<>();
        JSONArray order = Pdu.dp.getJsonArray("p.question_set_order");
        JSONObject questionSets = Pdu.dp.getJsonObject("p.question_set");
        // Both the order and the set definitions are required. If either is missing, the result is
        // an empty list.
        if (order == null || questionSets == null) return list;
        JSONObject process = Pdu.dp.getJsonObject(VOLUME_PROCESS);
        JSONObject volumes = Pdu.dp.getJsonObject("p.question_volume");
        for (int i = 0; i < order.size(); i++) {
            String no = order.getString(i);
            QuestionSetBean bean = JsonUtil.toJSONObject(questionSets.getJSONObject(no), QuestionSetBean.class);
            // Skipped: entries missing from p.question_set, sets whose subject_key does not
            // contain the subject, and, with onlyEnable, sets not found in
            // p.user.virtual_goods.question_set.
            if (bean == null || bean.subject_key == null || !bean.subject_key.contains(subjectKey)) continue;
            if (onlyEnable && !checkVirtualGoods("question_set", no)) continue;
            bean.no = no;
            // The counts are reset because the stored set JSON may carry its own values. The set's
            // totals must be sums of its volumes only.
            bean.done = 0;
            bean.wrong = 0;
            bean.consolidate = 0;
            bean.noted = 0;
            bean.updnoted = 0;
            bean.favorited = 0;
            int questiontotal = 0;
            bean.questionVolumeBeanList = new ArrayList<>();
            if (bean.qv != null) {
                for (String qvNo : bean.qv) {
                    QuestionVolumeBean volumeBean = JsonUtil.toJSONObject(counts(volumes, qvNo), QuestionVolumeBean.class);
                    // A volume with no definition still appears, as an empty bean that carries its
                    // number and counts.
                    if (volumeBean == null) volumeBean = new QuestionVolumeBean();
                    JSONObject counts = counts(process, qvNo);
                    volumeBean.no = qvNo;
                    volumeBean.qs_no = no;
                    volumeBean.wrong = counts.getIntValue("wrong");
                    volumeBean.consolidate = counts.getIntValue("consolidate");
                    volumeBean.noted = counts.getIntValue("noted");
                    volumeBean.updnoted = counts.getIntValue("updnoted");
                    volumeBean.favorited = counts.getIntValue("favorited");
                    bean.questionVolumeBeanList.add(volumeBean);
                    // done is added to the set's total but not stored on the volume bean.
                    bean.done += counts.getIntValue("done");
                    bean.wrong += volumeBean.wrong;
                    bean.consolidate += volumeBean.consolidate;
                    bean.noted += volumeBean.noted;
                    bean.updnoted += volumeBean.updnoted;
                    bean.favorited += volumeBean.favorited;
                    questiontotal += counts(volumes, qvNo).getIntValue("questiontotal");
                }
            }
            // 问卷没有写总题数时用其试卷之和
            if (bean.questiontotal == 0) bean.questiontotal = questiontotal;
            list.add(bean);
        }
        return list;
    }

    /**
     * 知识点及其下级填入做题记录; 记录已含下级, 所以 comprehensive 与本身相同
     */
    public static void fillPoint(PointBean point, JSONObject process) {
        // Records already include sub-points, so adding the children on top would count them
        // twice. For example, a child with wrong 2 under a parent with wrong 5 leaves the parent
        // at 5, not 7.
        JSONObject counts = counts(process, point.key);
        point.done = counts.getIntValue("done");
        point.wrong = counts.getIntValue("wrong");
        point.consolidate = counts.getIntValue("consolidate");
        point.noted = counts.getIntValue("noted");
        point.updnoted = counts.getIntValue("updnoted");
        point.favorited = counts.getIntValue("favorited");
        point.comprehensive = new PointBean.Comprehensive();
        point.comprehensive.allDone = point.done;
        point.comprehensive.allWrong = point.wrong;
        point.comprehensive.allConsolidate = point.consolidate;
        point.comprehensive.allNoted = point.noted;
        point.comprehensive.allUpdnoted = point.updnoted;
        point.comprehensive.allFavorited = point.favorited;
        // Recurses into every child, so the whole subtree is filled from the same process object.
        if (point.child != null) {
            for (PointBean child : point.child) {
                fillPoint(child, process);
            }
        }
    }

    /**
     * 某一项的记录, 没有时为空对象
     */
    private static JSONObject counts(JSONObject parent, String key) {
        JSONObject counts = JsonUtil.getJSONObject(parent, key);
        // An empty object makes getIntValue return 0 for each field, so callers need no null
        // checks.
        return counts == null ? new JSONObject() : counts;
    }

    /**
     * 记录类型对应的计数名
     */
    private static String countField(String type) {
        // mynote becomes noted and updnote becomes updnoted. favorited and wrong already match
        // their field names and pass through unchanged.
        switch (type) {
            case "mynote":
                return "noted";
            case "updnote":
                return "updnoted";
            default:
                return type;
        }
    }

    /**
     * Fields not listed here count as 0, which filters out every volume for that type.
     */
    private static int volumeCount(QuestionVolumeBean bean, String field) {
        switch (field) {
            case "noted":
                return bean.noted;
            case "updnoted":
                return bean.updnoted;
            case "favorited":
                return bean.favorited;
            case "wrong":
                return bean.wrong;
            default:
                return 0;
        }
    }

    /**
     * Reads a point's own counts, which already include its sub-points. Unknown fields count as 0,
     * so no point is kept for them.
     */
    private static int pointCount(PointBean point, String field) {
        switch (field) {
            case "noted":
                return point.noted;
            case "updnoted":
                return point.updnoted;
            case "favorited":
                return point.favorited;
            case "wrong":
                return point.wrong;
            default:
                return 0;
        }
    }
}
