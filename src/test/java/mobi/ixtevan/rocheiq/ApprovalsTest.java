/*
 * Robolectric tests of the approvals path. The set-up opens an indication's approvals screen,
 * clicks its first approval button and keeps the Intent it starts for PdfActivity. Each test then
 * launches the viewer from that Intent. One test checks that the PDF is saved in the app's files
 * directory and paged in a MuPDFReaderView. The other checks that a failed download, and a file
 * that is not a PDF, both finish the viewer with RESULT_CANCELED.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import mobi.ixtevan.rocheiq.home.ApprovalsFragment;
import mobi.ixtevan.rocheiq.utils.PdfActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.artifex.mupdf.MuPDFReaderView;

@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {

    private Main main;
    /**
     * The launch Intent captured in set-up; a test may add extras to it before passing it to
     * TestHost.start.
     */
    private Intent showPdf;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.server();
    }

    @Before
    public void openTheApprovals() throws Exception {
        main = TestHost.openIndication(R.id.avastin, 0);
        TestHost.click(main, R.id.approvals);
        assertTrue(TestHost.innerScreen(main) instanceof ApprovalsFragment);
        // The first child of the llinput container is the first approval button, and its text
        // names the indication whose PDF it opens.
        Button approval = (Button) ((ViewGroup) TestHost.innerScreen(main).getView().findViewById(R.id.llinput)).getChildAt(0);
        assertEquals("Metastatic colorectal cancer", approval.getText().toString());
        approval.performClick();
        // Robolectric records started activities instead of running them, so the Intent is taken
        // from the shadow and each test starts the viewer by hand.
        showPdf = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), showPdf.getComponent().getClassName());
    }

    @After
    public void endProcess() throws Exception {
        TestHost.endProcess();
    }

    @Test
    public void anApprovalsPdfIsDownloadedAndShownPageByPage() throws Exception {
        Activity viewer = TestHost.start(showPdf);
        // Exactly one download under the "approvals" key must run before the saved file and the
        // pages can be checked.
        assertEquals(1, TestHost.runDownloads("approvals"));
        assertTrue(new File(viewer.getFilesDir(), "avastin_crc.pdf").exists());
        // The reader has no id to find it by, so it is searched for from the content root; two
        // adapter rows mean two pages, and row 1 is the second page.
        ListView pages = (ListView) findReader(viewer.findViewById(android.R.id.content));
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("Page 2", ((TextView) pages.getAdapter().getView(1, null, pages)).getText().toString());
    }

    /**
     * Depth-first search of the view tree that returns the first MuPDFReaderView met in child
     * order, or null when the subtree holds none.
     */
    private static MuPDFReaderView findReader(android.view.View view) {
        if (view instanceof MuPDFReaderView) {
            return (MuPDFReaderView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MuPDFReaderView found = findReader(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFailedDownloadOrAnUnreadableFileEndsTheViewer() throws Exception {
        // The pdfid extra set to 99 is the failed-download case: the one download runs, and the
        // viewer must end cancelled.
        showPdf.putExtra("pdfid", 99);
        Activity viewer = TestHost.start(showPdf);
        assertEquals(1, TestHost.runDownloads("approvals"));
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());

        // Second case: bytes that are not a PDF are written under the same file name, so starting
        // the viewer again reads them without a download and must end cancelled.
        FileOutputStream out = new FileOutputStream(new File(main.getFilesDir(), "avastin_crc.pdf"));
        out.write("not a PDF".getBytes("UTF-8"));
        out.close();
        viewer = TestHost.start(showPdf);
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
    }
}
