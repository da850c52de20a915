// Stand-in for InteGraal: a query, a formula with its answer variables.
package fr.boreal.model.query.api;

import java.util.List;

import fr.boreal.model.formula.api.FOFormula;
import fr.lirmm.graphik.graal.api.core.Term;

public interface FOQuery {
    FOFormula getFormula();

    List<Term> getAnswerVariables();
}
