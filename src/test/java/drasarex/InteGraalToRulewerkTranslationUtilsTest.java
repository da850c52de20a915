/*
 * Checks how InteGraalToRulewerkTranslationUtils turns InteGraal queries into Rulewerk query
 * rules, using a helper that reads one DLGP file as both rule base and query base. Plain
 * conjunctive queries must get head predicates named query1, query2 and so on, in file order.
 * Rewritten unions must keep their order and skip a null entry. Every disjunct of a union must
 * share one head query.
 */
package drasarex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.semanticweb.rulewerk.graal.GraalConjunctiveQueryToRule;

import fr.boreal.backward_chaining.evaluators.RewritingOutput;
import fr.boreal.component_builder.ComponentBuilder;
import fr.boreal.component_builder.api.IComponentBuilder;
import tools.utils.InputInterpreter;

class InteGraalToRulewerkTranslationUtilsTest {

    /**
     * Both bases are loaded before return, so a caller can take the queries or compile the rules
     * straight away.
     */
    private static ComponentBuilder builderFor(Path dlgp) throws Exception {
        String path = dlgp.toString();
        ComponentBuilder builder = IComponentBuilder.createDefaultBuilderFrom(
                InputInterpreter.translateInputDataScenarioFor(() -> Map.of("rules", path, "queries", path)), null, false);
        builder.trySetRuleBase();
        builder.trySetQueryBase();
        return builder;
    }

    @Test
    void conjunctiveQueriesAreNumberedInOrder() throws Exception {
        List<GraalConjunctiveQueryToRule> queries = InteGraalToRulewerkTranslationUtils
                .convertCQQueries(builderFor(Path.of("example/queries.dlgp")).getQueries());
        assertEquals(List.of("query1", "query2", "query3"),
                queries.stream().map(query -> query.getQuery().getPredicate().getName()).toList());
    }

    @Test
    void eachUnionSharesOneIdAndHeadAndEveryDisjunctIsASafeRule(@TempDir Path dir) throws Exception {
        // unfolding the compiled rule w writes the first query's disjunct v(C) in C instead of A
        ComponentBuilder builder = builderFor(Files.writeString(dir.resolve("kb.dlgp"),
                "w(X, X) :- v(X).\n p(X) :- q(X, Y), r(Y).\n ?(A) :- w(A, C).\n ?(A) :- p(A).\n"));
        // The rules are compiled before the rewriter is built, so the rewriter gets the compiled
        // rules.
        builder.tryCompileRuleset();
        List<RewritingOutput> outputs = new ArrayList<>();
        // A null first entry checks that the conversion leaves it out, since the key assertion
        // below expects only the two real outputs.
        outputs.add(null);
        outputs.addAll(builder.buildOrGetRewriter().batchEvaluate());

        // Rulewerk refuses a rule whose head has a variable that its body lacks
        Map<RewritingOutput, List<GraalConjunctiveQueryToRule>> converted = InteGraalToRulewerkTranslationUtils
                .convertUCQQueries(outputs);

        assertEquals(outputs.subList(1, 3), List.copyOf(converted.keySet()));
        int id = 0;
        for (List<GraalConjunctiveQueryToRule> union : converted.values()) {
            id++;
            // Each query has two disjuncts: the w query with its unfolding over v, and p(A) with
            // its rule's body q(A, Y), r(Y).
            assertEquals(2, union.size());
            for (GraalConjunctiveQueryToRule disjunct : union) {
                assertEquals(union.get(0).getQuery(), disjunct.getQuery());
                assertEquals("query" + id, disjunct.getQuery().getPredicate().getName());
            }
        }
    }
}
