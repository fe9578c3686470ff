package org.kie.kogito.index.infinispan.protostream;

import org.infinispan.protostream.descriptors.FileDescriptor;

/**
 * A domain .proto file was registered on the Infinispan server.
 */
public class FileDescriptorRegisteredEvent {

    private final FileDescriptor descriptor;

    public FileDescriptorRegisteredEvent(FileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public FileDescriptor getDescriptor() {
        return descriptor;
    }
}
