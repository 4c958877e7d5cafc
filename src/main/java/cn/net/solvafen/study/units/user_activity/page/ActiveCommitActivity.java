/*
 * Lets a user write text and attach photos or one video for an activity submission, uploading each
 * chosen file to Tencent COS and then posting the text with the resulting file URLs. doBusiness
 * loads any earlier submission through get_works and fills the text box and the shared list, which
 * also backs the CircleGridAdapter grid. PictureSelector results arrive in onActivityResult, which
 * passes local paths to uploadFile_oss. That method uploads them one at a time, advancing the
 * shared position counter from its callbacks and appending each returned URL to list. commit then
 * sends the text and list through submit_works.
 */
package cn.net.solvafen.study.units.user_activity.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.solvafen.study.units.user_activity.adapter.CircleGridAdapter;
import cn.net.solvafen.study.units.user_activity.model.ImageBean;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.widgets.dialog.BottomChooseDialog;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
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
import java.util.List;
import java.util.UUID;

/**
 * 功能：活动提交
 */

public class ActiveCommitActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_topbar_course_mark)
    ImageView tvTopbarCourseMark;
    @BindView(R.id.tv_topbar_course_text)
    TextView tvTopbarCourseText;
    @BindView(R.id.tv_topbar_course_right)
    LinearLayout tvTopbarCourseRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.grid_pics)
    GridView gridPics;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    /**
     * Holds the attached files, both those loaded from the server and those just uploaded. The
     * adapter shares this same instance, so every change must be followed by notifyDataSetChanged.
     */
    List<ImageBean> list;
    CircleGridAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_active_commit;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the @BindView fields to the inflated view; none of them may be touched before this
        // call.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(30, false));

        list = new ArrayList<>();
        // max already holds 9 here, because field initializers run at construction, before
        // initView.
        adapter = new CircleGridAdapter(list, this, max);
        adapter.setClick(new CircleGridAdapter.MyClick() {
            @Override
            public void onPicClick(int type, int position) {
                // Type 1 opens the picture preview with the entry's URL; type 2 plays the entry
                // through PictureSelector's external video player.
                if (type == 1) {
                    Intent intent = new Intent(ActiveCommitActivity.this, BigImagePreviewActivity.class);
                    intent.putExtra("imageUrl", list.get(position).url);
                    startActivity(intent);
                } else if (type == 2) {
                    PictureSelector.create(ActiveCommitActivity.this).externalPictureVideo(list.get(position).url);

                }
            }

            @Override
            public void onRemoveClcik(int position) {
                // Only the local entry is dropped; the file already stored in COS stays there, and
                // the server learns of the removal only when commit sends the list.
                list.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick(int postion) {
                new BottomChooseDialog(ActiveCommitActivity.this, new BottomChooseDialog.MyClick() {
                    @Override
                    public void onChoose(int type) {
                        if (type == 1) {
                            // Images use multi-select (mode 2), capped at max minus the files
                            // already attached; for example, 3 attached leaves 6. The result comes
                            // back under request code 909.
                            PictureSelector.create(ActiveCommitActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(2)
                                    .isCamera(true)
                                    .maxSelectNum(max - list.size())
                                    .compress(true)
                                    .synOrAsy(true)
                                    .forResult(909);
                        } else {
                            // Videos use single-select (mode 1), and the result comes back under
                            // request code 188.
                            PictureSelector.create(ActiveCommitActivity.this)
                                    .openGallery(PictureMimeType.ofVideo())
                                    .selectionMode(1)
                                    .isCamera(true)
                                    .compress(true)
                                    .videoQuality(0)
                                    .synOrAsy(true)
                                    .forResult(188);
                        }
                    }
                }).show();
            }
        });
        gridPics.setAdapter(adapter);
        imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same chooser as the grid's add button, from the placeholder image
                // shown while no file is attached.
                new BottomChooseDialog(ActiveCommitActivity.this, new BottomChooseDialog.MyClick() {
                    @Override
                    public void onChoose(int type) {
                        if (type == 1) {
                            PictureSelector.create(ActiveCommitActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(2)
                                    .isCamera(true)
                                    .maxSelectNum(max - list.size())
                                    .compress(true)
                                    .synOrAsy(true)
                                    .forResult(909);
                        } else {
                            PictureSelector.create(ActiveCommitActivity.this)
                                    .openGallery(PictureMimeType.ofVideo())
                                    .selectionMode(1)
                                    .isCamera(true)
                                    .compress(true)
                                    .videoQuality(0)
                                    .synOrAsy(true)
                                    .forResult(188);
                        }
                    }
                }).show();
            }
        });
        tvTopbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();

            }
        });
    }

    /**
     * Upper limit on attachments, used for the adapter and the picker's selection cap.
     */
    int max = 9;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and is ignored.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == 909) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> imgs = new ArrayList<>();
                if (selectList.size() > 0) {
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        // Uses the copy made by compress(true), falling back to the original path
                        // when compression produced none.
                        String compressPath = localMedia.getCompressPath();
                        if (TextUtils.isEmpty(compressPath)) {
                            imgs.add(localMedia.getPath());
                        } else {
                            imgs.add(compressPath);
                        }
                    }
                    // position indexes into the list handed to uploadFile_oss, so it must be reset
                    // to 0 before each new batch.
                    position = 0;
                    uploadFile_oss(imgs, 1);
                }
            } else if (requestCode == 188) {
                // 视频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Single-select mode yields one item, so only the first is used, and its original
                // path is uploaded.
                LocalMedia localMedia = selectList.get(0);
                String videoPath = localMedia.getPath();
                List<String> imgs = new ArrayList<>();
                imgs.add(videoPath);
                position = 0;
                uploadFile_oss(imgs, 2);
            }
        }
    }

    @Override
    public void doBusiness() {
        constructUnitData(LOCAL);
        JSONObject dataObj = new JSONObject();
        // The no value from the unit's construct parameters picks which submission to load; commit
        // sends the same key.
        dataObj.put("no", JsonUtil.toJSONObject(unit.constructParam).getString("no"));
        Api authAPi = new Api(unit.unitKey, "get_works", dataObj.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                Log.e("ok", " get_works = " + success_result);
                // The response holds rt.s as the success flag and rt.d as the payload, with text
                // and a file array.
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                JSONObject d = rt.getJSONObject("d");
                if (s) {
                    edtContent.setText(d.getString("text"));
                    // Clearing first makes a repeated load replace entries instead of duplicating
                    // them. file entries map straight onto ImageBean, the same shape commit sends
                    // back.
                    list.clear();
                    list.addAll(d.getJSONArray("file").toJavaList(ImageBean.class));
                    adapter.notifyDataSetChanged();
                    // With no saved files, the placeholder image stays visible and the grid keeps
                    // its layout default.
                    if (list.size() > 0) {
                        imgPic.setVisibility(View.GONE);
                        gridPics.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onError(String failed_result) {

            }
        }, this);
        authAPi.request();
    }

    private String btnLeftCmdType;
    private String btnLeftCmdParam;
    private String iconBack;

    private int sp22;
    private int sp24;
    private int sp30;
    private int sp32;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Reads the top bar settings from data.area_upload.topbar. The back icon runs whatever
        // command type and param that data names.
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.area_upload.topbar.btn_left.cmd_click.cmdType");
        btnLeftCmdParam = JsonUtil.getJsonData(unitObj, "data.area_upload.topbar.btn_left.cmd_click.param");
        iconBack = JsonUtil.getJsonData(unitObj, "data.area_upload.topbar.btn_left.icon");
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObj, "data.area_upload.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconBack), Style.gray2, ivTopbarLeft);
        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(ActiveCommitActivity.this, btnLeftCmdType, btnLeftCmdParam);
            }
        });
        tvTopbarRight.setText(JsonUtil.getJsonData(unitObj, "data.area_upload.topbar.btn_right.text"));
        // The right text acts as the submit button, since its click calls commit, and it is made
        // visible once its label is set.
        tvTopbarRight.setVisibility(View.VISIBLE);

    }

    @Override
    public void reload(String options) {

    }

    //提交
    public void commit() {
        // Builds {no, datas:{text, file:[...]}}, where file lists each attached entry with its url
        // and type in grid order.
        JSONObject content = new JSONObject();
        content.put("text", edtContent.getText().toString().trim());
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            array.add(list.get(i));
        }
        content.put("file", array);

        JSONObject dataObj = new JSONObject();
        dataObj.put("no", JsonUtil.toJSONObject(unit.constructParam).getString("no"));
        dataObj.put("datas", content);
        Log.e("ok", " params = " + dataObj.toJSONString());
        Api authAPi = new Api(unit.unitKey, "submit_works", dataObj.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The spinner started before the request is stopped in both the success and error
                // paths.
                loading.finish();
                Log.e("ok", " submit_sign_up = " + success_result);
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                String msgText = rt.getJSONObject("d").getString("msg");
                // The server's message is shown whether or not the submit succeeded. Only success
                // sets RESULT_OK and closes the screen.
                Alert.open(msgText);
                if (s) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
            }
        }, this);
        loading.start();
        authAPi.request();
    }

    /**
     * Index of the file now uploading in the batch passed to uploadFile_oss. It is shared across
     * the method's repeated calls and advanced in their callbacks.
     */
    int position = 0;

    //上传图片/视频到oss，逐个上传srcPath中的文件
    public void uploadFile_oss(List<String> srcPath, int type) {
        // Storage settings are read through Pdu.dp, and a new service and credential provider are
        // built on every call, which means once per file.
        String appid = Pdu.dp.get("c.other.cos.appid");
        String region = Region.AP_Chengdu.getRegion();   //存储桶所在地域简称，例如广州地区是ap-guangzhou
        String secretId = Pdu.dp.get("c.other.cos.secret_id");
        String secretKey = Pdu.dp.get("c.other.cos.secret_key");
        // Credential lifetime in seconds, matching the 600-second request signature below.
        long keyDuration = 600;
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .setDebuggable(true)
                .builder();

        ShortTimeCredentialProvider localCredentialProvider = new ShortTimeCredentialProvider(secretId,
                secretKey, keyDuration);

        Context context = getApplicationContext();
        CosXmlService cosXmlService = new CosXmlService(context, cosXmlServiceConfig, localCredentialProvider);
        String bucket = Pdu.dp.get("c.other.cos.bucket");//对象所在的存储桶
        // The object name is a random UUID with its hyphens removed (32 hex characters) and cut to
        // the first 25. It is placed under a photo or video folder by type, so each file gets a
        // fresh key such as app/osp.study/activities/photo/<25 chars>.png.
        String cosPath = UUID.randomUUID().toString();//对象在存储桶中的位置，即路径
        cosPath = cosPath.replace("-", "").substring(0, 25);
        if (type == 1) {
            cosPath = "app/osp.study/activities/photo/" + cosPath + ".png";
        } else {
            cosPath = "app/osp.study/activities/video/" + cosPath + ".mp4";
        }
        long signDuration = 600;       //签名的有效期，单位为秒
        // Uploads only the file at position; the rest of the batch follows from the callbacks.
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath.get(position));
        putObjectRequest.setSign(signDuration, null, null);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Percent of bytes sent; for example, 512 of 2048 gives 25.
                float result = (float) (progress * 100.0 / max);
                Log.w("TEST", "progress =" + (long) result + "%");//输出上传进度
            }
        });
        // Later files in the batch find the spinner already showing, so it stays up across the
        // whole batch.
        if (!loading.isShow()) {
            loading.start();
        }
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                if (result != null) {
                    String s;
                    if (!result.accessUrl.contains("https://")) {
                        s = "https://" + result.accessUrl;
                    } else {
                        s = result.accessUrl;
                    }
                    Log.e("ok", "source_url = " + s);
                    String source_url = s;
                    // The result listener runs off the main thread, so the list and views are
                    // changed only inside runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ImageBean imageBean=new ImageBean();
                            imageBean.url=source_url;
                            imageBean.type=type;
                            list.add(imageBean);
                            adapter.notifyDataSetChanged();
                            imgPic.setVisibility(View.GONE);
                            gridPics.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // Moves to the next file. After the last one the spinner stops; otherwise the
                // method calls itself for the next path with the same type.
                position++;
                if (position >= srcPath.size()) {
                    if (loading.isShow()) {
                        loading.finish();
                    }
                } else {
                    uploadFile_oss(srcPath, type);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // A failed file is only logged and skipped, so no entry is added for it and the
                // batch goes on.
                String errorMsg = null;
                if (exception != null) {
                    errorMsg = exception.toString();
                } else {
                    errorMsg = serviceException.toString();
                }
                Log.w("TEST", errorMsg);
                position++;
                // This uses the same advance-or-finish step as onSuccess, so a failure in the
                // middle does not stop the files after it.
                if (position == srcPath.size()) {
                    if (loading.isShow()) {
                        loading.finish();
                    }
                } else {
                    uploadFile_oss(srcPath, type);
                }
            }
        });
    }
}
