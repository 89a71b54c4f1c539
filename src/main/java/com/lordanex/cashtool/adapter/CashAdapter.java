/*
 * Shows journal entries as list rows through the base adapter's recycling: newView inflates the
 * row and stores its holder as the tag, and bindView fills amount, date and the status text,
 * colour and background from the entry's status code. Each row's action view carries its position
 * as a tag and routes clicks to this adapter, which passes the position on to the listener given
 * to setOnItemClickListener.
 */
package com.lordanex.cashtool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordanex.cashtool.R;
import com.lordanex.cashtool.model.JournalItemModel;
import com.lordanex.cashtool.util.StatusUtil;

import java.util.List;

/**
 * Class：提现记录
 */
public class CashAdapter extends BaseListAdapter<JournalItemModel, CashAdapter.ViewHolder>
        implements View.OnClickListener {

    public CashAdapter(List<JournalItemModel> items) {
        super(items);
    }

    public void setOnItemClickListener(CashItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private CashItemClickListener onItemClickListener;

    @Override
    public View newView(int position, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_cashrecord, null);
        ViewHolder holder = new ViewHolder(view);
        // The tag lets the base adapter find this holder again when the row view is recycled.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View convertView, ViewHolder holder, int position) {
        if (holder != null) {
            JournalItemModel model = getItem(position);
            holder.iccTextMoney.setText(String.valueOf(model.getAmount()));
            holder.iccTextTime.setText(model.getDate());
            holder.iccTextStatus.setText(StatusUtil.statusText(model.getStatus()));
            holder.iccTextStatus.setTextColor(StatusUtil.statusColor(model.getStatus(),holder
                    .iccTextStatus.getContext()));
            holder.iccTextView.setBackgroundResource(StatusUtil.statusBackground(model.getStatus()));
            // The position is stored on the view because one shared listener serves every row;
            // rebinding a recycled row overwrites it with the new position.
            holder.iccTextView.setOnClickListener(this);
            holder.iccTextView.setTag(position);
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Unboxes the Integer set in bindView; without a listener the click is dropped.
        int postion = (int) v.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(postion);
        }
    }

    public interface CashItemClickListener {
        void onItemClick(int postion);
    }

    static class ViewHolder {
        @Bind(R.id.icc_text_time)
        TextView iccTextTime;
        @Bind(R.id.icc_text_money)
        TextView iccTextMoney;
        @Bind(R.id.icc_text_status)
        TextView iccTextStatus;
        @Bind(R.id.icc_text_view)
        TextView iccTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
