/*
 * Checks the clinical trials screen of the indication opened by R.id.avastin at index 0, under
 * Robolectric. TestHost.server() is called once before any test, and the chart URLs below are
 * built from its url(). Each test starts on the trials fragment, and TestHost.endProcess() runs
 * after it. The helpers build group and child views straight from each page's ExpandableListView
 * adapter, so no group has to be expanded.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import mobi.ixtevan.rocheiq.indications.ClinicalTrialsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialsTest {

    private Main main;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.server();
    }

    @Before
    public void openTheColorectalTrials() throws Exception {
        main = TestHost.openIndication(R.id.avastin, 0);
        TestHost.click(main, R.id.clinicaltrials);
        // Setup fails early if the click did not swap in ClinicalTrialsFragment, so the helpers
        // below can rely on its view holding R.id.pager.
        assertTrue(TestHost.innerScreen(main) instanceof ClinicalTrialsFragment);
    }

    @After
    public void endProcess() throws Exception {
        TestHost.endProcess();
    }

    private ViewPager pager() {
        return TestHost.innerScreen(main).getView().findViewById(R.id.pager);
    }

    /** The field list of the shown study's trial whose list has this many rows. */
    private ExpandableListView fields(int rows) {
        ViewPager pager = pager();
        // Only pages the pager has created are its children, and the first list with this many
        // groups wins, so trials with equal counts can't be told apart here.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ExpandableListView list = pager.getChildAt(i).findViewById(R.id.currentTrialsDetailsList);
            if (list.getExpandableListAdapter().getGroupCount() == rows) {
                return list;
            }
        }
        throw new AssertionError("no trial with " + rows + " fields");
    }

    private static View row(ExpandableListView list, int group) {
        // Passing null as convertView makes the adapter build a new view on each call, so every
        // row(...) call returns a separate view; the child index is always 0.
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
    }

    private static String key(ExpandableListView list, int group) {
        View view = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) view.findViewById(R.id.titleView)).getText().toString();
    }

    @Test
    public void aTrialsFieldsAreListedAndAChartRowOpensTheViewerWithItsImages() throws Exception {
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals("NO16966", pager().getAdapter().getPageTitle(0).toString());
        ExpandableListView trial = fields(5);
        assertEquals("Primary End Point", key(trial, 2));
        assertEquals("Progression-free survival",
                ((TextView) row(trial, 2).findViewById(R.id.descriptionView)).getText().toString());
        assertEquals(View.GONE, row(trial, 0).findViewById(R.id.arrow).getVisibility());

        View primary = row(trial, 2);
        assertEquals(View.VISIBLE, primary.findViewById(R.id.arrow).getVisibility());
        primary.performClick();
        // Robolectric records the started intent instead of launching anything, so the viewer is
        // started by hand below from this same intent.
        Intent charts = shadowOf(main).getNextStartedActivity();
        assertEquals(Arrays.asList(TestHost.server().url() + "/images/chart_primary.png",
                TestHost.server().url() + "/images/chart_primary2.png"), charts.getStringArrayListExtra("urls"));

        ChartViewerActivity viewer = (ChartViewerActivity) TestHost.start(charts);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.indicator).getVisibility());
        final ViewPager pages = viewer.findViewById(R.id.chart_view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        // Each check moves the main looper's clock on by 50 ms so that posted work can run; the
        // wait ends once the first page's ImageView has a drawable.
        TestHost.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ((ImageView) pages.getChildAt(0).findViewById(R.id.chartView)).getDrawable() != null;
        });
    }

    @Test
    public void aStudysTabShowsItsTrialsAndTheFontSizeKeepsToItsBounds() throws Exception {
        // The tab strip is found by the plain numeric id 1 inside the header view, not by a
        // resource id.
        LinearLayout tabs = (LinearLayout) TestHost.innerScreen(main).getActivity().findViewById(R.id.header).findViewById(1);
        assertEquals("Second line", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Runs the work the tab click posted to the main looper before the pager's contents are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals("E3200", pager().getAdapter().getPageTitle(0).toString());
        assertTrue(tabs.getChildAt(1).isSelected());

        View page = pager().getChildAt(0);
        ExpandableListView trial = page.findViewById(R.id.currentTrialsDetailsList);
        // Clicks past either end must leave the size at the bound: 8 after twenty decreases, then
        // 50 after sixty increases; the 0.01 delta allows for float sizes.
        for (int i = 0; i < 20; i++) {
            page.findViewById(R.id.decrease_font).performClick();
        }
        assertEquals(8, ((TextView) row(trial, 0).findViewById(R.id.descriptionView)).getTextSize(), 0.01);
        for (int i = 0; i < 60; i++) {
            page.findViewById(R.id.increase_font).performClick();
        }
        assertEquals(50, ((TextView) row(trial, 0).findViewById(R.id.descriptionView)).getTextSize(), 0.01);
    }
}
