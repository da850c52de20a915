/*
 * Provides the shared steps for services that answer queries over a Rulewerk knowledge base run by
 * the VLog reasoner. The steps depend on each other's state. kbDataLoading creates the reasoner
 * and kb that kbRuleLoading and kbQueryAsRuleLoading add to. convertAllRules must fill the rules
 * before they are loaded. loadAndSetQueries must fill inputQueries before convertAllQueries builds
 * the index-aligned converted list. After reasoning, countQueryAnswers records one count per
 * query. postProcessingTrial then logs those counts and reads the loading and chase durations back
 * from the logging backend's output file.
 */
package drasarex.services;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.FileAppender;

import export.printers.QueryEvaluationResultRulewerkVLog;

import fr.boreal.component_builder.api.IAlgorithmParameters;
import fr.boreal.component_builder.api.IInputDataScenario;
import fr.boreal.io.csv.RLSCSVsParser;
import fr.boreal.model.query.api.FOQuery;
import fr.lirmm.boreal.util.object_analyzer.ObjectAnalizer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import measure.LabeledOperationResult;
import measure.MeasureContext;

import org.semanticweb.rulewerk.core.model.api.PositiveLiteral;
import org.semanticweb.rulewerk.core.reasoner.KnowledgeBase;
import org.semanticweb.rulewerk.graal.GraalConjunctiveQueryToRule;
import org.semanticweb.rulewerk.parser.ParsingException;
import org.semanticweb.rulewerk.parser.RuleParser;
import org.semanticweb.rulewerk.reasoner.vlog.VLogReasoner;
import org.slf4j.LoggerFactory;

import drasarex.InteGraalToRulewerkTranslationUtils;

import tools.service.CommonOps;

public abstract class AbstractRulewerkVLogOMQAService extends AbstractRulewerkVLogService {

    /**
     * Index-aligned with inputQueries: entry i is the conversion of query i, and
     * getPositiveLiteralQueryFor relies on that alignment.
     */
    protected List<GraalConjunctiveQueryToRule> convertedRuleWerkQueries = new ArrayList<>();
    protected List<FOQuery> inputQueries;
    /**
     * Holds one entry per countQueryAnswers call, in call order.
     */
    protected List<QueryEvaluationResultRulewerkVLog> query_answers = new ArrayList<>();

    public AbstractRulewerkVLogOMQAService(IInputDataScenario ids, IAlgorithmParameters iap) {
        super(ids, iap);
    }

