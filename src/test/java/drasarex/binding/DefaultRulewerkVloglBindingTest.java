/*
 * Runs the Rulewerk and VLog binding end to end on the example's rules, queries and facts, as the
 * host would. The run helper makes a service and runs one trial, and skips the test rather than
 * failing it on machines that are not x86-64. Both query answering services must give the same
 * answer counts. A bad task must be refused when its service is created, so that test runs on any
 * machine.
 */
package drasarex.binding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import api.definition.ITask;
import export.printers.QueryEvaluationResultRulewerkVLog;
import measure.LabeledOperationResult;

class DefaultRulewerkVloglBindingTest {
    private final DefaultRulewerkVloglBinding binding = new DefaultRulewerkVloglBinding();

    // one trial of a service on the example's inputs, as the example runs it
    private List<LabeledOperationResult> run(String service) throws Exception {
        assumeTrue(Set.of("amd64", "x86_64").contains(System.getProperty("os.arch")),
                "VLog's native library is x86-64 only");
        ITask task = () -> Map.of("service", service, "rules", "example/rules.dlgp",
                "queries", "example/queries.dlgp", "factbase", "example/data.rls");
        return binding.createServiceFrom(task).run();
    }

    @Test
    void kbChaseRecordsTheLoadingAndChaseTimesReadFromTheLog() throws Exception {
        // Only results whose label marks a time read from the log are kept, and they must come in
        // this order.
        List<String> keys = run("KB_CHASE").stream().filter(r -> r.label().endsWith("(extracted from LOG)"))
                .map(LabeledOperationResult::key).toList();
        assertEquals(List.of("FACTBASE_LOADING", "EXECUTE_CHASE"), keys);
    }

    @ParameterizedTest
    @ValueSource(strings = { "OMQA_CHASE", "OMQA_REW" })
    void omqaCountsTheCertainAnswersOfEachQuery(String service) throws Exception {
        // Results of any other type are dropped, leaving only the answer counts in the order they
        // were recorded.
        List<Long> counts = run(service).stream().map(LabeledOperationResult::result)
                .filter(QueryEvaluationResultRulewerkVLog.class::isInstance)
                .map(result -> ((QueryEvaluationResultRulewerkVLog) result).answers()).toList();
        // persons: alice and bob, professors who teach some unknown course, and carol; teaches: carol's
        // and alice's, not the unknown ones; courses: logic alone is named
        assertEquals(List.of(3L, 2L, 1L), counts);
    }

    @Test
    void aTaskWithNoOrAnUnknownServiceOrAMissingFileIsRefused() {
        // A task with no service key and a task with an unknown service name both give
        // IllegalArgumentException, while a rules file that does not exist gives
        // FileNotFoundException.
        assertThrows(IllegalArgumentException.class,
                () -> binding.createServiceFrom(() -> Map.of("rules", "example/rules.dlgp")));
        assertThrows(IllegalArgumentException.class,
                () -> binding.createServiceFrom(() -> Map.of("service", "OMQA_GUESS")));
        assertThrows(FileNotFoundException.class,
                () -> binding.createServiceFrom(() -> Map.of("service", "KB_CHASE", "rules", "example/none.dlgp")));
    }
}
