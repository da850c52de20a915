/*
 * Extends the plain chase with query answering. Besides the rule and data steps, it loads the
 * queries, converts each one to a Rulewerk conjunctive query, and registers those query rules to
 * the knowledge base before reasoning. After the reasoning operation it adds one answer-counting
 * callable per query, each labelled with a digest of that query.
 */
package drasarex.services.concrete;

import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IInputDataScenario;
import fr.lirmm.boreal.util.object_analyzer.ObjectAnalizer;

import org.slf4j.LoggerFactory;

import drasarex.services.RulewerkVLogOps;

import tools.service.CommonOps;
import tools.service.metadata.OperationMetadataFactory;

public class OMQA_ChaseRulewerkVLog_Parallel extends KBChaseRulewerkVLog {
    public OMQA_ChaseRulewerkVLog_Parallel(IInputDataScenario ds, IAlgorithmParameters algo) {
        super(ds,algo);
        LOG = LoggerFactory.getLogger(OMQA_ChaseRulewerkVLog_Parallel.class);
    }

    /**
     * Replaces the parent list instead of calling super, so every parent step is repeated here
     * with the query steps placed between them.
     */
    @Override
    public void prepareServiceSpecificOperations() {
        setup(RulewerkVLogOps.LOAD_INTEGRAAL_RULES, builder::trySetRuleBase);
        setup(RulewerkVLogOps.LOAD_INTEGRAAL_QUERIES, this::loadAndSetQueries);
        setup(RulewerkVLogOps.INTEGRAAL_TO_RULEWERK_RULE_CONVERSION, this::convertAllRules);
        setup(RulewerkVLogOps.REGISTER_DATA_TO_KB, this::kbDataLoading);
        setup(RulewerkVLogOps.REGISTER_RULES_TO_KB, this::kbRuleLoading);
        setup(RulewerkVLogOps.INTEGRAAL_TO_RULEWERK_CQ_CONVERSION, this::convertAllQueries);
        setup(RulewerkVLogOps.REGISTER_QUERYRULES_TO_KB, this::kbQueryAsRuleLoading);
        operationC(RulewerkVLogOps.RULEWERK_COMPOUND_LOAD_AND_REASON, this::reason);
        // Adds one callable per element of queries(); an empty collection adds no evaluation
        // operation. Each callable is recorded under the QUERY_EVALUATION serialization key.
        queries().forEach(q -> operations.addCallable(
                OperationMetadataFactory.createMetadata("atomic query evaluation for transformed query " + ObjectAnalizer.digest(q),
                        CommonOps.QUERY_EVALUATION.serializationKey()),
                () -> countQueryAnswers(q)
        ));
    }
}
