package app.log.net;

import app.log.store.LogStore;
import app.log.store.LogTable;
import app.log.util.LogUtil;

import com.cn.velviza.http.MyHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts stored events as a JSON array of {"logkey": event, "data": {params}} to the log endpoint
 * of the server setting. Blocking: StoreManager calls it off the main thread. Events that could not
 * be sent go back into the store for the next upload.
 */
public class LogSender {

    /**
     * 45 events post as 20, 20 and 5; if the second post fails, events 20 to 44 go back to the
     * store.
     */
    private static final int BATCH = 20;
    /**
     * Shared by every post; the 10-second timeouts turn a stalled server into a failed post.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    /** Sends in batches of 20, so a failure keeps only the batches not yet sent. */
    public static void uploadBatch(List<Map<String, String>> events) {
        for (int i = 0; i < events.size(); i += BATCH) {
            List<Map<String, String>> batch = events.subList(i, Math.min(i + BATCH, events.size()));
            if (!post(batch)) {
                // A copy, since subList is only a view of events.
                LogStore.saveLogs(new ArrayList<Map<String, String>>(events.subList(i, events.size())));
                return;
            }
        }
    }

    /**
     * One post for all; an empty list posts nothing, and a failure saves every event back.
     */
    public static void uploadAll(List<Map<String, String>> events) {
        if (!events.isEmpty() && !post(events)) {
            LogStore.saveLogs(new ArrayList<Map<String, String>>(events));
        }
    }

    /**
     * True only for a 2xx answer; any exception, in building the JSON or in sending, is logged and
     * counts as failure.
     */
    private static boolean post(List<Map<String, String>> events) {
        try {
            JSONArray array = new JSONArray();
            for (Map<String, String> event : events) {
                array.put(new JSONObject().put(LogTable.keyColumn, event.get(LogTable.keyColumn))
                        .put(LogTable.dataColumn, new JSONObject(event.get(LogTable.dataColumn))));
            }
            Request request = new Request.Builder().url(MyHttpClient.API_BASE_URL + "/log")
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString()))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                LogUtil.print("upload " + events.size() + " : " + response.code());
                return response.isSuccessful();
            }
        } catch (Exception e) {
            LogUtil.print("upload failed " + e);
            return false;
        }
    }
}
