/*
 * Shows a centered, short-duration custom toast. A layout is inflated, its text is set to the
 * message, and its icon is chosen from the ToastType, with SUCCESS used when no type is passed.
 * Each call builds its own Toast instance.
 */
package com.lordanex.cashtool.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordanex.cashtool.R;

public class ToastHelper {

    public static enum ToastType{
        SUCCESS,WARNING,ERROR
    }

    private static Toast toast = null;

    public static void showToast(Context c, String mess) {
        showToast(c,mess,ToastType.SUCCESS);
    }

    public static void showToast(Context c, String mess,ToastType type) {
        // The view is inflated with no parent because it is handed to the Toast rather than
        // attached to a view tree.
        View layout = LayoutInflater.from(c).inflate(R.layout.view_toast, null);
        ImageView img = layout.findViewById(R.id.vtoast_img);
        TextView content = layout.findViewById(R.id.vtoast_content);
        content.setText(mess);
        // There is no default branch: a type without a case keeps the layout's own icon, and a
        // null type throws at the switch.
        switch (type){
            case SUCCESS:
                img.setImageResource(R.mipmap.icon_toast_success);
                break;
            case ERROR:
                img.setImageResource(R.mipmap.icon_toast_error);
                break;
            case WARNING:
                img.setImageResource(R.mipmap.icon_toast_warning);
                break;
        }

        Toast toast = new Toast(c);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
