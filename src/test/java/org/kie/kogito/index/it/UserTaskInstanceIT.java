/*
 * Sends hand-built user task events to Kafka and checks, through GraphQL UserTaskInstances
 * queries, how they were indexed and filtered. The class setup sends two tasks tied to pi-u1 and
 * pi-u2. The second test adds ut-3 on pi-u3, so the filters restrict processInstanceId or use
 * values that ut-3 lacks, keeping results stable in any test order. Results are awaited through
 * Hosts helpers, because indexing follows the send.
 */
package org.kie.kogito.index.it;

import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * User task instance events from Kafka are indexed and answered by UserTaskInstances queries.
 */
class UserTaskInstanceIT {

    /**
     * Topic for task events; the same name is one of the channels that ServiceIT moves to a second
     * topic.
     */
    static final String TOPIC = "usertaskinstances-events";

    @BeforeAll
    static void sendEvents() throws Exception {
        Hosts.start();
        // ut-1 has no owner and the groups managers and hr; ut-2 is owned by john and has only hr,
        // and the potentialGroups filters tell the two apart.
        Hosts.send(TOPIC, event("ut-1", "Ready", null, "[\"managers\", \"hr\"]", "2020-01-01T10:00:00Z", "pi-u1"));
        Hosts.send(TOPIC, event("ut-2", "Reserved", "\"john\"", "[\"hr\"]", "2020-01-02T10:00:00Z", "pi-u2"));
    }

    /**
     * owner and groups are spliced in as raw JSON, so a name must come quoted, as in "john", or as
     * null, and groups must be array text. The event id is event-<id>-<state>, so a state change
     * gives a new id.
     */
    static String event(String id, String state, String owner, String groups, String started, String processInstanceId) {
        return "{\"specversion\": \"0.3\", \"id\": \"event-" + id + "-" + state + "\", \"source\": \"http://localhost:8080/approvals\","
                + " \"type\": \"UserTaskInstanceEvent\", \"data\": {\"id\": \"" + id + "\", \"name\": \"Approve\", \"description\": \"Approve the order\","
                + " \"priority\": \"1\", \"processInstanceId\": \"" + processInstanceId + "\", \"processId\": \"approvals\", \"state\": \"" + state
                + "\", \"actualOwner\": " + owner + ", \"adminGroups\": [\"admins\"], \"adminUsers\": [], \"excludedUsers\": [],"
                + " \"potentialGroups\": " + groups + ", \"potentialUsers\": [\"mary\"], \"referenceName\": \"approve\", \"started\": \"" + started
                + "\", \"completed\": null, \"inputs\": {\"amount\": 10}, \"outputs\": {}}}";
    }

    private static List<String> ids(String arguments, String... expected) throws Exception {
        return Hosts.awaitIds("UserTaskInstances", arguments, List.of(expected));
    }

    @Test
    void indexesAndFilters() throws Exception {
        // The returned data member is narrowed to the first task, at /UserTaskInstances/0.
        JsonNode task = Hosts.awaitQuery("{ UserTaskInstances(where: {id: {equal: \"ut-1\"}}) { name state potentialGroups started inputs } }",
                r -> r.at("/data/UserTaskInstances").size() == 1).at("/UserTaskInstances/0");
        assertEquals("Ready", task.get("state").asText());
        assertEquals("2020-01-01T10:00:00Z", task.get("started").asText());
        // inputs comes back as JSON text and is parsed to read amount 10.
        assertEquals(10, Hosts.MAPPER.readTree(task.get("inputs").asText()).get("amount").asInt());
        // The processInstanceId list keeps ut-3 from the other test out, so only ut-2 is Reserved.
        ids("(where: {state: {equal: \"Reserved\"}, processInstanceId: {in: [\"pi-u1\", \"pi-u2\"]}})", "ut-2");
        ids("(where: {actualOwner: {equal: \"john\"}})", "ut-2");
        // Only ut-1 has managers and neither task has sales, so containsAny needs just one shared
        // group.
        ids("(where: {potentialGroups: {containsAny: [\"managers\", \"sales\"]}})", "ut-1");
        ids("(where: {potentialGroups: {containsAll: [\"managers\", \"hr\"]}})", "ut-1");
        // An empty containsAny list is expected to match nothing.
        ids("(where: {potentialGroups: {containsAny: []}})");
        ids("(where: {processInstanceId: {equal: \"pi-u1\"}})", "ut-1");
        // Both tasks have hr; started descending puts ut-2 (Jan 2) before ut-1 (Jan 1), and the
        // next query's offset 1 and limit 1 leave ut-1.
        ids("(where: {processInstanceId: {in: [\"pi-u1\", \"pi-u2\"]}, potentialGroups: {contains: \"hr\"}}, orderBy: {started: DESC})", "ut-2", "ut-1");
        ids("(where: {processInstanceId: {in: [\"pi-u1\", \"pi-u2\"]}}, orderBy: {started: DESC}, pagination: {limit: 1, offset: 1})", "ut-1");
    }

    @Test
    void laterEventReplacesTheTaskAndABadMessageIsSkipped() throws Exception {
        // The broken message goes first, so finding ut-3 afterwards shows that consumption
        // continued past it.
        Hosts.send(TOPIC, "{ not json");
        Hosts.send(TOPIC, event("ut-3", "Ready", null, "[]", "2020-01-03T10:00:00Z", "pi-u3"));
        // Waiting for Ready ensures the first ut-3 event is indexed before the Completed one is
        // sent.
        ids("(where: {processInstanceId: {equal: \"pi-u3\"}, state: {equal: \"Ready\"}})", "ut-3");
        Hosts.send(TOPIC, event("ut-3", "Completed", "\"mary\"", "[]", "2020-01-03T10:00:00Z", "pi-u3"));
        // States here are quoted strings, unlike the enum states of ProcessInstances; matching
        // Completed and mary shows that the later event replaced both the state and the owner.
        ids("(where: {processInstanceId: {equal: \"pi-u3\"}, state: {equal: \"Completed\"}, actualOwner: {equal: \"mary\"}})", "ut-3");
    }
}
