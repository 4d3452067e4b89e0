/*
 * Feeds hand-built XML answers to GoogleDirection and checks the status it reads, the total
 * distance and the decoded route points.
 */
package pelnelor.com.app.gpsrunner.gmap;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertEquals;

/** Reading the directions answer, which street mode and the summary rest on. */
@RunWith(RobolectricTestRunner.class)
public class GoogleDirectionTest {

    /**
     * Wraps the given elements in a DirectionsResponse root and parses them as UTF-8.
     */
    private static Document xml(String body) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(("<DirectionsResponse>" + body + "</DirectionsResponse>").getBytes("UTF-8")));
    }

    @Test
    public void readsStatusMetresAndPointsOfEveryLeg() throws Exception {
        GoogleDirection gd = new GoogleDirection(RuntimeEnvironment.getApplication());
        Document doc = xml("<status>OK</status><route>"
                + "<leg><step><polyline><points>_p~iF~ps|U_ulLnnqC</points></polyline><distance><value>7</value></distance></step>"
                + "<distance><value>250000</value></distance></leg>"
                + "<leg><step><polyline><points>_flwFn`faV_mqNvxq`@</points></polyline></step>"
                + "<distance><value>1234</value></distance></leg></route>");
        assertEquals("OK", gd.getStatus(doc));
        // Only each leg's own distance is summed, so 250000 + 1234 gives 251234. The step's 7 is
        // not counted.
        assertEquals(251234, gd.getTotalDistanceValue(doc));
        // getDirection joins the step polylines of both legs into one list, with the first leg
        // first.
        ArrayList<LatLng> points = gd.getDirection(doc);
        assertEquals(3, points.size());
        assertEquals(new LatLng(38.5, -120.2), points.get(0));
        assertEquals(new LatLng(40.7, -120.95), points.get(1));
        assertEquals(new LatLng(43.252, -126.453), points.get(2));
    }

    @Test
    public void aMissingOrFailedAnswerIsNotOk() throws Exception {
        GoogleDirection gd = new GoogleDirection(RuntimeEnvironment.getApplication());
        // A null document and one with no status both read as UNKNOWN_ERROR. Any status that is
        // present is returned as written.
        assertEquals("UNKNOWN_ERROR", gd.getStatus(null));
        assertEquals("UNKNOWN_ERROR", gd.getStatus(xml("")));
        assertEquals("ZERO_RESULTS", gd.getStatus(xml("<status>ZERO_RESULTS</status>")));
    }
}
