/*
 * Binds the menu block. It parses the list stored under "p.menu" into HomeMenuNewBean objects and
 * keeps the entries whose subject_key contains "all" or the current subject. The survivors are
 * shown in a RecyclerView, either as a horizontal row or as a five-column grid. The adapter lives
 * in an instance field and is reused across binds, receiving new data through setData after the
 * first one. Each item click builds a param from the item's click settings and passes it with the
 * item's cmdType to Pdu.cmd.run.
 */
package cn.net.solvafen.study.units.home.blocks;

import android.content.Context;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.net.solvafen.study.units.home.adapter.HorizontalTagAdapter;
import cn.net.solvafen.study.units.home.model.HomeMenuNewBean;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.CommonUtil;
import cn.net.solvafen.study.utils.DensityUtil;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;
import cn.net.dratelix.pdu.Pdu;

import java.util.List;

/**
 * 分块：菜单
 */
public class Menu {
    /**
     * Created on the first bind that has menu items and shared by both display modes. Later binds
     * call setData on it instead of creating a new adapter.
     */
    HorizontalTagAdapter adapter = null;


    /**
     * Returns whether any menu entry remains after filtering. An options value of "roll" selects
     * the horizontal row, and any other value selects the grid.
     */
    public boolean setUI (HomeHolder.MenuViewHolder holder, final Context context, String options){
        LinearLayout llView = holder.llView;
        String menu = Pdu.dp.get("p.menu");
        final String subjectKey = Pdu.dp.get("p.user.setting.subject");

        final List<HomeMenuNewBean>  homeMenuBeans = JsonUtil.toJSONArray(menu,HomeMenuNewBean.class);

        boolean isMenuExists = false;
        if (homeMenuBeans != null){
            // 去掉既不属于全部科目也不属于当前科目的菜单
            for (int i=0;i<homeMenuBeans.size();i++){
                isMenuExists = homeMenuBeans.get(i).getSubject_key().contains("all");
                if (!isMenuExists) {
                    isMenuExists = homeMenuBeans.get(i).getSubject_key().contains(subjectKey);
                    if (!isMenuExists) {
                        // Removing at i and then decrementing i makes the next pass check the
                        // element that moved into slot i. For example, removing index 2 sets i to
                        // 1, and the loop's i++ then checks the new index 2.
                        homeMenuBeans.remove(i--);
                    }
                }
            }

            // When every entry is filtered out, the block is hidden and false is returned before
            // any adapter work.
            if (homeMenuBeans.size()==0) {
                isMenuExists = false;
                CommonUtil.setRvVisibility(false, llView);
                return isMenuExists;
            }
            isMenuExists = true;
            CommonUtil.setRvVisibility(true,llView);

            if (options.equals("roll")) { //横向滚动，可以点击
                // In roll mode, the layout manager and the 15dp top and bottom margins are applied
                // only on this first path. Later binds only swap the data.
                if (adapter == null) { //第一次实例化adapter
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    adapter = new HorizontalTagAdapter(context, homeMenuBeans, true);
                    holder.recyclerView.setAdapter(adapter);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, DensityUtil.dp2px(context, 15), 0, DensityUtil.dp2px(context, 15));
                    holder.recyclerView.setLayoutParams(lp);
                } else { //不第一次实例化在原来的基础上添加数据
                    adapter.setData(homeMenuBeans);
                }
            } else {  //网格展示，每行5列
                // In grid mode the layout manager is replaced on every bind; a reused adapter gets
                // the new list through setData.
                GridLayoutManager layoutManage = new GridLayoutManager(context, 5);
                holder.recyclerView.setLayoutManager(layoutManage);
                if (adapter == null) {
                    adapter = new HorizontalTagAdapter(context, homeMenuBeans, true);
                    holder.recyclerView.setAdapter(adapter);
                } else {
                    adapter.setData(homeMenuBeans);
                }
                // Grid mode adds 10dp left and right margins to the same 15dp top and bottom
                // margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 15));
                holder.recyclerView.setLayoutParams(lp);
            }

            //  item事件
            adapter.setOnItemClickLitener(new HorizontalTagAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                HomeMenuNewBean menusBean = homeMenuBeans.get(position);
                String cmdType = menusBean.getClick().getCmdType();
                String unitKey = menusBean.getClick().getParam().getUnitKey();
                String action = menusBean.getClick().getParam().action;
                Object options = menusBean.getClick().getParam().options;
                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                LogUtil.e("  unitKey  " + unitKey +"  param =" + param);
                // For one sign-in question page, the URL inside param is replaced with the same
                // URL plus query parameters for the app key, client code and version.
                if(param.contains("http://app.example/v1/wv/sign_in/question")){
                    TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String clientcode;
                    // The client code is the telephony device ID when one is returned; otherwise
                    // it is the Android ID from Settings.Secure.
                    if(TelephonyMgr.getDeviceId()!= null){
                        clientcode=TelephonyMgr.getDeviceId();
                    }else {
                        clientcode= Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    }

                    String url  = "http://app.example/v1/wv/sign_in/question?appkey=YOUR_APP_KEY"+"&clientcode="+clientcode+"&ver=a_1.0.0.3";
                    param = param.replace("http://app.example/v1/wv/sign_in/question",url);
                }

                Pdu.cmd.run(context,cmdType,param);
            }


        });

        }else {
            isMenuExists = false;
            CommonUtil.setRvVisibility(false, llView);
        }

        return isMenuExists;

    }

}
