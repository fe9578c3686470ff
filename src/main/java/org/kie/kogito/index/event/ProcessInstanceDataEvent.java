/*
 * Envelope whose data is read as a ProcessInstance.
 */
package org.kie.kogito.index.event;

import org.kie.kogito.index.model.ProcessInstance;

public class ProcessInstanceDataEvent extends DataEvent<ProcessInstance> {
}
