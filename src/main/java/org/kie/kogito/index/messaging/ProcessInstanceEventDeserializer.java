/*
 * Binds DataEventDeserializer to ProcessInstanceDataEvent, so that Kafka can create it by class
 * name through the no-argument constructor.
 */
package org.kie.kogito.index.messaging;

import org.kie.kogito.index.event.ProcessInstanceDataEvent;

public class ProcessInstanceEventDeserializer extends DataEventDeserializer<ProcessInstanceDataEvent> {

    public ProcessInstanceEventDeserializer() {
        super(ProcessInstanceDataEvent.class);
    }
}
