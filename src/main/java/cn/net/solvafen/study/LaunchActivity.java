/*
 * Lets the app start only when phone-state and external-storage read and write permissions are all
 * granted. onResume checks them and then either sets up the Pdu framework and opens the "startup"
 * unit, or asks for the permissions through EasyPermissions. onRequestPermissionsResult passes the
 * system result to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied. On
 * denial the user sees an alert and the app's system settings page. The activity finishes after
 * opening the unit, and also when the user has chosen never to be asked again.
 */
package cn.net.solvafen.study;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.dratelix.pdu.Pdu;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description: 启动页
 */

public class LaunchActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * All three are needed: the granted callback rechecks this whole array, not the partial list
     * it is given.
     */
    String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    int READ_PHONE_STATE_CODE = 0;
    String appName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        appName = getResources().getString(R.string.app_name);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so coming back from settings with the permissions granted
        // starts the app without another prompt.
        if (EasyPermissions.hasPermissions(this, perms)) {
            initPdu();
            startUp();
        } else {
            //权限授予
            EasyPermissions.requestPermissions(this, "使用" + appName + "需要获取唯一设备号，请前往应用设置中打开 > 访问手机识别码权限", READ_PHONE_STATE_CODE, perms);
        }

    }

    private void initPdu() {
        //初始化PDU单元
        String uni = "cn.net.solvafen.study.units";
        // This must run before Pdu.cmd.run in startUp, so each path calls initPdu first.
        Pdu.init(getApplicationContext(), BuildConfig.MYAPP_KEY, BuildConfig.MYAPP_VERSION, uni);
        SkbApp.style = Style.getInstance();
    }

    private void startUp() {
        //开始跳转
        String unitId = "startup";
        String unitInfo = CommonUtil.genClickEventJson(unitId, null, null);
        // Calling finish after this takes the launch screen off the back stack, so pressing Back
        // does not return to it.
        Pdu.cmd.run(this, "openUnit", unitInfo);
        //启动页执行完成 需要finish()
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (EasyPermissions.hasPermissions(this, this.perms)) {
            initPdu();
            startUp();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the first denied permission decides the branch, so the list must not be empty. A
        // false result here means the user chose "don't ask again".
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, perms.get(0))) {
            Alert.open("使用" + appName + "需要获取唯一设备号，请前往应用设置中打开 > 访问手机识别码权限");
            //用户选择了“不再询问”
            startActivity(getAppDetailSettingIntent());
            finish();
        } else {
            // The activity stays open here, so when the user returns from settings, onResume asks
            // for the permissions again.
            startActivity(getAppDetailSettingIntent());
            Alert.open("使用" + appName + "需要获取唯一设备号，请前往应用设置中打开 > 访问手机识别码权限");
        }
    }

    /**
     * 跳转到权限
     */
    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two conditions together cover every SDK level, so one branch always sets the action.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;
    }
}
