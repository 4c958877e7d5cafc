/*
 * Hosts the app's five bottom tabs and shows one at a time, each tab backed by one fragment kept
 * at a fixed index from 0 to 4 (home, course center, news, activity center or shop list, user
 * center). initData stores the navigation JSON and matches cached video downloads to the network
 * type. initView relies on that stored JSON: it registers for push, configures the downloader,
 * builds the fragments, applies the JSON to labels, icons and visibility, and ends with
 * changeFragment. Tab clicks and push payloads do not switch fragments themselves; they send a
 * command through Pdu.cmd.run. changeFragment maps a unit key to an index, and switchFragment
 * hides the old fragment, shows the new one and recolors the bar, while onResume and
 * onActivityResult read the shared currentTabIndex.
 */
package cn.net.solvafen.study.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.AtyManager;
import cn.net.solvafen.study.pdu.utils.BaseUnit;
import cn.net.solvafen.study.pdu.utils.BaseUnitFragment;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseMainActivity;
import cn.net.solvafen.study.units.download_downloading.model.DownLoadingBean;
import cn.net.solvafen.study.units.download_my.util.CacheVideoUtil;
import cn.net.solvafen.study.units.home.page.HomeFragment;
import cn.net.solvafen.study.units.user_activity_center.page.UserActiveFragment;
import cn.net.solvafen.study.units.user_center.page.UserCenterFragment;
import cn.net.solvafen.study.units.user_course_center.page.UserCourseCenterFragment;
import cn.net.solvafen.study.units.user_news.page.UserNewsFragment;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainPage extends BaseMainActivity {

    private static final String TAG = "MainPage";
    /**
     * switchFragment adds fragments to this container by its resource ID, not through this field.
     */
    @BindView(R.id.main_fragment_container)
    FrameLayout flMainContainer;
    @BindView(R.id.bottom_line)
    View bottomLine;
    /**
     * The image, text and linear views numbered 1 to 5 belong to tabs 0 to 4 in order;
     * setMainBottomImg colors the image and text of each, and the linear view is the clickable tab
     * that bindData2Activity may hide.
     */
    @BindView(R.id.home_buttom_image1)
    ImageView homeButtomImage1;
    @BindView(R.id.home_buttom_text1)
    TextView homeButtomText1;
    @BindView(R.id.home_buttom_linear1)
    LinearLayout homeButtomLinear1;
    @BindView(R.id.home_buttom_image2)
    ImageView homeButtomImage2;
    @BindView(R.id.home_buttom_text2)
    TextView homeButtomText2;
    @BindView(R.id.home_buttom_linear2)
    LinearLayout homeButtomLinear2;
    @BindView(R.id.home_buttom_image3)
    ImageView homeButtomImage3;
    @BindView(R.id.buttom_msg_text)
    TextView buttomMsgText;
    @BindView(R.id.home_buttom_text3)
    TextView homeButtomText3;
    @BindView(R.id.home_buttom_linear3)
    LinearLayout homeButtomLinear3;
    @BindView(R.id.home_buttom_image4)
    ImageView homeButtomImage4;
    @BindView(R.id.home_buttom_text4)
    TextView homeButtomText4;
    @BindView(R.id.home_buttom_linear4)
    LinearLayout homeButtomLinear4;
    @BindView(R.id.home_buttom_image5)
    ImageView homeButtomImage5;
    @BindView(R.id.home_buttom_text5)
    TextView homeButtomText5;
    @BindView(R.id.home_buttom_linear5)
    LinearLayout homeButtomLinear5;
    /**
     * setListener attaches the click listener to every child of this bar.
     */
    @BindView(R.id.main_bottome_switcher_container)
    LinearLayout mainBottomeSwitcherContainer;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;

    //底部导航样式
    private String nav1;
    private String nav2;
    private String nav3;
    private String nav4;
    private String nav5;

    /**
     * Active icons, drawn in the theme color for the selected tab, while nav1 to nav5 hold the
     * matching inactive icons drawn in gray; both sets are resolved through SkbApp.style.iconStr
     * in bindData2Activity, and an empty inactive icon hides its tab.
     */
    private String nav1_active;
    private String nav2_active;
    private String nav3_active;
    private String nav4_active;
    private String nav5_active;

    /**
     * Raw JSON array from the launch bundle, kept until initView passes it to bindData2Activity.
     */
    private String container_config;

    /**
     * Hold the manager and the last download looked up by isDownVideo.
     */
    private DownloadInfo downloadInfo;
    private DownloadManager downloadManager;

    /**
     * The add order in initView fixes each fragment's index, which must match the indexes used in
     * changeFragment, setMainBottomImg, onResume and onActivityResult.
     */
    ArrayList<BaseUnitFragment> fragments = new ArrayList<>();

    /**
     * Clicks never call switchFragment; each builds a command JSON for its unit key and runs it
     * with cmdType openUnit, overwriting param on every click.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        private String param = "";
        private String cmdType = "openUnit";

        @Override
        public void onClick(View view) {
            // Dispatch is by the clicked view's ID, so a bar child with any other ID does nothing.
            switch (view.getId()) {
                //打开主页
                case R.id.home_buttom_linear1:
                    param = CommonUtil.genClickEventJson("home", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                //测试练习
                case R.id.home_buttom_linear2:
                    param = CommonUtil.genClickEventJson("user_course_center", null, "");
                    // Only the course center command is rewritten through updateNode, at
                    // options.constructParam.type with "main", the same rewrite setPushActivity
                    // applies to pushed course commands.
                    param = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                //高考资讯
                case R.id.home_buttom_linear3:
                    param = CommonUtil.genClickEventJson("user_news", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                //我的活动
                case R.id.home_buttom_linear4:
                    param = CommonUtil.genClickEventJson("user_activity_center", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                //用户中心
                case R.id.home_buttom_linear5:

                    param = CommonUtil.genClickEventJson("user_center", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
            }
        }
    };

    @Override
    public void initData(Bundle bundle) {
        container_config = bundle.getString("container_config");
        // Runs before any tab exists, so it depends only on the cached video records and the
        // network type.
        isDownVideo();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Views must be bound before any step below touches the fields.
        ButterKnife.bind(this, view);

        initXG();
        initDownLoadConfig();

        activityMain.setBackgroundColor( Style.white1);
        bottomLine.setBackgroundColor( Style.gray3);
        mainBottomeSwitcherContainer.setBackgroundColor( Style.gray6);
        // Add order defines the tab indexes: 0 home, 1 course center, 2 news, 3 activity center or
        // shop list, 4 user center.
        fragments.add(new HomeFragment());
        fragments.add(new UserCourseCenterFragment());
        fragments.add(new UserNewsFragment());
        fragments.add(new UserActiveFragment());
        fragments.add(new UserCenterFragment());
        // The fragments list has to be filled first, because this ends with changeFragment, which
        // indexes into it.
        bindData2Activity(container_config);
        setListener();
    }

    @Override
    public void doBusiness() {
        // Handles a push that launched the activity, once the container is registered, so its
        // unit opens here. Later pushes arrive through onNewIntent instead.
        setPushActivity(getIntent());
    }

    /**
     * The registration result is only logged, so a failed registration does not stop startup.
     */
    private void initXG() {
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("TPush", "+++ register push sucess. token:" + data
                        + "flag" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:"
                        + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the visible tab each time the activity returns to the front; currentTabIndex
        // must already be 0 to 4, which the changeFragment call ending bindData2Activity sets.
        fragments.get(currentTabIndex).reload("");
        passivecmd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see this push instead of the one
        // that launched the activity.
        setIntent(intent);
        setPushActivity(intent);
    }

    /**
     * Reads a JSON string from the customContent extra and, when it holds a cmd_click object, runs
     * its cmdType with its param object turned back into JSON text. Empty content, content that
     * JsonUtil turns into null, and a payload without cmd_click do nothing. Example:
     * {"cmd_click":{"cmdType":"openUnit","param":{...}}} runs openUnit with the param object's
     * text.
     */
    private void setPushActivity(Intent intent) {
        String content = intent.getStringExtra("customContent");
        Log.e("TAG", "onNewIntent: " + content);
        if (!TextUtils.isEmpty(content)) {
            JSONObject obj = JsonUtil.toJSONObject(content);
            if (obj != null) {
                JSONObject cmdClickJsonObj = obj.getJSONObject("cmd_click");
                if (cmdClickJsonObj != null) {
                    String cmdType = cmdClickJsonObj.getString("cmdType");
                    String cmdParam = cmdClickJsonObj.getJSONObject("param").toJSONString();
                    // This is a substring match on the whole param text, so user_course_center
                    // anywhere in it, not only as the unit key, triggers the rewrite to type main,
                    // matching the tab 2 click.
                    if (cmdParam.contains("user_course_center")) {
                        cmdParam = Pdu.dp.updateNode(cmdParam, "options.constructParam.type", "main");
                    }
                    Pdu.cmd.run(this, cmdType, cmdParam);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //应用退出后(停止主Activity的onPause)调用这个函数
        XGPushManager.onActivityStoped(this);
    }

    /**
     * 设置底部导航栏
     * nav1  首页  nav2 测试练习 nav3 高考资讯 nav4 我的活动 nav5 用户中心
     */
    private void bindData2Activity(String container_config) {
        // A null result skips all tab setup and hiding, but changeFragment at the end still runs.
        JSONArray containerJsonArr = JsonUtil.toJSONArray(container_config);
        if (containerJsonArr != null) {
            // Each array element is an object whose keys are unit keys, each mapped to an object
            // with label, icon1 (inactive icon), icon2 (active icon) and display. Example:
            // [{"home":{...}},{"user_center":{...}}] fills only tabs 1 and 5, and the checks after
            // the loop hide tabs 2, 3 and 4.
            for (int i = 0; i < containerJsonArr.size(); i++) {
                JSONObject navJsonObj = containerJsonArr.getJSONObject(i);
                Set<Map.Entry<String, Object>> entries = navJsonObj.entrySet();
                //取key
                Iterator<Map.Entry<String, Object>> navIterator = entries.iterator();
                while (navIterator.hasNext()) {
                    Map.Entry<String, Object> next = navIterator.next();
                    String key = next.getKey();
                    Object value = next.getValue();
                    // Values that are not objects are skipped, as are keys the switch does not
                    // handle.
                    if (value instanceof JSONObject) {
                        JSONObject itemJsonObj = (JSONObject) value;
                        String label = itemJsonObj.getString("label");
                        String icon1 = itemJsonObj.getString("icon1");
                        String icon2 = itemJsonObj.getString("icon2");
                        boolean display = itemJsonObj.getBoolean("display");
                        icon1 = SkbApp.style.iconStr(icon1);
                        icon2 = SkbApp.style.iconStr(icon2);
                        Log.e("ok", "key = " + key);
                        // A repeated key overwrites the label and icons, but a tab already hidden
                        // by display false stays hidden, since nothing here makes it visible
                        // again.
                        switch (key) {
                            case "home":
                                nav1 = icon1;
                                nav1_active = icon2;
                                homeButtomText1.setText(label);
                                homeButtomText1.setTextSize( SkbApp.style.fontsize( 22, false ) );
                                if (!display) {
                                    homeButtomLinear1.setVisibility(View.GONE);
                                }
                                break;
                            case "user_course_center":
                                nav2 = icon1;
                                nav2_active = icon2;
                                homeButtomText2.setText(label);
                                homeButtomText2.setTextSize( SkbApp.style.fontsize( 22, false ) );
                                if (!display) {
                                    homeButtomLinear2.setVisibility(View.GONE);
                                }
                                break;
                            case "user_news":
                                nav3 = icon1;
                                nav3_active = icon2;
                                homeButtomText3.setText(label);
                                homeButtomText3.setTextSize( SkbApp.style.fontsize( 22, false ) );
                                if (!display) {
                                    homeButtomLinear3.setVisibility(View.GONE);
                                }
                                break;
                            case "user_activity_center":
                            // Both keys share tab index 3, as they do in changeFragment.
                            case "shop_productlist":
                                nav4 = icon1;
                                nav4_active = icon2;
                                homeButtomText4.setText(label);
                                homeButtomText4.setTextSize( SkbApp.style.fontsize( 22, false ) );
                                if (!display) {
                                    homeButtomLinear4.setVisibility(View.GONE);
                                }
                                break;
                            case "user_center":
                                nav5 = icon1;
                                nav5_active = icon2;
                                homeButtomText5.setText(label);
                                homeButtomText5.setTextSize( SkbApp.style.fontsize( 22, false ) );
                                if (!display) {
                                    homeButtomLinear5.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                }
            }
            //判断底部导航数目
            if (TextUtils.isEmpty(nav1)) {
                // A tab absent from the config, or whose icon1 resolves to empty, is hidden even
                // if its display was true.
                homeButtomLinear1.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav2)) {
                homeButtomLinear2.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav3)) {
                homeButtomLinear3.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav4)) {
                homeButtomLinear4.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(nav5)) {
                homeButtomLinear5.setVisibility(View.GONE);
            }

        }
        // Runs whether or not the config parsed, opening the fragment for the current baseUnit
        // field.
        changeFragment(baseUnit);

    }


    /**
     * Draws the active icon and theme color for the tab at index and the inactive icon in gray for
     * the other four; an index outside 0 to 4 leaves the bar unchanged. Only switchFragment calls
     * it, and only when the tab actually changes.
     */
    private void setMainBottomImg(int index) {
        switch (index) {
            case 0:
                CommonUtil.bindImgWithColor( nav1_active,  Style.themeA1, homeButtomImage1);
                CommonUtil.bindImgWithColor( nav2,  Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor( nav3,  Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor( nav4,  Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor( nav5,  Style.gray3, homeButtomImage5);

                homeButtomText1.setTextColor( Style.themeA1);
                homeButtomText2.setTextColor( Style.gray3);
                homeButtomText3.setTextColor( Style.gray3);
                homeButtomText4.setTextColor( Style.gray3);
                homeButtomText5.setTextColor( Style.gray3);
                break;
            case 1:
                CommonUtil.bindImgWithColor( nav1,  Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor( nav2_active,  Style.themeA1, homeButtomImage2);
                CommonUtil.bindImgWithColor( nav3,  Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor( nav4,  Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor( nav5,  Style.gray3, homeButtomImage5);

                homeButtomText1.setTextColor( Style.gray3);
                homeButtomText2.setTextColor( Style.themeA1);
                homeButtomText3.setTextColor( Style.gray3);
                homeButtomText4.setTextColor( Style.gray3);
                homeButtomText5.setTextColor( Style.gray3);
                break;
            case 2:
                CommonUtil.bindImgWithColor( nav1,  Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor( nav2,  Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor( nav3_active,  Style.themeA1, homeButtomImage3);
                CommonUtil.bindImgWithColor( nav4,  Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor( nav5,  Style.gray3, homeButtomImage5);

                homeButtomText1.setTextColor( Style.gray3);
                homeButtomText2.setTextColor( Style.gray3);
                homeButtomText3.setTextColor( Style.themeA1);
                homeButtomText4.setTextColor( Style.gray3);
                homeButtomText5.setTextColor( Style.gray3);
                break;
            case 3:
                CommonUtil.bindImgWithColor( nav1,  Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor( nav2,  Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor( nav3,  Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor( nav4_active,  Style.themeA1, homeButtomImage4);
                CommonUtil.bindImgWithColor( nav5,  Style.gray3, homeButtomImage5);

                homeButtomText1.setTextColor( Style.gray3);
                homeButtomText2.setTextColor( Style.gray3);
                homeButtomText3.setTextColor( Style.gray3);
                homeButtomText4.setTextColor( Style.themeA1);
                homeButtomText5.setTextColor( Style.gray3);

                break;
            case 4:
                CommonUtil.bindImgWithColor( nav1,  Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor( nav2,  Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor( nav3,  Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor( nav4,  Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor( nav5_active,  Style.themeA1, homeButtomImage5);

                homeButtomText1.setTextColor( Style.gray3);
                homeButtomText2.setTextColor( Style.gray3);
                homeButtomText3.setTextColor( Style.gray3);
                homeButtomText4.setTextColor( Style.gray3);
                homeButtomText5.setTextColor( Style.themeA1);

                break;
            default:
                break;
        }
    }

    /**
     * Does nothing; the visible fragment is reloaded in onResume.
     */
    @Override
    public void reload(String options) {

    }

    /**
     * Maps a unit key to a tab index, with unknown keys falling back to 0; for example
     * shop_productlist gives 3. The unit is handed to that fragment before switching, so it
     * arrives even when that tab is already showing and switchFragment does nothing.
     */
    @Override
    public void changeFragment(BaseUnit baseUnit) {
        this.baseUnit = baseUnit;
        int fragment_index = 0;
        switch (baseUnit.unitKey) {
            case "home":
                fragment_index = 0;
                break;
            case "user_course_center":
                fragment_index = 1;
                break;
            case "user_news":
                fragment_index = 2;
                break;
            case "user_activity_center":
            case "shop_productlist":
                fragment_index = 3;
                break;
            case "user_center":
                fragment_index = 4;
                break;
            default:
                fragment_index = 0;
        }
        fragments.get(fragment_index).setBaseUnit(baseUnit);
        switchFragment(fragment_index);

    }


    /**
     * Casts every child of the bar to LinearLayout, so a child of any other type throws
     * ClassCastException.
     */
    private void setListener() {
        int childCount = mainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout childAt = (LinearLayout) mainBottomeSwitcherContainer.getChildAt(i);
            childAt.setOnClickListener(onClickListener);
        }

    }

    /**
     * Does nothing when index equals currentTabIndex, so reselecting the visible tab neither
     * recolors the bar nor calls setData. Fragments are added once and afterwards only hidden or
     * shown, so each keeps its state. Example: going from tab 0 to 2 hides fragment 0, adds
     * fragment 2 if it is new, shows it, commits, and then sets currentTabIndex to 2.
     */
    private void switchFragment(int index) {
        if (index != currentTabIndex) {
            setMainBottomImg(index);
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            // -1 means nothing is shown yet, so the first switch has nothing to hide.
            if (currentTabIndex != -1) {
                trx.hide(fragments.get(currentTabIndex));
            }
            if (!fragments.get(index).isAdded()) {
                trx.add(R.id.main_fragment_container, fragments.get(index));
            }
            trx.show(fragments.get(index)).commit();
            currentTabIndex = index;
            // Each real tab change sends empty values to the new fragment's setData;
            // onActivityResult uses the same call with real values.
            fragments.get(currentTabIndex).setData("", "");
        }
    }

    /**
     * -1 until the first switchFragment, then 0 to 4.
     */
    int currentTabIndex = -1;
    /**
     * Milliseconds of the last back press that showed the exit prompt; starting at 0 makes the
     * first press always prompt.
     */
    long startTime = 0L;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent downloadSvr = new Intent(this, DownloadService.class);
        stopService(downloadSvr);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the whole app. Example: a press at t shows the prompt
        // and sets startTime to t; a second press at t+1500 finishes all activities, while one at
        // t+2500 prompts again and restarts the window.
        long endTime = System.currentTimeMillis();
        if (endTime - startTime < 2000L) {
            AtyManager.getInstance().finishAllActivity();
        } else {
            startTime = System.currentTimeMillis();
            Alert.open( "再按一次退出");
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 60 is handled, and only while tab 1 is visible; its
        // name and keys extras go to that fragment's setData. All other results are ignored.
        if (requestCode == 1) {
            switch (resultCode) {
                case 60:
                    if (currentTabIndex == 1) {
                        //test Fragment
                        fragments.get(currentTabIndex).setData(data.getStringExtra("name"), data.getStringExtra("keys"));
                    }
                    break;
            }
        }
    }

    private void initDownLoadConfig() {
        try {
            // One download runs at a time with one thread each, and connect and read timeouts are
            // 10 seconds. Any exception is logged and swallowed, so startup continues without this
            // config.
            Config config = new Config();
            config.setDownloadThread(1);
            config.setEachDownloadThread(1);
            config.setConnectTimeout(10000);
            config.setReadTimeout(10000);
            DownloadService.getDownloadManager(getApplicationContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MainPage", "initDownLoadConfig: " + e.toString());
        }
    }

    /**
     * For each cached video with status 1, it looks up the download by the hash of its folder. On
     * Wi-Fi it resumes the paused ones, and off Wi-Fi it pauses those downloading. A record without
     * a download task is skipped.
     */
    private void isDownVideo() {
        JSONArray array = CacheVideoUtil.getInstance().getVideoStatus(1);
        if (array.size() > 0) {
            downloadManager = DownloadService.getDownloadManager(getApplicationContext());
            // The records are parsed again as DownLoadingBean objects to reach each one's folder
            // field.
            List<DownLoadingBean> list = JsonUtil.toJSONArray(array.toJSONString(), DownLoadingBean.class);
            for (int i = 0; i < list.size(); i++) {
                downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
                if (downloadInfo == null) {
                    continue;
                }
                if (CommonUtil.isWifi(this)) {
                    // 开启全部的下载
                    if (downloadInfo.getStatus() == DownloadInfo.STATUS_PAUSED) {
                        downloadManager.resume(downloadInfo);
                    }
                } else {
                    // 暂停全部的下载
                    if (downloadInfo.getStatus() == 2) {
                        downloadManager.pause(downloadInfo);
                    }
                }
                // Each record is followed by a 10 ms pause; an interrupt is printed and the loop
                // goes on.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
