/*
 * Drives LoginActivity through three cases: a good login with remember-password checked, a wrong
 * password, and an empty user name. Each test fills the fields and clicks through the inherited
 * logIn helper or the button, then reads back the started intent, the latest toast, field errors
 * and what was stored in UserPrefs and PreferenceHelper.
 */
package com.dravivan.manage.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import app.util.PreferenceHelper;
import app.util.UserPrefs;

import com.dravivan.manage.AppTest;
import com.dravivan.manage.R;
import com.dravivan.manage.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void logsInAndOpensHomeWithTheDefaultPasswordPrompt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_remember_password)).setChecked(true);
        // logIn hands back the activity that should be inspected afterwards, so the variable is
        // reassigned rather than the first instance kept.
        login = logIn(login, "zhaoqiang", "123456");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing password extra fail; the extra must be exactly 1.
        assertEquals(1, next.getIntExtra("password", -1));
        assertEquals(1003, UserPrefs.getInstance(login).getUserId());
        // With the box checked, account and password are stored in PreferenceHelper under these
        // keys, and a freshly built LoginActivity prefills its fields from them.
        assertEquals("zhaoqiang", PreferenceHelper.getInstance().getString("userAccount"));
        assertEquals("123456", PreferenceHelper.getInstance().getString("userPassword"));

        // the next login screen shows the remembered account and password
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhaoqiang", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedAndCleared() throws Exception {
        LoginActivity login = logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                "wangjianguo", "wrong");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // After refusal the password field is emptied (length 0); the user name field is not
        // checked.
        assertEquals(0, ((EditText) login.findViewById(R.id.et_password)).length());
        // A refused login leaves UserPrefs without a logged-in state.
        assertFalse(UserPrefs.getInstance(login).isLoggedIn());
    }

    @Test
    public void anEmptyUserNameSendsNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        // The password is filled, so the error on the name field shows that the empty name alone
        // blocks the request.
        assertTrue(((EditText) login.findViewById(R.id.et_username)).getError() != null);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
