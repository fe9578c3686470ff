/*
 * Checks how a nested filter map, shaped like incoming GraphQL arguments, becomes query text with
 * numbered named parameters, and how ordering and a selected attribute are rendered.
 */
package org.kie.kogito.index.infinispan.query;

import java.time.ZonedDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class IckleQueryTest {

    private static final String TYPE = "org.kie.kogito.index.model.ProcessInstance";

    /**
     * A map that keeps the order of its entries, like the arguments graphql-java hands over.
     */
    private static Map<String, Object> map(Object... entries) {
        // Insertion order matters because parameters are numbered p0, p1 and so on in the order
        // the filters are visited.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < entries.length; i += 2) {
            map.put((String) entries[i], entries[i + 1]);
        }
        return map;
    }

    @Test
    void valuesBecomeNamedParameters() {
        // The quoted value stays out of the query text and is bound as p1, and state 1 is compared
        // as a number.
        IckleQuery query = new IckleQuery(TYPE, map("processId", map("in", List.of("travels", "x' or '1'='1")),
                "processName", map("like", "Tr_v*"), "state", map("equal", 1)), null);
        assertEquals("from " + TYPE + " o where (o.processId in (:p0, :p1) and o.processName like :p2 and o.state = :p3)", query.getQuery());
        // like escapes _ and turns * into %, so Tr_v* becomes Tr\_v%.
        assertEquals(map("p0", "travels", "p1", "x' or '1'='1", "p2", "Tr\\_v%", "p3", 1), query.getParameters());
    }

    @Test
    void andAndOrNestAndNestedAttributesBecomePaths() {
        IckleQuery query = new IckleQuery(TYPE, map("or", List.of(map("id", map("equal", "a")),
                map("and", List.of(map("error", map("message", map("isNull", false))), map("end", map("isNull", true)))))), null);
        // isNull false renders is not null and isNull true renders is null. Neither adds a
        // parameter, so a is the only value bound.
        assertEquals("from " + TYPE + " o where (o.id = :p0 or (o.error.message is not null and o.end is null))", query.getQuery());
        assertEquals(map("p0", "a"), query.getParameters());
    }

    @Test
    void datesAreComparedAsEpochMilliseconds() {
        ZonedDateTime from = ZonedDateTime.parse("2020-01-01T00:00:00Z");
        IckleQuery query = new IckleQuery(TYPE, map("start", map("between", map("from", from, "to", from.plusSeconds(1))),
                "end", map("greaterThan", from)), null);
        assertEquals("from " + TYPE + " o where (o.start between :p0 and :p1 and o.end > :p2)", query.getQuery());
        // One second later adds 1000 to the epoch milliseconds, so 1577836800000 becomes
        // 1577836801000.
        assertEquals(map("p0", 1577836800000L, "p1", 1577836801000L, "p2", 1577836800000L), query.getParameters());
    }

    @Test
    void listAttributesMatchAnyOrAllValues() {
        IckleQuery query = new IckleQuery(TYPE, map("potentialGroups", map("containsAny", List.of("a", "b")),
                "adminGroups", map("containsAll", List.of("c", "d")), "roles", map("contains", "e")), null);
        // containsAny gives one equality per value joined by or, containsAll gives them joined by
        // and, and contains gives a single equality.
        assertEquals("from " + TYPE + " o where ((o.potentialGroups = :p0 or o.potentialGroups = :p1)"
                + " and (o.adminGroups = :p2 and o.adminGroups = :p3) and o.roles = :p4)", query.getQuery());
    }

    @Test
    void anEmptyInOrContainsAnyMatchesNothing() {
        // An empty list yields a condition that can never hold, is null together with is not null,
        // instead of an empty in list.
        assertEquals("from " + TYPE + " o where (o.id is null and o.id is not null)",
                new IckleQuery(TYPE, map("id", map("in", List.of())), null).getQuery());
        assertEquals("from " + TYPE + " o where (o.roles is null and o.roles is not null)",
                new IckleQuery(TYPE, map("roles", map("containsAny", List.of())), null).getQuery());
    }

    @Test
    void ordersByAttributesAndNestedAttributesAndSelectsAProjection() {
        // The leading argument selects o.id, and the nested entry of the order map becomes the
        // path o.traveller.lastName, kept in map order after o.start.
        IckleQuery query = new IckleQuery("id", "org.acme.Travels", map("nights", map("lessThan", 3)),
                map("start", "DESC", "traveller", map("lastName", "ASC")));
        assertEquals("select o.id from org.acme.Travels o where o.nights < :p0 order by o.start DESC, o.traveller.lastName ASC", query.getQuery());
    }
}
