// Stand-in for InteGraal: makes queries.
package fr.boreal.model.query.factory;

import java.util.List;

import fr.boreal.model.formula.api.FOFormula;
import fr.boreal.model.query.api.FOQuery;
import fr.lirmm.graphik.graal.api.core.Term;

public class FOQueryFactory {
    private static final FOQueryFactory INSTANCE = new FOQueryFactory();

    public static FOQueryFactory instance() {
        return INSTANCE;
    }

    /** equal formulas and answer variables give equal queries; the last argument is not used here */
    public FOQuery createOrGetQuery(FOFormula formula, List<Term> answerVariables, Object unused) {
        return new Query(formula, answerVariables);
    }

    private record Query(FOFormula getFormula, List<Term> getAnswerVariables) implements FOQuery {
    }
}
