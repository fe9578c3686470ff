/*
 * Converts a ProcessInstance to and from its protobuf message, one field per property under the
 * protobuf field names. Nested node instances and the error are not encoded here: they are passed
 * to the client with their Java class, which selects NodeInstanceMarshaller and
 * ProcessInstanceErrorMarshaller. All three must therefore be registered together, as
 * ProtostreamProducer does. Dates are stored as longs and the variables as a single JSON string.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;
import java.util.ArrayList;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.kie.kogito.index.model.NodeInstance;
import org.kie.kogito.index.model.ProcessInstance;
import org.kie.kogito.index.model.ProcessInstanceError;

public class ProcessInstanceMarshaller extends AbstractMarshaller<ProcessInstance> {

    public ProcessInstanceMarshaller(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public ProcessInstance readFrom(ProtoStreamReader reader) throws IOException {
        ProcessInstance pi = new ProcessInstance();
        pi.setId(reader.readString("id"));
        pi.setProcessId(reader.readString("processId"));
        pi.setProcessName(reader.readString("processName"));
        pi.setRootProcessInstanceId(reader.readString("rootProcessInstanceId"));
        pi.setRootProcessId(reader.readString("rootProcessId"));
        pi.setParentProcessInstanceId(reader.readString("parentProcessInstanceId"));
        // Roles is a repeated string field: writeTo writes it with writeCollection, and
        // readStrings reads it back.
        pi.setRoles(readStrings(reader, "roles"));
        pi.setState(reader.readInt("state"));
        pi.setStart(toDate(reader.readLong("start")));
        pi.setEnd(toDate(reader.readLong("end")));
        pi.setEndpoint(reader.readString("endpoint"));
        // Variables are kept as JSON text in a string field: toJson builds the text in writeTo,
        // and toJsonNode parses it back here.
        pi.setVariables(toJsonNode(reader.readString("variables")));
        // The new ArrayList is the collection the reader fills with the decoded node instances.
        pi.setNodes(reader.readCollection("nodes", new ArrayList<>(), NodeInstance.class));
        pi.setError(reader.readObject("error", ProcessInstanceError.class));
        return pi;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, ProcessInstance pi) throws IOException {
        writer.writeString("id", pi.getId());
        writer.writeString("processId", pi.getProcessId());
        writer.writeString("processName", pi.getProcessName());
        writer.writeString("rootProcessInstanceId", pi.getRootProcessInstanceId());
        writer.writeString("rootProcessId", pi.getRootProcessId());
        writer.writeString("parentProcessInstanceId", pi.getParentProcessInstanceId());
        writer.writeCollection("roles", pi.getRoles(), String.class);
        writer.writeInt("state", pi.getState());
        writer.writeLong("start", toMillis(pi.getStart()));
        writer.writeLong("end", toMillis(pi.getEnd()));
        writer.writeString("endpoint", pi.getEndpoint());
        writer.writeString("variables", toJson(pi.getVariables()));
        writer.writeCollection("nodes", pi.getNodes(), NodeInstance.class);
        writer.writeObject("error", pi.getError(), ProcessInstanceError.class);
    }

    @Override
    public Class<? extends ProcessInstance> getJavaClass() {
        return ProcessInstance.class;
    }
}
