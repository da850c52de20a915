/*
 * Holds the state shared by the Rulewerk-backed services: the knowledge base, its reasoner, the
 * converted rules and a component builder. The builder is created in the constructor from the
 * scenario and parameters, so it is ready at once. Subclasses fill in kb, reasoner and the rules
 * themselves.
 */
package drasarex.services;

import fr.boreal.component_builder.ComponentBuilder;
import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IComponentBuilder;
import fr.boreal.component_builder.api.IInputDataScenario;

import java.util.List;

import org.semanticweb.rulewerk.core.model.api.Rule;
import org.semanticweb.rulewerk.core.reasoner.KnowledgeBase;
import org.semanticweb.rulewerk.core.reasoner.Reasoner;

import tools.service.AbstractService;

public abstract class AbstractRulewerkVLogService extends AbstractService<IInputDataScenario, IAlgorithmParameters> {
  protected KnowledgeBase kb;
  protected Reasoner reasoner;
  protected ComponentBuilder builder;

  protected List<Rule> convertedRuleWerkRules;

  public AbstractRulewerkVLogService(IInputDataScenario ids, IAlgorithmParameters iap) {
    super(ids, iap);
    // create builder to call input components functions - create component as fact base, rulebase and querybase -!
    builder = IComponentBuilder.createDefaultBuilderFrom(ids, iap, false);
  }

}
