// Stand-in for InteGraal: a query and its rewriting, a union of conjunctive queries.
package fr.boreal.backward_chaining.evaluators;

import fr.boreal.model.query.api.FOQuery;

public record RewritingOutput(FOQuery query, FOQuery rewritings) {
}
