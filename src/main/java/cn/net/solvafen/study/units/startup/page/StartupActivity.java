/*
 * Drives the launch screen. initData records the boot time and starts a background check for
 * passive commands. On a first run it opens the "startup_first" unit; otherwise it requests the
 * startup API. onResponse stores the server clock offset. It then shows an upgrade confirm or runs
 * the server's next command. A missing result or an error shows a refresh panel whose button
 * repeats the request. Separately, doBusiness starts Baidu location when fine-location permission
 * is already granted. The listener writes the first network fix into a submit queue.
 */
package cn.net.solvafen.study.units.startup.page;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.pdu.widget.Confirm;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.solvafen.study.utils.PassiveCmdUtil;
import cn.net.solvafen.study.utils.SharedPreferencesHelper;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;
import java.util.Map;

public class StartupActivity extends BaseActivity implements ApiCallBack {
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;


    /**
     * Path returned by Pdu.dp.newSubmitQueue under which setLocation stores the location record.
     */
    private String curLocationNotePath;
    private String unitKey = "startup";
    private ProgressDialog progressDialog;
    /**
     * Created in initData, and onResponse writes through it, so initData must run before any
     * response arrives.
     */
    private SharedPreferencesHelper sp;

    /**
     * Stays null unless location permission was granted in doBusiness, which is why onDestroy
     * checks it.
     */
    public LocationClient mLocationClient = null;
    public MyLocationListener myLocationListener = null;

