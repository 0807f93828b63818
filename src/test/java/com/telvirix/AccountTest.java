/*
 * Drives the account screens end to end under Robolectric against the shared server that
 * AppTestBase starts: login, registration by SMS code, password reset, profile completion and
 * account switching. The helpers chain screens by taking the intent the current activity started
 * and building the named activity from it, so each step must have started its successor before
 * next is called. Answers from the server arrive on other threads, so the helpers poll with
 * waitFor while idling the main looper. Each poll watches for a started activity, a finishing
 * screen or a rise in the toast count. Server state lasts across tests, so tests that add or
 * register users each use their own mobile number.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telvirix.http.ApiClient;
import com.telvirix.http.rs.UserResult;
import com.telvirix.ui.LoginActivity;
import com.telvirix.ui.MyInterestActivity;
import com.telvirix.ui.PerfectFirstStepActivity;
import com.telvirix.ui.PerfectSecondStepActivity;
import com.telvirix.ui.RecommendFousActivity;
import com.telvirix.ui.RegisteSMSCodeActivity;
import com.telvirix.ui.RegisterActivity;
import com.telvirix.ui.RegisterSuccessActivity;
import com.telvirix.ui.ResetPasswordActivity;
import com.telvirix.ui.SettingActivity;
import com.telvirix.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Sets the text directly, with no key events; the id must belong to an EditText or the cast
     * throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits until the screen starts the next one. */
    private static void clickOn(final Activity activity, int id) throws Exception {
        // Some of these clicks go to the server first, so the next screen is not started at once
        // and has to be waited for.
        activity.findViewById(id).performClick();
        // Peeking leaves the intent queued, so next can still take it with getNextStartedActivity.
        waitFor("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /**
     * Taking the intent removes it from the queue, so a second call fails unless the screen has
     * started another activity since.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If the screen started a different activity than expected, this fails on the class name
        // before anything is built from the intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the started intent hands its extras to the new screen, and setup runs it
        // through its lifecycle to the resumed, visible state.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static LoginActivity login(String mobile, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, mobile);
        type(login, R.id.et_login_password, password);
        // The count is taken before the click so that a toast left over from an earlier step
        // cannot end the wait.
        final int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends on success, when the login screen finishes, or on a refusal toast; callers
        // tell the two apart with isFinishing.
        waitFor("login answer", () -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return login;
    }

    private static RegisterActivity registerScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No wait here, so this click must start the register screen synchronously.
        welcome.findViewById(R.id.tv_register).performClick();
        return next(welcome, RegisterActivity.class);
    }

    /** Enters the mobile and a password on the register screen and goes on to the SMS code screen. */
    private static RegisteSMSCodeActivity smsCodeScreen(String mobile) throws Exception {
        RegisterActivity register = registerScreen();
        type(register, R.id.et_phone, mobile);
        // The fixed password is the one that registerBySmsCodeLogsTheNewUserIn later logs in with.
        type(register, R.id.et_password, "secret1");
        clickOn(register, R.id.tv_right_title);
        return next(register, RegisteSMSCodeActivity.class);
    }

    /** Registers from the welcome screen and goes on past the recommended users. */
    private static RegisterSuccessActivity register(String mobile) throws Exception {
        RegisteSMSCodeActivity sms = smsCodeScreen(mobile);
        // The server returns the code it issued for this mobile, which exists only because the
        // click on the register screen asked for one.
        type(sms, R.id.et_sms_code, server.smsCode(mobile));
        clickOn(sms, R.id.tv_right_title);
        final RecommendFousActivity recommend = next(sms, RecommendFousActivity.class);
        // The new user is already saved on the device by the time the recommendation screen
        // starts.
        assertEquals(mobile, DamiTVAPP.getInstance().loadUser().getUsername());
        // The recommendation list fills from the server, so the test waits until it has at least
        // one row before moving on.
        waitFor("recommended users", () -> ((ListView) recommend.findViewById(R.id.lv_recommend)).getCount() > 0);
        recommend.findViewById(R.id.tv_right_title).performClick();
        return next(recommend, RegisterSuccessActivity.class);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        server.addUser("13922220001", "secret1", "登录用户");
        // The user exists, so the refusal can only come from the mismatched password.
        LoginActivity login = login("13922220001", "wrong12");
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.account_and_pw_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordIsCaughtBeforeSending() throws Exception {
        // A password made of one space counts as empty; this mobile was never added to the server.
        LoginActivity login = login("13922220001", " ");
        assertFalse(login.isFinishing());
        assertEquals("用户名或密码不能为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerBySmsCodeLogsTheNewUserIn() throws Exception {
        register("13933330001");
        // The password comes from smsCodeScreen.
        assertTrue(login("13933330001", "secret1").isFinishing());
    }

    @Test
    public void registerRefusesBadPhoneAndShortPasswordBeforeSending() throws Exception {
        RegisterActivity register = registerScreen();
        // Each row holds a mobile, a password and the expected toast: first a ten-digit mobile
        // with a valid password, then a valid mobile with a five-character password.
        String[][] inputs = {{"1393333000", "secret1", "手机号码格式不正确"}, {"13933330002", "abc12", "密码长度为6到30个字符"}};
        for (String[] input : inputs) {
            type(register, R.id.et_phone, input[0]);
            type(register, R.id.et_password, input[1]);
            register.findViewById(R.id.tv_right_title).performClick();
            // Nothing goes to the network, so idling the looper once is enough to show the toast.
            ShadowLooper.idleMainLooper();
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // every request opens the wait dialog first: none came up, and no screen followed
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(register).peekNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeKeepsTheScreen() throws Exception {
        final RegisteSMSCodeActivity sms = smsCodeScreen("13933330003");
        String code = server.smsCode("13933330003");
        // Picks a code that cannot match the issued one: "1111" when the server happens to hold
        // "0000", otherwise "0000".
        type(sms, R.id.et_sms_code, "0000".equals(code) ? "1111" : "0000");
        final int toasts = ShadowToast.shownToastCount();
        sms.findViewById(R.id.tv_right_title).performClick();
        waitFor("check answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(sms.isFinishing());
        assertNull(shadowOf(sms).peekNextStartedActivity());
        // The server still holds the same code after the wrong try, so a failed check neither
        // consumes nor reissues it.
        assertEquals(code, server.smsCode("13933330003"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        server.addUser("13944440001", "oldpass1", "忘记密码");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link reuses the register screen, where only the mobile is entered.
        login.findViewById(R.id.tv_forget_password).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phone, "13944440001");
        clickOn(register, R.id.tv_right_title);
        RegisteSMSCodeActivity sms = next(register, RegisteSMSCodeActivity.class);
        type(sms, R.id.et_sms_code, server.smsCode("13944440001"));
        clickOn(sms, R.id.tv_right_title);
        ResetPasswordActivity reset = next(sms, ResetPasswordActivity.class);
        // On the reset screen the et_phone field takes the new password and et_password its
        // repeat, so both get the same value.
        type(reset, R.id.et_phone, "newpass1");
        type(reset, R.id.et_password, "newpass1");
        clickOn(reset, R.id.tv_right_title);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // the code is used up: a second reset is refused and leaves the screen free to use
        ResetPasswordActivity again = Robolectric.buildActivity(ResetPasswordActivity.class, reset.getIntent()).setup().get();
        type(again, R.id.et_phone, "newpass2");
        type(again, R.id.et_password, "newpass2");
        // The count is taken before the click so that the toast from the first reset cannot end
        // the wait.
        final int toasts = ShadowToast.shownToastCount();
        again.findViewById(R.id.tv_right_title).performClick();
        waitFor("refusal", () -> ShadowToast.shownToastCount() > toasts);
        // The latest dialog is the wait dialog that the click opened; the refusal must close it
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(login("13944440001", "newpass1").isFinishing());
        // The old password is refused, which login reports by leaving the screen open.
        assertFalse(login("13944440001", "oldpass1").isFinishing());
    }

    @Test
    public void newUserCompletesTheProfile() throws Exception {
        RegisterSuccessActivity success = register("13955550001");
        success.findViewById(R.id.tv_start).performClick();
        PerfectFirstStepActivity first = next(success, PerfectFirstStepActivity.class);
        type(first, R.id.et_nick, "新朋友");
        // Picking rb_boy is what makes the server store sex "1", as asserted below.
        first.findViewById(R.id.rb_boy).performClick();
        clickOn(first, R.id.tv_next);
        PerfectSecondStepActivity second = next(first, PerfectSecondStepActivity.class);
        // The screen's picker callbacks are called directly instead of driving the pickers; the
        // second pair is the city.
        second.onAddressChanged("310000", "上海", "310100", "上海市");
        second.onDateChanged(1995, 5, 20);
        second.findViewById(R.id.tv_next).performClick();
        final MyInterestActivity interest = next(second, MyInterestActivity.class);
        // Tags arrive from the server, so the test waits until the second checkbox is shown before
        // clicking.
        waitFor("tags", () -> interest.findViewById(R.id.cb_interest_2).getVisibility() == View.VISIBLE);
        interest.findViewById(R.id.cb_interest_1).performClick();
        interest.findViewById(R.id.cb_interest_2).performClick();
        clickOn(interest, R.id.tv_next);
        next(interest, RecommendFousActivity.class);

        // A one-element array lets the callback lambda store the answer for the polling loop to
        // read.
        final UserResult[] detail = new UserResult[1];
        String uid = SessionController.getInstance(interest).getUser().getUid();
        ApiClient.getInstance(interest).getUserDetail(uid, result -> detail[0] = result);
        waitFor("profile", () -> detail[0] != null);
        assertEquals("新朋友", detail[0].getResult_data().getNick());
        assertEquals("1", detail[0].getResult_data().getSex());
        // The profile stores the city code from the second pair given to onAddressChanged, not the
        // province.
        assertEquals("310100", detail[0].getResult_data().getCity());
        assertEquals(2, detail[0].getResult_data().getTag_list().size());
    }

    @Test
    public void switchAccountForgetsTheSavedUser() throws Exception {
        server.addUser("13966660001", "secret1", "换号用户");
        login("13966660001", "secret1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_switch_account).performClick();
        WelcomeActivity welcome = next(setting, WelcomeActivity.class);
        // Switching both finishes the settings screen and opens the welcome screen.
        assertTrue(setting.isFinishing());
        // The stored user is reset to one with an empty uid, not removed.
        assertEquals("", DamiTVAPP.getInstance().loadUser().getUid());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ll_login).getVisibility());
    }
}
