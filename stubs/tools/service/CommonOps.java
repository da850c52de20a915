// Stand-in for the benchmark host: the operations that services have in common.
package tools.service;

import tools.service.metadata.IOperationMetadata;
import tools.service.metadata.OperationMetadataFactory;

public enum CommonOps implements IOperationMetadata {
    RULE_LOADING("rule loading"),
    QUERY_LOADING("query loading"),
    FACTBASE_LOADING("fact base loading"),
    EXECUTE_CHASE("chase"),
    COMPILE_RULES("rule compilation"),
    BUILD_REWRITER("rewriter building"),
    QUERY_REWRITING("query rewriting"),
    QUERY_EVALUATION("query evaluation");

    private final IOperationMetadata metadata;

    private CommonOps(String description) {
        this.metadata = OperationMetadataFactory.createMetadata(name(), description, true);
    }

    @Override
    public IOperationMetadata getMetadata() {
        return this.metadata;
    }
}
