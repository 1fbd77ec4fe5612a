/*
 * Wraps the message-board endpoints of the remote government API, with one method per endpoint.
 * Each method builds a fresh HttpRequest for a fixed absolute URL using the client inherited from
 * BaseDao. It flattens its parameter object with getMap and lets request deserialize the reply
 * into the named response class. The methods keep no state of their own beyond that inherited
 * client, so no call depends on another having run first.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.http.ApiClient;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.request.RequestMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * 留言板相关接口
 */
public class BoardDao extends BaseDao {
    /**
     * Both arguments go straight to BaseDao; the client field kept there is what every method
     * below sends its request through.
     */
    public BoardDao(Context context, ApiClient client) {
        super(context, client);
    }

    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/app/image/upload", client);

        // The file taken from the params becomes a separate request part named file, while the
        // remaining fields still travel in the map next to it.
        RequestParam fileparams=httpBuilder.createParam("file", params.getFile());
        // POSTFILE is the only method in this class that sends a file part; every other call
        // passes just the map.
        return httpBuilder.request(BoradUpLoadResponse.class,RequestMethod.POSTFILE, params.getMap(),fileparams);
    }

    /**
     * Fetches one message's content with GET; the same GovDetailParams type also drives
     * deleteBoard further down.
     */
    public GovDetailResponse getGovDetail(GovDetailParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradContent", client);
        return httpBuilder.request(GovDetailResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * The domain list is the one CommonParams lookup here requested with POST; leaders,
     * statistics, departments and types all use GET.
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDomain", client);
        return httpBuilder.request(BoardDomainResponse.class, RequestMethod.POST, params.getMap());
    }

    public BoradLeaderResponse getBoardLeaders(CommonParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradLeaderList", client);
        return httpBuilder.request(BoradLeaderResponse.class, RequestMethod.GET, params.getMap());
    }

    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/appMessageBoradStatistics", client);
        return httpBuilder.request(BoradStatisticsResponse.class, RequestMethod.GET, params.getMap());
    }

    public BoradDeptResponse getBoardDepts(CommonParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDeptList", client);
        return httpBuilder.request(BoradDeptResponse.class, RequestMethod.GET, params.getMap());
    }

    public BoardTypeResponse getBoardTypes(CommonParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoardType", client);
        return httpBuilder.request(BoardTypeResponse.class, RequestMethod.GET, params.getMap());
    }
    /**
     * Edit and add take the same BoradEditParams and both POST it, each to its own endpoint,
     * returning the generic CommonResponse rather than a board-specific type.
     */
    public CommonResponse editBoard(BoradEditParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/editAppMessageBorad", client);
        return httpBuilder.request(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    public BoradListResponse getBoardList(BoradListParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradList", client);
        return httpBuilder.request(BoradListResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * Search sends its map with POST, whereas getBoardList sends a BoradListParams map with GET.
     */
    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradSearchList", client);
        return httpBuilder.request(BoradSerchResponse.class, RequestMethod.POST, params.getMap());
    }

    public CommonResponse addBoard(BoradEditParams params) {
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/addAppMessageBorad", client);
        return httpBuilder.request(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    public CommonResponse deleteBoard(GovDetailParams params) {
        // The value of getId is concatenated directly onto the endpoint path with no separator
        // inserted here, and the whole parameter map is still posted as well.
        HttpRequest httpBuilder = new HttpRequest("https://portal.example/govapi/api/deleteAppMessageBorad"+params.getId(), client);
        return httpBuilder.request(CommonResponse.class, RequestMethod.POST, params.getMap());
    }
}
