// Stand-in for the benchmark host: whether an operation prepares a trial or is the work measured.
package measure;

public enum MeasureContext {
    SETUP, EXECUTION
}
