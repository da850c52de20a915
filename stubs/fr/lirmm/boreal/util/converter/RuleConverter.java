// Stand-in for InteGraal: converts rules to Graal's model.
package fr.lirmm.boreal.util.converter;

import fr.boreal.model.rule.api.FORule;
import fr.lirmm.graphik.graal.api.core.Rule;

public class RuleConverter {

    public static Rule convert2(FORule rule) {
        return rule.graalRule();
    }
}
