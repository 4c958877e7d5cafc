/*
 * Renders the home screen as a list of blocks described by a JSON array. Each entry's "blockID" is
 * mapped by HomeHolder to a view type, and HomeHolder also creates the matching holder. Binding
 * picks a block helper by holder class and passes it its section of the blocks config given to
 * setKey, so setKey must run before any bind. The visibility each block reports is kept in
 * visiable and read by the next Line holder that binds. Separator visibility therefore depends on
 * the order in which rows are bound.
 */
package cn.net.solvafen.study.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.net.solvafen.study.units.home.blocks.Activities;
import cn.net.solvafen.study.units.home.blocks.Adavertis;
import cn.net.solvafen.study.units.home.blocks.Course;
import cn.net.solvafen.study.units.home.blocks.ExerChapter;
import cn.net.solvafen.study.units.home.blocks.Line;
import cn.net.solvafen.study.units.home.blocks.Menu;
import cn.net.solvafen.study.units.home.blocks.News;
import cn.net.solvafen.study.units.home.blocks.Processs;
import cn.net.solvafen.study.units.home.blocks.QuestionSet;
import cn.net.solvafen.study.units.home.blocks.Special;
import cn.net.solvafen.study.units.home.blocks.Store;
import cn.net.solvafen.study.units.home.blocks.Wrong;
import cn.net.solvafen.study.units.home.viewholder.HomeHolder;
import cn.net.solvafen.study.utils.JsonUtil;
import cn.net.solvafen.study.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    JSONArray array;
    /**
     * One HomeHolder serves both getItemViewType and onCreateViewHolder, so the two share a single
     * blockID-to-type mapping.
     */
    HomeHolder holder;
    OnBannerStartListener startListener;
    /**
     * Holds the result of the most recent block setUI. It starts true, so a Line bound before any
     * block is passed true.
     */
    boolean visiable = true;
    String key;
    /**
     * Parsed from the blocks_config string in setKey. Each block reads its own key from it, for
     * example "blocks_course".
     */
    JSONObject configObject;
    RecyclerView rv;
    /**
     * Menu is the only block kept as an instance and reused for every menu bind. The other blocks
     * are called through static setUI methods.
     */
    Menu menuModel;

    public HomeAdapter(Context context, JSONArray array){
        this.context = context;
        this.array = array;
        this.holder = new HomeHolder(context);
        menuModel = new Menu();
    }

    /**
     * Sets key, the parsed config and the RecyclerView that Line uses. It must be called before
     * the first bind, because the Processs branch reads key and most branches read configObject.
     */
    public void setKey(String key, String blocks_config,RecyclerView rv){
        this.key = key;
        configObject = JsonUtil.toJSONObject(blocks_config);
        this.rv = rv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = this.holder.getViewHolder(parent,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // An entry may lack "options", in which case options is null. Only the Menu branch reads
        // it, and it falls back to an empty overflow string.
        JSONObject options = array.getJSONObject(position).getJSONObject("options");
        if(holder instanceof HomeHolder.AdvertisViewHolder){
            // Every block bind is wrapped so that one failing block is logged and the rest of the
            // list still binds. If setUI throws, visiable keeps its previous value.
            try {
                // The context is cast to Activity here and for Processs. With a non-Activity
                // context the cast throws, and the catch logs it.
                visiable = Adavertis.setUI((HomeHolder.AdvertisViewHolder)holder, (Activity) context);
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.MenuViewHolder){
            try {
                visiable = menuModel.setUI((HomeHolder.MenuViewHolder) holder, context, options!=null ? options.getString("overflow") : "");
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.ProcessViewHolder){
            try {
                visiable = Processs.setUI((HomeHolder.ProcessViewHolder) holder, (Activity) context, key, configObject.getJSONObject("blocks_process"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.QuestionSetViewHolder){
            try {
                visiable = QuestionSet.setUI((HomeHolder.QuestionSetViewHolder) holder, context, configObject.getJSONObject("blocks_question_set"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.CourseViewHolder){
            try {
                visiable = Course.setUI((HomeHolder.CourseViewHolder) holder, context, configObject.getJSONObject("blocks_course"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.StoreViewHolder){
            try {
                visiable = Store.setUI((HomeHolder.StoreViewHolder) holder, context, configObject.getJSONObject("blocks_store"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.WrongsViewHolder){
            try {
                visiable = Wrong.setUI((HomeHolder.WrongsViewHolder) holder, context, configObject.getJSONObject("blocks_wrongs"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.SpecialViewHolder){
            try {
                visiable = Special.setUI((HomeHolder.SpecialViewHolder) holder, context, configObject.getJSONObject("blocks_special"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.NewsViewHolder){
            try {
                visiable = News.setUI((HomeHolder.NewsViewHolder) holder, context, configObject.getJSONObject("blocks_news"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.ActiveViewHolder){
            try {
                visiable = Activities.setUI((HomeHolder.ActiveViewHolder) holder, context, configObject.getJSONObject("blocks_activities"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.ExerViewHolder){
            try {
                visiable = ExerChapter.setUI((HomeHolder.ExerViewHolder) holder, context, configObject.getJSONObject("blocks_exer_chapter"));
            }catch (Exception e){
                LogUtil.e(e.toString());
            }
        }else if(holder instanceof HomeHolder.LineViewHolder){
            // Line gets no config of its own. It gets the visibility left by the last block bind,
            // plus the RecyclerView, its position and the whole array, to decide how to show
            // itself.
            Line.setVisiable((HomeHolder.LineViewHolder)holder, visiable, rv, position, array);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes only from the entry's "blockID" string, translated by HomeHolder.
        String id = array.getJSONObject(position).getString("blockID");
        return holder.getType(id);
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    public void setOnBannerStartListener(OnBannerStartListener listener){
        this.startListener = listener;
    }

    /**
     * Callback that receives the banner view.
     */
    public interface OnBannerStartListener{
        void OnBannerStart(MZBannerView bannerView);
    }
}
