package org.kie.kogito.index.domain;

import java.util.List;

/**
 * A message type of a domain model: its full name and its attributes.
 */
public class DomainDescriptor {

    private final String typeName;
    private final List<AttributeDescriptor> attributes;

    public DomainDescriptor(String typeName, List<AttributeDescriptor> attributes) {
        this.typeName = typeName;
        this.attributes = attributes;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<AttributeDescriptor> getAttributes() {
        return attributes;
    }
}
