// Stand-in for the benchmark host: a tool's entry point, making a service for each task.
package api.running;

import java.io.FileNotFoundException;

import api.definition.ITask;

public interface IToolBinding {
    IService createServiceFrom(ITask task) throws FileNotFoundException;
}
