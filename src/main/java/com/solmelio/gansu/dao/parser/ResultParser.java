/*
 * Turns raw JSON text into version and splash answers through HttpRequest.parse. Null, empty or
 * malformed text therefore gives an empty object with _success false, never null.
 */
package com.solmelio.gansu.dao.parser;

import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

public class ResultParser {

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return HttpRequest.parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return HttpRequest.parse(json, SplashADResult.class);
    }
}
