// Stand-in for the benchmark host: makes operation metadata.
package tools.service.metadata;

public class OperationMetadataFactory {

    public static IOperationMetadata createMetadata(String serializationKey, String description, boolean recorded) {
        return new Metadata(serializationKey, description, recorded);
    }

    public static IOperationMetadata createMetadata(String description, String serializationKey) {
        return createMetadata(serializationKey, description, true);
    }

    private record Metadata(String serializationKey, String description, boolean recorded)
            implements IOperationMetadata {
        @Override
        public IOperationMetadata getMetadata() {
            return this;
        }
    }
}
