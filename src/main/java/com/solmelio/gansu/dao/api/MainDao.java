/*
 * Groups the start-up and home-screen calls: version and splash-ad checks, site and app
 * configuration, channel lists, file downloads, subscription, points queries and an app-open
 * report. Most methods build an HttpRequest on the inherited client and deserialize the reply
 * straight into a response class. checkVersion and getSplashAd instead fetch a raw string from a
 * caller-supplied URL and hand it to ResultParser. The static-JSON branches of getSiteInfo and the
 * channel-list methods set the success flag themselves from whether an id came back. downloadFiles
 * loops over downloadFile, which skips any file already on disk.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.http.ApiClient;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.request.RequestMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.net.progress.ProgressManager;
import com.solmelio.gansu.common.utils.LogUtil;
import com.solmelio.gansu.dao.cache.CacheHelper;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;
import com.solmelio.gansu.dao.parser.ResultParser;

import java.io.File;
import java.util.List;

/**
 * @Describe 主页相关
 */
public class MainDao extends BaseDao {

    public MainDao(Context context, ApiClient client) {
        super(context, client);
    }

    /**
     * 获取版本信息
     */
    public VersionUpdateResult checkVersion(VersionUpdateParams updateParams) {
        // The target URL comes from the params rather than a fixed endpoint, so the caller decides
        // where the version JSON lives.
        HttpRequest httpBuilder = new HttpRequest(updateParams.getJsonUrl(), client);
        // The reply is read as a plain string with an empty extra path and no parameters;
        // ResultParser alone turns it into the result object.
        return ResultParser.parseVersionUpdate(httpBuilder.requestString("", RequestMethod.GET));
    }
    /**
     * 获取站点信息
     */
    public RequestSiteInfoResult getSiteInfo(boolean clearCache) {
        RequestSiteInfoResult result;
        // With clearCache set, the cache is emptied first and the site config is read from a fixed
        // static JSON file; otherwise the relative API path is queried with a default CommonParams
        // map.
        if (clearCache) {
            CacheHelper.clearCache();
            HttpRequest httpBuilder = new HttpRequest("https://portal.example/json/config/site.sitejson", client);
            result = httpBuilder.request(RequestSiteInfoResult.class, RequestMethod.GET, null);
            // The static file carries no success flag of its own, so success is derived here: a
            // non-empty id counts as success, and an empty or missing id counts as failure.
            result._success = !TextUtils.isEmpty(result.getId());
        } else {
            HttpRequest httpBuilder = new HttpRequest("configapi/api/config/site/getSiteInfo", client);
            result = httpBuilder.request(RequestSiteInfoResult.class, RequestMethod.GET, new CommonParams().getMap());
        }
        return result;
    }

