/*
 * Shows member income entries as rows: each row gets a signed amount, the date, the title and,
 * when the entry has an image address, an image loaded with a size suffix. The suffix is built on
 * the first bind that finds it empty and is then reused for every later row.
 */
package com.lordanex.cashtool.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordanex.cashtool.R;
import com.lordanex.cashtool.model.MemberIncomeItemModel;
import com.lordanex.cashtool.util.ImageLoader;
import com.lordanex.cashtool.util.ViewUtil;

import java.util.List;
import java.util.Locale;

/**
 * Class：用户收益列表
 */
public class MemberIncomeAdapter extends BaseListAdapter<MemberIncomeItemModel,
        MemberIncomeAdapter.ViewHolder> {

    public MemberIncomeAdapter(List<MemberIncomeItemModel> items) {
        super(items);
    }

    @Override
    public View newView(int position, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_member_income, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View convertView, ViewHolder holder, int position) {
        if (holder != null) {

            // Pixel sizes for the image request; they are computed on every bind but only used
            // while the suffix is still empty.
            int imageHeight =  ViewUtil.dpToPx(convertView.getContext(),100.0F);
            int imageWidth =  ViewUtil.dpToPx(convertView.getContext(),125.0F);

            MemberIncomeItemModel model = getItem(position);

            String money = model.getMoney();
            // Amounts without a minus sign are shown as gains, e.g. "12.50" becomes "+12.50" while
            // "-3.00" is left as it is.
            if(!money.contains("-")){//如果收入为正
               money = "+"+money;
            }

            holder.memberincomeTextMoney.setText(money);
            holder.memberincomeTextTime.setText(model.getDate());
            holder.memberincomeTextTitle.setText(model.getTitle());
            if (TextUtils.isEmpty(imageSuffix)) {
                // If dpToPx gives 250 for the width and 200 for the height, the suffix becomes
                // "?imageView2/2/w/250/h/200".
                imageSuffix = String.format(Locale.getDefault(), "?imageView2/2/w/%d/h/%d",
                        imageWidth, imageHeight);
            }

            if (!TextUtils.isEmpty(model.getImageUrl())) {
                holder.memberincomeImgMoney.setVisibility(View.VISIBLE);
                ImageLoader.load(convertView.getContext(), model.getImageUrl() + imageSuffix,
                        holder.memberincomeImgMoney);
            } else {
                // Hiding the image matters for recycled rows, which would otherwise still show an
                // earlier entry's picture.
                holder.memberincomeImgMoney.setVisibility(View.GONE);
            }

        }
    }

    static class ViewHolder {

        @Bind(R.id.memberincome_text_money)
        TextView memberincomeTextMoney;
        @Bind(R.id.memberincome_text_time)
        TextView memberincomeTextTime;
        @Bind(R.id.memberincome_text_title)
        TextView memberincomeTextTitle;
        @Bind(R.id.memberincome_img_money)
        ImageView memberincomeImgMoney;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 图片地址后缀的尺寸参数
    private String imageSuffix;
}
