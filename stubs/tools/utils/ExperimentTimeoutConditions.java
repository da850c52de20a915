// Stand-in for the benchmark host: the rank of a task in its experiment and its timeout.
package tools.utils;

public record ExperimentTimeoutConditions(int taskRank, long taskTimeout) {
}
