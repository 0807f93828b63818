package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvirix.http.ApiClient;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class ApiClientTest extends AppTestBase {

    private UserResult login(String mobile, String password) throws Exception {
        final UserResult[] answer = new UserResult[1];
        User user = new User();
        user.setUsername(mobile);
        user.setUserpwd(password);
        user.setType("1");
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).login(user, new ResultCallback<UserResult>() {
            @Override
            public void onResult(UserResult result) {
                answer[0] = result;
            }
        });
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        return answer[0];
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        server.addUser("13900000011", "secret1", "测试用户");
        assertEquals(1029, login("13900000011", "wrong").getResult_code());
        UserResult ok = login("13900000011", "secret1");
        assertTrue(ok.isSuccess());
        assertEquals("测试用户", ok.getResult_data().getNick());
        assertEquals(ok.getResult_data().getUid(),
                SessionController.getInstance(RuntimeEnvironment.getApplication()).getUser().getUid());
    }
}
