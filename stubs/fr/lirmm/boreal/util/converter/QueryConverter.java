// Stand-in for InteGraal: converts conjunctive queries to Graal's model.
package fr.lirmm.boreal.util.converter;

import fr.boreal.model.formula.api.FOFormula;
import fr.boreal.model.query.api.FOQuery;
import fr.lirmm.graphik.graal.api.core.ConjunctiveQuery;
import fr.lirmm.graphik.graal.core.factory.DefaultConjunctiveQueryFactory;

public class QueryConverter {

    public static ConjunctiveQuery convert2(FOQuery query) {
        return DefaultConjunctiveQueryFactory.instance()
                .create(((FOFormula.Conjunction) query.getFormula()).atoms(), query.getAnswerVariables());
    }
}
