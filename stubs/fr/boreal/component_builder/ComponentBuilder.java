// Stand-in for InteGraal: builds a scenario's rule base, query base and rewriter, reading DLGP
// with Graal; each component is built once, later calls keep it.
package fr.boreal.component_builder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import fr.boreal.backward_chaining.evaluators.QueryRewriter;
import fr.boreal.component_builder.api.IComponentBuilder;
import fr.boreal.component_builder.api.IInputDataScenario;
import fr.boreal.model.formula.api.FOFormula;
import fr.boreal.model.query.api.FOQuery;
import fr.boreal.model.query.factory.FOQueryFactory;
import fr.boreal.model.rule.api.FORule;
import fr.lirmm.boreal.util.converter.RuleConverter;
import fr.lirmm.graphik.graal.api.core.ConjunctiveQuery;
import fr.lirmm.graphik.graal.api.core.Rule;
import fr.lirmm.graphik.graal.api.core.RulesCompilation;
import fr.lirmm.graphik.graal.core.compilation.IDCompilation;
import fr.lirmm.graphik.graal.core.compilation.NoCompilation;
import fr.lirmm.graphik.graal.io.dlp.DlgpParser;

public class ComponentBuilder implements IComponentBuilder {
    private final IInputDataScenario scenario;
    private List<FORule> rules;
    private List<FOQuery> queries;
    private RulesCompilation compilation = NoCompilation.instance();
    private List<Rule> uncompiledRules;
    private QueryRewriter rewriter;

    public ComponentBuilder(IInputDataScenario scenario) {
        this.scenario = scenario;
    }

    public interface RuleBase {
        Collection<FORule> getRules();
    }

    public void trySetRuleBase() {
        if (rules == null) {
            rules = parse(scenario.getRulebasePath(), Rule.class).stream().map(rule -> (FORule) () -> rule).toList();
        }
    }

    public void tryCompileRuleset() {
        if (uncompiledRules == null) {
            uncompiledRules = new ArrayList<>(graalRules());
            compilation = new IDCompilation();
            // the compilation removes the rules that it compiles
            compilation.compile(uncompiledRules.iterator());
        }
    }

    public void trySetQueryBase() {
        if (queries == null) {
            queries = parse(scenario.getQuerybasePath(), ConjunctiveQuery.class).stream()
                    .map(query -> FOQueryFactory.instance().createOrGetQuery(
                            new FOFormula.Conjunction(query.getAtomSet()), query.getAnswerVariables(), null))
                    .toList();
        }
    }

    public Collection<FOQuery> getQueries() {
        return queries;
    }

    public RuleBase getRulebase() {
        return () -> rules;
    }

    public QueryRewriter buildOrGetRewriter() {
        if (rewriter == null) {
            rewriter = new QueryRewriter(queries, uncompiledRules != null ? uncompiledRules : graalRules(), compilation);
        }
        return rewriter;
    }

    private List<Rule> graalRules() {
        return rules.stream().map(RuleConverter::convert2).toList();
    }

    // the objects of a type in the DLGP files
    private static <T> List<T> parse(Optional<List<String>> paths, Class<T> type) {
        List<T> parsed = new ArrayList<>();
        for (String path : paths.orElse(List.of())) {
            try (DlgpParser parser = new DlgpParser(new File(path))) {
                while (parser.hasNext()) {
                    Object object = parser.next();
                    if (type.isInstance(object)) {
                        parsed.add(type.cast(object));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(path, e);
            }
        }
        return parsed;
    }
}
