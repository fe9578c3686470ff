/*
 * Feeds hand-built process instance events into the index service over Kafka, then checks how they
 * were stored by running GraphQL ProcessInstances queries. The class setup puts three instances on
 * the topic once. Tests that add instances of their own use the process ids car and train, which
 * the shared filters leave out, so the order the tests run in does not change the expected
 * results. Queries go through Hosts.awaitQuery or Hosts.awaitIds, which are given a condition or
 * the expected ids, because indexing follows the send rather than happening inside it.
 */
package org.kie.kogito.index.it;

import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Process instance events from Kafka are indexed and answered by ProcessInstances queries.
 */
class ProcessInstanceIT {

    /**
     * Topic that the setup and the tests publish to; the same name is one of the two channels that
     * ServiceIT points at other topics.
     */
    static final String TOPIC = "processinstances-events";

    /**
     * Runs once before any test, so the three instances are sent whichever test runs first. The
     * tests show how state numbers map to names: 0 PENDING, 1 ACTIVE, 2 COMPLETED, 3 ABORTED, 4
     * SUSPENDED.
     */
    @BeforeAll
    static void sendEvents() throws Exception {
        Hosts.start();
        // pi-a1 stays open (end null) and carries one node and an error, which the first test and
        // the error filter read back.
        Hosts.send(TOPIC, event("pi-a1", "hotel", "Hotel booking", 1, "2020-01-01T10:00:00Z", null,
                "\"nodes\": [{\"id\": \"n1\", \"nodeId\": \"2\", \"definitionId\": \"Task_1\", \"name\": \"Book\", \"type\": \"WorkItemNode\","
                        + " \"enter\": \"2020-01-01T10:00:01Z\"}], \"error\": {\"nodeDefinitionId\": \"Task_1\", \"message\": \"No rooms\"}"));
        Hosts.send(TOPIC, event("pi-a2", "hotel", "Hotel booking", 2, "2020-02-01T10:00:00Z", "2020-02-01T11:00:00Z", "\"nodes\": []"));
        Hosts.send(TOPIC, event("pi-b1", "flight", "Flight booking", 3, "2020-03-01T10:00:00Z", "2020-03-02T10:00:00Z",
                "\"variables\": {\"seat\": \"12A\"}"));
    }

    /**
     * Builds a CloudEvent-style JSON string by concatenation. The more argument is spliced in
     * verbatim as further members of data, so it must be valid member text with no leading or
     * trailing comma. A null end becomes the JSON literal null. The event id is
     * event-<id>-<state>, e.g. event-pi-c1-4, so two events for one instance in different states
     * get different ids.
     */
    static String event(String id, String processId, String name, int state, String start, String end, String more) {
        return "{\"specversion\": \"0.3\", \"id\": \"event-" + id + "-" + state + "\", \"source\": \"http://localhost:8080/" + processId
                + "\", \"type\": \"ProcessInstanceEvent\", \"data\": {\"id\": \"" + id + "\", \"processId\": \"" + processId
                + "\", \"processName\": \"" + name + "\", \"rootProcessInstanceId\": null, \"rootProcessId\": null, \"parentProcessInstanceId\": null,"
                + " \"roles\": [], \"state\": " + state + ", \"start\": \"" + start + "\", \"end\": " + (end == null ? "null" : "\"" + end + "\"")
                + ", \"endpoint\": \"http://localhost:8080/" + processId + "\", " + more + "}}";
    }

    private static List<String> ids(String arguments, String... expected) throws Exception {
        return Hosts.awaitIds("ProcessInstances", arguments, List.of(expected));
    }

    @Test
    void indexesEventsWithNodesErrorAndVariables() throws Exception {
        // The condition is checked against the full response (/data/...), but the result is read
        // at /ProcessInstances, so what awaitQuery returns is the data member.
        JsonNode data = Hosts.awaitQuery("{ ProcessInstances(where: {id: {equal: \"pi-a1\"}}) { id processName state start end"
                + " nodes { name type enter } error { nodeDefinitionId message } } }", r -> r.at("/data/ProcessInstances").size() == 1);
        JsonNode pi = data.get("ProcessInstances").get(0);
        assertEquals("ACTIVE", pi.get("state").asText());
        assertEquals("2020-01-01T10:00:00Z", pi.get("start").asText());
        assertEquals("Book", pi.at("/nodes/0/name").asText());
        assertEquals("2020-01-01T10:00:01Z", pi.at("/nodes/0/enter").asText());
        assertEquals("No rooms", pi.at("/error/message").asText());
        JsonNode variables = Hosts.awaitQuery("{ ProcessInstances(where: {id: {equal: \"pi-b1\"}}) { variables } }",
                r -> r.at("/data/ProcessInstances").size() == 1);
        // variables comes back as JSON text, so it is parsed again before seat is read.
        assertEquals("12A", Hosts.MAPPER.readTree(variables.at("/ProcessInstances/0/variables").asText()).get("seat").asText());
    }

