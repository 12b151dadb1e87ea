/*
 * A JSONObject subclass holds one recorded step (class, function, time and remark keys), while
 * static methods keep a registry of named traces, each a LimitQueue of such steps. Callers fill an
 * OpInfo with the setters, pass it to add under a trace name, and later call dumpTrace to turn one
 * trace or all of them into JSON. Each dump also removes what it dumped. Every static method is
 * synchronized on the class, so the shared map is only touched under that lock.
 */
package cn.uc.paysdk.common.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpInfo extends JSONObject {
    /**
     * Maps each trace name to its queue of steps. A name gets an entry on its first add and loses
     * it on removeTrace or on a dump.
     */
    private static final HashMap<String, LimitQueue<OpInfo>> TRACE_QUEUES = new HashMap<>();
    private static final String KEY_CLZ = "clz", KEY_FUNC = "func", KEY_TIME = "time", KEY_REMARK = "remark";
    private static final String KEY_TRACES = "traces", KEY_TNAME = "tname";

    public OpInfo() {
    }

    public OpInfo(String jsonStr) throws JSONException {
        super(jsonStr);
    }

    public synchronized static void add(String traceName, OpInfo opInfo) {
        if (TRACE_QUEUES.containsKey(traceName)) {
            TRACE_QUEUES.get(traceName).add(opInfo);
        } else {
            // A new trace's queue is created with a limit of 30.
            LimitQueue<OpInfo> queue = new LimitQueue<>(30);
            TRACE_QUEUES.put(traceName, queue);
            queue.add(opInfo);
        }
    }

    public synchronized static void removeTrace(String traceName) {
        if (TRACE_QUEUES.containsKey(traceName)) {
            TRACE_QUEUES.get(traceName).clear();
            TRACE_QUEUES.remove(traceName);
            Log.d("trace", "remove->[" + traceName + "]");
        }
    }

    /**
     * Builds {"tname": name, "traces": [steps in queue order]}. An unknown name gives an empty
     * array, so a second dump of the same name returns no steps. If a put throws, removeTrace is
     * skipped and the partly built object is returned.
     */
    public synchronized static JSONObject dumpTrace(String traceName) {
        LimitQueue<OpInfo> queue = TRACE_QUEUES.get(traceName);
        JSONObject traceJo = new JSONObject();


        try {
            traceJo.put(KEY_TNAME, traceName);
            JSONArray traceArray = new JSONArray();
            if (queue != null) {
                for (OpInfo opInfo : queue) {
                    traceArray.put(opInfo);
                }
            }

            traceJo.put(KEY_TRACES, traceArray);
            // Removal happens only after the array has been built. The nested synchronized call
            // re-enters the lock this thread already holds.
            removeTrace(traceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return traceJo;
    }

    /**
     * Returns one dumpTrace object per registered trace and leaves the registry empty.
     */
    public synchronized static JSONArray dumpTrace() {
        // A copy, since each dump removes its trace from the map.
        Iterator<Map.Entry<String, LimitQueue<OpInfo>>> iterator = new HashMap<>(TRACE_QUEUES).entrySet().iterator();

        JSONArray traceArray = new JSONArray();

        while (iterator.hasNext()) {
            traceArray.put(dumpTrace(iterator.next().getKey()));
        }
        return traceArray;
    }

    /**
     * Each setter replaces any earlier value under its key.
     */
    public void setClz(String clz) throws JSONException {
        put(KEY_CLZ, clz);
    }

    public void setFunc(String func) throws JSONException {
        put(KEY_FUNC, func);
    }

    public void setTime(String time) throws JSONException {
        put(KEY_TIME, time);
    }

    public void setRemark(String remark) throws JSONException {
        put(KEY_REMARK, remark);
    }
}
