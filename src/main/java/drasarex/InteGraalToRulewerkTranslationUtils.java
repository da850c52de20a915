package drasarex;

import fr.boreal.backward_chaining.evaluators.RewritingOutput;
import fr.boreal.model.formula.api.FOFormula;
import fr.boreal.model.query.api.FOQuery;
import fr.boreal.model.query.factory.FOQueryFactory;
import fr.boreal.model.rule.api.FORule;
import fr.lirmm.boreal.util.converter.QueryConverter;
import fr.lirmm.boreal.util.converter.RuleConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.semanticweb.rulewerk.core.model.api.Rule;
import org.semanticweb.rulewerk.graal.GraalConjunctiveQueryToRule;
import org.semanticweb.rulewerk.graal.GraalToRulewerkModelConverter;

/**
 * Conversion helpers that turn integraal rules and queries into Rulewerk objects by going through
 * the Graal model first.
 */
public class InteGraalToRulewerkTranslationUtils {

    /**
     * convert a list of rules in integraal format into a list of rules in rulewerk
     * format.
     * 
     * @param integraalRules - the integraal rule list
     * @return a list of rules in rulewerk format
     */
    public static List<Rule> convertRules(Collection<FORule> integraalRules) {
        // Each integraal rule becomes a Graal rule one by one, and the whole Graal list is then
        // converted at once, keeping the input's iteration order.
        List<fr.lirmm.graphik.graal.api.core.Rule> graalRules = integraalRules.stream()
                .map(RuleConverter::convert2)
                .collect(Collectors.toList());
        return GraalToRulewerkModelConverter.convertRules(graalRules);
    }

    /**
     * convert unions of conjunctive queries in integraal format (rewriting
     * outputs) into lists of rulewerk queries.
     * each union is separated into its disjuncts, and each disjunct is
     * converted as a conjunctive query with the answer variables of the union.
     * all disjuncts of the same union share the same query id.
     * 
     * @param rewriting_result - the rewriting outputs; null entries are skipped
     * @return for each rewriting output, the list of its converted disjuncts
     */
    public static Map<RewritingOutput, List<GraalConjunctiveQueryToRule>> convertUCQQueries(
            Iterable<RewritingOutput> rewriting_result) {
        Map<RewritingOutput, List<GraalConjunctiveQueryToRule>> result = new LinkedHashMap<>();
        // The counter starts at 0 and is incremented before use, so the first non-null output gets
        // "query1". Null entries use no id, so [a, null, b] gives "query1" and "query2".
        int id = 0;
        for (RewritingOutput ucq : rewriting_result) {
            if (ucq != null) {
                id++;
                // The output object itself is the key. If the same output appears twice, put swaps
                // in a fresh list and its disjuncts are added again under the newer id.
                result.put(ucq, new ArrayList<>());
                String queryUniqueId = "query" + id;
                // Every disjunct is built as its own CQ with the union's answer variables, so all
                // disjuncts of one union give answers of the same shape.
                for (FOFormula cq : ucq.rewritings().getFormula().getSubElements()) {
                    result.get(ucq).add(
                            GraalToRulewerkModelConverter.convertQuery(queryUniqueId,
                                    QueryConverter.convert2(FOQueryFactory.instance().createOrGetQuery(cq, ucq.rewritings().getAnswerVariables(), null))));
                }
            }
        }
        return result;
    }

    /**
     * convert a list of conjunctive queries in integraal format into a list of
     * rulewerk queries, each as a {@link GraalConjunctiveQueryToRule} object
     * with its own query id.
     * 
     * @param integraalQueries - the integraal queries
     * @return a list of CQs in rulewerk format
     */
    public static List<GraalConjunctiveQueryToRule> convertCQQueries(Collection<FOQuery> integraalQueries) {
        List<GraalConjunctiveQueryToRule> convertedConjunctiveQueries = new ArrayList<>();
        // Every query gets an id here, so the query at list index i is named "query" + (i + 1).
        // Numbering restarts on each call.
        int id = 1;
        for (FOQuery query : integraalQueries) {
            String queryUniqueId = "query" + id;
            convertedConjunctiveQueries
                    .add(GraalToRulewerkModelConverter.convertQuery(queryUniqueId, QueryConverter.convert2(query)));
            id++;
        }
        return convertedConjunctiveQueries;
    }

}
