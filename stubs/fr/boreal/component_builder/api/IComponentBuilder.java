// Stand-in for InteGraal: makes the builder of a scenario's components.
package fr.boreal.component_builder.api;

import fr.boreal.component_builder.ComponentBuilder;

public interface IComponentBuilder {

    /** the parameters and the flag are not used by this stand-in */
    static ComponentBuilder createDefaultBuilderFrom(IInputDataScenario scenario, IAlgorithmParameters parameters,
            boolean flag) {
        return new ComponentBuilder(scenario);
    }
}