    /**
     * 获取config
     */
    public AppConfigBean getAppConfig(){
        HttpRequest httpBuilder = new HttpRequest("configapi/api/config/appTpl/getClienttplData", client);
        // The template data is requested with POST using a freshly built default CommonParams map,
        // since this method takes no arguments.
        return httpBuilder.request(AppConfigBean.class, RequestMethod.POST, new CommonParams().getMap());
    }
    /**
     * 获取分类信息列表
     */
    public ChannelListResult getChannelList(ChannelListParams listParams) {
        // An empty or null jsonPath selects the API endpoint with POST and the caller's map;
        // otherwise the path is fetched with GET and no parameters.
        if (TextUtils.isEmpty(listParams.getJsonPath())) {
            HttpRequest httpBuilder = new HttpRequest("configapi/api/config/channel/getChannelList", client);
            return httpBuilder.request(ChannelListResult.class, RequestMethod.POST, listParams.getMap());
        } else {
            HttpRequest httpBuilder = new HttpRequest(listParams.getJsonPath(), client);
            ChannelListResult result = httpBuilder.request(ChannelListResult.class, RequestMethod.GET, null);
            // As in getSiteInfo, success for the static file is inferred from a non-empty id.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    /**
     * 获取子栏目列表
     */
    public ChannelListResult getChildChannelList(ChannelListParams listParams) {
        if (TextUtils.isEmpty(listParams.getJsonPath())) {
            HttpRequest httpBuilder = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode", client);
            ChannelListResult result = httpBuilder.request(ChannelListResult.class, RequestMethod.POST, listParams.getMap());
            // This endpoint returns the sub-channels under children; moving them into list and
            // clearing children gives callers the same shape that getChannelList returns.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        } else {
            HttpRequest httpBuilder = new HttpRequest(listParams.getJsonPath(), client);
            ChannelListResult result = httpBuilder.request(ChannelListResult.class, RequestMethod.GET, null);
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }


    /**
     * 获取栏目信息
     */
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams infoParams) {

        // A single channel is looked up by POSTing the caller's map; this method has no
        // static-JSON branch.
        HttpRequest httpBuilder = new HttpRequest("configapi/api/config/channel/getChannelById", client);
        return httpBuilder.request(ChannelInfoResponse.class, RequestMethod.POST, infoParams.getMap());
    }

    /**
     * 获取开屏广告信息
     */
    public SplashADResult getSplashAd(RequestSplashADParam adParam) {
        // Mirrors checkVersion: a caller-given URL is fetched as a raw string, and ResultParser
        // builds the result.
        HttpRequest httpBuilder = new HttpRequest(adParam.getJsonUrl(), client);
        return ResultParser.parseSplashAd(httpBuilder.requestString("", RequestMethod.GET));
    }

    /**
     * 下载文件，本地文件已存在时直接返回成功
     */
    public boolean downloadFile(String filePath, String fileUrl,
                                ProgressManager.ProgressBody.ProgressListener callback) {
        // A null path or URL fails at once without touching the disk or the network.
        if(filePath==null||fileUrl==null){
            return false;
        }
        try {
            File file = new File(filePath);
            // An existing local file counts as already downloaded. The callback still receives one
            // completed progress report of 100 of 100, so callers waiting for completion are not
            // left hanging.
            if (file.exists()) {
                if (callback != null) {
                    callback.onProgress(100, 100, true);
                }
                return true;
            }
            String url = fileUrl;
            // A single trailing slash is dropped, so a URL ending in img/a.png/ is requested as
            // img/a.png.
            if (fileUrl.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            HttpRequest builder = new HttpRequest(url, client);
            RequestParam fileParams = builder.createParam("file", file);
            RequestParam callParams = builder.createParam("callback", callback);
            // The target file and the listener travel to the DOWNLOAD call as named request
            // params, and the file path is carried only through the file param.
            int code = builder.executeForCode("", RequestMethod.DOWNLOAD,
                    fileParams, callParams);
            // Only a result code of 0 counts as success; any other code falls through to return
            // false.
            if (code == 0) {
                return true;
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers see the same false as for a
            // non-zero code.
            LogUtil.error("MainDao " + e.getMessage());
        }
        return false;
    }

    /**
     * 批量下载文件，任一失败即停止
     */
    public boolean downloadFiles(String fileDir, List<String> fileUrls,
                                 ProgressManager.ProgressBody.ProgressListener callback) {
        // An empty or null list returns false rather than true, so "nothing to download" reads as
        // a failure.
        if(fileUrls==null||fileUrls.isEmpty()){
            return false;
        }
        boolean isSuccess=false;
        for(String url:fileUrls){
            // Each local name is the URL's part from its last slash onward, so fileDir /data/d
            // with URL img/a.png gives /data/d/a.png. The same callback is reused for every file.
            isSuccess=downloadFile(fileDir+url.substring(url.lastIndexOf("/")),url,callback);
            // The loop stops at the first failed file; files fetched before it are left in place,
            // and the remaining URLs are never tried.
            if(!isSuccess){
                return  isSuccess;
            }
        }
        return isSuccess;
    }

    /**
     * 订阅
     */
    public CommonResponse subscribe(CommonParams params) {
        // Subscription POSTs the caller's CommonParams map and returns only the generic
        // CommonResponse.
        HttpRequest httpBuilder = new HttpRequest("memberapi/api/member/subscribe", client);
        return httpBuilder.request(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * 获取积分明细
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        // The three points calls, for detail list, user total and rule display, all POST their own
        // params map to the points API.
        HttpRequest httpBuilder = new HttpRequest("integralapi/api/integral/detail/list", client);
        return httpBuilder.request(IntegralDetailBaseResponse.class, RequestMethod.POST, params.getMap());
    }
    /**
     * 获取个人积分
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        HttpRequest httpBuilder = new HttpRequest("integralapi/api/integral/user/query", client);
        return httpBuilder.request(PersonalIntegralResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * 获取积分规则
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        HttpRequest httpBuilder = new HttpRequest("integralapi/api/integral/rule/display", client);
        return httpBuilder.request(IntegralRuleResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * 打开app统计
     */
    public CommonResponse reportOpenApp(OpenAppParams params) {
        // The app-open report is sent with GET and its parameters, and the reply is read as a
        // generic CommonResponse.
        HttpRequest httpBuilder = new HttpRequest("operationapi/api/operation/statistics/openApp", this.client);
        return httpBuilder.request(CommonResponse.class, RequestMethod.GET, params.getMap());
    }
}
