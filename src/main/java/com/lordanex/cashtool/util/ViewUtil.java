/*
 * Small view and file helpers: converts dp to pixels, hides the soft keyboard, empties folders of
 * files and copies text to the clipboard.
 */
package com.lordanex.cashtool.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class ViewUtil {
    /**
     * When set above zero it replaces the display density for every dpToPx call.
     */
    public static float density;

    public static int dpToPx(Context context, float dpValue) {
        // Used only when no density is set and the context is null.
        float myDensity = 3.0f;
        if (density <= 0f && context != null) {
            myDensity = context.getResources().getDisplayMetrics().density;
        } else if (density > 0f) {
            myDensity = density;
        }
        // Adding 0.5 before truncating rounds to nearest: 1.5 dp at density 3 is 4.5, plus 0.5
        // gives 5 px.
        return (int) (dpValue * myDensity + 0.5f);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void deleteRecursive(String filePath) {
        File fileOrDirectory = new File(filePath);
        // Only files are deleted: each subfolder is walked the same way but never removed, and
        // neither is the starting folder; a path that is not a directory is deleted directly.
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            if (children != null && children.length > 0) {
                for (String child : children) {
                    File f = new File(filePath + "/" + child);
                    if (f.isDirectory()) {
                        deleteRecursive(filePath + "/" + child);
                    } else {
                        f.delete();
                    }
                }
            }
        } else {
            fileOrDirectory.delete();
        }
    }

    public static void copyToClipboard(Context ctx, String text) {
        // Text that StatusUtil.isBlank rejects is replaced with an empty string before copying.
        if (StatusUtil.isBlank(text)) {
            text = "";
        }
        ClipboardManager clipboard = (ClipboardManager) ctx
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("msg", text);
        clipboard.setPrimaryClip(clip);
    }
}
