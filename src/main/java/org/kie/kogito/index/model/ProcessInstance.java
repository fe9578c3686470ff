/*
 * Plain bean that is the payload of a process instance event and the value stored in the process
 * instance cache under its id. A later event with the same id therefore replaces the whole record
 * instead of being merged into it.
 */
package org.kie.kogito.index.model;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A process instance as its events carry it; state is the ordinal of ProcessInstanceState.
 */
public class ProcessInstance {

    /**
     * Cache key in IndexingService, and also the id added to the domain data that the consumer
     * sends on.
     */
    private String id;
    /**
     * Names the event bus address the consumer sends variables to, and is checked against the
     * registered domain models. An instance with a null processId gets no domain data.
     */
    private String processId;
    private String processName;
    private String rootProcessInstanceId;
    private String rootProcessId;
    private String parentProcessInstanceId;
    private Set<String> roles;
    /**
     * The query tests filter with state equal 1, which is ACTIVE, the constant at index 1 of
     * ProcessInstanceState.
     */
    private Integer state;
    private ZonedDateTime start;
    private ZonedDateTime end;
    private String endpoint;
    /**
     * Any JSON node may be stored here, but only a JSON object is forwarded as domain data. The
     * consumer forwards a deep copy, so adding the id does not change this node.
     */
    private JsonNode variables;
    private List<NodeInstance> nodes;
    /**
     * A nested object that queries reach by path, for example o.error.message is not null in the
     * query builder's tests.
     */
    private ProcessInstanceError error;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getRootProcessInstanceId() {
        return rootProcessInstanceId;
    }

    public void setRootProcessInstanceId(String rootProcessInstanceId) {
        this.rootProcessInstanceId = rootProcessInstanceId;
    }

    public String getRootProcessId() {
        return rootProcessId;
    }

    public void setRootProcessId(String rootProcessId) {
        this.rootProcessId = rootProcessId;
    }

    public String getParentProcessInstanceId() {
        return parentProcessInstanceId;
    }

    public void setParentProcessInstanceId(String parentProcessInstanceId) {
        this.parentProcessInstanceId = parentProcessInstanceId;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public ZonedDateTime getStart() {
        return start;
    }

    public void setStart(ZonedDateTime start) {
        this.start = start;
    }

    public ZonedDateTime getEnd() {
        return end;
    }

    public void setEnd(ZonedDateTime end) {
        this.end = end;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public JsonNode getVariables() {
        return variables;
    }

    public void setVariables(JsonNode variables) {
        this.variables = variables;
    }

    public List<NodeInstance> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodeInstance> nodes) {
        this.nodes = nodes;
    }

    public ProcessInstanceError getError() {
        return error;
    }

    public void setError(ProcessInstanceError error) {
        this.error = error;
    }
}