    @Override
    protected void postProcessingTrial() {
        // When no file appender exists, the exception is only printed, so no timings are added for
        // this trial.
        query_answers.forEach(a -> LOG.info("{} answers to query : {}", a.answers(), ObjectAnalizer.digest(a.q())));

        // loading and chase times are taken from the log file of the file appender
        try {
            extract_times_from_RulewerkVLogLog();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Scans the log file for the latest start and finish lines of knowledge base loading and of
     * materialisation. Each complete pair is recorded as a duration in milliseconds. If either end
     * of a pair is missing, that pair adds no measure. An unreadable file is printed and ignored.
     */
    protected void extract_times_from_RulewerkVLogLog() throws FileNotFoundException {
        // log lines start with "yyyy-MM-dd HH:mm:ss.SSS INFO" followed by the message
        String regexStartLoading = ".*loadKnowledgeBase: Started loading knowledge base.*";
        String regexEndLoading = ".*loadKnowledgeBase: Finished loading knowledge base.*";
        String regexStartMaterialization = ".*runChase: Started materialisation of inferences.*";
        String regexEndMaterialization = ".*runChase: Completed materialisation of inferences.*";

        LocalDateTime startLoading = null;
        LocalDateTime endLoading = null;
        LocalDateTime startMaterialization = null;
        LocalDateTime endMaterialization = null;

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

        String logFileName = getLogFileName();

        try {
            List<String> logLines = Files.readAllLines(Path.of(logFileName));
            // The pattern yyyy-MM-dd HH:mm:ss.SSS is 10 + 1 + 12 = 23 characters long. That is why
            // substring(0, 23) on a matching line parses as the timestamp.
            Pattern infoLinePattern = Pattern.compile("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3} INFO");
            // scan from the end to keep the latest occurrence of each event
            for (int i = logLines.size() - 1; i >= 0; i--) {
                String logLine = logLines.get(i);
                Matcher matcher = infoLinePattern.matcher(logLine);
                if (matcher.find()) {
                    String dateTimeString = logLine.substring(0, 23);
                    LocalDateTime dateTime = LocalDateTime.parse(dateTimeString, formatter);
                    // Each slot is filled only once, by the first match met while scanning from
                    // the end, which is its latest occurrence. Because of the else-if chain, one
                    // line fills at most one slot.
                    if (endMaterialization==null && logLine.matches(regexEndMaterialization)) {
                        endMaterialization = dateTime;
                    } else if (startMaterialization==null && logLine.matches(regexStartMaterialization)) {
                        startMaterialization = dateTime;
                    } else if (endLoading==null && logLine.matches(regexEndLoading)) {
                        endLoading = dateTime;
                    } else if (startLoading==null && logLine.matches(regexStartLoading)) {
                        startLoading = dateTime;
                    }
                // The scan stops as soon as all four timestamps are known; otherwise the whole
                // file is read.
                if (startLoading!=null && endLoading!=null && startMaterialization!=null && endMaterialization!=null)
                    break;

                }
            }

            // Calcular las duraciones
            if (startLoading != null && endLoading != null) {
                // The duration is negative when the latest start line comes after the latest
                // finish line.
                Duration loadingDuration = Duration.between(startLoading, endLoading);
                executionTimes.add(new LabeledOperationResult("data loading (extracted from LOG)", loadingDuration.toMillis(),
                        CommonOps.FACTBASE_LOADING.serializationKey(), null, MeasureContext.SETUP));
            }

            if (startMaterialization != null && endMaterialization != null) {
                Duration materializationDuration = Duration.between(startMaterialization, endMaterialization);
                // The chase measure also carries the kb fact count at this moment, wrapped as a
                // SaturationResult.
                executionTimes.add(new LabeledOperationResult("chase (extracted from LOG)", materializationDuration.toMillis(),
                        CommonOps.EXECUTE_CHASE.serializationKey(), new SaturationResult(kb.getFacts().size()), MeasureContext.EXECUTION));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the file of the first FileAppender met across the context's loggers, in list order.
     * The cast throws ClassCastException if the SLF4J factory is not a logback LoggerContext.
     */
    private String getLogFileName() throws FileNotFoundException {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        for (Logger logger : context.getLoggerList()) {
            Iterator<Appender<ILoggingEvent>> appenderIterator = logger.iteratorForAppenders();
            while (appenderIterator.hasNext()) {
                Appender<ILoggingEvent> appender = appenderIterator.next();
                if (appender instanceof FileAppender) {
                    return ((FileAppender<?>) appender).getFile();
                }
            }
        }
        throw new FileNotFoundException("no log name found !");
    }

    protected void reason() {
        try {
            reasoner.reason();
        } catch (IOException e) {
            // Only the message is logged. The exception is not rethrown, so callers continue as if
            // reasoning had finished.
            LOG.error(e.getMessage());
        }
    }

    /**
     * Must run before convertAllQueries. Stream.toList returns a new unmodifiable list of the
     * builder's queries at this moment.
     */
    protected void loadAndSetQueries() {
        // Set queries from scenario to builder !
        builder.trySetQueryBase();
        // Get set queries from builder to service !
        inputQueries = builder.getQueries().stream().toList();
    }

    protected void kbDataLoading() {
        // Replaces any earlier reasoner and kb with fresh ones, so it must come before rule and
        // query loading.
        reasoner = new VLogReasoner(new KnowledgeBase());
        kb = reasoner.getKnowledgeBase();
        for (String rls : inputDataScenario.getFactbasePath().get()) {
            // A parse or missing-file error skips the remaining instructions of that RLS file
            // only; the loop continues with the next path.
            try {
                List<String> csvDataConfig = RLSCSVsParser.getRLSFileLines(rls);
                for (String loadCSVFileInstruction : csvDataConfig) {
                    RuleParser.parseInto(kb, resolvePath(loadCSVFileInstruction,rls));
                }
            } catch (ParsingException | FileNotFoundException e) {
                LOG.error(e.getMessage());
            }
        }

    }

    protected void kbRuleLoading() {
        // Needs kb from kbDataLoading and the rules from convertAllRules; if either is still null,
        // this line throws.
        kb.addStatements(convertedRuleWerkRules);
    }

    protected void kbQueryAsRuleLoading() {
        // create rules from queries and set them as KB rules
        for (GraalConjunctiveQueryToRule graalConjunctiveQueryToRule : convertedRuleWerkQueries) {
            // Each query's rule is added so that the chase derives that query's answer atoms.
            // countQueryAnswers later counts them through the paired query literal.
            kb.addStatement(graalConjunctiveQueryToRule.getRule());
        }
    }

    protected void convertAllRules() {
        // convert all integraal rule representation to rulewerk
        convertedRuleWerkRules = InteGraalToRulewerkTranslationUtils.convertRules(builder.getRulebase().getRules());
    }

    protected void convertAllQueries() {
        // convert queries
        convertedRuleWerkQueries = InteGraalToRulewerkTranslationUtils.convertCQQueries(inputQueries);
    }

    protected QueryEvaluationResultRulewerkVLog countQueryAnswers(FOQuery q) {
        PositiveLiteral queryAtom = getPositiveLiteralQueryFor(q);
        long answerCount;
        // A query with no literal is recorded with count -1, which separates it from a genuine
        // zero-answer result.
        if (queryAtom != null) {
            answerCount = reasoner.countQueryAnswers(queryAtom, false).getCount();
        } else {
            LOG.warn("there is no positive literal associated to query" + q);
            answerCount = -1;
        }
        QueryEvaluationResultRulewerkVLog result = new QueryEvaluationResultRulewerkVLog(q, answerCount);
        query_answers.add(result);
        return result;
    }

    protected PositiveLiteral getPositiveLiteralQueryFor(FOQuery q) {
        // indexOf uses equals, so duplicate queries all map to the first conversion. A query
        // absent from inputQueries gives -1, and get then throws IndexOutOfBoundsException.
        int index = inputQueries.indexOf(q);
        return convertedRuleWerkQueries.get(index).getQuery();
    }

    protected Collection<FOQuery> queries() {
        // Sets the query base on the builder again before returning its live query collection,
        // without making the copy that loadAndSetQueries keeps.
        builder.trySetQueryBase();
        return builder.getQueries();
    }
    // rewrites the csv path of a load-csv instruction relative to the directory of the rls file
    private String resolvePath(String instruction, String sourceRLSFilePath) {
        // The lazy group stops at the first closing quote-parenthesis. Example: for a/b.rls, whose
        // absolute parent is /w/a, and load-csv("x/../d.csv"), the group is x/../d.csv. It
        // resolves to /w/a/d.csv, and every occurrence of the group in the instruction is
        // replaced.
        Pattern pattern = Pattern.compile("load-csv\\(\"(.*?)\"\\)");
        Matcher matcher = pattern.matcher(instruction);

        if (matcher.find()) {
            String filePath = matcher.group(1);
            String baseDir =  Paths.get(sourceRLSFilePath).toAbsolutePath().getParent().toString();
            String resolvedPath = Paths.get(baseDir+"/"+filePath).normalize().toAbsolutePath().toString();
            return instruction.replace(filePath, resolvedPath);
        } else {
            // The null is passed by kbDataLoading straight to RuleParser.parseInto.
            LOG.error("No file path found in the instruction.");
            return null;
        }
    }
}
