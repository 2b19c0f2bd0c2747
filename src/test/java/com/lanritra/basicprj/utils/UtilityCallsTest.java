/*
 * Checks small helpers directly, outside any SDK flow. These are InputValidator's text rules,
 * space filter and network check; FileUtil and Utils reading the shipped assets config and
 * manifest meta-data; and ResourceReflector resolving names. Each test builds its own Context or
 * activity under Robolectric and asserts on both a hit and a miss. The helpers signal a miss in
 * different ways: null, an empty string, 0 or an exception.
 */
package com.lanritra.basicprj.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.core.reflect.ResourceReflector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Input rules, the shipped config files and the resource apk's lookups by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilityCallsTest {

    @Test
    public void inputRulesAcceptGoodAndRejectBadInput() {
        // Accepted phone forms are an 11-digit mobile number, or an area code with or without a
        // dash, a 7- or 8-digit local number and an optional extension. A 3-digit local part
        // fails.
        assertTrue(InputValidator.isValidPhone("13812345678"));
        assertTrue(InputValidator.isValidPhone("010-12345678"));
        assertTrue(InputValidator.isValidPhone("02112345678"));
        assertTrue(InputValidator.isValidPhone("0755-1234567"));
        assertTrue(InputValidator.isValidPhone("0755-12345678-123"));
        assertFalse(InputValidator.isValidPhone("0755-123"));

        assertTrue(InputValidator.isValidEmail("player_1@mail.example.com"));
        assertFalse(InputValidator.isValidEmail("player@mail"));

        // Each bad username breaks only one rule, so each message maps to one check: a leading
        // digit, a character other than a letter or digit, or a length outside 6 to 20.
        assertNull(InputValidator.validateUsername("abc123"));
        assertEquals("首位必须是字母", InputValidator.validateUsername("1abcde"));
        assertEquals("账号只能是字母和数字的组合", InputValidator.validateUsername("abc_de"));
        assertEquals("用户名长度需为6~20位数", InputValidator.validateUsername("abc"));

        assertNull(InputValidator.validatePassword("123456"));
        assertEquals("密码为6-20位数字或字母!", InputValidator.validatePassword("12345"));
        assertNull(InputValidator.validatePasswordConfirm("123456", "123456"));
        assertEquals("两次输入的密码不一致!", InputValidator.validatePasswordConfirm("123456", "654321"));
        assertNull(InputValidator.validateVerifyCode("123456"));
        assertEquals("请输入6位的验证码", InputValidator.validateVerifyCode("1234"));
    }

    @Test
    public void spacesAreFilteredAndALostNetworkIsSeen() {
        Context context = RuntimeEnvironment.getApplication();
        EditText input = new EditText(context);
        // The filter drops spaces as text is set and keeps the other characters in order, so "a b
        // 1" becomes "ab1".
        InputValidator.addNoSpaceFilter(input);
        input.setText("ab12");
        assertEquals("ab12", input.getText().toString());
        input.setText("a b 1");
        assertEquals("ab1", input.getText().toString());

        // Robolectric's ConnectivityManager reports an active network by default, so clearing it
        // is what makes the check fail.
        assertTrue(InputValidator.isNetworkAvailable(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(InputValidator.isNetworkAvailable(context));
    }

    @Test
    public void shippedConfigIsReadByKeyAndAMissingKeyGivesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.lanritra.example.GameActivity", FileUtil.getStrConfigFassets(context, "MAIN_ACTIVITY_NAME"));
        assertNull(FileUtil.getStrConfigFassets(context, "NO_SUCH_KEY"));
        // A value that isn't an integer, such as APP_KEY's, reads as 0. The array form returns
        // each value as text, in key order.
        assertEquals(100001, FileUtil.getIntConfigFassets(context, "APP_ID"));
        assertEquals(0, FileUtil.getIntConfigFassets(context, "APP_KEY"));
        assertArrayEquals(new String[]{"100001", "2f69b0a3e06ff006"}, FileUtil.getStrArrayConfigFassets(context, new String[]{"APP_ID", "APP_KEY"}));
        // Unlike the single-key read, the array form has no null result for a missing key and
        // throws instead.
        assertThrows(NullPointerException.class, () -> FileUtil.getStrArrayConfigFassets(context, new String[]{"NO_SUCH_KEY"}));

        assertEquals("10001", Utils.getPID(context));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get(); // no meta-data in the manifest
        // With no meta-data the two lookups differ: the param call gives an empty string and the
        // application call gives null.
        assertEquals("", Utils.getMetaDataParam(activity, "CHANNEL"));
        assertNull(Utils.getApplicationMetaData(activity, "CHANNEL"));
    }

    @Test
    public void resourceApkResolvesNamesAndUnknownNamesFail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalConfig.isOffline = false;
        // The apk is loaded before the reflector is fetched, because the lookups below go by names
        // defined in it.
        FileUtil.initResourceApk(activity);
        ResourceReflector resources = ResourceReflector.getInstance(activity);

        assertEquals(0xFFFF8C00, resources.getColor("yl_loading_on"));
        assertNotNull(resources.getDrawableByName("ylcsdk_back"));
        assertNotNull(resources.findWidget(resources.inflateLayout("ylcsdk_dialog_hint"), "tv_content"));
        // An unknown name gives id 0, while the lookups that return a colour or a drawable throw
        // NotFoundException.
        assertEquals(0, resources.getColorId("no_such_color"));
        assertThrows(Resources.NotFoundException.class, () -> resources.getColor("no_such_color"));
        assertThrows(Resources.NotFoundException.class, () -> resources.getDrawableByName("no_such_drawable"));
    }
}
