// Stand-in for InteGraal: short printable forms of objects, for log lines.
package fr.lirmm.boreal.util.object_analyzer;

public class ObjectAnalizer {

    public static String digest(Object object) {
        String text = String.valueOf(object);
        return text.length() <= 80 ? text : text.substring(0, 77) + "...";
    }
}
