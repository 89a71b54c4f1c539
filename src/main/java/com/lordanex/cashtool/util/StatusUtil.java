/*
 * Turns an integer status code into a label, a text color and a rounded background drawable, and
 * adds small string and URL helpers: blank-aware text reading, query splitting, prefix stripping,
 * opening a link with an ACTION_VIEW intent and UTF-8 decoding. In all three status mappings, -2,
 * 3 and any unlisted code fall into the same failure group. A new code must therefore be added to
 * each method before it shows differently.
 */
package com.lordanex.cashtool.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.lordanex.cashtool.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class StatusUtil {

    /**
     * The final else also assigns, so the initial value is never the fallback; any unlisted code
     * gets the same text as -2 and 3.
     */
    public static String statusText(int status) {
        String statusText = "排队中";
        if (status == 2) {
            statusText = "已到帐";
        } else if (status == -2) {
            statusText = "提现失败";
        } else if (status == 3) {
            statusText = "提现失败";
        } else if (status == -1) {
            statusText = "用户取消";
        } else if (status == 1) {
            statusText = "处理中";
        } else if (status == 0) {
            statusText = "排队中";
        } else {
            statusText = "提现失败";
        }
        return statusText;
    }

    /**
     * Colors are resolved through the context's Resources, so a live Context is required; 0 and 1
     * share yellow_d, and unlisted codes get orange_red like -2 and 3.
     */
    public static int statusColor(int status, Context context) {
        Resources res = context.getResources();
        int colorMaster = res.getColor(R.color.yellow_d);
        if (status == 2) {
            colorMaster = res.getColor(R.color.green_d);
        } else if (status == -2) {
            colorMaster = res.getColor(R.color.orange_red);
        } else if (status == 3) {
            colorMaster = res.getColor(R.color.orange_red);
        } else if (status == -1) {
            colorMaster = res.getColor(R.color.textGray);
        } else if (status == 1) {
            colorMaster = res.getColor(R.color.yellow_d);
        } else if (status == 0) {
            colorMaster = res.getColor(R.color.yellow_d);
        } else {
            colorMaster = res.getColor(R.color.orange_red);
        }
        return colorMaster;
    }

    /**
     * This chain has no final else, so the initial orange_red id is what unlisted codes return;
     * the result is a drawable resource id.
     */
    public static int statusBackground(int status) {
        int statusBg = R.drawable.corner_orange_red_bg;
        if (status == 2) {
            statusBg = R.drawable.corner_green_d_bg;
        } else if (status == -2) {
            statusBg = R.drawable.corner_orange_red_bg;
        } else if (status == 3) {
            statusBg = R.drawable.corner_orange_red_bg;
        } else if (status == -1) {
            statusBg = R.drawable.corner_textgray_bg;
        } else if (status == 1) {
            statusBg = R.drawable.corner_yellow_d_bg;
        } else if (status == 0) {
            statusBg = R.drawable.corner_yellow_d_bg;
        }
        return statusBg;
    }

    /**
     * 从TextView读取文字
     *
     * @param v TextView
     */
    public static String readText(TextView v) {
        String text = v.getText().toString();
        // Whitespace-only text yields null rather than an empty string; otherwise newlines are
        // removed before trimming, so " a\nb " becomes "ab".
        if (isBlank(text)) {
            return null;
        }
        return text.replace("\n", "").trim();
    }

    /**
     * 判断是否为空字符
     *
     * @param text 字符串
     */
    public static boolean isBlank(String text) {
        // TextUtils.isEmpty treats null as empty; "\n \n" loses its newlines, trims to "" and so
        // counts as blank.
        return (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.replace("\n", "").trim()));
    }


    public static List<ParamsBuilder.NameValuePair> parseQuery(String url) {
        ParamsBuilder pb = ParamsBuilder.create();

        // Values stay percent-encoded. A pair is kept only if splitting on "=" gives two or more
        // parts, and extra parts are dropped: "p?x=1&y=2=3&z" yields x=1 and y=2. Because split
        // drops trailing empty strings, "x=" is skipped as well.
        int idx = url.indexOf("?");
        if (idx >= 0 && url.length() > idx + 1) {
            String queryStr = url.substring(idx + 1);
            // 再次分割，得到参数串
            if (queryStr.contains("&")) {
                String[] params_kv = queryStr.split("&");
                for (String param : params_kv) {
                    if (param.contains("=")) {
                        String[] ps = param.split("=");
                        if (ps.length >= 2) {
                            pb.add(ps[0], ps[1]);
                        }
                    }
                }
            } else if (queryStr.contains("=")) {
                String[] ps = queryStr.split("=");
                if (ps.length >= 2) {
                    pb.add(ps[0], ps[1]);
                }
            }
        }
        return pb.getParams();
    }


    /**
     * 去除前缀，返回前缀之后、"?"之前的部分（没有"?"时到字符串末尾）
     *
     * @param str    需要处理的字符串
     * @param prefix 需要去除的字符串
     */
    public static String stripPrefix(String str, String prefix) {
        // Only the prefix's length is cut; its content is not checked, so str must be at least
        // that long. For "ab/cd?x=1" with prefix "ab/", idx 5 gives substring(3, 5) = "cd". A
        // missing "?" (idx -1), or one inside the prefix, runs the result to the end of str.
        int preLen = prefix.length();
        int idx = str.indexOf("?");
        int strLen = idx < preLen ? str.length() : idx;
        return str.substring(preLen, strLen);
    }


    /**
     * 启动浏览器访问指定地址
     *
     * @param url 目标页面路径
     */
    public static boolean openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Any exception from starting the activity, such as no app handling the URI, is printed
        // and reported as false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String decodeUrl(String str) {
        try {
            // URLDecoder turns plus signs into spaces. UTF-8 is a standard charset, so the catch
            // only satisfies the checked exception; malformed percent escapes throw
            // IllegalArgumentException, which is not caught here.
            String decode = URLDecoder.decode(str, "UTF-8");
            return decode;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
