/*
 * Provides the shared JSON media type and turns objects or maps into JSON request bodies; also
 * builds paging maps with a fixed page size and compares page counts.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@NBSInstrumented
public class RequestBodies {

    public static MediaType jsonMediaType =
            MediaType.parse("application/json;charset=UTF-8");

    /**
     * The page number passes through as given and pageSize is always 10: page 3 yields {page=3,
     * pageSize=10}.
     */
    public static HashMap<String, Object> pagingParams(int page) {
        HashMap<String, Object> pageMap = new HashMap<>();
        pageMap.put("page", page);
        pageMap.put("pageSize", 10);
        return pageMap;
    }

    /**
     * True when the second argument is larger: isGreaterThan(2, 3) is true, isGreaterThan(3, 3) is
     * false.
     */
    public static boolean isGreaterThan(int x,int y){
        return y>x;
    }

    /**
     * Same as isGreaterThan(page, pages): true while more pages follow the current one.
     */
    public static boolean hasMorePages(int page, int pages) {
        return isGreaterThan(page, pages);
    }

    /**
     * Uses the shared GsonHolder instance, while mapToJsonBody goes through JsonUtils, which
     * builds a new Gson per call.
     */
    public static RequestBody toJsonBody(Object value) {
        return RequestBody.create(jsonMediaType,
                NBSGsonInstrumentation.toJson(GsonHolder.gson, value));
    }

    public static RequestBody mapToJsonBody(Map<String, Object> map) {
        return RequestBody.create(jsonMediaType,
                JsonUtils.toJsonString(JsonUtils.identityMap(map)));
    }

}
