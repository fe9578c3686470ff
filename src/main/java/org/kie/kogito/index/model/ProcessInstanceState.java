package org.kie.kogito.index.model;

/**
 * The states of a process instance; an event carries the ordinal.
 */
public enum ProcessInstanceState {
    PENDING,
    ACTIVE,
    COMPLETED,
    ABORTED,
    SUSPENDED,
    ERROR
}
