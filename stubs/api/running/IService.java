// Stand-in for the benchmark host: what the host runs.
package api.running;

import java.util.List;

import measure.LabeledOperationResult;

public interface IService {
    /** runs one trial and gives what it recorded */
    List<LabeledOperationResult> run() throws Exception;
}
