/*
 * Opens a Confirm dialog whose buttons come from a JSON array and follows the first button's
 * command. Clicking submit closes the dialog and runs its openWidget command, which shows a
 * BottomShareDialog; clicking that sheet's sixth grid item puts the command's shareUrl on the
 * clipboard.
 */
package cn.net.solvafen.study.pdu.widget;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.TestSupport;
import cn.net.solvafen.study.widgets.dialog.BottomShareDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfirmTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void aServerButtonRunsItsCommandAndTheShareSheetCopiesTheLink() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The first array item, which has a command, becomes the submit button; the second, with
        // only a label, becomes the cancel button.
        Confirm.open(activity, "分享课程", "分享给同学", "[{\"label\":\"分享\",\"cmd_click\":{\"cmdType\":\"openWidget\","
                + "\"param\":{\"widget\":\"share_page\",\"options\":{\"title\":\"课程\",\"shareUrl\":\"http://app.example/c1\"}}}},"
                + "{\"label\":\"取消\"}]");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("分享课程", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("取消", ((TextView) confirm.findViewById(R.id.cancel)).getText().toString());

        confirm.findViewById(R.id.submit).performClick();
        assertFalse(confirm.isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof BottomShareDialog);

        GridView grid = share.findViewById(R.id.grid_view);
        // Position and id 5 pick the sixth cell, the one the test expects to copy the link.
        grid.performItemClick(null, 5, 5);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.example/c1", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
