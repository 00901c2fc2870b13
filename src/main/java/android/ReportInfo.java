/*
 * Holds a report's platform, app version and info text and builds a JSON object from them under
 * the keys att_pl, att_ver and att_inf.
 */
package android;

import org.json.JSONObject;

public final class ReportInfo {
    public int platform;
    public String appVersion;
    public String info;

    /**
     * 转换为 JSON，出错时返回 null
     */
    public final JSONObject toJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("att_pl", platform);
            obj.put("att_ver", appVersion);
            obj.put("att_inf", info);
        } catch (Exception e) {
            obj = null;
        }
        return obj;
    }
}
