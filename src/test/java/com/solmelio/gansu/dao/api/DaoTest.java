/*
 * Runs MainDao and BoardDao under Robolectric against a local MockWebServer. The portal's
 * interceptor rewrites every call for PORTAL onto that server, which serves documents registered
 * with put and keeps board messages in memory. Each test gets a fresh portal, server, temporary
 * folder and ApiClient, so message ids start again at 1. Assertions check returned fields,
 * _success, and portal.last, the last request the server saw.
 */
package com.solmelio.gansu.dao.api;

import static org.junit.Assert.*;

import android.content.Context;

import com.solmelio.gansu.common.net.http.ApiClient;
import com.solmelio.gansu.common.net.progress.ProgressManager;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.portal.PortalStandIn;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

/** A test a job, then the rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    /**
     * The interceptor redirects every URL under this base, so requests never reach that host.
     * Absolute URLs in params are built from it too.
     */
    private static final String PORTAL = "https://portal.example/";
    private final PortalStandIn portal = new PortalStandIn();
    /**
     * As a JUnit rule, the server starts before each test and shuts down after it.
     */
    @Rule
    public final MockWebServer server = portal.server;
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final ApiClient client = new ApiClient(context, PORTAL, new OkHttpClient.Builder().addInterceptor(portal.interceptor()));
    private final MainDao main = new MainDao(context, client);
    private final BoardDao board = new BoardDao(context, client);
    /**
     * Holds the listener's last report, formatted as read/length followed by done, for example
     * 5/5true.
     */
    private String progress;
    private final ProgressManager.ProgressBody.ProgressListener listener = (read, length, done) -> progress = read + "/" + length + done;

    /**
     * Single quotes become double quotes, so JSON needs no escapes: {'id':'s'} turns into
     * {"id":"s"}.
     */
    private void put(String path, String json) {
        portal.put(path, json.replace('\'', '"'));
    }

    /**
     * The version answer comes from the absolute URL in the params, PORTAL + v, not from a fixed
     * API path.
     */
    @Test
    public void checkVersion() {
        put("/v", "{'version':'2'}");
        assertEquals("2", main.checkVersion(new VersionUpdateParams(PORTAL + "v")).version);
    }

    /**
     * Passing false reads the config API and passing true reads the site.sitejson document.
     * Documents are served with max-age=60, yet the last call must return the newly put b.
     */
    @Test
    public void getSiteInfo() {
        put("/configapi/api/config/site/getSiteInfo", "{'id':'s'}");
        assertEquals("s", main.getSiteInfo(false).getId());
        put("/json/config/site.sitejson", "{'id':'a'}");
        main.getSiteInfo(true);
        put("/json/config/site.sitejson", "{'id':'b'}");
        assertEquals("b", main.getSiteInfo(true).getId()); // "a" stays cached until the cache is cleared
    }

    @Test
    public void getAppConfig() {
        put("/configapi/api/config/appTpl/getClienttplData", "{'id':'t'}");
        assertEquals("t", main.getAppConfig().id);
    }

    /**
     * The child-channel answer nests under children, but the assertion reads it through getList().
     */
    @Test
    public void channels() {
        put("/configapi/api/config/channel/getChannelList", "{'list':[{'id':'1'}]}");
        put("/configapi/api/config/channel/getChildChannelListByCode", "{'children':[{'id':'2'}]}");
        assertEquals("1", main.getChannelList(new ChannelListParams(null)).getList().get(0).getId());
        assertEquals("2", main.getChildChannelList(new ChannelListParams(null)).getList().get(0).getId());
    }

    @Test
    public void getSplashAd() {
        put("/ad", "{'image':'a.png'}");
        assertEquals("a.png", main.getSplashAd(new RequestSplashADParam(PORTAL + "ad")).image);
    }

    /**
     * An empty object {} still counts as success. The recorded body shows the fields went out as
     * the url-encoded form channel=1.
     */
    @Test
    public void subscribe() {
        put("/memberapi/api/member/subscribe", "{}");
        assertTrue(main.subscribe(new CommonParams().put("channel", "1"))._success);
        assertEquals("channel=1", portal.last.getBody().readUtf8());
    }

    @Test
    public void points() {
        put("/integralapi/api/integral/detail/list", "{'list':[{'name':'Sign in'}]}");
        assertEquals("Sign in", main.getIntegralDetail(new IntegralDetailParams()).list.get(0).name);
    }

    /**
     * The open-app report must go out as GET.
     */
    @Test
    public void reportOpenApp() {
        put("/operationapi/api/operation/statistics/openApp", "{}");
        assertTrue(main.reportOpenApp(new OpenAppParams())._success);
        assertEquals("GET", portal.last.getMethod());
    }

    /**
     * Walks one message through its life. The first add gets id 1, which the list returns, and the
     * edit merges id and title into it, so the detail lookup by id returns Bridge. Delete appends
     * the id straight after deleteAppMessageBorad with no separator. A second delete finds
     * nothing, gets a 404, and must report _success false. The upload takes the next id, 2, hence
     * upload/2.
     */
    @Test
    public void boardPost() throws Exception {
        BoradEditParams edit = new BoradEditParams();
        assertTrue(board.addBoard(edit)._success);
        GovDetailParams id = new GovDetailParams(board.getBoardList(new BoradListParams()).list.get(0).id);
        edit.put("id", id.getId()).put("title", "Bridge");
        assertTrue(board.editBoard(edit)._success);
        assertEquals("Bridge", board.getGovDetail(id).title);
        assertTrue(board.deleteBoard(id)._success);
        assertEquals("/govapi/api/deleteAppMessageBorad" + id.getId(), portal.last.getPath());
        assertFalse(board.deleteBoard(id)._success);
        assertEquals(PORTAL + "upload/2", board.uploadImage(new BoradUpLoadParams(folder.newFile())).url);
    }

    /**
     * The same edit object is added twice: first empty as id 1, then with title Water as id 2.
     * Searching for ate matches only message 2, whose title contains it. The list and the
     * statistics both count 2.
     */
    @Test
    public void boardRead() {
        BoradEditParams edit = new BoradEditParams();
        board.addBoard(edit);
        edit.put("title", "Water");
        board.addBoard(edit);
        BoradSerchParams search = new BoradSerchParams();
        search.put("keyword", "ate");
        assertEquals("Water", board.searchBoard(search).list.get(0).title);
        assertEquals(2, board.getBoardList(new BoradListParams()).list.size());
        assertEquals(2, board.getBoardStatistics(new CommonParams()).total);
    }

    /**
     * The domain list must be requested with POST.
     */
    @Test
    public void boardChoices() {
        put("/govapi/api/getAppMessageBoradDomain", "{'list':[{'name':'Roads'}]}");
        assertEquals("Roads", board.getBoardDomain(new CommonParams()).list.get(0).name);
        assertEquals("POST", portal.last.getMethod());
    }

    /**
     * Downloading PORTAL into a file must report 100 of 100 bytes with done true, while no request
     * reaches the server. Of a, b and c, only b is missing, so the batch returns false. a holds
     * hello, and progress still shows a's last report, 5/5true. Neither b nor c is written, even
     * though c exists. A null target, null URL, null list and empty list all give false.
     */
    @Test
    public void downloadRules() throws Exception {
        String dir = folder.getRoot().getPath();
        assertTrue(main.downloadFile(folder.newFile().getPath(), PORTAL, listener));
        assertEquals("100/100true", progress);
        assertNull(portal.last);
        put("/a", "hello");
        put("/c", "c");
        assertFalse(main.downloadFiles(dir, Arrays.asList(PORTAL + "a", PORTAL + "b", PORTAL + "c"), listener));
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "a").toPath())));
        assertEquals("5/5true", progress);
        assertFalse(new File(dir, "b").exists() || new File(dir, "c").exists());
        assertFalse(main.downloadFile(null, PORTAL, null) || main.downloadFile(dir, null, null));
        assertFalse(main.downloadFiles(dir, null, null) || main.downloadFiles(dir, Arrays.asList(), null));
    }

    /**
     * A readable answer must also carry a non-empty id. The channel list read from the jsonPath
     * URL succeeds, while an empty id, malformed JSON and a 404 from an unknown URL all fail.
     */
    @Test
    public void successNeedsAReadableAnswerWithAnId() {
        put("/json/config/site.sitejson", "{'id':''}");
        put("/c", "{'id':'3'}");
        assertTrue(main.getChannelList(new ChannelListParams(PORTAL + "c"))._success);
        put("/configapi/api/config/appTpl/getClienttplData", "{'id':");
        // The document parses with status 200, yet its empty id must make the result report
        // failure.
        assertFalse(main.getSiteInfo(true)._success);
        assertFalse(main.getAppConfig()._success || main.checkVersion(new VersionUpdateParams(PORTAL + "none"))._success);
    }
}
