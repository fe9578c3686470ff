package org.kie.kogito.index.infinispan.query;

import java.time.Instant;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.Search;
import org.infinispan.query.dsl.Query;

/**
 * One Ickle query made from the where, orderBy and pagination arguments of a GraphQL query.
 * Every value is a named parameter; the query text holds only attribute paths and operators.
 * <p>
 * In where, and and or take lists of filters, an attribute takes operators (equal, in, like with
 * * as its only wildcard, isNull, greaterThan, lessThan, between, contains, containsAll,
 * containsAny), and a nested attribute takes the filters of its own attributes. orderBy maps
 * attributes to ASC or DESC, nested attributes to their own orderBy.
 */
public class IckleQuery {

    private static final String ALIAS = "o";
    private static final Set<String> OPERATORS = Set.of("equal", "in", "like", "isNull", "greaterThan", "lessThan", "between",
            "contains", "containsAll", "containsAny");

    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private final String query;

    public IckleQuery(String typeName, Map<String, Object> where, Map<String, Object> orderBy) {
        this(null, typeName, where, orderBy);
    }

    /**
     * A query that returns the given attribute (such as "id") of the matches instead of the
     * matches themselves.
     */
    public IckleQuery(String projection, String typeName, Map<String, Object> where, Map<String, Object> orderBy) {
        StringBuilder text = new StringBuilder(projection == null ? "" : "select " + ALIAS + "." + projection + " ");
        text.append("from ").append(typeName).append(' ').append(ALIAS);
        String condition = where == null ? "" : filter(ALIAS, where);
        if (!condition.isEmpty()) {
            text.append(" where ").append(condition);
        }
        List<String> order = new ArrayList<>();
        if (orderBy != null) {
            order(ALIAS, orderBy, order);
        }
        if (!order.isEmpty()) {
            text.append(" order by ").append(String.join(", ", order));
        }
        this.query = text.toString();
    }

    public String getQuery() {
        return query;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    /**
     * Runs the query on a cache, from pagination's offset and for at most its limit of results.
     */
    public <T> List<T> list(RemoteCache<?, ?> cache, Map<String, Object> pagination) {
        Query ickle = Search.getQueryFactory(cache).create(query);
        ickle.setParameters(parameters);
        if (pagination != null && pagination.get("offset") != null) {
            ickle.startOffset(((Number) pagination.get("offset")).longValue());
        }
        if (pagination != null && pagination.get("limit") != null) {
            ickle.maxResults(((Number) pagination.get("limit")).intValue());
        }
        return ickle.list();
    }

    @SuppressWarnings("unchecked")
    private String filter(String path, Map<String, Object> filter) {
        List<String> conditions = new ArrayList<>();
        filter.forEach((key, value) -> {
            if (value == null) {
                return;
            }
            if ("and".equals(key) || "or".equals(key)) {
                conditions.add(group(((List<Map<String, Object>>) value).stream().map(f -> filter(path, f)).collect(Collectors.toList()), key));
            } else if (OPERATORS.contains(key)) {
                conditions.add(condition(path, key, value));
            } else {
                conditions.add(filter(path + "." + key, (Map<String, Object>) value));
            }
        });
        conditions.removeIf(String::isEmpty);
        return conditions.size() == 1 ? conditions.get(0) : group(conditions, "and");
    }

    @SuppressWarnings("unchecked")
    private String condition(String path, String operator, Object value) {
        switch (operator) {
            case "equal":
            case "contains":
                return path + " = " + parameter(value);
            case "like":
                return path + " like " + parameter(value.toString().replaceAll("[\\\\%_]", "\\\\$0").replace('*', '%'));
            case "isNull":
                return path + (Boolean.TRUE.equals(value) ? " is null" : " is not null");
            case "greaterThan":
                return path + " > " + parameter(value);
            case "lessThan":
                return path + " < " + parameter(value);
            case "between":
                Map<String, Object> range = (Map<String, Object>) value;
                return path + " between " + parameter(range.get("from")) + " and " + parameter(range.get("to"));
            case "in":
                return values(value).isEmpty() ? nothing(path)
                        : path + " in (" + values(value).stream().map(this::parameter).collect(Collectors.joining(", ")) + ")";
            case "containsAll":
                return group(values(value).stream().map(v -> path + " = " + parameter(v)).collect(Collectors.toList()), "and");
            default: // containsAny
                return values(value).isEmpty() ? nothing(path)
                        : group(values(value).stream().map(v -> path + " = " + parameter(v)).collect(Collectors.toList()), "or");
        }
    }

    @SuppressWarnings("unchecked")
    private void order(String path, Map<String, Object> orderBy, List<String> order) {
        orderBy.forEach((key, value) -> {
            if (value instanceof Map) {
                order(path + "." + key, (Map<String, Object>) value, order);
            } else if (value != null) {
                order.add(path + "." + key + ("DESC".equals(value.toString()) ? " DESC" : " ASC"));
            }
        });
    }

    private static Collection<?> values(Object value) {
        return (Collection<?>) value;
    }

    /**
     * A condition that no entry meets: what an empty list of values to match any of asks for.
     */
    private static String nothing(String path) {
        return "(" + path + " is null and " + path + " is not null)";
    }

    private static String group(List<String> conditions, String operator) {
        conditions.removeIf(String::isEmpty);
        return conditions.isEmpty() ? "" : "(" + String.join(" " + operator + " ", conditions) + ")";
    }

    /**
     * Adds a value as a named parameter; dates become the epoch milliseconds they are stored as.
     */
    private String parameter(Object value) {
        String name = "p" + parameters.size();
        parameters.put(name, value instanceof TemporalAccessor ? Instant.from((TemporalAccessor) value).toEpochMilli() : value);
        return ":" + name;
    }
}
