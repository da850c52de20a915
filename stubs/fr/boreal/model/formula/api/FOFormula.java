// Stand-in for InteGraal: a formula, here a conjunction of atoms (held in Graal's model) or a union
// of conjunctions.
package fr.boreal.model.formula.api;

import java.util.Collection;
import java.util.List;

import fr.lirmm.graphik.graal.api.core.InMemoryAtomSet;

public interface FOFormula {
    /** the disjuncts of a union; a conjunction has none, its atoms being Graal's */
    Collection<? extends FOFormula> getSubElements();

    record Conjunction(InMemoryAtomSet atoms) implements FOFormula {
        @Override
        public Collection<FOFormula> getSubElements() {
            return List.of();
        }
    }

    record Union(List<Conjunction> getSubElements) implements FOFormula {
    }
}
