package org.kie.kogito.index.domain;

/**
 * An attribute of a domain type. The type is a Java class name (java.lang.String,
 * java.lang.Integer, java.lang.Long, java.lang.Double, java.lang.Boolean) or, for a nested
 * message, the message's full name.
 */
public class AttributeDescriptor {

    private final String name;
    private final String type;
    private final boolean primitive;
    private final boolean collection;

    public AttributeDescriptor(String name, String type, boolean primitive, boolean collection) {
        this.name = name;
        this.type = type;
        this.primitive = primitive;
        this.collection = collection;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isPrimitive() {
        return primitive;
    }

    public boolean isCollection() {
        return collection;
    }
}
