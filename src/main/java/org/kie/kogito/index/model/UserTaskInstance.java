/*
 * Plain bean that is the payload of a user task event. IndexingService stores it in the user task
 * cache under its id, replacing any earlier version whole. Unlike ProcessInstance, its state is a
 * String, and its inputs and outputs stay as raw JSON nodes that the consumer does not forward
 * anywhere.
 */
package org.kie.kogito.index.model;

import java.time.ZonedDateTime;
import java.util.Set;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A user task instance as its events carry it.
 */
public class UserTaskInstance {

    /**
     * Cache key, so a later event with the same id overwrites this task's stored record.
     */
    private String id;
    private String name;
    private String description;
    private String priority;
    /**
     * Links the task to its process instance by that instance's id; nothing in this class checks
     * that the instance exists.
     */
    private String processInstanceId;
    private String processId;
    private String rootProcessInstanceId;
    private String rootProcessId;
    /**
     * Free text rather than an ordinal, so the ProcessInstanceState constants do not apply to this
     * field.
     */
    private String state;
    /**
     * actualOwner holds a single user, while each of the set fields below holds several users or
     * groups.
     */
    private String actualOwner;
    /**
     * Set-valued fields like these are filtered with contains, containsAny or containsAll. The
     * query builder turns these into one equality on the attribute per value, joined by or for
     * containsAny and by and for containsAll.
     */
    private Set<String> adminGroups;
    private Set<String> adminUsers;
    private Set<String> excludedUsers;
    private Set<String> potentialGroups;
    private Set<String> potentialUsers;
    private String referenceName;
    /**
     * started and completed keep their zone offset, while date filters bind such values as epoch
     * milliseconds, as the query builder's tests show.
     */
    private ZonedDateTime started;
    private ZonedDateTime completed;
    /**
     * Kept as raw JSON of any shape; no field inside it is mapped to a Java type here.
     */
    private JsonNode inputs;
    private JsonNode outputs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getActualOwner() {
        return actualOwner;
    }

    public void setActualOwner(String actualOwner) {
        this.actualOwner = actualOwner;
    }

    public Set<String> getAdminGroups() {
        return adminGroups;
    }

    public void setAdminGroups(Set<String> adminGroups) {
        this.adminGroups = adminGroups;
    }

    public Set<String> getAdminUsers() {
        return adminUsers;
    }

    public void setAdminUsers(Set<String> adminUsers) {
        this.adminUsers = adminUsers;
    }

    public Set<String> getExcludedUsers() {
        return excludedUsers;
    }

    public void setExcludedUsers(Set<String> excludedUsers) {
        this.excludedUsers = excludedUsers;
    }

    public Set<String> getPotentialGroups() {
        return potentialGroups;
    }

    public void setPotentialGroups(Set<String> potentialGroups) {
        this.potentialGroups = potentialGroups;
    }

    public Set<String> getPotentialUsers() {
        return potentialUsers;
    }

    public void setPotentialUsers(Set<String> potentialUsers) {
        this.potentialUsers = potentialUsers;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public ZonedDateTime getStarted() {
        return started;
    }

    public void setStarted(ZonedDateTime started) {
        this.started = started;
    }

    public ZonedDateTime getCompleted() {
        return completed;
    }

    public void setCompleted(ZonedDateTime completed) {
        this.completed = completed;
    }

    public JsonNode getInputs() {
        return inputs;
    }

    public void setInputs(JsonNode inputs) {
        this.inputs = inputs;
    }

    public JsonNode getOutputs() {
        return outputs;
    }

    public void setOutputs(JsonNode outputs) {
        this.outputs = outputs;
    }
}
