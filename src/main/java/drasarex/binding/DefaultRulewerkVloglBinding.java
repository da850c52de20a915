/*
 * Turns a task description into a runnable reasoning service. createServiceFrom first validates
 * the task's service entry. It then builds the input scenario and timeout conditions from the task
 * and reads which Algorithm the task names. Finally it pairs the matching concrete service with
 * algorithm parameters built from those same timeout conditions. The three private factories
 * differ only in the kind of parameters they build.
 */
package drasarex.binding;

import api.definition.ITask;
import api.running.IService;
import api.running.IToolBinding;

import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IInputDataScenario;

import java.io.FileNotFoundException;
import java.io.Serializable;

import drasarex.RulewerkVLogKeywords;
import drasarex.services.AbstractRulewerkVLogOMQAService;
import drasarex.services.concrete.KBChaseRulewerkVLog;
import drasarex.services.concrete.OMQA_ChaseRulewerkVLog_Parallel;
import drasarex.services.concrete.OMQA_RewritingInteGraal_QARulewerk_Parallel;

import tools.utils.ExperimentTimeoutConditions;
import tools.utils.InputInterpreter;

public class DefaultRulewerkVloglBinding implements IToolBinding, Serializable {

    private static final long serialVersionUID = 8838950187567557219L;

    /**
     * The service key is checked first, so the interpreter calls that follow work on a validated
     * task. FileNotFoundException from those calls is passed on to the caller.
     */
    public IService createServiceFrom(ITask task) throws FileNotFoundException {
        InputInterpreter.checkServiceKeyAndValue(task);
        IInputDataScenario scenario = InputInterpreter.translateInputDataScenarioFor(task);
        ExperimentTimeoutConditions halt = InputInterpreter.getExperimentTimeoutConditionsFor(task);
        RulewerkVLogKeywords.Algorithm serviceType = InputInterpreter
                .getServiceTypeFor(task, RulewerkVLogKeywords.Algorithm.class);
        AbstractRulewerkVLogOMQAService service;
        // Each Algorithm constant selects both a concrete service and its own parameter factory.
        // These must stay paired, because each service receives the parameter kind built for it.
        switch (serviceType) {
            case KB_CHASE:
                service = new KBChaseRulewerkVLog(scenario,
                        makeKBChaseAlgorithm(halt));
                break;
            case OMQA_CHASE:
                service = new OMQA_ChaseRulewerkVLog_Parallel(scenario,
                        makeOMQAChaseAlgorithm(halt));
                break;
            case OMQA_REW:
                service = new OMQA_RewritingInteGraal_QARulewerk_Parallel(scenario,
                        makeOMQARewritingAlgorithm(halt));
                break;
            // This branch is reached only if Algorithm gains a constant that is not handled above.
            // All three current constants have a case.
            default:
                throw new IllegalArgumentException("Unexpected value: " + serviceType);
        }

        return service;
    }

    /**
     * Every factory passes null as the first argument and copies the task rank and timeout from
     * the halt conditions unchanged.
     */
    private IAlgorithmParameters makeKBChaseAlgorithm(ExperimentTimeoutConditions halt) {
        return IAlgorithmParameters.Chase(null, halt.taskRank(),
                halt.taskTimeout());
    }

    private IAlgorithmParameters makeOMQARewritingAlgorithm(ExperimentTimeoutConditions halt) {
        return IAlgorithmParameters.OMQARewriting(null, halt.taskRank(),
                halt.taskTimeout());
    }

    private IAlgorithmParameters makeOMQAChaseAlgorithm(ExperimentTimeoutConditions halt) {
        return IAlgorithmParameters.OMQAChase(null, halt.taskRank(),
                halt.taskTimeout());
    }

}
