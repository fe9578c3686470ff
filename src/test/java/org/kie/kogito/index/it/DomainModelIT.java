/*
 * End-to-end checks against the shared service that Hosts starts. Process instance events carrying
 * variables are sent to Kafka, and the GraphQL field named after each domain model is polled until
 * the indexed data shows up. One test uses the Travels model written before startup, and the other
 * adds Orders to the watched folder while the service runs.
 */
package org.kie.kogito.index.it;

import java.nio.file.Files;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Domain models from the watched .proto folder: registered, added to the schema, and their
 * process instances' variables indexed and queried.
 */
class DomainModelIT {

    /**
     * Hosts writes this into the folder before the service starts, so Travels is registered at
     * startup; miles is int64 so it can hold values beyond the int range.
     */
    static final String TRAVELS_PROTO = "package org.acme.travels;\n"
            + "message Travels { optional string id = 1; optional Traveller traveller = 2; repeated string tags = 3; optional int32 nights = 4; optional int64 miles = 5; }\n"
            + "message Traveller { optional string firstName = 1; optional string lastName = 2; repeated Address addresses = 3; }\n"
            + "message Address { optional string city = 1; }\n";

    @BeforeAll
    static void start() throws Exception {
        Hosts.start();
    }

    /**
     * Publishes a process instance event whose variables are the given JSON, and the process id
     * decides which domain model receives them.
     */
    private static void sendInstance(String id, String processId, String variables) throws Exception {
        Hosts.send(ProcessInstanceIT.TOPIC, ProcessInstanceIT.event(id, processId, processId, 1, "2020-06-01T10:00:00Z", null,
                "\"variables\": " + variables));
    }

    @Test
    void indexesAndQueriesTheDataOfARegisteredModel() throws Exception {
        sendInstance("tr-1", "travels", "{\"traveller\": {\"firstName\": \"Ann\", \"lastName\": \"Lee\", \"addresses\": [{\"city\": \"Rome\"}]},"
                + " \"tags\": [\"family\"], \"nights\": 3, \"miles\": 5000000000}");
        sendInstance("tr-2", "travels", "{\"traveller\": {\"firstName\": \"Bob\", \"lastName\": \"Ray\"}, \"nights\": 5}");
        // awaitQuery returns the data node, so the condition reads /data/Travels while the result
        // is read from /Travels/0.
        JsonNode travel = Hosts.awaitQuery("{ Travels(where: {traveller: {firstName: {equal: \"Ann\"}}}) { id nights tags miles"
                + " traveller { lastName addresses { city } } } }", r -> r.at("/data/Travels").size() == 1).at("/Travels/0");
        assertEquals("tr-1", travel.get("id").asText());
        assertEquals("Rome", travel.at("/traveller/addresses/0/city").asText());
        assertEquals("family", travel.at("/tags/0").asText());
        // 5000000000 exceeds the int maximum of 2147483647, so this checks that the int64 field
        // round-trips as a long.
        assertEquals(5000000000L, travel.get("miles").asLong());
        Hosts.awaitIds("Travels", "(where: {miles: {greaterThan: 4000000000}})", List.of("tr-1"));
        Hosts.awaitIds("Travels", "(where: {nights: {greaterThan: 4}})", List.of("tr-2"));
        Hosts.awaitIds("Travels", "(where: {traveller: {addresses: {city: {equal: \"Rome\"}}}})", List.of("tr-1"));
        // Nights in descending order puts 5 before 3, and limit 1 then leaves only tr-2.
        Hosts.awaitIds("Travels", "(orderBy: {nights: DESC}, pagination: {limit: 1})", List.of("tr-2"));
        // like L* matches the first instance's last name and nights 5 matches the second.
        // firstName in descending order puts B before A, hence tr-2 then tr-1.
        Hosts.awaitIds("Travels", "(where: {or: [{traveller: {lastName: {like: \"L*\"}}}, {nights: {equal: 5}}]},"
                + " orderBy: {traveller: {firstName: DESC}})", List.of("tr-2", "tr-1"));
        // Sending the same id again replaces the stored record, so nights 7 now finds tr-1.
        sendInstance("tr-1", "travels", "{\"traveller\": {\"firstName\": \"Ann\", \"lastName\": \"Lee\"}, \"nights\": 7}");
        Hosts.awaitIds("Travels", "(where: {nights: {equal: 7}})", List.of("tr-1"));
    }

    @Test
    void registersAModelCopiedIntoTheFolderAndSkipsABrokenOne() throws Exception {
        // The message lacks its semicolon and closing brace, so this file cannot be parsed.
        Files.writeString(Hosts.PROTOS.resolve("broken.proto"), "message Broken { optional string id = 1\n");
        Files.writeString(Hosts.PROTOS.resolve("orders.proto"),
                "package org.acme.orders;\nmessage Orders { optional string id = 1; optional double total = 2; optional bool paid = 3; }\n");
        // Polls the schema until an Orders query field appears, which shows the watcher has picked
        // up the new file.
        Hosts.awaitQuery("{ __schema { queryType { fields { name } } } }", r -> r.toString().contains("\"Orders\""));
        sendInstance("or-1", "orders", "{\"total\": 12.5, \"paid\": true}");
        sendInstance("or-2", "orders", "{\"total\": 3.0, \"paid\": false}");
        // Only or-1 has a total above 10.0 together with paid true.
        Hosts.awaitIds("Orders", "(where: {total: {greaterThan: 10.0}, paid: {equal: true}})", List.of("or-1"));
        Hosts.awaitLine(Hosts.SERVICE_LOG, "Skipped broken.proto", 10);
        // The broken file must not disturb the model that was already registered.
        Hosts.awaitQuery("{ Travels { id } }", r -> r.has("data") && !r.has("errors"));
    }
}
