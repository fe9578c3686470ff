/*
 * Envelope whose data is read as a UserTaskInstance.
 */
package org.kie.kogito.index.event;

import org.kie.kogito.index.model.UserTaskInstance;

public class UserTaskInstanceDataEvent extends DataEvent<UserTaskInstance> {
}
