/*
 * Exercises the share sheets and the lost-connection dialog against a live dashboard. setUp resets
 * the app and the click debounce, connects a FakeMeter and makes BluetoothActivity visible.
 * shareToWeChat then opens the sheet from the nav bar and taps its share button. Whether the
 * target package is installed in the shadow package manager decides the outcome: either a send
 * intent carries a screenshot through a FileProvider URI, or a toast is shown and no activity
 * starts. The last test drops the link and checks that confirming the dialog returns to scanning
 * and that the start key then writes nothing.
 */
package com.daltafen.sportbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.daltafen.sportbike.base.NavBar;
import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.daystep.DayStepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The dashboard's share sheet (job 10) and its lost-connection dialog (job 11).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    FakeMeter meter;
    /**
     * Set in setUp, and replaced by a DayStepActivity in menuScanAndDayStepSheetsShare so that
     * shareToWeChat works on that screen.
     */
    Activity activity;

    @Before
    public void setUp() {
        FakeMeter.resetApp(1);
        // Clears the debounce state shared with DashboardTest so that clicks in this test are not
        // dropped because of an earlier test's timing.
        DashboardTest.resetClickDebounce();
        BleService service = FakeMeter.startService();
        meter = new FakeMeter("00:11:22:33:44:77", "SPORT01");
        meter.advertise(service, "SPORT01");
        service.connect(meter.address, r -> { });
        meter.accept();
        // visible() attaches the window, which setup() alone does not.
        activity = Robolectric.buildActivity(BluetoothActivity.class).setup().visible().get();
    }

    /** Opens the share sheet from the nav bar's right item and taps WeChat. */
    Dialog shareToWeChat() {
        ((NavBar) activity.findViewById(R.id.nav_bar)).navBarRightItem.performClick();
        // The nav bar click must have shown a dialog; the latest one is taken as the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btnWx).performClick();
        return sheet;
    }

    /** Job 10: with WeChat installed, a screenshot PNG goes to it with ACTION_SEND. */
    @Test
    public void shareSendsScreenshotToInstalledApp() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registered in the shadow package manager, so the app's installed check finds the
        // package.
        shadowOf(activity.getPackageManager()).installPackage(weChat);

        // The sheet closes after the tap.
        assertFalse(shareToWeChat().isShowing());

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("image/*", sent.getType());
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI names the fileprovider authority and a screenshots path; the file it maps to is
        // read from the external files directory below.
        assertEquals("content://com.daltafen.sportbike.fileprovider/screenshots/screenshot.png", image.toString());
        try (InputStream in = new FileInputStream(new File(activity.getExternalFilesDir(null), "screenshot.png"))) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // The first four bytes are the PNG signature, which shows that an image was written.
            assertEquals("89 50 4e 47", DashboardTest.hex(head));
        }
    }

    /** Job 10: without the app, a toast asks to install it and nothing is started. */
    @Test
    public void shareWithoutAppAsksToInstall() {
        shareToWeChat();

        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // No send intent is started when the package is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Job 10: the menu's, the scan screen's and the day steps' own share sheets wire their buttons too. */
    @Test
    public void menuScanAndDayStepSheetsShare() {
        // The menu sheet is opened by calling showShareDialog directly.
        Robolectric.buildActivity(SettingActivity.class).setup().get().showShareDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWx).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next check sees only the scan screen's toast.
        ShadowToast.reset();
        Robolectric.buildActivity(BluetoothConnActivity.class).setup().get()
                .findViewById(R.id.bluetooth_bluebtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWx).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Reassigned so that shareToWeChat uses this screen's own nav bar.
        activity = Robolectric.buildActivity(DayStepActivity.class).setup().get();
        assertFalse(shareToWeChat().isShowing());
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** Job 11: a lost connection shows the dialog; Confirm opens the scan screen; keys then write nothing. */
    @Test
    public void lostConnectionShowsDialogAndConfirmGoesToScan() {
        // Drops the link from the meter side.
        meter.disconnect();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(BluetoothConnActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        DashboardTest.click(activity.findViewById(R.id.bt_start));
        // Still the frame written on create, the same as ProgramsTest's first write, so the key
        // sent nothing after the link was lost.
        assertEquals("ff ed 04 f0 bc", DashboardTest.hex(meter.lastWritten()));
    }
}
