/*
 * Binds UserCourseLiveBean items to list rows by creating a UserCourseLiveViewHolder for each row
 * with the style string given at construction.
 */
package cn.net.solvafen.study.units.user_course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.user_course.model.UserCourseLiveBean;
import cn.net.solvafen.study.units.user_course.viewholder.UserCourseLiveViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserCourseLiveAdapter extends RecyclerArrayAdapter<UserCourseLiveBean> {
    private  String styleArr;
    public UserCourseLiveAdapter(Context context,String styleArr) {
        super(context);
        this.styleArr = styleArr;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    	// Every row gets the same styleArr whatever its viewType, so this adapter has only one row
    	// layout.
    	return new UserCourseLiveViewHolder(parent, this.styleArr);
    }
}