    @Test
    void filtersOrdersAndPages() throws Exception {
        ids("(where: {processId: {in: [\"hotel\"]}}, orderBy: {start: ASC})", "pi-a1", "pi-a2");
        ids("(where: {id: {like: \"pi-a*\"}}, orderBy: {start: ASC})", "pi-a1", "pi-a2");
        // Expects no match because Hotel booking has a space after Hotel, so the underscore must
        // be taken literally, not as a one-character wildcard.
        ids("(where: {processName: {like: \"Hotel_*\"}})");
        ids("(where: {state: {equal: COMPLETED}})", "pi-a2");
        ids("(where: {processName: {like: \"Fli*\"}})", "pi-b1");
        // Only pi-a2 (Feb 1) and pi-b1 (Mar 1) start after Jan 15; the processId list keeps out
        // car and train instances that other tests may add.
        ids("(where: {start: {greaterThan: \"2020-01-15T00:00:00Z\"}, processId: {in: [\"hotel\", \"flight\"]}}, orderBy: {start: ASC})",
                "pi-a2", "pi-b1");
        ids("(where: {or: [{id: {equal: \"pi-a1\"}}, {state: {equal: ABORTED}}]}, orderBy: {start: ASC})", "pi-a1", "pi-b1");
        ids("(where: {processId: {in: [\"hotel\", \"flight\"]}}, orderBy: {start: DESC})", "pi-b1", "pi-a2", "pi-a1");
        // Descending order is pi-b1, pi-a2, pi-a1; offset 1 skips pi-b1 and limit 1 keeps pi-a2.
        ids("(where: {processId: {in: [\"hotel\", \"flight\"]}}, orderBy: {start: DESC}, pagination: {limit: 1, offset: 1})", "pi-a2");
        ids("(where: {error: {message: {equal: \"No rooms\"}}})", "pi-a1");
    }

    @Test
    void laterEventReplacesTheInstance() throws Exception {
        Hosts.send(TOPIC, event("pi-c1", "car", "Car rental", 1, "2020-04-01T10:00:00Z", null, "\"nodes\": []"));
        // Waiting for the ACTIVE state means the first event is indexed before the second is sent,
        // so a real replacement is tested.
        ids("(where: {processId: {equal: \"car\"}, state: {equal: ACTIVE}})", "pi-c1");
        Hosts.send(TOPIC, event("pi-c1", "car", "Car rental", 4, "2020-04-01T10:00:00Z", null, "\"nodes\": []"));
        // One id, not two, shows that the SUSPENDED (4) event updated the entry for pi-c1 rather
        // than adding another.
        ids("(where: {processId: {equal: \"car\"}})", "pi-c1");
        ids("(where: {processId: {equal: \"car\"}, state: {equal: SUSPENDED}})", "pi-c1");
    }

    @Test
    void skipsAMessageThatIsNotJsonAndGoesOn() throws Exception {
        // Finding pi-d1, which is sent after this text on the same topic, shows that consumption
        // went on past the unparsable message.
        Hosts.send(TOPIC, "this is not an event");
        Hosts.send(TOPIC, event("pi-d1", "train", "Train ticket", 0, "2020-05-01T10:00:00Z", null, "\"nodes\": []"));
        ids("(where: {processId: {equal: \"train\"}, state: {equal: PENDING}})", "pi-d1");
    }

    @Test
    void anInvalidQueryGetsErrors() throws Exception {
        // Hosts.query is used without waiting, because the expected ValidationError comes from
        // applying like to the enum state field, not from indexed data.
        JsonNode response = Hosts.query(Hosts.PORT, "{ ProcessInstances(where: {state: {like: \"x\"}}) { id } }");
        assertEquals("ValidationError", response.at("/errors/0/extensions/classification").asText());
    }
}
