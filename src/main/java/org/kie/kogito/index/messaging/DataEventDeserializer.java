package org.kie.kogito.index.messaging;

import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.kafka.common.serialization.Deserializer;
import org.kie.kogito.index.json.ObjectMapperProducer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the CloudEvents JSON of an incoming event. A message that does not parse is logged and
 * read as null, so that the channel skips it and goes on with the next one.
 */
public abstract class DataEventDeserializer<T> implements Deserializer<T> {

    private static final Logger LOGGER = LoggerFactory.getLogger(DataEventDeserializer.class);

    private final ObjectMapper mapper = new ObjectMapperProducer().objectMapper();
    private final Class<T> type;

    protected DataEventDeserializer(Class<T> type) {
        this.type = type;
    }

    @Override
    public void configure(Map<String, ?> configs, boolean isKey) {
    }

    @Override
    public T deserialize(String topic, byte[] data) {
        try {
            return data == null ? null : mapper.readValue(data, type);
        } catch (Exception e) {
            LOGGER.error("Skipped a message on topic {} that is not a {}: {}", topic, type.getSimpleName(), e.getMessage());
            return null;
        }
    }

    @Override
    public void close() {
    }
}
