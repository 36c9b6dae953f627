/*
 * Drives the program-selection screens through Robolectric and checks what the dashboard then
 * writes to a FakeMeter. A test that needs the meter connects it over a started BleService before
 * it builds any activity. It then taps a row of a page's list and checks the "from" and
 * "program_data" extras of the BluetoothActivity intent that the row starts. It opens that intent
 * in two phases, so the frame written on create is kept apart from the one written after start.
 * The remaining tests check list sizes per item, and that recreating either activity from saved
 * state neither duplicates fragments nor resends the jump.
 */
package com.daltafen.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daltafen.sportbike.ble.BleService;
import com.daltafen.sportbike.root.DesignMySelfFragment;
import com.daltafen.sportbike.root.FixedProgramFragment;
import com.daltafen.sportbike.root.HeartRateControlFragment;
import com.daltafen.sportbike.root.RootActivity;
import com.daltafen.sportbike.root.RootOldActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Job 9: the program lists (RootActivity, RootOldActivity) and the jump BluetoothActivity sends. */
@RunWith(RobolectricTestRunner.class)
public class ProgramsTest {

    @Before
    public void reset() {
        // Runs before each test with 1; item2HasFourteenFixedPrograms sets the static
        // MyApplication.item to 2 itself after this reset.
        FakeMeter.resetApp(1);
    }

    /**
     * Returns a meter that is already connected, so an activity built afterwards finds a live
     * link. The advertised name SPORT01 is one the scan filter keeps as a new-type meter, and the
     * connect result callback is ignored.
     */
    private static FakeMeter connectedMeter() {
        BleService service = FakeMeter.startService();
        FakeMeter meter = new FakeMeter("00:11:22:33:44:77", "SPORT01");
        meter.advertise(service, "SPORT01");
        service.connect(meter.address, r -> { });
        meter.accept();
        return meter;
    }

    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        // Idles the main looper first so that a tab click's pending fragment transaction has run
        // and the page's view exists before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Skips instances without a view. The first match wins, and if none is found the test
            // fails with the page's name.
            if (page.isInstance(f) && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no list of " + page.getSimpleName());
    }

    private static String row(RecyclerView list, int position) {
        // Works only for a row the RecyclerView has laid out; an unbound position gives a null
        // view holder and so a NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.program_name)).getText().toString();
    }

