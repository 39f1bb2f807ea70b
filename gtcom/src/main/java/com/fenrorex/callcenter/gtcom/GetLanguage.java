/*
 * Fetches the list of supported languages from the user-center service. When a listener is
 * registered in CallModel, it passes the list on as a LANGUAGE callback holding a JSON string of
 * Languages entries. getLanguage sends the request, and getLanguageHandler parses the reply,
 * trimming each display name with cutBeforeWen.
 */
package com.fenrorex.callcenter.gtcom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrorex.callcentercommon.entity.analysisbody.Languages;
import com.fenrorex.callcentercommon.util.LogUtils;
import com.fenrorex.callcentercommon.util.Utils;
import com.example.comlib.net.NetResult;
import com.example.service.UserCenterService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLanguage {

    public static void getLanguage(Context context) {
        // 111 identifies this request to the service; replies land in getLanguageHandler.
        UserCenterService svc = new UserCenterService(context, getLanguageHandler, 111);
        svc.language();
    }

    @SuppressLint("HandlerLeak")
    static Handler getLanguageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            NetResult result = (NetResult) bundle.getSerializable("result");
            String json = result.describe;
            LogUtils.i("-----" + json);
            JSONObject obj;
            JSONArray jsonary;
            // Stays empty if the content array has no entries, and the callback then carries that
            // empty value.
            String content = "";
            // Without a registered listener the reply is dropped without being parsed.
            if (CallModel.mCallInfoBack != null) {
                try {

                    obj = new JSONObject(json);
                    jsonary = obj.getJSONArray("content");
                    final String[] arr = new String[jsonary.length()];
                    List<Languages> list = new ArrayList<>();
                    for (int i = 0; i < jsonary.length(); i++) {
                        Languages languages = new Languages();
                        JSONObject obj1 = jsonary.getJSONObject(i);
                        String languageId = obj1.getString("languages_id");
                        String languageName = obj1.getString("languages_name");
                        String lang = obj1.getString("language_english");

                        // language id 12 is left out of the list
                        if (!languageId.equals("12")) {
                            languages.setTag(languageId);
                            languages.setName(cutBeforeWen(languageName));
                            list.add(languages);
                        }

                        // Serialises the list on every pass; only the last value, which holds the
                        // full list, is sent.
                        content = 	Utils.getJsonString(list);

                    }

                   CallModel.mCallInfoBack.callInfoBack("LANGUAGE",content);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    // Cuts the name off before "文" when it is longer than two characters
    public static String cutBeforeWen(String name) {
        // Example: "ABC文D" has length 5 and 文 at index 3, giving "ABC"; "A文" has length 2 and is
        // returned unchanged; a name longer than two that starts with 文 gives an empty string.
        // Only the first 文 counts.
        if (name.indexOf("文") != -1 && name.length() >2) {
            return name.substring(0, name.indexOf("文"));
        }
        return name;
    }


}
