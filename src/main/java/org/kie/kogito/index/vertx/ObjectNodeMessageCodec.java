/*
 * Event bus codec that carries ObjectNode messages by value. On the wire each node is a
 * length-prefixed UTF-8 JSON string, for local delivery it is deep-copied, and the codec is found
 * by the name the consumer puts in its delivery options.
 */
package org.kie.kogito.index.vertx;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.enterprise.context.ApplicationScoped;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.eventbus.MessageCodec;

/**
 * Carries a Jackson ObjectNode on the Vert.x event bus.
 */
@ApplicationScoped
public class ObjectNodeMessageCodec implements MessageCodec<ObjectNode, ObjectNode> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void encodeToWire(Buffer buffer, ObjectNode node) {
        byte[] bytes = node.toString().getBytes(StandardCharsets.UTF_8);
        // The 4-byte length prefix tells decodeFromWire where the body ends. For example, a 7-byte
        // body {"a":1} is written as the int 7 followed by those 7 bytes.
        buffer.appendInt(bytes.length).appendBytes(bytes);
    }

    @Override
    public ObjectNode decodeFromWire(int pos, Buffer buffer) {
        int length = buffer.getInt(pos);
        try {
            return (ObjectNode) MAPPER.readTree(buffer.getBytes(pos + 4, pos + 4 + length));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public ObjectNode transform(ObjectNode node) {
        return node.deepCopy();
    }

    @Override
    public String name() {
        return ObjectNode.class.getName();
    }

    @Override
    public byte systemCodecID() {
        return -1;
    }
}
