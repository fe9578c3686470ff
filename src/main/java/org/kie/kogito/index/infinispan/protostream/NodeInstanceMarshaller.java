/*
 * Converts NodeInstance objects to and from protobuf messages for the Infinispan client, reading
 * and writing one named field per property. The enter and exit timestamps are stored as long
 * values through toMillis and toDate, and every other property is stored as a string.
 */
package org.kie.kogito.index.infinispan.protostream;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.kie.kogito.index.model.NodeInstance;

public class NodeInstanceMarshaller extends AbstractMarshaller<NodeInstance> {

    public NodeInstanceMarshaller(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public NodeInstance readFrom(ProtoStreamReader reader) throws IOException {
        NodeInstance node = new NodeInstance();
        node.setId(reader.readString("id"));
        node.setName(reader.readString("name"));
        node.setNodeId(reader.readString("nodeId"));
        node.setType(reader.readString("type"));
        node.setEnter(toDate(reader.readLong("enter")));
        node.setExit(toDate(reader.readLong("exit")));
        node.setDefinitionId(reader.readString("definitionId"));
        return node;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, NodeInstance node) throws IOException {
        writer.writeString("id", node.getId());
        writer.writeString("name", node.getName());
        writer.writeString("nodeId", node.getNodeId());
        writer.writeString("type", node.getType());
        writer.writeLong("enter", toMillis(node.getEnter()));
        writer.writeLong("exit", toMillis(node.getExit()));
        writer.writeString("definitionId", node.getDefinitionId());
    }

    @Override
    public Class<? extends NodeInstance> getJavaClass() {
        return NodeInstance.class;
    }
}
