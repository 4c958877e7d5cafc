/*
 * Robolectric tests for the personal-info page, opened the way the user-centre header opens it,
 * with the unit and five page definitions passed as extras. The first test changes the nickname in
 * the user object returned by login, expects opening the page to bring the new value into the
 * local store and into row 1, then chooses a portrait through the picture selector and checks the
 * uploaded URL and the toast. The second refuses the camera permission and checks the toast that
 * explains why it is needed. choosePortraitBy opens the portrait menu and picks one of its items.
 */
package cn.net.solvafen.study.units.user_center.page;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.units.UserTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterInfoActivityTest {
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        user = UserTestSupport.login();
    }

    /** 个人中心头部打开个人资料, 如 UserCenterFragment.onClick */
    private UserCenterInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterInfoActivity.class);
        // Each pages_* extra carries a page definition the info page uses for its sub-pages; the
        // reporter key is filled from the user_reporter page.
        intent.putExtra("unit", UserTestSupport.userCenterUnit());
        intent.putExtra("pages_userinfo", UserTestSupport.page("userinfo"));
        intent.putExtra("pages_userinfo_mobile", UserTestSupport.page("userinfo_mobile"));
        intent.putExtra("pages_userinfo_nickname", UserTestSupport.page("userinfo_nickname"));
        intent.putExtra("pages_userinfo_reporter", UserTestSupport.page("user_reporter"));
        intent.putExtra("pages_userinfo_password", UserTestSupport.page("userinfo_password"));
        return Robolectric.buildActivity(UserCenterInfoActivity.class, intent).setup().get();
    }

    private void choosePortraitBy(UserCenterInfoActivity page, int item) {
        // Row 0 is the portrait row; it shows a dialog whose menu_listview lists the sources, item
        // 0 leading to the camera permission request and item 1 to the picker in these tests.
        UserTestSupport.row(page.ervBtn, 0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView menu = dialog.getWindow().findViewById(R.id.menu_listview);
        menu.performItemClick(null, item, item);
    }

    @Test
    public void theRowsShowTheDataGetUserinfoBringsAndAPickedPortraitIsUploadedAndSaved() throws Exception {
        // 服务器上的昵称已变, 还没有同步到本设备
        user.getJSONObject("p").getJSONObject("profile").put("nickname", "小明同学");
        UserCenterInfoActivity page = open();
        // Waiting on the stored nickname shows that opening the page fetched fresh user data; row
        // 1 then displays the new value.
        TestSupport.waitFor(() -> "小明同学".equals(Pdu.dp.get("p.user.profile.nickname")));
        TextView nickname = UserTestSupport.row(page.ervBtn, 1).findViewById(R.id.tv_subtitle);
        assertEquals("小明同学", nickname.getText().toString());

        // A picture file is created and all three permissions are granted first, so the picker has
        // an item to list and the page starts the picker instead of asking for permissions.
        UserTestSupport.pictureFile("me.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choosePortraitBy(page, 1);
        Intent pick = shadowOf(page).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        // The picker's views are reached by position: child 1 is the list, whose item 0 is picked,
        // and child 2 is the control that returns the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        root.getChildAt(2).performClick();
        // The picker's result is handed back by hand, since the two activities were built
        // separately and Robolectric does not pass results between them.
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The portrait becomes a URL under the server's user photo path once the upload finishes.
        TestSupport.waitFor(() -> Pdu.dp.get("p.user.profile.portrait").contains("/app/osp.study/user/photo/"));
        assertTrue(Pdu.dp.get("p.user.profile.portrait").startsWith("http://127.0.0.1:8686/files/"));
        assertEquals("头像已修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingTheCameraShowsWhyThePortraitNeedsIt() {
        UserCenterInfoActivity page = open();
        choosePortraitBy(page, 0);
        // The permissions the page actually asked for are reused, so the results line up with
        // them: the first, the camera, denied and the other two granted.
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        page.onRequestPermissionsResult(99, asked, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("上传头像需要获取相机权限，请前往应用设置中打开 > 相机权限", ShadowToast.getTextOfLatestToast());
    }
}
