// Stand-in for InteGraal: reads the CSV sources declared in an RLS file.
package fr.boreal.io.csv;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

public class RLSCSVsParser {

    /** the load-csv source declarations of an RLS file, one a line */
    public static List<String> getRLSFileLines(String rls) throws FileNotFoundException {
        BufferedReader reader = new BufferedReader(new FileReader(rls));
        try (reader) {
            return reader.lines().map(String::trim).filter(line -> line.contains("load-csv(")).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
