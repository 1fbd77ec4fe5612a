/*
 * Prints a site id and a board message title read back through MainDao and BoardDao, with every
 * request redirected by the portal's interceptor to its local server. The site id comes from a
 * registered document and is gansu. The title comes from the message just added, which is the
 * first list entry because the portal starts empty.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.net.http.ApiClient;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.portal.PortalStandIn;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import okhttp3.OkHttpClient;

/** The example: prints what the DAOs read back from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        PortalStandIn portal = new PortalStandIn();
        // Quotes are escaped by hand here, since this class has no helper that swaps single
        // quotes.
        portal.put("/configapi/api/config/site/getSiteInfo", "{\"id\":\"gansu\"}");
        Context context = RuntimeEnvironment.getApplication();
        ApiClient client = new ApiClient(context, "https://portal.example/",
                new OkHttpClient.Builder().addInterceptor(portal.interceptor()));
        System.out.println("Site id: " + new MainDao(context, client).getSiteInfo(false).getId());
        BoardDao board = new BoardDao(context, client);
        BoradEditParams message = new BoradEditParams();
        message.put("title", "Flooded road");
        board.addBoard(message);
        System.out.println("Message: " + board.getBoardList(new BoradListParams()).list.get(0).title);
    }
}
