/*
 * Wraps one day's almanac record, parsed from a JSON text that holds separate year, month and day
 * sections. The constructor keeps the three section objects. Each getter then reads one named key
 * from the section it belongs to, passing an empty string as the last argument. The hexagram text
 * getter also reformats the clauses it reads for display.
 */
package app.almanac;

import android.text.TextUtils;

import cm.lib.utils.UtilsJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黄历数据
 */
public class AlmanacData {

    public JSONObject yearInfo;
    public JSONObject monthInfo;
    public JSONObject dayInfo;

    /**
     * All three sections must be present; getJSONObject throws JSONException for a missing key, so
     * the object is never built with only some sections.
     */
    public AlmanacData(String content) throws JSONException {
        JSONObject jsonObj = new JSONObject(content);
        yearInfo = jsonObj.getJSONObject("年份");
        monthInfo = jsonObj.getJSONObject("月份");
        dayInfo = jsonObj.getJSONObject("日份");
    }

    public String getWealthGod() {
        return UtilsJson.JsonUnserialization(dayInfo, "财神", "");
    }

    public String getStarMansion() {
        return UtilsJson.JsonUnserialization(dayInfo, "星宿", "");
    }

    public String getSolarDate() {
        return UtilsJson.JsonUnserialization(dayInfo, "公历日", "");
    }

    public String getDayPillarNaYin() {
        return UtilsJson.JsonUnserialization(dayInfo, "四柱_日柱_纳音", "");
    }

    public String getFortuneGod() {
        return UtilsJson.JsonUnserialization(dayInfo, "福神", "");
    }

    public String getDayPillar() {
        return UtilsJson.JsonUnserialization(dayInfo, "四柱_日柱", "");
    }

    public String getMonthPillar() {
        return UtilsJson.JsonUnserialization(monthInfo, "四柱_月柱", "");
    }

    public String getTodayHexagramType() {
        return UtilsJson.JsonUnserialization(dayInfo, "今日卦象_类型", "");
    }

    /**
     * Splits the hexagram text on full-width commas and rebuilds it, ending with a full stop and
     * adding one line break after the second clause. For example, "A，B，C" gives "A，B，\nC。". With
     * only two clauses, "A，B" gives "A，B。\n". An empty or null value is returned unchanged.
     */
    public String getTodayHexagramText() {
        String content = UtilsJson.JsonUnserialization(dayInfo, "今日卦象_卦辞", "");
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // String.split drops trailing empty pieces, so a trailing comma does not add an empty
        // clause before the final full stop.
        String[] split = content.split("，");
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        int index = 0;
        for (int i = 0; i < split.length; i++) {
            stringBuilder.append(split[i]);
            index++;
            if (i == split.length - 1) {
                stringBuilder.append("。");
            } else {
                stringBuilder.append("，");
            }
            // 只在前两句之后换一次行
            if (index == 2 && isFirst) {
                isFirst = false;
                stringBuilder.append("\n");
                index = 0;
            }
        }
        return stringBuilder.toString();
    }

    public String getDayTaboo() {
        return UtilsJson.JsonUnserialization(dayInfo, "日份_忌", "");
    }

    public String getLunarDay() {
        return UtilsJson.JsonUnserialization(dayInfo, "农历日", "");
    }

    public String getLunarMonth() {
        return UtilsJson.JsonUnserialization(monthInfo, "农历月", "");
    }

    public String getLunarYear() {
        return UtilsJson.JsonUnserialization(yearInfo, "农历年", "");
    }

    public String getSolarMonth() {
        return UtilsJson.JsonUnserialization(monthInfo, "公历月", "");
    }

    public String getMoonPhaseName() {
        return UtilsJson.JsonUnserialization(dayInfo, "月相名", "");
    }

    public String getLiuGui() {
        return UtilsJson.JsonUnserialization(dayInfo, "六贵", "");
    }

    public String getJoyGod() {
        return UtilsJson.JsonUnserialization(dayInfo, "喜神", "");
    }

    public String getYangGuiGod() {
        return UtilsJson.JsonUnserialization(dayInfo, "阳贵神", "");
    }

    public String getSolarYear() {
        return UtilsJson.JsonUnserialization(yearInfo, "公历年", "");
    }

    public String getDayAuspicious() {
        return UtilsJson.JsonUnserialization(dayInfo, "日份_宜", "");
    }

    public String getZodiac() {
        return UtilsJson.JsonUnserialization(yearInfo, "属相", "");
    }
}
