/*
 * Presents a bottom sheet grid of six share targets and passes the chosen one to ShareAction as a
 * web link card, or copies the link for the last cell. setDes stores the title, description,
 * thumbnail and link. A grid tap looks up a type code by position in shareType, and open maps that
 * code to a SHARE_MEDIA platform. Every share reports its start, result, error or cancel through
 * Alert messages from one listener shared by all instances.
 */
package cn.net.solvafen.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.pdu.widget.Paste;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class BottomShareDialog extends Dialog {
    /**
     * Codes by grid position, in the same order as MyAdapter's labels and icons: position 0 gives
     * 1 (WEIXIN), 4 gives 0 (SINA), and 5 gives 9, which copies the link instead of sharing. This
     * array and the adapter's two arrays must keep the same length and order.
     */
    int[] shareType = {1, 2, 4, 5, 0, 9};
    String title;
    String description;
    String thumbUrl;
    String shareUrl;
    private Activity context;
    private TextView cancle;
    private GridView gridview;
    /**
     * Static, so one listener serves every dialog; it only shows Alert text and logs errors, and
     * holds no reference to a dialog.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Alert.open("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Alert.open("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Alert.open("失败");
            Log.e("TAG", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Alert.open("取消了");
        }
    };

    /**
     * This constructor leaves the window at its defaults: no title removal, gravity, background or
     * animation, unlike the themed constructor.
     */
    public BottomShareDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    public BottomShareDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Has to come before setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Zero alpha, so the window background is transparent.
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.setting_anim);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_share);
        // onCreate runs once, on the first show, so the grid and cancel button are wired once per
        // instance.
        initView();
    }

    /**
     * Only stores the values. They are read when a grid cell is tapped, so calling this any time
     * before the tap is enough; values never set stay null.
     */
    public void setDes(String title, String description, String thumbUrl, String shareUrl) {
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.shareUrl = shareUrl;
    }

    private void initView() {
        cancle = (TextView) findViewById(R.id.cancel);
        gridview = (GridView) findViewById(R.id.grid_view);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        MyAdapter adapter = new MyAdapter(context);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dismiss();
                // Code 9 has no SHARE_MEDIA case; it copies shareUrl through Paste instead.
                if (shareType[i] != 9) {
                    open(shareType[i], title, description, thumbUrl, shareUrl);
                } else {
                    Paste paste = new Paste(context);
                    paste.open(shareUrl);
                }
            }
        });
    }

    /**
     * Public, so callers can share without the grid. Code 3 (WEIXIN_FAVORITE) is reachable only
     * this way. Any code without a case, such as 9 or 7, leaves shareMedia null and shows the
     * not-found alert.
     */
    public void open(int shareType, String title, String description, String thumbUrl, String shareUrl) {
        SHARE_MEDIA shareMedia = null;
        switch (shareType) {
            case 0:
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                shareMedia = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case 5:
                shareMedia = SHARE_MEDIA.QZONE;
                break;
        }
        if (shareMedia == null) {
            Alert.open("不存在该分享类型");
        } else {
            // Builds a link card with shareUrl as the target, plus the title, a thumbnail loaded
            // from thumbUrl, and the description.
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            web.setThumb(new UMImage(context.getApplicationContext(), thumbUrl));
            web.setDescription(description);
            // The share runs against the Activity and reports to the static listener above.
            new ShareAction(context).setPlatform(shareMedia).setCallback(umShareListener).withMedia(web).share();
        }
    }

    /**
     * Feeds the grid from two parallel arrays, labels in str and icon resources in pic, both
     * indexed by the same position.
     */
    class MyAdapter extends BaseAdapter {
        String str[] = new String[]{"微信好友", "朋友圈", "QQ好友", "QQ空间", "微博", "复制链接"};
        int pic[] = new int[]{R.drawable.share_wechat, R.drawable.share_friend, R.drawable.share_qq, R.drawable.share_zone, R.drawable.share_wb, R.drawable.share_copy};
        Context context;
        /**
         * One holder field is reassigned on each getView call; it only carries the holder for the
         * row being bound.
         */
        ViewHolder holder;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return str.length;
        }

        @Override
        public Object getItem(int i) {
            return str[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows keep their holder in the view tag, so only new rows are inflated and
            // searched for their ImageView and TextView.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_grid_menu, null);
                holder.iv = (ImageView) view.findViewById(R.id.img_item);
                holder.tv = (TextView) view.findViewById(R.id.text_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The icon is set as the background, not as the image source.
            holder.iv.setBackgroundResource(pic[i]);
            holder.tv.setText(str[i]);
            return view;
        }

        class ViewHolder {
            ImageView iv;
            TextView tv;
        }
    }
}
