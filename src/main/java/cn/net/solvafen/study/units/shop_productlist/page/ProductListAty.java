/*
 * Activity that hosts a ShopProductFragment and forwards unit data to it. initView creates the
 * fragment and adds it to fl_content. doBusiness then requests the unit data, and
 * onConstructUnitData hands the resulting pb_unitData string to the fragment.
 */
package cn.net.solvafen.study.units.shop_productlist.page;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.net.solvafen.study.R;
import cn.net.solvafen.study.ui.base.BaseActivity;

public class ProductListAty extends BaseActivity {
    ShopProductFragment fragment;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_list;
    }


    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        fragment = new ShopProductFragment();
        // commit schedules the transaction rather than running it at once, so the fragment may not
        // be attached yet when data first reaches it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String unitData) {
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean localExist, String jsonText) {
        // The null check skips the hand-off if the data callback arrives before initView has
        // created the fragment.
        if (fragment != null) {
            fragment.setPb_unitData(pb_unitData);
        }
    }


}
