/*
 * Parses an advertisement reply from JSON text into the flag, error message and data fields
 * inherited from Response.
 */
package com.teltalio.model.response;

import com.teltalio.util.LogUtil;
import com.teltalio.util.StringUtil;

import org.json.JSONObject;

//广告信息
public class AdvertisementResponse extends Response {
    @Override
    public void onParse(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            String flagString = jsonObject.optString("flag");
            if (!StringUtil.isEmpty(flagString)) {
                // Only the exact flag "0000" sets SUCCESS; any other or missing flag leaves flag
                // as it was.
                if (flagString.equals("0000")) {
                    this.flag = FLAG.SUCCESS;
                }
            }
            // errorMessage and data are read even on success, and a missing data key leaves data
            // null.
            this.errorMessage = jsonObject.optString("errorMessage");
            data = jsonObject.optJSONObject("data");
        } catch (Exception e) {
            errorMessage = "\ufffd\ufffd\ufffd\u0778\ufffd\u02bd\ufffd\ufffd\ufffd\ufffd!";
            LogUtil.log("AdvertisementResponse", "\ufffd\ufffd\ufffd\u0778\ufffd\u02bd\ufffd\ufffd\ufffd\ufffd!" + res);
        }
    }

}
