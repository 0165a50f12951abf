/*
 * Checks small utilities one at a time, each with fixed inputs and exact expected outputs. They
 * cover a notification posted through a channel, two price formatters, a digits-only check,
 * calendar-day tests, MD5 hashing and a countdown on a TextView. Robolectric supplies the
 * application context, the notification manager and the main looper. The countdown test advances
 * the looper's clock one second at a time to observe each tick.
 */
package com.telveza.hdj.app;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.telveza.hdj.utils.CountDownTimeUtil;
import com.telveza.hdj.utils.DateUtils;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.Utils;
import com.telveza.hdj.utils.preference.MD5Encoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.Date;

/** The rules the jobs rest on: push messages, prices, numbers, days, MD5 and the countdown. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void pushMessageIsShownInAChannel() {
        Context app = RuntimeEnvironment.getApplication();
        // Id 7 is the key used to fetch the posted notification back from the shadow manager.
        Utils.showNotification(7, "您的订单已发货", app);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("您的订单已发货", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Both checks are needed, because on platform versions with channels a notification naming
        // a channel that was never created is not shown.
        assertNotNull(shown.getChannelId());
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void pricesWithTwoDecimalsAlwaysHaveAPoint() {
        // decimalFormatPointTwoBy0 always gives two decimals. 12 gains ".00", 1234567.895 rounds
        // to ".90" with no grouping separator, and null becomes "0.00". decimalFormatPointTwo
        // instead drops the trailing zero of 12.50.
        assertEquals("12.00", StringUtils.decimalFormatPointTwoBy0(new BigDecimal("12")));
        assertEquals("0.50", StringUtils.decimalFormatPointTwoBy0(new BigDecimal("0.5")));
        assertEquals("1234567.90", StringUtils.decimalFormatPointTwoBy0(new BigDecimal("1234567.895")));
        assertEquals("0.00", StringUtils.decimalFormatPointTwoBy0(null));
        assertEquals("12.5", StringUtils.decimalFormatPointTwo(new BigDecimal("12.50")));
    }

    @Test
    public void onlyDigitsAreNumeric() {
        // Only unsigned digit strings pass; a decimal point, a minus sign, the empty string and
        // null all fail.
        assertTrue(StringUtils.isNumeric("12"));
        assertFalse(StringUtils.isNumeric("3.0"));
        assertFalse(StringUtils.isNumeric("-1"));
        assertFalse(StringUtils.isNumeric(""));
        assertFalse(StringUtils.isNumeric(null));
    }

    @Test
    public void todayAndTomorrowAreCalendarDays() {
        // One day is 86,400,000 ms; the L makes the multiples below long arithmetic.
        long day = 24 * 3600 * 1000L;
        Date now = new Date();
        assertTrue(DateUtils.isToday(now));
        assertFalse(DateUtils.isTomorrow(now));
        // Adding 24 h to now lands on tomorrow's date. Adding 48 h lands two days ahead, which is
        // neither today nor tomorrow.
        assertTrue(DateUtils.isTomorrow(new Date(now.getTime() + day)));
        assertFalse(DateUtils.isToday(new Date(now.getTime() + day)));
        assertFalse(DateUtils.isTomorrow(new Date(now.getTime() + 2 * day)));
        // Parses a "yyyy-MM-dd HH:mm:ss" string; formatting it with "HH:mm" must keep the leading
        // zeros.
        Date served = DateUtils.getFromatDate("2024-05-01 09:05:00");
        assertEquals("09:05", DateUtils.getFormatDataString(served, "HH:mm"));
    }

    @Test
    public void md5IsLowercaseHex() {
        // The expected value is the 32-character lowercase hex digest of "123456".
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Encoder.encode("123456"));
    }

    @Test
    public void countdownTicksEachSecondThenFinishes() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        boolean[] finished = {false};
        // The timer runs 3000 ms in total with a 1000 ms interval, and its label has the given
        // prefix.
        CountDownTimeUtil timer = new CountDownTimeUtil(3000, 1000, view, "Jump");
        timer.setOnFinishListener(() -> finished[0] = true);
        timer.start();
        // The first tick happens on start, so the label reads 3s before any clock time passes.
        ShadowLooper.idleMainLooper();
        assertEquals("Jump 3s", view.getText().toString());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals("Jump 2s", view.getText().toString());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals("Jump 1s", view.getText().toString());
        assertFalse(finished[0]);
        // After the third second the timer finishes and the listener sets the flag.
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(finished[0]);
    }
}
