/*
 * Answers queries by rewriting them with the InteGraal rewriter and evaluating the rewritings
 * through Rulewerk. It loads and compiles the rules, loads the queries, builds a rewriter, and
 * rewrites every query in one batch. The rewriting outputs are converted to Rulewerk query rules,
 * kept in a map keyed by output, and also appended to convertedRuleWerkQueries. Only data and
 * these query rules are registered to the knowledge base before reasoning. Then one counting
 * callable per query finds its literal through the map.
 */
package drasarex.services.concrete;

import fr.boreal.backward_chaining.evaluators.QueryRewriter;
import fr.boreal.backward_chaining.evaluators.RewritingOutput;
import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IInputDataScenario;
import fr.boreal.model.query.api.FOQuery;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.semanticweb.rulewerk.core.model.api.PositiveLiteral;
import org.semanticweb.rulewerk.graal.GraalConjunctiveQueryToRule;
import org.slf4j.LoggerFactory;

import drasarex.InteGraalToRulewerkTranslationUtils;
import drasarex.services.AbstractRulewerkVLogOMQAService;
import drasarex.services.RulewerkVLogOps;

import tools.service.CommonOps;

public class OMQA_RewritingInteGraal_QARulewerk_Parallel extends AbstractRulewerkVLogOMQAService{
    private QueryRewriter rewriter;
    /**
     * Set by rewriteAllQueries and read by convertUCQQueries, so rewriting must run before
     * conversion.
     */
    private Iterable<RewritingOutput> rewriting_result;

    /**
     * Stays unset until convertUCQQueries runs; getPositiveLiteralQueryFor searches its keys.
     */
    private Map<RewritingOutput, List<GraalConjunctiveQueryToRule>> query_conversion_map;

    static {
        LOG = LoggerFactory.getLogger(OMQA_RewritingInteGraal_QARulewerk_Parallel.class);
    }

    public OMQA_RewritingInteGraal_QARulewerk_Parallel(IInputDataScenario ds, IAlgorithmParameters algo) {
        super(ds, algo);
    }

    protected void buildRew() {
        rewriter = builder.buildOrGetRewriter();
    }

    protected void rewriteAllQueries() {
        rewriting_result = rewriter.batchEvaluate();
    }

    protected void convertUCQQueries() {
        query_conversion_map = InteGraalToRulewerkTranslationUtils.convertUCQQueries(rewriting_result);
        // Flattens the rules of every rewriting output into the inherited list of converted
        // queries.
        for(Collection<GraalConjunctiveQueryToRule> rules : query_conversion_map.values()) {
            convertedRuleWerkQueries.addAll(rules);
        }
    }

    public void prepareServiceSpecificOperations() {
        operations.setupRunnable(RulewerkVLogOps.LOAD_INTEGRAAL_RULES, builder::trySetRuleBase);
        operations.setupRunnable(CommonOps.COMPILE_RULES, builder::tryCompileRuleset);
        operations.setupRunnable(RulewerkVLogOps.LOAD_INTEGRAAL_QUERIES, this::loadAndSetQueries);
        operations.setupRunnable(CommonOps.BUILD_REWRITER, this::buildRew);
        operations.setupRunnable(CommonOps.QUERY_REWRITING, this::rewriteAllQueries);
        operations.setupRunnable(RulewerkVLogOps.INTEGRAAL_TO_RULEWERK_UCQ_CONVERSION, this::convertUCQQueries);
        operations.setupRunnable(RulewerkVLogOps.REGISTER_DATA_TO_KB, this::kbDataLoading);
        operations.setupRunnable(RulewerkVLogOps.REGISTER_QUERYRULES_TO_KB, this::kbQueryAsRuleLoading);
        operations.addRunnable(RulewerkVLogOps.RULEWERK_COMPOUND_LOAD_AND_REASON, this::reason);
        // Called directly rather than registered as an operation, and before queries() is read
        // below.
        builder.trySetQueryBase();
        queries().forEach(q -> operations.addCallable(
                CommonOps.QUERY_EVALUATION,
                () -> countQueryAnswers(q)
        ));
    }

    @Override
    protected PositiveLiteral getPositiveLiteralQueryFor(FOQuery q) {
        // Linear scan that compares each output's query to q with equals. The first match returns
        // the query literal of its first converted rule, ignoring any later rules for that output.
        // No match returns null.
        for(RewritingOutput key : query_conversion_map.keySet()) {
            if(key.query().equals(q)) {
                return query_conversion_map.get(key).get(0).getQuery();
            }
        }
        return null;
    }
}
