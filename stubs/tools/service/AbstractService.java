// Stand-in for the benchmark host: a service runs its setup operations, then the others, in the
// order given, timing each and recording what it measured, then post-processes the trial.
package tools.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import api.running.IService;
import measure.LabeledOperationResult;
import measure.MeasureContext;
import tools.service.metadata.IOperationMetadata;

public abstract class AbstractService<I, A> implements IService {
    protected static Logger LOG = LoggerFactory.getLogger(AbstractService.class);

    protected final I inputDataScenario;
    protected final List<LabeledOperationResult> executionTimes = new ArrayList<>();
    protected final Operations operations = new Operations();

    protected AbstractService(I inputDataScenario, A algorithmParameters) {
        this.inputDataScenario = inputDataScenario;
    }

    protected abstract void prepareServiceSpecificOperations();

    protected void postProcessingTrial() {
    }

    protected void setup(IOperationMetadata operation, Runnable runnable) {
        operations.setupRunnable(operation, runnable);
    }

    protected void operationC(IOperationMetadata operation, Runnable runnable) {
        operations.addRunnable(operation, runnable);
    }

    @Override
    public List<LabeledOperationResult> run() throws Exception {
        prepareServiceSpecificOperations();
        measure(operations.setup, MeasureContext.SETUP);
        measure(operations.execution, MeasureContext.EXECUTION);
        postProcessingTrial();
        return executionTimes;
    }

    private void measure(List<Operation> operationList, MeasureContext context) throws Exception {
        for (Operation operation : operationList) {
            long start = System.nanoTime();
            Object result = operation.callable().call();
            long millis = (System.nanoTime() - start) / 1_000_000;
            IOperationMetadata metadata = operation.metadata();
            if (metadata.recorded()) {
                executionTimes.add(new LabeledOperationResult(metadata.description(), millis,
                        metadata.serializationKey(), result, context));
            }
        }
    }

    private record Operation(IOperationMetadata metadata, Callable<?> callable) {
    }

    protected static class Operations {
        private final List<Operation> setup = new ArrayList<>();
        private final List<Operation> execution = new ArrayList<>();

        public void setupRunnable(IOperationMetadata operation, Runnable runnable) {
            setup.add(new Operation(operation, Executors.callable(runnable)));
        }

        public void addRunnable(IOperationMetadata operation, Runnable runnable) {
            execution.add(new Operation(operation, Executors.callable(runnable)));
        }

        public void addCallable(IOperationMetadata operation, Callable<?> callable) {
            execution.add(new Operation(operation, callable));
        }
    }
}
