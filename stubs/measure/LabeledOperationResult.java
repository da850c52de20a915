// Stand-in for the benchmark host: what one operation of a trial recorded.
package measure;

public record LabeledOperationResult(String label, long millis, String key, Object result, MeasureContext context) {
}
