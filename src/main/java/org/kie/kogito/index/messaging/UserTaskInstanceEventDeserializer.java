/*
 * Deserializer for the user task channel; it binds each message to UserTaskInstanceDataEvent
 * through the generic DataEventDeserializer.
 */
package org.kie.kogito.index.messaging;

import org.kie.kogito.index.event.UserTaskInstanceDataEvent;

public class UserTaskInstanceEventDeserializer extends DataEventDeserializer<UserTaskInstanceDataEvent> {

    public UserTaskInstanceEventDeserializer() {
        super(UserTaskInstanceDataEvent.class);
    }
}
