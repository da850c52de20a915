// Stand-in for InteGraal: a rule, held here in Graal's model.
package fr.boreal.model.rule.api;

import fr.lirmm.graphik.graal.api.core.Rule;

public interface FORule {
    Rule graalRule();
}
