// Stand-in for InteGraal: rewrites each query with the rules into a union of conjunctive queries,
// with Graal's PureRewriter, unfolding the compiled rules.
package fr.boreal.backward_chaining.evaluators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fr.boreal.model.formula.api.FOFormula;
import fr.boreal.model.query.api.FOQuery;
import fr.boreal.model.query.factory.FOQueryFactory;
import fr.lirmm.boreal.util.converter.QueryConverter;
import fr.lirmm.graphik.graal.api.core.ConjunctiveQuery;
import fr.lirmm.graphik.graal.api.core.Rule;
import fr.lirmm.graphik.graal.api.core.RulesCompilation;
import fr.lirmm.graphik.graal.api.core.Substitution;
import fr.lirmm.graphik.graal.api.core.Term;
import fr.lirmm.graphik.graal.api.core.Variable;
import fr.lirmm.graphik.graal.backward_chaining.pure.PureRewriter;
import fr.lirmm.graphik.graal.core.factory.DefaultSubstitutionFactory;
import fr.lirmm.graphik.util.stream.CloseableIteratorWithoutException;

public class QueryRewriter {
    private final Collection<FOQuery> queries;
    private final Iterable<Rule> rules;
    private final RulesCompilation compilation;

    public QueryRewriter(Collection<FOQuery> queries, Iterable<Rule> rules, RulesCompilation compilation) {
        this.queries = queries;
        this.rules = rules;
        this.compilation = compilation;
    }

    public List<RewritingOutput> batchEvaluate() {
        return queries.stream().map(query -> new RewritingOutput(query, rewrite(query))).toList();
    }

    private FOQuery rewrite(FOQuery query) {
        List<FOFormula.Conjunction> disjuncts = new ArrayList<>();
        CloseableIteratorWithoutException<ConjunctiveQuery> rewritings = new PureRewriter(true)
                .execute(QueryConverter.convert2(query), rules, compilation);
        while (rewritings.hasNext()) {
            disjuncts.add(inAnswerVariablesOf(query, rewritings.next()));
        }
        return FOQueryFactory.instance().createOrGetQuery(new FOFormula.Union(disjuncts),
                query.getAnswerVariables(), null);
    }

    // the unfolding may rename answer variables: write the disjunct back in the query's own
    private static FOFormula.Conjunction inAnswerVariablesOf(FOQuery query, ConjunctiveQuery rewriting) {
        Substitution renaming = DefaultSubstitutionFactory.instance().createSubstitution();
        List<Term> own = query.getAnswerVariables();
        List<Term> renamed = rewriting.getAnswerVariables();
        for (int i = 0; i < own.size(); i++) {
            if (renamed.get(i) instanceof Variable variable) {
                renaming.put(variable, own.get(i));
            }
        }
        return new FOFormula.Conjunction(renaming.createImageOf(rewriting.getAtomSet()));
    }
}
