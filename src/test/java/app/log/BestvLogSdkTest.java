/*
 * Runs under Robolectric with the application created, so its start event is logged before each
 * test body. stored() drains the log thread by sending a unique probe event and waiting until
 * LogStore shows it last. The shared server records each upload and can be switched down to make
 * uploads fail.
 */
package app.log;

import static com.cn.velviza.login.SdkClientServerTest.await;
import static org.junit.Assert.assertEquals;

import android.content.ComponentCallbacks2;

import app.log.store.LogStore;

import com.cn.velviza.tools.BestvLogSdk;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Usage logging through BestvLogSdk as MyApp and the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class BestvLogSdkTest {

    /**
     * Shared across tests, so checks compare against the upload count taken beforehand rather than
     * fixed counts.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
    }

    static List<Map<String, String>> stored() throws Exception {
        // Reads on the log thread, after what is queued before it.
        final List<Map<String, String>>[] out = new List[1];
        // nanoTime makes the key unique, so a probe left over from an earlier call is never
        // mistaken for this one.
        String probe = "probe" + System.nanoTime();
        BestvLogSdk.send(probe, null);
        await(() -> {
            List<Map<String, String>> logs = LogStore.loadLogs();
            if (!logs.isEmpty() && probe.equals(logs.get(logs.size() - 1).get("logkey"))) {
                // Drops the probe itself, leaving only the events stored before it.
                out[0] = logs.subList(0, logs.size() - 1);
                return true;
            }
            return false;
        });
        return out[0];
    }

    @Test
    public void startAndEventsAreStoredAndUploadedOnExit() throws Exception {
        // MyApp, the application here, logs the start with its params.
        BestvLogSdk.send("selectTag", Collections.singletonMap("tag", "电影"));
        List<Map<String, String>> logs = stored();
        // The last entry is selectTag, so size-2 must be the start event; this holds only if
        // nothing else was stored in between.
        Map<String, String> start = logs.get(logs.size() - 2);
        assertEquals("appStart", start.get("logkey"));
        JSONObject params = new JSONObject(start.get("data"));
        assertEquals("HGDY", params.getString("platform_type"));
        assertEquals("HGDYFF", params.getString("oem_sn_prefix"));
        assertEquals("电影", new JSONObject(logs.get(logs.size() - 1).get("data")).getString("tag"));

        int before = server.logs.size();
        BestvLogSdk.exit();
        await(() -> server.logs.size() > before);
        JSONArray sent = new JSONArray(server.logs.get(server.logs.size() - 1));
        // The upload holds appStart, selectTag and the probe from stored(), so selectTag sits at
        // length-2.
        assertEquals("selectTag", sent.getJSONObject(sent.length() - 2).getString("logkey"));
        // After a successful upload the store holds nothing but the new probe, which stored()
        // strips, giving 0.
        assertEquals(0, stored().size());
    }

    @Test
    public void uiHiddenKeepsStoredEvents() throws Exception {
        BestvLogSdk.send("playExit", null);
        // Hiding the UI must not upload or clear the stored events.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        List<Map<String, String>> kept = stored();
        assertEquals("playExit", kept.get(kept.size() - 1).get("logkey"));
    }

    @Test
    public void serverDownKeepsEventsForNextUpload() throws Exception {
        BestvLogSdk.send("addFavouriteBtn", null);
        // With the server down the exit upload fails and the event must stay stored; finally
        // restores the shared server for later tests.
        server.setDown(true);
        try {
            BestvLogSdk.exit();
            List<Map<String, String>> kept = stored();
            assertEquals("addFavouriteBtn", kept.get(kept.size() - 1).get("logkey"));
        } finally {
            server.setDown(false);
        }
    }
}
