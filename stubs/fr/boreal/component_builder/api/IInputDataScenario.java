// Stand-in for InteGraal: the input files of a scenario.
package fr.boreal.component_builder.api;

import java.util.List;
import java.util.Optional;

public interface IInputDataScenario {
    Optional<List<String>> getRulebasePath();

    Optional<List<String>> getQuerybasePath();

    Optional<List<String>> getFactbasePath();
}