    /** Taps a row; returns the intent it started. */
    private static Intent tapRow(FragmentActivity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Null when the click started no activity, and callers then fail with a
        // NullPointerException when they read the intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens the dashboard as the row's intent asks; returns what it wrote on create and after the
     * rest of the start plus 200 ms (Robolectric's visible() already moves the clock on).
     */
    private static byte[][] dashboard(FakeMeter meter, Intent intent) {
        // Only create() runs here, so first holds the write made while creating, before start and
        // resume add theirs.
        ActivityController<BluetoothActivity> controller =
                Robolectric.buildActivity(BluetoothActivity.class, intent).create();
        byte[] first = meter.lastWritten();
        controller.start().postCreate(null).resume().visible();
        // Lets delayed posts due within 200 ms run, so the later write has gone out before
        // lastWritten is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return new byte[][]{first, meter.lastWritten()};
    }

    /** Job 9: three tabs with their lists; the second fixed program opens the dashboard, which sends start then jump 2. */
    @Test
    public void fixedProgramStartsAndJumps() {
        FakeMeter meter = connectedMeter();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        TabLayout tabs = root.findViewById(R.id.mTabLayout);
        assertEquals(3, tabs.getTabCount());
        // The heart-rate list is found before any tab click, because list() takes any attached
        // instance with a view, not only the selected page.
        RecyclerView heart = list(root, HeartRateControlFragment.class);
        assertEquals(3, heart.getAdapter().getItemCount());
        assertEquals("HR 60%", row(heart, 0));
        // Tabs are switched by clicking their custom views; list() then idles the looper so the
        // new page is attached.
        tabs.getTabAt(2).getCustomView().performClick();
        RecyclerView custom = list(root, DesignMySelfFragment.class);
        assertEquals(4, custom.getAdapter().getItemCount());
        assertEquals("U1", row(custom, 0));
        tabs.getTabAt(0).getCustomView().performClick();
        RecyclerView fixed = list(root, FixedProgramFragment.class);
        assertEquals(10, fixed.getAdapter().getItemCount());
        // Row 1 is the second program, the one labelled P-2.
        assertEquals("P-2", row(fixed, 1));

        Intent intent = tapRow(root, fixed, 1);
        assertEquals(BluetoothActivity.class.getName(), intent.getComponent().getClassName());
        // from is 0 for the fixed-program page here and 1 for the heart-rate page in
        // heartProgramFromOldRootJumps; program_data is the tapped row index.
        assertEquals(0, intent.getIntExtra("from", -1));
        assertEquals(1, intent.getIntExtra("program_data", -1));

        byte[][] written = dashboard(meter, intent);
        assertArrayEquals(FakeMeter.bytes("ff ed 04 f0 bc"), written[0]);
        // Checksum traced as in the next test: 0xff + 0xfd + 0x01 + 0x00 + 0x02 = 0x1ff, whose low
        // byte is the ff before ec.
        assertArrayEquals(FakeMeter.bytes("ff fd 01 00 02 ff ec"), written[1]);
    }

    /** Job 9: the heart-rate page of RootOldActivity; its second row jumps to program 1 + 13 on item 1. */
    @Test
    public void heartProgramFromOldRootJumps() {
        FakeMeter meter = connectedMeter();
        RootOldActivity root = Robolectric.buildActivity(RootOldActivity.class).setup().get();
        // RootOldActivity shows the heart-rate page only after this button is clicked.
        root.findViewById(R.id.root_heart_rate_btn).performClick();
        RecyclerView heart = list(root, HeartRateControlFragment.class);
        assertEquals("HR 65%", row(heart, 1));

        Intent intent = tapRow(root, heart, 1);
        assertEquals(1, intent.getIntExtra("from", -1));
        assertEquals(1, intent.getIntExtra("program_data", -1));

        // 0xff + 0xfd + 0x01 + 0x00 + 0x0e = 0x20b
        assertArrayEquals(FakeMeter.bytes("ff fd 01 00 0e 0b ec"), dashboard(meter, intent)[1]);
    }

    /** Job 9 rule: a dashboard re-created from saved state keeps one fragment, fed by frames, and sends no second jump. */
    @Test
    public void recreatedDashboardKeepsOneFragmentAndJumpsOnce() {
        FakeMeter meter = connectedMeter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothActivity.class)
                .putExtra("from", 0).putExtra("program_data", 1);
        // setup() runs the whole lifecycle, and the 200 ms idle lets the first start and jump go
        // out before recording begins.
        ActivityController<BluetoothActivity> controller = Robolectric.buildActivity(BluetoothActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Taken after the first jump, so a match below can only come from the re-created
        // dashboard; entries are hex without spaces.
        List<String> writes = meter.recordWrites();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(writes.contains("fffd010002ffec"));
        // One child in the container means the restored fragment was not joined by a second one
        // added on create.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.frameLayout)).getChildCount());
        meter.send(FakeMeter.bytes(DashboardTest.NEW_FRAME));
        // The label updates from a frame, which shows that the kept fragment still receives meter
        // data.
        assertEquals("P-5", ((TextView) controller.get().findViewById(R.id.tv_program_index)).getText().toString());
    }

    /** Job 9 rule: item 2 has fourteen fixed programs. */
    @Test
    public void item2HasFourteenFixedPrograms() {
        // Set before the activity is built so its pages see item 2.
        MyApplication.item = 2;
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        RecyclerView fixed = list(root, FixedProgramFragment.class);
        assertEquals(14, fixed.getAdapter().getItemCount());
    }

    /** Job 9 rule: RootOldActivity recreated (a rotation) holds one page, the first, not a new one over the restored ones. */
    @Test
    public void oldRootRecreatedHoldsOnePage() {
        ActivityController<RootOldActivity> root = Robolectric.buildActivity(RootOldActivity.class).setup();
        // Moves to the heart-rate page before recreating, so the check below shows that this page
        // is not the one restored.
        root.get().findViewById(R.id.root_heart_rate_btn).performClick();
        root.recreate();
        // Idles so that all restored and newly added fragment transactions have run before the
        // fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = root.get().getSupportFragmentManager().getFragments();
        assertEquals(1, pages.size());
        assertTrue(pages.get(0) instanceof FixedProgramFragment);
    }
}
