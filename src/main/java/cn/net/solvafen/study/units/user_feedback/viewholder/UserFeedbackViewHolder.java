/*
 * Shows one feedback contact entry in an EasyRecyclerView list: an icon, a label, a value and an
 * optional action button. The constructor inflates the row, finds its views and applies fixed
 * colors and font sizes once. setData stores the bean, loads a remote icon tinted gray, fills in
 * the texts and shows or hides the button according to the bean's type. The button listener reads
 * the stored bean at click time, so it acts on whichever entry was bound last. It opens a QQ chat,
 * joins a QQ group by key, or opens the phone dialer.
 */
package cn.net.solvafen.study.units.user_feedback.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.units.user_feedback.model.FeedbackBtnBean;
import cn.net.solvafen.study.utils.DrawableUtil;
import cn.net.solvafen.study.widgets.StateButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserFeedbackViewHolder extends BaseViewHolder<FeedbackBtnBean> {
  /**
   * Set by setData and read by the click listener, so setData must run before the button can be
   * tapped.
   */
  private FeedbackBtnBean data;
  private ImageView ivIcon;
  private TextView tvTitle;
  private TextView tvSubtitle;
  private StateButton btn;
  private LinearLayout itemFeedbackBtn;

  public UserFeedbackViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_feedback_btn);
    ivIcon = $(R.id.iv_icon);
    tvTitle = $(R.id.tv_title);
    tvSubtitle = $(R.id.tv_subtitle);
    btn = $(R.id.btn);
    itemFeedbackBtn = $(R.id.item_feedback_btn);


    // These colors and sizes are the same for every entry, so they are applied once here and not
    // on each bind; fontsize turns the base values 28 and 30 into the size passed to setTextSize.
    itemFeedbackBtn.setBackgroundColor(Style.white1);
    tvTitle.setTextColor(Style.gray2);
    tvSubtitle.setTextColor(Style.gray1);
    tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
    tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
    btn.setTextSize(SkbApp.style.fontsize(30, false));

    // One gray is passed for all three states, so the button's stroke and text keep one color
    // whatever state it is in.
    btn.setStateStrokeColor(Style.gray2, Style.gray2, Style.gray2);
    btn.setStateTextColor(Style.gray2, Style.gray2, Style.gray2);


    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // A String switch compares with equals. "weixin", "mail" and any unmatched type do
        // nothing, and setData hides the button for the first two.
        switch (data.type) {
          case "qq":
            // The value is appended unencoded as the uin parameter; for example, value 12345 gives
            // ...&uin=12345.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin="+data.value;
            // If no installed app handles the scheme, startActivity throws
            // ActivityNotFoundException, and this shows an alert instead.
            try {
              getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
              Alert.open("未安装手Q或安装的版本不支持");
            }
            break;
          case "qq_group":
            // The group key comes from the nested data object's androidkey, not from value.
            joinQQGroup(data.data.androidkey);
            break;
          case "tel":
            callPhone(data.value);
            break;
          case "weixin":
            break;
          case "mail":
            break;
        }

      }
    });
  }


  @Override
  public void setData(FeedbackBtnBean data) {
    super.setData(data);
    this.data = data;
    // iconStr turns the bean's icon name into the URL that is loaded below.
    String iconUrl = SkbApp.style.iconStr(data.icon);

    // Loaded as a Bitmap into a SimpleTarget so it can be wrapped and tinted before display; the
    // image view keeps its previous content until the load completes.
    Glide.with(ivIcon.getContext())
        .asBitmap()
        .load(iconUrl)
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
            ivIcon.setImageDrawable(tint_drawable);
          }
        });

    tvTitle.setText(data.label);

    tvSubtitle.setText(data.value);
    // Uses the same type strings as the click switch. INVISIBLE keeps the button's space in the
    // row, and an unmatched type leaves the button as the previous binding set it.
    switch (data.type) {
      case "qq":
        btn.setVisibility(View.VISIBLE);
        btn.setText(data.btn);
        break;
      case "qq_group":
        btn.setVisibility(View.VISIBLE);
        btn.setText(data.btn);
        break;
      case "weixin":
        btn.setVisibility(View.INVISIBLE);
        break;
      case "tel":
        btn.setVisibility(View.VISIBLE);
        btn.setText(data.btn);
        break;
      case "mail":
        btn.setVisibility(View.INVISIBLE);
        break;
    }


  }

  /**
   * Returns true once the activity starts; any exception from startActivity shows the alert and
   * returns false. The key is appended after a URL that is already percent-encoded and whose last
   * parameter is k.
   */
  public boolean joinQQGroup(String key) {
    Intent intent = new Intent();
    intent.setData(Uri
        .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
            + key));
    try {
      getContext().startActivity(intent);
      return true;
    } catch (Exception e) {
      Alert.open("未安装手Q或安装的版本不支持");
      return false;
    }
  }

  /**
   * ACTION_DIAL opens the dialer with the number filled in but does not place the call; for
   * example, "12345" becomes tel:12345.
   */
  public void callPhone(String phoneNum){
    Intent intent = new Intent(Intent.ACTION_DIAL);
    Uri data = Uri.parse("tel:" + phoneNum);
    intent.setData(data);
    getContext().startActivity(intent);
  }

}
