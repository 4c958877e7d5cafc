/*
 * First-launch screen: it shows a privacy dialog, a two-page image guide with dot indicators, and
 * a button whose text and action come from unit data loaded asynchronously. doBusiness records a
 * reboot timestamp and starts constructUnitData; the result arrives in onConstructUnitData, which
 * fills the button through setData2view. For server data it also stores a clock offset, then
 * either opens an upgrade confirm or runs the next command. The fields cmdType and param are
 * shared by setData2view, onConstructUnitData and onClick. The button stays hidden behind a
 * spinner until a server result or failInfo arrives.
 */
package cn.net.solvafen.study.units.startup_first.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.SkbApp;
import cn.net.solvafen.study.pdu.utils.Style;
import cn.net.solvafen.study.pdu.widget.Alert;
import cn.net.solvafen.study.pdu.widget.Confirm;
import cn.net.solvafen.study.ui.base.BaseActivity;
import cn.net.solvafen.study.units.startup_first.adapter.ViewPagerAdapter;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.SharedPreferencesHelper;
import cn.net.solvafen.study.widgets.StateButton;
import cn.net.solvafen.study.widgets.dialog.UrlDialog;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class StartupFirstActivity extends BaseActivity {
	@BindView(R.id.vp_startup_first)
	ViewPager vpStartupFirst;
	@BindView(R.id.btn_go_now)
	StateButton btnGoNow;
	@BindView(R.id.pb_loading)
	ProgressBar pbLoading;
	/**
	 * Created in doBusiness and written in onConstructUnitData, so doBusiness must run before
	 * server results arrive.
	 */
	private SharedPreferencesHelper sp;
	UrlDialog dialog;
	//小圆点
	@BindView(R.id.log_dians)
	LinearLayout logDians;
	//小存小圆点list
	private List<ImageView> list_dians = new ArrayList<>();
	@BindView(R.id.fl_container)
	FrameLayout flContainer;

	/**
	 * Set first from local unit data in setData2view, then possibly overwritten from the server's
	 * cmd_next; onClick runs whatever they hold.
	 */
	private String cmdType;
	private String param;

	@Override
	public void initData(Bundle bundle) {
		//去除应用顶部状态栏，实现沉浸式状态栏
		//请求APP进入全屏显示，不显示时间，电量等状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_startup_first;
	}

	@Override
	public void initView(Bundle savedInstanceState, View view) {
		ButterKnife.bind(this, view);
		dialog = new UrlDialog(this, R.style.AlertDialogStyle, new UrlDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {

			}
		});
		dialog.setTitle("请阅读并同意用户隐私协议")
				.setDesc("用户及隐私协议")
				.setPositiveButton("同意")
				.setNegativeButton("退出")
				.show();
		// The button stays hidden until onConstructUnitData with server data, or failInfo, swaps
		// these two back.
		btnGoNow.setVisibility(View.GONE);
		pbLoading.setVisibility(View.VISIBLE);
		//初始化view
		List<View> listItem = new ArrayList<>();
		//得到View的数组ID
		int[] imageids = {R.drawable.log1, R.drawable.log2};
		//循环遍历
		for (int i = 0; i < imageids.length; i++) {
			//生成页面
			View guidePageView = View.inflate(this, R.layout.item_log_viewpager_item, null);
			//找图片ID
			ImageView imageView = guidePageView.findViewById(R.id.log_image);
			//生成图片缓存的模式
			BitmapFactory.Options options = new BitmapFactory.Options();
			//压缩Id的缓存
			options.inSampleSize = 2;
			//得到图片
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageids[i], options);
			//显示图片
			imageView.setImageBitmap(bitmap);
			listItem.add(guidePageView);
		}
		// One page per drawable, each decoded at inSampleSize 2: half width and height, so a
		// 1080x1920 image becomes 540x960.
		vpStartupFirst.setAdapter(new ViewPagerAdapter(listItem));
		//滑动监听
		vpStartupFirst.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// With two pages, position 1 is the last one: it shows the button container and
				// hides the dots.
				if (position == list_dians.size() - 1) {
					flContainer.setVisibility(View.VISIBLE);
					logDians.setVisibility(View.GONE);
				} else {
					// INVISIBLE keeps the container's layout space, so the pager does not shift
					// between pages.
					flContainer.setVisibility(View.INVISIBLE);
					logDians.setVisibility(View.VISIBLE);
				}
				//实现小圆点点亮的逻辑
				for (int i = 0; i < list_dians.size(); i++) {
					if (i == position) {
						list_dians.get(i).setImageResource(R.drawable.dot_select);
					} else {
						list_dians.get(i).setImageResource(R.drawable.dot_default);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// 显示小圆点，在代码中修改
		if (listItem.size() > 1) {
			// Dots are created only when there is more than one page; each dot's index matches its
			// page index, which onPageSelected relies on.
			for (int i = 0; i < listItem.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setPadding(20, 0, 20, 0);
				//显示第一个页面时，第一个点被选中
				if (i == 0) {
					imageView.setImageResource(R.drawable.dot_select);
				} else {
					//未选中
					imageView.setImageResource(R.drawable.dot_default);
				}
				logDians.addView(imageView);
				list_dians.add(imageView);
			}
		}
	}

	@Override
	public void doBusiness() {
		Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
		sp = new SharedPreferencesHelper(this, "common");
		// Stored in seconds: 12345678 ms becomes 12345.
		sp.put("reboot", System.currentTimeMillis() / 1000L);

		// The result comes back through onConstructUnitData, or through failInfo on failure.
		constructUnitData();


	}

	@Override
	protected void setStatusBar() {
		// Alpha 0 makes the status bar fully transparent over the content.
		StatusBarUtil.setTranslucent(this, 0);
	}


	/**
	 *  核心页面加载完成后执行，接受后台返回的event，播出页面更新事件
	 * @param curUnitData 页面基础数据
	 * @param isServer 数据是否来自服务器
	 * @param serverResData 服务器返回的数据
	 */
	@Override
	public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
		Log.e("TAG", "进来了吗0");
		Log.e("ok", "start home_block = " + Pdu.dp.get("p.home_block"));
		// Runs for local and server calls alike, so cmdType and param first take their local
		// values here.
		setData2view(curUnitData);
		if (isServer) {
			// The same stamp that onClick reads as "c.dpstatus.updated".
			String serverTime = JsonUtil.getJsonData(JsonUtil.toJSONObject(Pdu.dp.get("c")), "dpstatus.updated");
			btnGoNow.setVisibility(View.VISIBLE);
			pbLoading.setVisibility(View.INVISIBLE);
			if (!TextUtils.isEmpty(serverTime)) {
				// Offset equals server seconds × 1000 minus elapsedRealtime in ms; adding the
				// current elapsedRealtime later estimates server time. For example, 1000 s and
				// 200000 ms store 800000.
				sp.put("serverTime", Long.parseLong(serverTime) * 1000 - SystemClock.elapsedRealtime());
				JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);
				if (jsonObject != null) {
					JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
					if (rtJsonObj != null) {
						// 升级提示
						JSONObject upgradeJsonObj = rtJsonObj.getJSONObject("upgrade");
						if (upgradeJsonObj != null) {
							// An upgrade takes priority: cmd_next is not read, so cmdType and
							// param keep the values from setData2view.
							String upgradeConfirmBtns = upgradeJsonObj.getJSONArray("btns").toJSONString();
							String upgradeConfirmText = upgradeJsonObj.getString("text");
							String upgradeConfirmTitle = upgradeJsonObj.getString("title");
							Confirm.open(StartupFirstActivity.this, upgradeConfirmTitle, upgradeConfirmText, upgradeConfirmBtns);
						} else {
							// Commands other than openUnit run immediately; openUnit is only
							// stored and runs when the button is pressed in onClick.
							JSONObject paramsObj = rtJsonObj.getJSONObject("cmd_next");
							cmdType = paramsObj.getString("cmdType");
							param = paramsObj.getJSONObject("param").toJSONString();
							// 服务器返回的数据的 Param 数据继续传递给下一页面
							if (!"openUnit".equals(cmdType))
								Pdu.cmd.run(this, cmdType, param);

						}
					}
				}
			} else {
				// The button is still shown, so a press can retry; onClick reloads when the stamp
				// is empty or "0".
				Alert.open("服务器忙");
				btnGoNow.setVisibility(View.VISIBLE);
				pbLoading.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void failInfo(String failInfo) {
		// Restores the button so the user can press it and retry through onClick.
		btnGoNow.setVisibility(View.VISIBLE);
		pbLoading.setVisibility(View.INVISIBLE);
	}

	@Override
	public void reload(String options) {

	}

	private void setData2view(String pb_unitData) {
		// Non-empty data sets the button text and command from the data paths. Empty data gives
		// the button retry text and accent/gray colors, and leaves cmdType and param unchanged.
		if (!TextUtils.isEmpty(pb_unitData)) {
			Log.e("TAG", "进来了吗1-1");
			SkbApp.style.reset();
			JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
			cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.cmd_next.cmdType");
			param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.cmd_next.param");
			String btn_next = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.btn_next.text");
			btnGoNow.setText(btn_next);
			btnGoNow.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
			btnGoNow.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
		} else {
			Log.e("TAG", "进来了吗1-2");
			String btn_next = "点击重试";
			btnGoNow.setText(btn_next);
			btnGoNow.setTextSize(16);
			btnGoNow.setStateStrokeColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
			btnGoNow.setStateTextColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
		}
	}

	@OnClick(R.id.btn_go_now)
	public void onClick() {
		// 数据尚未从服务器更新时重新加载，否则执行下一步命令
        String dpupdated = Pdu.dp.get("c.dpstatus.updated");
        // No server update yet, so hide the button and reload; the flow returns through
        // onConstructUnitData or failInfo.
        if (TextUtils.isEmpty(dpupdated) || "0".equals(dpupdated)) {
        	btnGoNow.setVisibility(View.GONE);
        	pbLoading.setVisibility(View.VISIBLE);
        	constructUnitData();
        } else
          Pdu.cmd.run(this, cmdType, param);
	}

	/**
	 * 检查更新
	 * @param activity
	 */
	public void upgrade(Activity activity) {
		// The argument must be a StartupFirstActivity, or the cast throws ClassCastException.
		StartupFirstActivity startupFirstActivity = (StartupFirstActivity) activity;
		Beta.checkUpgrade();
		// The key "f2" pairs with the finish call in onPause.
		startupFirstActivity.loading.start("f2", "正在下载更新，请稍候");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the "f2" loading when the screen leaves the foreground, so it is not left
		// showing.
		if (loading.isShow())
			loading.finish("f2");
	}
}
