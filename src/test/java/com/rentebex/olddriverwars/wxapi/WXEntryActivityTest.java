/*
 * Checks, under Robolectric, that the WeChat entry activity sets the shared API handle and
 * finishes on every response, and that only a successful login response sends its code to the
 * token endpoint, here a loopback socket.
 */
package com.rentebex.olddriverwars.wxapi;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;

import com.rentebex.olddriverwars.Constants;
import com.rentebex.olddriverwars.network.NetWorkUtil;
import com.tencent.mm.opensdk.modelmsg.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    WXEntryActivity start() {
        return Robolectric.buildActivity(WXEntryActivity.class).create().get();
    }

    @Test
    public void loginSendsCodeOthersOnlyFinish() throws Exception {
        // Port 0 lets the system pick a free port.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Redirects token requests to this socket.
            NetWorkUtil.base = "http://127.0.0.1:" + server.getLocalPort();
            SendAuth.Resp resp = new SendAuth.Resp();
            // A non-zero error code must finish without a request.
            resp.errCode = -4;
            WXEntryActivity activity = start();
            assertNotNull(Constants.wx_api);
            activity.onResp(resp);
            assertTrue(activity.isFinishing());
            activity = start();
            activity.onResp(new SendMessageToWX.Resp());
            assertTrue(activity.isFinishing());
            resp.errCode = 0;
            resp.code = "ok";
            activity = start();
            activity.onResp(resp);
            assertTrue(activity.isFinishing());
            server.setSoTimeout(2000);
            try (Socket s = server.accept()) {
                String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                assertTrue(line, line.contains("code=ok&"));
                // Replies so the background request completes.
                s.getOutputStream().write("HTTP/1.0 200\r\n\r\n{}".getBytes());
            }
            // A second connection within the timeout would mean a failed or non-login response
            // also made a request.
            try { server.accept(); fail(); } catch (SocketTimeoutException e) { }
        }
    }
}
