/*
 * Runs the account-info screen. It turns a JSON page description into a grouped button list, opens
 * the matching edit screen for each tapped button, and handles changing the profile picture. The
 * page JSON arrives as strings, either from the launching bundle (initData, then doBusiness) or
 * from unit data (onConstructUnitData), and setPageData renders it into ervBtn through btnAdapter.
 * Changing the picture runs as a chain of callbacks: getImg shows the menu, permissions are
 * checked, getImg(int) opens PictureSelector, onActivityResult receives the image, and
 * uploadFile_oss puts it in COS storage, posts the resulting URL with "submit_userinfo" and
 * reloads local unit data.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.BaseUnitActivity;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.user_center.adapter.UserCenterInfoBtnAdapter;
import cn.net.solvafen.study.units.user_center.model.UserCenterBtnBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.Region;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also acts as the item-click listener for btnAdapter and as the EasyPermissions callback target,
 * so permission results and list taps both come back to this instance.
 */
public class UserCenterInfoActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks {
    private static final int PHOTO_REQUEST_CUT = 3;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.activity_user_center_data)
    LinearLayout activityUserCenterData;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    /**
     * The same set is used to check for permissions before opening the camera or gallery and to
     * request them, so a missing storage permission triggers the request too, not only a missing
     * camera permission.
     */
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Title text size, computed in initData from SkbApp.style.fontsize(36, false) and applied to
     * tvTopbarTitle in initView.
     */
    private int sp36;

    /**
     * The left top-bar command and its parameter come from the page JSON in setPageData. Both the
     * top-bar tap and the back key run this command.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Page JSON strings from the launching bundle. onConstructUnitData later replaces all of them
     * except pages_userinfo, and each one is forwarded to the sub-screen for its button type.
     */
    private String pages_userinfo;
    private UserCenterInfoBtnAdapter btnAdapter;
    private String pages_userinfo_mobile;
    private String pages_userinfo_nickname;
    private String pages_userinfo_reporter;
    private String pages_userinfo_password;
    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this,view);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterData.setBackgroundColor(Style.white1);
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here but attached to ervBtn only in setPageData, after its
        // contents have been filled.
        btnAdapter=new UserCenterInfoBtnAdapter(this);
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {

        sp36 = SkbApp.style.fontsize(36,false);
        // Every key is read with Bundle.getString, so a missing key leaves its field null, and
        // that null is passed on to setPageData or to the sub-screen intents.
        pages_userinfo = bundle.getString("pages_userinfo");
        pages_userinfo_mobile= bundle.getString("pages_userinfo_mobile");
        pages_userinfo_nickname=bundle.getString("pages_userinfo_nickname");
        pages_userinfo_reporter=bundle.getString("pages_userinfo_reporter");
        pages_userinfo_password = bundle.getString("pages_userinfo_password");
        imageDownLoadPath= SkbApp.imageDownPath;

        // The empty map serialises to "{}", so get_userinfo is sent with no parameters.
        Map<String, Object> reqData = new HashMap<>();
        JSONObject jo_reqData = new JSONObject(reqData);
        String jsonData = jo_reqData.toJSONString();

        //从服务器获取账号信息
        Api api = new Api(unit.unitKey, "get_userinfo", jsonData, new ApiCallBack() {
            @Override
            public void onResponse(String dpData, boolean dp_isupdated) {
                if (ervBtn != null) {
                    setPageData(pages_userinfo);
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        api.request();
    }

    @Override
    public void doBusiness() {
        // Renders straight from the bundle JSON so the screen has content before any server or
        // unit data arrives.
        setPageData(pages_userinfo);
    }

    @Override
    public void onConstructUnitData(String pbUnitData, boolean server, String server_fetchJsonPath) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
        // This local pages_userinfo hides the field of the same name, so the field keeps its
        // bundle value, while the other four fields are overwritten from the unit data.
        String pages_userinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo");
        pages_userinfo_nickname= JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_nickname");
        pages_userinfo_reporter = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.user_reporter");
        pages_userinfo_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.userinfo_mobile");
        pages_userinfo_password = JsonUtil.getJsonData(pbUnitDataJsonObj,"data.pages.userinfo_password");
        setPageData(pages_userinfo);
    }

    /**
     * Parses one page JSON string, sets the title and the left icon, stores the left-button
     * command, and rebuilds the whole adapter contents.
     */
    private void setPageData(String pages_userinfo) {
        JSONObject pagesUserinfoJsonObj = JsonUtil.toJSONObject(pages_userinfo);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);

        String btn_left_icon = JsonUtil.getJsonData(pagesUserinfoJsonObj, "topbar.btn_left.icon");
        // The icon name from the JSON is mapped through SkbApp.style.iconStr before it is tinted
        // with Style.gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        // btnlist is an array of groups, and each group is an array of button objects.
        String btnlist = JsonUtil.getJsonData(pagesUserinfoJsonObj, "btnlist");
        JSONArray btnlistJsonArray = JsonUtil.toJSONArray(btnlist);
        ArrayList<Object> arrAll=new ArrayList<>();
        // Flattens the groups into one list and puts an empty string between groups. For example,
        // [[a,b],[c]] becomes [a, b, "", c], and only c is marked isEnd because it is the last
        // button of the last group.
        for (int i = 0; i < btnlistJsonArray.size(); i++) {
            JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
            for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                String btnJsonStr = btnlistChildJsonArray.getJSONObject(j).toJSONString();
                UserCenterBtnBean userCenterBtnBean = JsonUtil.toJSONObject(btnJsonStr, UserCenterBtnBean.class);
                if (i==btnlistJsonArray.size()-1&&j==btnlistChildJsonArray.size()-1){
                    userCenterBtnBean.isEnd=true;
                }
                arrAll.add(userCenterBtnBean);
            }
            // No separator goes after the last group, so the list never ends with an empty string.
            if (i < btnlistJsonArray.size() - 1) {
                arrAll.add("");
            }
        }
        // Clearing first means repeated calls, such as the server callback after doBusiness,
        // replace the rows and do not append to them.
        btnAdapter.clear();
        btnAdapter.addAll(arrAll);
        ervBtn.setAdapter(btnAdapter);
    }

    @Override
    public void reload(String unitData) {
        // The unitData argument is ignored, and the screen is always rebuilt from the LOCAL
        // source.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        // Items can be UserCenterBtnBean rows or the empty-string separators from setPageData. The
        // instanceof test makes separator taps do nothing.
        Object item = btnAdapter.getItem(position);

        if (item instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;
            switch (userCenterBtnBean.type) {
                case "portrait": {
                    // The portrait button does not open a new screen here. It starts the picture
                    // menu, and the result returns through onActivityResult.
                    getImg();

                }
                break;
                case "nickname": {
                    Intent intent_nickname = new Intent(this, UserCenterInfoNicknameActivity.class);
                    intent_nickname.putExtra("unit", unit);
                    intent_nickname.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
                    // All sub-screens are started with request code 1. onActivityResult handles
                    // only the image codes, so results from these screens pass through without
                    // effect.
                    startActivityForResult(intent_nickname,1);
                }
                break;
                case "mobile": {
                    Intent intent_mobile = new Intent(this, UserCenterInfoMobileActivity.class);
                    intent_mobile.putExtra("unit", unit);
                    intent_mobile.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);

                    startActivityForResult(intent_mobile,1);
                }
                break;
                case "password": {
                    Intent intent_password= new Intent(this,UserCenterInfoPasswordActivity.class);
                    intent_password.putExtra("unit", unit);
                    intent_password.putExtra("pages_userinfo_password", pages_userinfo_password);
                    startActivityForResult(intent_password,1);
                }
                break;
                // "info" and "reporter" open the same UserReporterAuthAty and differ only in the
                // "type" extra: 1 for info, 2 for reporter.
                case "info": {
                    Intent infoIntent=new Intent(this,UserReporterAuthAty.class);
                    infoIntent.putExtra("unit", unit);
                    infoIntent.putExtra("type",1);
                    infoIntent.putExtra("pages_userinfo_reporter", pages_userinfo_reporter);
                    startActivityForResult(infoIntent,1);
                }
                break;
                case "reporter": {
                    Intent intent_auth=new Intent(this,UserReporterAuthAty.class);
                    intent_auth.putExtra("unit", unit);
                    intent_auth.putExtra("type",2);
                    intent_auth.putExtra("pages_userinfo_reporter",pages_userinfo_reporter);

                    startActivityForResult(intent_auth,1);
                }
                break;

                // "normal" rows, and any type not listed, do nothing when tapped.
                case "normal": {

                }
                break;
            }
        }
    }

    /**
     * 修改头像 拍照或相册选取
     */
    protected AlertDialog menuDialog;
    /**
     * Builds the menu dialog from menu_name_array and sets its content layout on the dialog
     * window. That is why show() must run before getWindow().setContentView.
     */
    protected void getImg() {
        AlertDialog.Builder settingDialog = new AlertDialog.Builder(this);
        menuDialog = settingDialog.create();
        menuDialog.show();
        Window window = menuDialog.getWindow();
        window.setContentView(R.layout.dialog_image_select);
        ListView menu_list = (ListView) window.findViewById(R.id.menu_listview);
        menu_list.setAdapter(getMenuAdapter(menu_name_array));
        menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The dialog is dismissed before any action, so it does not stay open over the
                // permission prompt or the picker.
                if (menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }

                // Position 2 is "取消" and needs no permissions. For 0 or 1 without permissions, the
                // choice is saved in selectIndex and replayed by onPermissionsGranted after
                // request code 99 succeeds.
                if (!EasyPermissions.hasPermissions(UserCenterInfoActivity.this, perms) && position != 2) {
                    selectIndex = position;
                    EasyPermissions.requestPermissions(UserCenterInfoActivity.this, "上传头像需要获取相机权限，请前往应用设置中打开 > 相机权限", 99, perms);
                } else {
                    getImg(position);
                }
            }
        });

        menuDialog.show();
    }

    /**
     * Request codes passed to PictureSelector.forResult and matched again in onActivityResult.
     */
    protected static final int IMG_ITEM_CAMERA = 110;
    protected static final int IMG_ITEM_PICTURE = 111;
    protected static final int IMG_ITEM_CANCEL = 112;
    /**
     * Menu positions follow this array order (0 camera, 1 gallery, 2 cancel), and getImg(int) and
     * the permission check rely on that order.
     */
    protected String[] menu_name_array = { "拍照", "从图库选择","取消" };

    /**
     * Opens the camera or the gallery with cropping, compression and a circular dim layer. Any
     * other position, including cancel, falls to default and does nothing.
     */
    private void getImg(int position) {
        switch (position) {
            case 0://拍照
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .enableCrop(true)
                        .compress(true)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .forResult(IMG_ITEM_CAMERA);
                break;
            case 1://选择文件
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .enableCrop(true)
                        .compress(true)
                        .circleDimmedLayer(true)
                        .isCamera(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .isDragFrame(true)
                        .forResult(IMG_ITEM_PICTURE);
                break;
            default:
                break;
        }
    }

    /**
     * Wraps each label in a map under "itemText", which is bound to R.id.item_text, so row i shows
     * menuNameArray[i].
     */
    protected SimpleAdapter getMenuAdapter(String[] menuNameArray) {
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < menuNameArray.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }
        SimpleAdapter simperAdapter = new SimpleAdapter(this, data,R.layout.dialog_image_select_item,
                new String[] {"itemText"},new int[] { R.id.item_text });
        return simperAdapter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Stays -1 until a menu choice has to wait for a permission request.
     */
    public int selectIndex = -1;
    private String imageDownLoadPath = "";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick (a result other than RESULT_OK) ends here with no upload.
        if (resultCode==RESULT_OK){
            switch (requestCode) {
                case IMG_ITEM_CAMERA:
                case IMG_ITEM_PICTURE:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and its compressed path is taken
                    // because both pickers set compress(true).
                    camera_path = selectList.get(0).getCompressPath();
                    uploadFile_oss(camera_path);
                    break;
            }
        }
    }

    private String camera_path = "";
    /**
     * Uploads the local file at srcPath to the bucket named in configuration, then submits the
     * public URL as the user's portrait.
     */
    public void uploadFile_oss(String srcPath) {
        String appid  = Pdu.dp.get("c.other.cos.appid");  // 指定存储桶所属的 APPID

        String region  = Region.AP_Chengdu.getRegion();// 存储桶所在地域简称，例如广州地区是 ap-guangzhou

        String secretId = Pdu.dp.get("c.other.cos.secret_id") ;  //这里的 secretId 从配置数据中读取

        String secretKey = Pdu.dp.get("c.other.cos.secret_key");  //这里的 secretKey 从配置数据中读取

        // Together with the provider below, short-lived signing keys are built from the configured
        // id and key. They last 600 seconds.
        long keyDuration = 600; //SecretKey 的有效时间，单位为秒

        //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .setDebuggable(true)
                .builder();
        ShortTimeCredentialProvider localCredentialProvider = new ShortTimeCredentialProvider(
                secretId, secretKey, keyDuration);

        Context context = getApplicationContext();// 应用的上下文

        //创建 CosXmlService 对象，实现对象存储服务各项操作.
        final CosXmlService cosXmlService = new CosXmlService(context, cosXmlServiceConfig, localCredentialProvider);
        String bucket  = Pdu.dp.get("c.other.cos.bucket");//这里设置对象的bucket

        // A random UUID has 36 characters; with the hyphens removed it has 32 hex characters, and
        // the first 25 form the file name. The key becomes app/osp.study/user/photo/<25
        // chars>.png.
        String photoName= UUID.randomUUID().toString();
        photoName = photoName.replace("-","").substring(0,25);

        String cosPath = "app/osp.study/user/photo/"+photoName +".png"; //对象在存储桶中的位置，即称对象键
        //初始化 COS 任务
        long signDuration = 600; //COS 任务请求 URL 的有效签名时间

        //指定上传文件的本地路径
        final PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath);

        //设置签名有效期和进度回调
        putObjectRequest.setSign(signDuration,null,null);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Converts bytes sent into a whole percent. For example, 512 of 2048 gives 25.0,
                // which is logged as 25%.
                float result = (float) (progress * 100.0 / max);
                Log.w("TEST", "progress =" + (long) result + "%");
            }
        });

        //设置返回结果回调
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The loading indicator is closed as soon as COS reports success, before the
                // server has confirmed the new portrait.
                loading.finish();
                if(result!=null){
                    final String source_url=result.accessUrl.contains("https://")?result.accessUrl:"https://"+result.accessUrl;
                    // The request is built and the Api is called inside runOnUiThread, off the COS
                    // callback that delivered the result.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The nested maps produce {"data":{"portrait":{"v":url}}}, the body
                            // sent as submit_userinfo.
                            Map<String, Object> data=new HashMap<>();
                            Map<String, Object> datamap1=new HashMap<>();
                            Map<String, Object> datamap2=new HashMap<>();
                            datamap2.put("v",source_url);
                            datamap1.put("portrait",new JSONObject(datamap2));
                            data.put("data",new JSONObject(datamap1));
                            String jsonData = new JSONObject(data).toJSONString();
                            Api api = new Api(unit.unitKey, "submit_userinfo", jsonData, new ApiCallBack() {
                                @Override
                                public void onResponse(String dpData, boolean dp_isupdated) {
                                    LogUtil.i("上传服务器成功success="+ dpData);
                                    JSONObject jsonData = JsonUtil.toJSONObject(dpData);
                                    JSONObject rtJsonObj = jsonData.getJSONObject("rt");
                                    // rt.s is the success flag. getBooleanValue gives false when
                                    // the key is missing.
                                    boolean isSuccess=rtJsonObj.getBooleanValue("s");
                                    // rt.d.msg is shown to the user whether or not the submit
                                    // succeeded. A missing d or msg only logs an error, and the
                                    // reload check still runs.
                                    try {
                                        JSONObject jsonDResponse = rtJsonObj.getJSONObject("d");
                                        String msg = jsonDResponse.getString("msg");
                                        Alert.open(msg);
                                    } catch (Exception e) {
                                        LogUtil.e("UserCenterInfoActivity error");
                                    }
                                    if (isSuccess){
                                        try {
                                            // Waits 500 ms before reloading LOCAL unit data, so
                                            // onConstructUnitData re-renders the page with the
                                            // updated portrait.
                                            Thread.sleep(500);
                                            constructUnitData(BaseUnitActivity.LOCAL);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    LogUtil.i("上传服务器失败failed_result="+errorMsg);
                                }
                            });
                            api.request();
                        }
                    });
                }

            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs the client exception if there is one and otherwise the service exception.
                Log.w("TEST", clientException != null ? clientException.toString() : serviceException.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the top-bar left button instead of the default back
        // action, so the screen closes only if that command closes it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    // Only request code 99 comes from the picture menu. It replays the saved menu choice, so 0
    // opens the camera and 1 opens the gallery.
    if (requestCode == 99) {
            getImg(selectIndex);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Whatever the request code, a denial shows the same camera-permission hint, and no picker
        // is opened.
        Alert.open("上传头像需要获取相机权限，请前往应用设置中打开 > 相机权限");
    }

}
