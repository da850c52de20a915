// Stand-in for the benchmark host: what the host knows of an operation.
package tools.service.metadata;

public interface IOperationMetadata {
    IOperationMetadata getMetadata();

    default String serializationKey() {
        return getMetadata().serializationKey();
    }

    default String description() {
        return getMetadata().description();
    }

    /** whether the measure taken for this operation is recorded */
    default boolean recorded() {
        return getMetadata().recorded();
    }
}
