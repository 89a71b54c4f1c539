/*
 * Modal dialog that shows a red-package result. The constructor's money and time fix the content
 * once, in initView, right after view binding. A positive amount shows the win, while zero or less
 * shows the empty state, and both show the next opening time. Back press and taps outside can't
 * cancel it, so the confirm text, through RedPackageClickListener, closes it unless a listener
 * takes over.
 */
package com.lordanex.cashtool.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordanex.cashtool.R;

public class RedPackageDialog extends Dialog {

    @Bind(R.id.rdialog_img_bg)
    ImageView rdialogImgBg;
    @Bind(R.id.rdialog_text_money)
    TextView rdialogTextMoney;
    @Bind(R.id.rdialog_text_name)
    TextView rdialogTextName;
    @Bind(R.id.rdialog_text_confirm)
    TextView rdialogTextConfirm;
    @Bind(R.id.rdialog_ll)
    LinearLayout rdialogLl;
    @Bind(R.id.rdialog_text_time)
    TextView rdialogTextTime;

    private Context context;
    private double money;
    private String time;

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Package-private so that RedPackageClickListener can read it. When it is null, a click
     * dismisses the dialog.
     */
    RedPackageActionListener listener;

    public interface RedPackageActionListener {
        void onConfirm();
    }


    public RedPackageDialog(Context context, double money, String time) {
        this(context, R.style.AlphDialog, money, time);
        this.context = context;
    }

    public void setListener(RedPackageActionListener listener) {
        this.listener = listener;
    }

    /**
     * The fields must be assigned before initView, which reads money and time.
     */
    public RedPackageDialog(Context context, int themeResId, double money, String time) {
        super(context, themeResId);
        this.context = context;
        this.money = money;
        this.time = time;
        initView();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_redpackage);
        ButterKnife.bind(this);
        // For example, money 1.5 renders "获得1.5元", while money 0 takes the else branch.
        if (money > 0) {
            rdialogImgBg.setBackgroundResource(R.mipmap.img_get_redpackage);
            rdialogTextMoney.setText("获得" + money + "元");
            rdialogTextName.setText("幸运红包");
            rdialogTextTime.setText("下次红包开启时间【" + time + "】");
        } else {
            rdialogTextMoney.setText("很遗憾");
            rdialogTextName.setText("现在没有幸运红包了~");
            rdialogImgBg.setBackgroundResource(R.mipmap.img_no_redpackage);
            rdialogTextTime.setText("下次红包开启时间【" + time + "】");
        }
        // Attached here in code rather than by annotation, so the binder wires no listener for
        // this view.
        rdialogTextConfirm.setOnClickListener(new RedPackageClickListener(this));

    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }
}
