// Stand-in for the benchmark host: the task that it hands to a tool binding.
package api.definition;

import java.util.Map;

public interface ITask {
    /** the task's parameters: service, rules, queries, factbase, rank, timeout */
    Map<String, String> parameters();
}
