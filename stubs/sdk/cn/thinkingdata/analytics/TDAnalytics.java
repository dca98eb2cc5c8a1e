// Stand-in for ThinkingData's analytics SDK (cn.thinkingdata.analytics), which no registry here
// serves: it keeps what it is given, each event with the account id it was sent under.
package cn.thinkingdata.analytics;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class TDAnalytics {

    /** An event tracked: its name, properties and the account id logged in then (null before). */
    public static final class Event {
        public final String name;
        public final JSONObject properties;
        public final String accountId;

        Event(String name, JSONObject properties, String accountId) {
            this.name = name;
            this.properties = properties;
            this.accountId = accountId;
        }
    }

    public static final List<Event> events = new ArrayList<>();
    private static String accountId;
    private static int autoTrackTypes;

    public static synchronized void login(String id) {
        accountId = id;
    }

    /** The account id given to login, null before. */
    public static synchronized String getAccountId() {
        return accountId;
    }

    public static synchronized void enableAutoTrack(int types) {
        autoTrackTypes = types;
    }

    public static synchronized void track(String eventName, JSONObject properties) {
        events.add(new Event(eventName, properties, accountId));
    }
}
