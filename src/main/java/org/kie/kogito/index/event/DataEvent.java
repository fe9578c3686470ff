/*
 * Generic event envelope: four CloudEvents attributes as strings plus a payload of type T, which
 * each subclass fixes to a process or user task instance.
 */
package org.kie.kogito.index.event;

/**
 * The CloudEvents envelope of an incoming event; data is the instance it tells of.
 */
public class DataEvent<T> {

    /**
     * Each field starts as null and changes only through its setter; nothing here checks that an
     * attribute was set.
     */
    private String specversion;
    private String id;
    private String source;
    private String type;
    private T data;

    public String getSpecversion() {
        return specversion;
    }

    public void setSpecversion(String specversion) {
        this.specversion = specversion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