    @OnClick(R.id.shuaxin_button)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shuaxin_button:
                // Hides the refresh panel and restarts loading, then repeats the same startup
                // request as initData.
                shuaxinLinear.setVisibility(View.GONE);
                loading.start();
                Api api = new Api(unitKey, "", "", this, this);
                api.request();
                break;
        }
    }


    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }



    @Override
    public void reload(String options) {

    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        //         将服务端时间和本机elapsedRealtime值保存在本地
        String localtimr= JsonUtil.getJsonData(JsonUtil.toJSONObject(Pdu.dp.get("c")),"dpstatus.updated");
        // Stores serverMillis minus elapsedRealtime. For example, updated "1700" gives 1,700,000
        // ms; with elapsedRealtime at 500,000 the stored value is 1,200,000. Adding a later
        // elapsedRealtime to it yields server time.
        sp.put("serverTime", Long.parseLong(localtimr) * 1000 - SystemClock.elapsedRealtime());
        //成功则取消loading
        loading.finish();

        JSONObject jsonObj = JsonUtil.toJSONObject(success_result);
        if (jsonObj != null) {
            SkbApp.style.reset();
            //快速跳转页面
            JSONObject rtObj = jsonObj.getJSONObject("rt");
            if (rtObj != null) {
                //强制更新判断
                JSONObject upgradeObj = rtObj.getJSONObject("upgrade");
                if(upgradeObj != null){
                    JSONArray btnsArray = upgradeObj.getJSONArray("btns");
                    // An absent buttons array is passed to Confirm as an empty string.
                    String btns = "";
                    if(btnsArray != null){
                        btns = btnsArray.toJSONString();
                    }
                    String text = upgradeObj.getString("text");
                    String title = upgradeObj.getString("title");
                    Confirm.open(this,title,text,btns);
                }else {
                    JSONObject cmdnextObj = rtObj.getJSONObject("cmd_next");
                    String cmdType = cmdnextObj.getString("cmdType");
                    // The param object is serialized back to a JSON string because Pdu.cmd.run
                    // takes it as text.
                    String param = cmdnextObj.getJSONObject("param").toJSONString();
                    //执行跳转页面
                    Pdu.cmd.run(this, cmdType, param);
                }
            }else {
                // A response without "rt" is treated like a failure, leaving the refresh button as
                // the way to retry.
                shuaxinLinear.setVisibility(View.VISIBLE);
                Alert.open("服务器忙");
            }
        }else {
            shuaxinLinear.setVisibility(View.VISIBLE);
            Alert.open("服务器忙");
        }
    }

    @Override
    public void onError(String failed_result) {
        // The finish call is guarded so a failure there cannot stop the refresh panel and alert
        // below from showing.
        try{
            loading.finish();
        }catch (Exception e){
            LogUtil.e("loading finish 失败");
        }
        shuaxinLinear.setVisibility(View.VISIBLE);
        Alert.open(failed_result);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading tagged "f1", the tag upgrade uses for its download message.
        if (loading.isShow()) {
            loading.finish("f1");
        }
    }

    //注销定位监听器
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myLocationListener);
        }
    }

    /**
     * The argument is cast to StartupActivity, so any other activity type throws
     * ClassCastException. It starts the upgrade check and then shows the "f1" loading message.
     */
    public void upgrade(Activity activity) {
        StartupActivity layoutActivity = (StartupActivity) activity;
        Beta.checkUpgrade();
        layoutActivity.loading.start("f1","正在下载更新，请稍候");
    }

    @Override
    public void initData(Bundle bundle) {
        Pdu.dp.get("s");
        sp = new SharedPreferencesHelper(this,"common");
        // Boot time is stored in seconds, not milliseconds.
        sp.put("reboot",System.currentTimeMillis()/1000);
        // The passive command check runs on its own thread, off the UI thread that initData runs
        // on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PassiveCmdUtil.getInstance().checkPassivecmd();
            }
        }).start();
        String dpupdated = Pdu.dp.get("c.dpstatus.updated");
        // An empty or "0" update stamp means no data has been loaded yet. The first-run unit opens
        // and this activity finishes without any API request.
        if(TextUtils.isEmpty(dpupdated) || "0".equals(dpupdated)){
            String cmdType = "openUnit";
            String param = CommonUtil.genClickEventJson("startup_first",null,"");
            Pdu.cmd.run(this, cmdType, param);
            finish();
        }else {
            //bugly 初始化
            Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
            Api api = new Api(unitKey, "", "", this, this);
            api.request();
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        //绑定控件
        ButterKnife.bind(this, view);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }


    @Override
    public void doBusiness() {
        //检查定位权限
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        // Permission is only checked here, never requested. Without it, no location client is
        // created and location is skipped.
        int checkPermission = PermissionChecker.checkPermission(this, permission, android.os.Process.myPid(), android.os.Process.myUid(), getPackageName());
        if (checkPermission == PackageManager.PERMISSION_GRANTED){
            //初始化定位
            initLocation();
            //启动定位sdk
            mLocationClient.start();

        }


    }

    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener is reused if it already exists, and a new client is created on each call.
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        //注册监听函数 LocationListener
        mLocationClient.registerLocationListener(myLocationListener);
        //配置定位sdk，传入LocationClientOption
        LocationClientOption option = new LocationClientOption();
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回百度经纬度坐标
        option.setCoorType("bd09ll");
        //需要地址信息
        option.setIsNeedAddress(true);
        //使用gps
        option.setOpenGps(true);

        option.setIgnoreKillProcess(false);
        //过滤GPS仿真结果
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * 实现BDLocationListener接口，BDLocationListener为结果监听接口，异步获取定位结果
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("\nerror code : ");
            sb.append(location.getLocType());

            // Only a network fix is recorded. Every other result type also stops the client, so at
            // most one callback writes a location.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");

                // The client is stopped before saving, so later fixes cannot write again.
                mLocationClient.stop();
                //将位置写入提交队列
                setLocation(location);

            } else {
                sb.append("\ndescribe : ");
                sb.append("网络定位失败");
                mLocationClient.stop();
            }
        }



        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    }


    /**
     * Builds an address map and gets a submit-queue path. If that path already holds JSON, the
     * action, coordinates and address are added to it. Otherwise a fresh object is stored under
     * the path from another newSubmitQueue call. The address is nested as a JSON string, not an
     * object.
     */
    private void setLocation(BDLocation location) {
        Map<String, Object> locationMap = new HashMap<>();
        locationMap.put("country", location.getCountry());
        locationMap.put("province", location.getProvince());
        locationMap.put("city", location.getCity());
        locationMap.put("district", location.getDistrict());
        locationMap.put("street", location.getStreet());
        curLocationNotePath = Pdu.dp.newSubmitQueue("all");
        String allLocationJson = Pdu.dp.get(curLocationNotePath);
        if (!TextUtils.isEmpty(allLocationJson)) {
            JSONObject jsonObject = JsonUtil.toJSONObject(allLocationJson);
            jsonObject.put("action", "submit_location");
            jsonObject.put("longitude", location.getLongitude());
            jsonObject.put("latitude", location.getLatitude());
            jsonObject.put("location", new JSONObject(locationMap).toJSONString());
            Pdu.dp.set(curLocationNotePath, jsonObject);
        } else {
            curLocationNotePath = Pdu.dp.newSubmitQueue("all");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "submit_location");
            jsonObject.put("longitude", location.getLongitude());
            jsonObject.put("latitude", location.getLatitude());
            jsonObject.put("location", new JSONObject(locationMap).toJSONString());
            Pdu.dp.set(curLocationNotePath, jsonObject);
        }
    }


}
