/*
 * Static text helpers for list display: badge counts, status and upload labels, and the parameter
 * string saved with a cached record. Each is a plain mapping with an empty or raw fallback, so
 * unknown input is shown rather than rejected.
 */
package app.util;

import java.util.Map;

import app.network.RequestParams;

/**
 * 列表上显示用的文字：角标数字、任务状态、上传要求，以及缓存记录里保存的请求参数串。
 */
public class ArrangeStatusText {

    /**
     * 角标数字，超过 99 显示 "99+"
     */
    public static String formatCount(int count) {
        // 99 shows "99" and 100 shows "99+"; negative counts pass through unchanged.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 请求参数按加入顺序拼成 "k1=v1&k2=v2"，缓存记录用它重新发请求
     */
    public static String buildParamString(RequestParams params) {
        StringBuilder sb = new StringBuilder();
        // Unlike RequestParams.buildSignString, this keeps insertion order and does not sort.
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    /**
     * 任务状态码的文字。type 为列表种类："1" 需整改列表（状态 0 即待整改），其他列表状态 0 为已分配。
     * 不认识的状态原样返回（有的接口直接给出状态文字）。
     */
    public static String getStatusText(String type, String status) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (status == null) {
            return "";
        }
        switch (status) {
            case "0":
                return "1".equals(type) ? "待整改" : "已分配";
            case "1":
                return "已完成";
            case "2":
                return "已上报";
            case "3":
                return "已逾期";
            case "4":
            // Codes 4 and 7 share one label, and so do 6 and 11.
            case "7":
                return "已合格";
            case "5":
                return "需整改";
            case "6":
            case "11":
                return "已关闭";
            default:
                return status;
        }
    }

    /**
     * 上传要求：1 照片，2 视频，3 均不需要
     */
    public static String getText(String requireUpload) {
        if ("1".equals(requireUpload)) {
            return "照片";
        } else if ("2".equals(requireUpload)) {
            return "视频";
        } else if ("3".equals(requireUpload)) {
            return "均不需要";
        }
        // Null or any other code gives an empty string.
        return "";
    }
}
