/*
 * Drives the launch flow page by page. On each loop turn it pumps the main looper until the
 * current page starts another activity, builds that activity from the started Intent, and records
 * it with show. When no page starts within the wait, goOn makes one attempt at the user's actions
 * on the current page before the run stops. show, collect, find and save walk the view tree to
 * gather visible text, find a button by its text and render a PNG.
 */
package cn.net.solvafen.study;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动命令 (README): 启动替身服务器, 在 Robolectric 中以授予三项权限的用户身份运行 LaunchActivity,
 * 沿服务器的命令一路向前 (首次运行: startup → startup_first 按下按钮 → portal), 打印到达的每个页面
 * (页面类名与可见文字), 并把每个页面的图片存到 target/screens/。不是测试: 名称不以 Test 结尾, 只由
 * -Dtest=AppStart 运行。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final File dir = new File("target/screens");
    /**
     * Counts the captures; each image name is prefixed with this count.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // ensureStarted returns null when a server already holds the port, and that server is then
        // used instead.
        if (StubServer.ensureStarted() == null) {
            System.out.println("[start] 8686 端口已有服务器, 使用它");
        }
        dir.mkdirs();
        // Granting the three permissions up front keeps LaunchActivity from stopping at the
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity page = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show(page, "");
        boolean pressed = false;
        // At most ten transitions are followed, so a loop of pages cannot run forever.
        for (int step = 0; step < 10; step++) {
            Intent next = waitForNext(page);
            // When nothing opened, goOn gets one try per page: pressed blocks a second try on the
            // same page and is cleared for each new page.
            if (next == null && !pressed && goOn(page)) {
                pressed = true;
                continue;
            }
            if (next == null) {
                break;
            }
            // The next page is built from the recorded Intent's class name and the Intent itself,
            // so its extras reach the new activity.
            page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            pressed = false;
            // Three seconds of pumped messages let the new page's delayed work and server replies
            // land before its text and image are taken.
            settle(3000);
            show(page, "");
        }
        System.out.println("[start] 到此为止: " + page.getClass().getSimpleName() + ", 图片在 " + dir.getAbsolutePath());
    }

    /**
     * 用户在这一页会做的事: 同意弹框, 翻到引导页最后一页, 按下"进入"按钮; 做了就返回 true
     */
    private boolean goOn(Activity page) throws Exception {
        // A dialog that is showing is answered first, by clicking the view whose text exactly
        // matches the agree label.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View agree = find(dialog.getWindow().getDecorView(), "同意");
            if (agree != null) {
                agree.performClick();
                settle(200);
            }
        }
        // This is null on pages without the guide pager, so the step applies only to the first-run
        // page.
        ViewPager pager = page.findViewById(R.id.vp_startup_first);
        if (pager != null) {
            // Jumps to the last pager item without animation before the go button's visibility is
            // checked.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            settle(200);
        }
        View go = page.findViewById(R.id.btn_go_now);
        // A missing or hidden button means there was nothing to do, so the run ends on this page.
        if (go == null || !go.isShown()) {
            return false;
        }
        // The page is captured before the click, so the image shows the state in which the button
        // was pressed.
        show(page, "按下 " + ((TextView) go).getText());
        go.performClick();
        return true;
    }

    private Intent waitForNext(Activity page) throws Exception {
        // Waits up to ten seconds of wall time, pumping the looper every 50 ms, because server
        // replies come from background threads; null means nothing was started in that time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Pumps in real time rather than advancing the looper clock, so background work can finish
     * between passes; the total is rounded up to whole 50 ms sleeps.
     */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * 打印页面 (与正在显示的弹框) 的可见文字, 并存一张图
     */
    private void show(Activity page, String note) throws Exception {
        List<String> texts = new ArrayList<>();
        View root = page.getWindow().getDecorView();
        collect(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When a dialog is showing, its text follows a marker and the image is taken of the dialog
        // instead of the page.
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            texts.add("| 弹框:");
            collect(dialogRoot, texts);
        }
        // Names sort in visit order: for example, the third capture on LaunchActivity is saved as
        // 03_LaunchActivity.png.
        String name = String.format("%02d_%s", ++shots, page.getClass().getSimpleName());
        System.out.println("[start] 页面 " + page.getClass().getName() + (note.isEmpty() ? "" : " (" + note + ")")
                + (page.isFinishing() ? " (已关闭)" : "") + ": " + texts + " → " + save(dialogRoot != null ? dialogRoot : root, name));
    }

    /**
     * A hidden view is skipped with its whole subtree; a TextView with no text adds its hint in
     * brackets instead.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (!TextUtils.isEmpty(tv.getText())) {
                texts.add(tv.getText().toString());
            } else if (!TextUtils.isEmpty(tv.getHint())) {
                texts.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        // Depth-first search for an exact text match; the first match in child order wins, and
        // null means there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String save(View root, String name) throws Exception {
        // A view that has not been laid out has no size and cannot back a bitmap, so no file is
        // written.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return "(无图)";
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
