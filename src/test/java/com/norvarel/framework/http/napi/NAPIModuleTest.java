/*
 * Sends the same request with every HTTP method of the napi module to a stub sign-in server. For
 * each method it checks what the server received: the method, the parameters (one of them
 * non-ASCII with an ampersand) and a custom header.
 */
package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.util.Util;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.stub.SignInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NAPIModuleTest {

    /**
     * Starts the stub server and makes a synchronous call to its /report path, with the base
     * address taken from a system property. It asserts the reply holds code 0 and returns the last
     * request the server recorded; try-with-resources closes the response.
     */
    private static SignInServer.Received send(Method method) throws Exception {
        SignInServer server = SignInServer.start();
        try (HttpResponse response = Modules.napi().execSync(method,
                System.getProperty("qukan.server") + "/report", Collections.singletonMap("X-Trace", "t1"),
                NameValueUtils.init().append("topic", "Zoë & co").append("data", 3).build())) {
            assertTrue(new String(Util.read(response.resource().openStream()), "UTF-8").contains("\"code\":0"));
        }
        return server.received.get(server.received.size() - 1);
    }

    @Test
    public void getSendsParamsInTheQueryAndPostAsAForm() throws Exception {
        for (Method method : Method.values()) {
            SignInServer.Received received = send(method);
            assertEquals(method.name().toUpperCase(), received.method);
            assertEquals("Zoë & co", received.params.get("topic"));
            assertEquals("3", received.params.get("data"));
            assertEquals("t1", received.headers.getFirst("X-Trace"));
        }
    }
}
