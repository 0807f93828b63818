/*
 * Checks login against the test server. A wrong password gives result code 1029, while the right
 * one succeeds, returns the nickname and makes the session's user the same uid.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvirix.http.rs.UserResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApiClientTest extends AppTestBase {

    @Test
    public void loginChecksThePassword() throws Exception {
        server.addUser("13900000011", "secret1", "测试用户");
        assertEquals(1029, logInAs("13900000011", "wrong").getResult_code());
        UserResult ok = logInAs("13900000011", "secret1");
        assertTrue(ok.isSuccess());
        assertEquals("测试用户", ok.getResult_data().getNick());
        assertEquals(ok.getResult_data().getUid(),
                SessionController.getInstance(RuntimeEnvironment.getApplication()).getUser().getUid());
    }
}
