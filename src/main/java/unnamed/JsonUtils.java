/*
 * Serialises string-keyed maps to JSON with Gson, and offers two helpers that return their
 * argument unchanged.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

@NBSInstrumented
public class JsonUtils {

    public static Map<String, Object> identityMap(Map<String, Object> map) {
        return map;
    }

    /**
     * Builds a fresh Gson on each call and serialises through the instrumentation wrapper's
     * toJson.
     */
    public static String toJsonString(Map<String, Object> map) {
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create();

        return NBSGsonInstrumentation.toJson(gson,map);
    }

    public static String identityString(String string){
        return string;
    }
}
