/*
 * Tests the two outcomes of LaunchActivity. With the three permissions granted, it sets up the
 * command runner and the style, starts the startup page and finishes. With one of them denied, it
 * shows a toast explaining the need, opens this app's settings page and finishes.
 */
package cn.net.solvafen.study;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.solvafen.study.units.startup.page.StartupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * The same three permissions, in the order the denial test passes them to
     * onRequestPermissionsResult.
     */
    private final String[] perms = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void withThePermissionsGrantedItStartsUpAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertNotNull(Pdu.cmd);
        assertNotNull(SkbApp.style);
        assertEquals(StartupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedPermissionShowsWhyAndOpensTheAppSettings() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        // Without grants, setup leaves the activity waiting on a permission request with code 0,
        // which the result below answers.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Only the first and third are granted, matching the results array in which the second,
        // the storage-write permission, is denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms[0], perms[2]);
        activity.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("使用学习助手需要获取唯一设备号"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:cn.net.solvafen.study", settings.getData().toString());
        assertTrue(activity.isFinishing());
    }
}
