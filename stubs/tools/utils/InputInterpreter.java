// Stand-in for the benchmark host: reads a task's parameters.
package tools.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import api.definition.ITask;
import fr.boreal.component_builder.api.IInputDataScenario;

public class InputInterpreter {

    public static void checkServiceKeyAndValue(ITask task) {
        String service = task.parameters().get("service");
        if (service == null || service.isBlank()) {
            throw new IllegalArgumentException("the task names no service");
        }
    }

    public static IInputDataScenario translateInputDataScenarioFor(ITask task) throws FileNotFoundException {
        return new Scenario(paths(task, "rules"), paths(task, "queries"), paths(task, "factbase"));
    }

    // the comma-separated files of a parameter, each of which must exist
    private static Optional<List<String>> paths(ITask task, String key) throws FileNotFoundException {
        String value = task.parameters().get(key);
        if (value == null) {
            return Optional.empty();
        }
        List<String> paths = List.of(value.split(","));
        for (String path : paths) {
            if (!new File(path).isFile()) {
                throw new FileNotFoundException(key + " file not found: " + path);
            }
        }
        return Optional.of(paths);
    }

    public static ExperimentTimeoutConditions getExperimentTimeoutConditionsFor(ITask task) {
        Map<String, String> parameters = task.parameters();
        return new ExperimentTimeoutConditions(Integer.parseInt(parameters.getOrDefault("rank", "0")),
                Long.parseLong(parameters.getOrDefault("timeout", "0")));
    }

    public static <E extends Enum<E>> E getServiceTypeFor(ITask task, Class<E> serviceTypes) {
        String service = task.parameters().get("service");
        for (E serviceType : serviceTypes.getEnumConstants()) {
            if (serviceType.name().equals(service)) {
                return serviceType;
            }
        }
        throw new IllegalArgumentException("unknown service " + service + ", expected one of "
                + Arrays.toString(serviceTypes.getEnumConstants()));
    }

    private record Scenario(Optional<List<String>> getRulebasePath, Optional<List<String>> getQuerybasePath,
            Optional<List<String>> getFactbasePath) implements IInputDataScenario {
    }
}
