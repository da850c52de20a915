/*
 * Runs a chase over a knowledge base with no queries: it loads the rule base, converts those rules
 * to Rulewerk, and registers data and rules to the knowledge base as setup steps, then registers
 * reasoning as the single operation through operationC.
 */
package drasarex.services.concrete;

import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IInputDataScenario;

import org.slf4j.LoggerFactory;

import drasarex.services.AbstractRulewerkVLogOMQAService;
import drasarex.services.RulewerkVLogOps;

public class KBChaseRulewerkVLog extends AbstractRulewerkVLogOMQAService {
    public KBChaseRulewerkVLog(IInputDataScenario ds, IAlgorithmParameters algo) {
        super(ds, algo);
        LOG = LoggerFactory.getLogger(KBChaseRulewerkVLog.class);
    }

    /**
     * No query is loaded, converted or registered here, so reasoning works on data and rules
     * alone.
     */
    public void prepareServiceSpecificOperations() {
        setup(RulewerkVLogOps.LOAD_INTEGRAAL_RULES, builder::trySetRuleBase);
        setup(RulewerkVLogOps.INTEGRAAL_TO_RULEWERK_RULE_CONVERSION, this::convertAllRules);
        setup(RulewerkVLogOps.REGISTER_DATA_TO_KB, this::kbDataLoading);
        setup(RulewerkVLogOps.REGISTER_RULES_TO_KB, this::kbRuleLoading);
        operationC(RulewerkVLogOps.RULEWERK_COMPOUND_LOAD_AND_REASON, this::reason);
    }
}
