package org.kie.kogito.index.event;

import java.util.Set;

import org.kie.kogito.index.domain.DomainDescriptor;

/**
 * A process's domain model is known: its model type and the other types that the model uses.
 */
public class DomainModelRegisteredEvent {

    private final String processId;
    private final DomainDescriptor domainDescriptor;
    private final Set<DomainDescriptor> additionalTypes;

    public DomainModelRegisteredEvent(String processId, DomainDescriptor domainDescriptor, Set<DomainDescriptor> additionalTypes) {
        this.processId = processId;
        this.domainDescriptor = domainDescriptor;
        this.additionalTypes = additionalTypes;
    }

    public String getProcessId() {
        return processId;
    }

    public DomainDescriptor getDomainDescriptor() {
        return domainDescriptor;
    }

    public Set<DomainDescriptor> getAdditionalTypes() {
        return additionalTypes;
    }
}
