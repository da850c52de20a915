/*
 * Holds a query together with the number of its answers, as a long.
 */
package export.printers;

import fr.boreal.model.query.api.FOQuery;

public record QueryEvaluationResultRulewerkVLog(FOQuery q, long answers) {
}
