/*
 * Runs DynamicMapTask against a features file on disk and checks the one message it hands to a
 * recording handler. identify builds parameters at one point with tolerance 2, runs the task to
 * completion, then drains the main looper so the message reaches messages. The tests expect what 8
 * with an IdentifyResult array under the key "class" when features lie near the point. They expect
 * what 7 with no data when none do and when the url cannot be read.
 */
package com.belderia.sdk.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.belderia.sdk.graphics.MapTouches;
import com.esri.core.geometry.Point;
import com.esri.core.tasks.ags.identify.IdentifyParameters;
import com.esri.core.tasks.ags.identify.IdentifyResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicMapTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * identify asserts this holds exactly one message after each run; JUnit makes a fresh test
     * instance per test, so entries never carry over.
     */
    private final List<Message> messages = new ArrayList<>();

    private Message identify(String url, double x, double y) throws Exception {
        Point at = new Point(x, y);
        IdentifyParameters params = new IdentifyParameters();
        params.setGeometry(at);
        params.setTolerance(2);
        DynamicMapTask task = new DynamicMapTask(at, RuntimeEnvironment.getApplication(),
                new View(RuntimeEnvironment.getApplication()), url, MapTouches.recorder(messages));
        // get() only waits for the background work; the idle call below then runs what was posted
        // to the main looper, which is when the recorder sees the message.
        task.execute(params).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    private String features() throws Exception {
        File file = folder.newFile("features.json");
        Files.writeString(file.toPath(), "["
                + "{\"layerName\":\"wells\",\"value\":\"W1\",\"x\":10,\"y\":10,\"attributes\":{\"depth\":30}},"
                + "{\"layerName\":\"roads\",\"value\":\"R7\",\"x\":11,\"y\":9,\"attributes\":{\"name\":\"North\"}},"
                + "{\"layerName\":\"wells\",\"value\":\"W2\",\"x\":20,\"y\":20,\"attributes\":{}}]");
        return file.toURI().toString();
    }

    @Test
    public void featuresWithinToleranceReachHandlerAsWhat8() throws Exception {
        // At (10.5, 10), W1 lies 0.5 away, R7 about 1.12 away and W2 about 14.1 away; only the
        // first two come back, in file order.
        Message msg = identify(features(), 10.5, 10);

        assertEquals(8, msg.what);
        IdentifyResult[] results = (IdentifyResult[]) msg.getData().getSerializable("class");
        assertEquals(2, results.length);
        assertEquals("wells", results[0].getLayerName());
        assertEquals("W1", results[0].getValue());
        // get returns Object, so this compares Integer 30 by equals, and the depth must come back
        // as an Integer, not a Long or Double.
        assertEquals(30, results[0].getAttributes().get("depth"));
        assertEquals("roads", results[1].getLayerName());
        assertEquals("North", results[1].getAttributes().get("name"));
    }

    @Test
    public void nothingWithinToleranceSendsWhat7() throws Exception {
        // The nearest feature, W1, lies about 7.07 from (15, 15).
        Message msg = identify(features(), 15, 15);
        assertEquals(7, msg.what);
        // peekData gives null when no Bundle was attached, so this proves the message carries no
        // results.
        assertNull(msg.peekData());
    }

    @Test
    public void unreadableUrlSendsWhat7() throws Exception {
        // The file is never created, so reading the url fails.
        Message msg = identify(new File(folder.getRoot(), "absent.json").toURI().toString(), 10, 10);
        assertEquals(7, msg.what);
        assertNull(msg.peekData());
    }
}
