/*
 * Converts a UserTaskInstance to and from its protobuf message, one named field per property.
 * Identity, state and priority are stored as strings, the five assignment lists as repeated
 * strings, started and completed as long values, and inputs and outputs as JSON text.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.kie.kogito.index.model.UserTaskInstance;

public class UserTaskInstanceMarshaller extends AbstractMarshaller<UserTaskInstance> {

    public UserTaskInstanceMarshaller(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public UserTaskInstance readFrom(ProtoStreamReader reader) throws IOException {
        UserTaskInstance task = new UserTaskInstance();
        task.setId(reader.readString("id"));
        task.setName(reader.readString("name"));
        task.setDescription(reader.readString("description"));
        // Priority and state are strings here, unlike the integer state of a process instance.
        task.setPriority(reader.readString("priority"));
        task.setProcessInstanceId(reader.readString("processInstanceId"));
        task.setProcessId(reader.readString("processId"));
        task.setRootProcessInstanceId(reader.readString("rootProcessInstanceId"));
        task.setRootProcessId(reader.readString("rootProcessId"));
        task.setState(reader.readString("state"));
        task.setActualOwner(reader.readString("actualOwner"));
        // Each list is read back through readStrings, the counterpart of the writeCollection calls
        // with String.class in writeTo.
        task.setAdminGroups(readStrings(reader, "adminGroups"));
        task.setAdminUsers(readStrings(reader, "adminUsers"));
        task.setExcludedUsers(readStrings(reader, "excludedUsers"));
        task.setPotentialGroups(readStrings(reader, "potentialGroups"));
        task.setPotentialUsers(readStrings(reader, "potentialUsers"));
        task.setReferenceName(reader.readString("referenceName"));
        // Timestamps are stored as the long from toMillis and rebuilt with toDate. IckleQuery
        // turns date parameters into epoch milliseconds to compare them with this long.
        task.setStarted(toDate(reader.readLong("started")));
        task.setCompleted(toDate(reader.readLong("completed")));
        // Inputs and outputs are JSON text in string fields, which toJsonNode parses back into
        // nodes.
        task.setInputs(toJsonNode(reader.readString("inputs")));
        task.setOutputs(toJsonNode(reader.readString("outputs")));
        return task;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, UserTaskInstance task) throws IOException {
        writer.writeString("id", task.getId());
        writer.writeString("name", task.getName());
        writer.writeString("description", task.getDescription());
        writer.writeString("priority", task.getPriority());
        writer.writeString("processInstanceId", task.getProcessInstanceId());
        writer.writeString("processId", task.getProcessId());
        writer.writeString("rootProcessInstanceId", task.getRootProcessInstanceId());
        writer.writeString("rootProcessId", task.getRootProcessId());
        writer.writeString("state", task.getState());
        writer.writeString("actualOwner", task.getActualOwner());
        // writeCollection with String.class writes each list as a repeated string field.
        writer.writeCollection("adminGroups", task.getAdminGroups(), String.class);
        writer.writeCollection("adminUsers", task.getAdminUsers(), String.class);
        writer.writeCollection("excludedUsers", task.getExcludedUsers(), String.class);
        writer.writeCollection("potentialGroups", task.getPotentialGroups(), String.class);
        writer.writeCollection("potentialUsers", task.getPotentialUsers(), String.class);
        writer.writeString("referenceName", task.getReferenceName());
        writer.writeLong("started", toMillis(task.getStarted()));
        writer.writeLong("completed", toMillis(task.getCompleted()));
        writer.writeString("inputs", toJson(task.getInputs()));
        writer.writeString("outputs", toJson(task.getOutputs()));
    }

    @Override
    public Class<? extends UserTaskInstance> getJavaClass() {
        return UserTaskInstance.class;
    }
}
