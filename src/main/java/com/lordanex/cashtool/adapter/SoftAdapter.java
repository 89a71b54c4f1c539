/*
 * Shows a list mixing article rows and native ad rows, picking the row type from each model's ad
 * flag. Article rows are filled straight from the model; an ad row is kept one pixel high until
 * its model holds an ad response. Without one, bindView starts an ad request whose listener stores
 * a response in the model and calls notifyDataSetChanged, so the next bind shows the ad at full
 * height, records an impression and hands clicks to the ad.
 */
package com.lordanex.cashtool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.lordanex.cashtool.R;
import com.lordanex.cashtool.model.SoftModel;
import com.lordanex.cashtool.util.ImageLoader;
import com.lordanex.cashtool.util.Logger;

import java.util.List;

/**
 * Class：文章列表和百度ad
 */
public class SoftAdapter extends BaseListAdapter<SoftModel, SoftAdapter.ViewHolder> implements View
        .OnClickListener {

    /**
     * Used for the ad request and for loading ad images; article rows load with the row view's own
     * context.
     */
    private Context context;

    public SoftAdapter(Context context, List<SoftModel> dataList) {
        super(dataList);
        this.context = context;
    }

    @Override
    public View newView(int position, ViewGroup parent, LayoutInflater inflater) {
        View view = null;
        if (getItemViewType(position) == 0) {
            view = inflater.inflate(R.layout.item_soft_list, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = inflater.inflate(R.layout.item_soft_list_ad, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return view;
    }

    @Override
    public void bindView(View convertView, ViewHolder holder, int position) {
        if (holder != null) {
            if (getItemViewType(position) == 0) {
                SoftModel model = getItem(position);
                holder.islTextTitle.setText(model.getTitle());
                holder.islTextDesc.setText("阅读：" + model.getClick());
                String avatar = model.getIcon();
                // The default image is set first so a recycled row does not show the previous
                // article's avatar while the new one loads.
                holder.islImgAvatar.setImageResource(R.mipmap.icon_img_default);
                ImageLoader.load(convertView.getContext(), avatar, holder.islImgAvatar);
                holder.islImgAvatar.setTag(avatar);
            } else {
                SoftModel model = getItem(position);
                Logger.error("========" + model.getAdPositionId());
                // The ad layout's root must be a RelativeLayout for this cast; the row is first
                // reset to full width and one pixel high.
                RelativeLayout relativeLayout = (RelativeLayout) convertView;
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
                relativeLayout.setLayoutParams(params);
                NativeResponse nrAd = model.getBdADModel();
                if (nrAd != null) {
                    convertView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.islTextDesc.setText(nrAd.getDesc());
                    holder.islTextTitle.setText(nrAd.getTitle());
                    // Without an ad image the avatar is cleared and shows the default picture as
                    // its background.
                    if (TextUtils.isEmpty(nrAd.getImageUrl())) {
                        holder.islImgAvatar.setImageDrawable(null);
                        holder.islImgAvatar.setBackgroundResource(R.mipmap.icon_img_default);
                    } else {
                        ImageLoader.load(context, nrAd.getImageUrl(), holder.islImgAvatar);
                    }
                    // 记录广告曝光
                    nrAd.recordImpression(convertView);

                    // 设置Click事件处理
                    convertView.setOnClickListener(new AdClickListener(this, nrAd));
                } else {
                    // Until the ad arrives the row stays one pixel high, and each bind of it
                    // before then starts another request.
                    convertView.getLayoutParams().height = 1;
                    if (TextUtils.isEmpty(model.getAdPositionId())) {
                        model.setAdPositionId("YOUR_BAIDU_AD_PLACE_ID");
                    }
                    // The model's number is passed as positon and later picks which of several
                    // returned ads this row uses.
                    loadBaiduAd(model, model.getNum(), model.getAppId());
                }
            }
        }
    }

    static class ViewHolder {
        @Bind(R.id.isl_img_avatar)
        ImageView islImgAvatar;
        @Bind(R.id.isl_text_title)
        TextView islTextTitle;
        @Bind(R.id.isl_text_desc)
        TextView islTextDesc;
    @Bind(R.id.isl_item_left)
    LinearLayout islItemLeft;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sets the app sid, falling back to a fixed value when the given one is empty, then requests
     * native ads for the model's position id; the result reaches AdLoadListener, which updates
     * this model and redraws this adapter.
     */
    public void loadBaiduAd(SoftModel model, int positon, String appSid) {
        String appSid2 = "YOUR_BAIDU_APP_SID";
        if (!TextUtils.isEmpty(appSid)) {
            appSid2 = appSid;
        }
        AdView.setAppSid(context, appSid2);

        BaiduNative baiduNative = new BaiduNative(context, model.getAdPositionId(), new AdLoadListener(this, positon, model));
        // 设置本次请求是否需要二次确认下载提示框
        RequestParameters requestParameters = new RequestParameters.Builder()
                .confirmDownloading(true)
                .build();
        // 发起请求，成功后走listener的onNativeLoad方法
        baiduNative.makeRequest(requestParameters);
    }


    /**
     * 获取Item分类数 有几个item条目类型确定几种类型
     */
    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so ListView keeps separate recycled
        // views for articles and ads and never hands an ad row to an article bind.
        return 2;
    }

    /**
     * 返回指定位置的条目type类型0 1
     */
    @Override
    public int getItemViewType(int position) {
        // Only an ad flag of exactly 1 gives the ad type; any other value is treated as an
        // article.
        if (getItem(position).getIsAd() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        int postion = (int) v.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(postion);
        }
    }

    public interface SoftItemClickListener {
        void onItemClick(int postion);
    }

    private SoftItemClickListener onItemClickListener;
}
