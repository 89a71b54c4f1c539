/*
 * Shows one withdrawal record's status in a cancelable dialog. The constructor loads the layout
 * and binds the views. bindJournalItem then fills them from a JournalItemModel, choosing icon,
 * badge background, title colour and text by status. Confirm hides the dialog. Cancel passes the
 * record id to a NoticeActionListener, or hides the dialog when none is set. dismiss unbinds the
 * views, so bindJournalItem must not be called on an instance after its dismiss.
 */
package com.lordanex.cashtool.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordanex.cashtool.R;
import com.lordanex.cashtool.model.JournalItemModel;
import com.lordanex.cashtool.util.StatusUtil;

/**
 * 提现消息提醒对话框
 */
public class CashNoticeDialog extends Dialog {

    @Bind(R.id.dialogcn_img_icon)
    ImageView mDialogcnImgIcon;
    @Bind(R.id.dialogcn_text_status)
    TextView mDialogcnTextStatus;
    @Bind(R.id.dialogcn_view_status)
    LinearLayout mDialogcnViewStatus;
    @Bind(R.id.dialogcn_text_title)
    TextView mDialogcnTextTitle;
    @Bind(R.id.dialogcn_text_content)
    TextView mDialogcnTextContent;
    @Bind(R.id.dialogcn_btn_confirm)
    Button mDialogcnBtnConfirm;
    @Bind(R.id.dialogcn_view_diving)
    View mDialogcnViewDiving;
    @Bind(R.id.dialogcn_btn_cancel)
    Button mDialogcnBtnCancel;
    @Bind(R.id.dialogcn_view_btns)
    LinearLayout mDialogcnViewBtns;

    /**
     * Optional. When it is null, cancel simply hides the dialog.
     */
    private NoticeActionListener listener;//响应事件监听器
    private JournalItemModel journalItem;

    public CashNoticeDialog(Context context) {
        // Uses the AlphDialog style as the default theme.
        this(context, R.style.AlphDialog);
    }

    public void setListener(NoticeActionListener listener) {
        this.listener = listener;
    }

    public CashNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);

        initView();
        // Back press and taps outside both cancel. The cancel override only delegates, so it keeps
        // the views bound.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        setContentView(R.layout.dialog_cash_notice);
        // Binding must follow setContentView, because the views are looked up in the content it
        // just set.
        ButterKnife.bind(this);
    }

    /**
     * 设置 CashNoticeDialog的内容
     *
     * @param journalItem 提现记录对象
     */
    public void bindJournalItem(JournalItemModel journalItem) {
        this.journalItem = journalItem;

        int status = journalItem.getStatus();
        int drawableId = R.mipmap.icon_cash_notice_loading;
        int rectangleId = R.drawable.icon_rectangle_orange;
        int color = getContext().getResources().getColor(R.color.textNormal);
        String title = "您的提现信息";
        // Status 0 keeps the orange loading defaults and status 2 gives the green success look.
        // Any other value, for example 1 or -1, gives the red failed look and uses the record's
        // reason as the title.
        switch (status) {
            case 0:
                break;
            case 2:
                drawableId = R.mipmap.icon_cash_notice_success;
                rectangleId = R.drawable.icon_rectangle_green;
                color = getContext().getResources().getColor(R.color.green_d);
                break;
            default:
                drawableId = R.mipmap.icon_cash_notice_failed;
                rectangleId = R.drawable.icon_rectangle_red;
                color = Color.RED;
                // A null or empty reason leaves the title view's current text unchanged by the
                // isEmpty check below, but the red colour is still applied.
                title = journalItem.getReason();
                break;
        }

        StringBuilder sb = new StringBuilder();
        // The same status text appears both in this body and in the badge. A targetAccountClient
        // equal to "phone" gets the phone-credit label, and any other value gets the second label.
        sb.append("状态：").append(StatusUtil.statusText(journalItem.getStatus()))
                .append("\n")
                .append("金额：").append(journalItem.getAmount()).append("\n")
                .append("类型：").append(journalItem.getTargetAccountClient().equals("phone") ? "手机话费" : "微信").append("\n")
                .append("账号：").append(journalItem.getTargetAccount()).append("\n")
                .append("收款人姓名：").append(journalItem.getUserRemark());

        if (!TextUtils.isEmpty(title)) mDialogcnTextTitle.setText(title);
        mDialogcnTextTitle.setTextColor(color);

        mDialogcnTextContent.setText(sb.toString());
        mDialogcnViewStatus.setBackgroundResource(rectangleId);
        mDialogcnTextStatus.setText(StatusUtil.statusText(status));//審核狀態
        mDialogcnImgIcon.setImageResource(drawableId);

        // Only a pending record (status 0) shows the cancel button and its divider. Otherwise
        // confirm is the only button.
        mDialogcnBtnCancel.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        mDialogcnViewDiving.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        // Unbinding nulls the bound view fields, so the instance can't be filled with new data
        // after this.
        ButterKnife.unbind(this);
        super.dismiss();
    }

    @OnClick(R.id.dialogcn_btn_confirm)
    public void onConfirmClick() {
        // hide, unlike dismiss, keeps the views bound, so the same dialog can be filled and shown
        // again.
        hide();
    }

    @OnClick(R.id.dialogcn_btn_cancel)
    public void onCancelClick() {

        // With a listener the dialog stays open and the listener decides what happens. journalItem
        // must already be set by bindJournalItem.
        if (listener != null) {
            listener.onCancelNotice(journalItem.getId());
        } else {
            hide();
        }
    }

    /**
     * 动作响应监听器
     */
    public interface NoticeActionListener {

        /**
         * 取消提醒
         *
         * @param journalId 提现记录唯一标识Id
         */
        void onCancelNotice(int journalId);
    }

}
