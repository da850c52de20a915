// The host's part, as the benchmark host plays it: a task from the command line (key=value
// arguments), the binding's service for it, one trial, and what that trial recorded.

import java.util.HashMap;
import java.util.Map;

import api.definition.ITask;
import drasarex.binding.DefaultRulewerkVloglBinding;

public class Example {

    public static void main(String[] args) throws Exception {
        Map<String, String> parameters = new HashMap<>();
        for (String argument : args) {
            // Limit 2 keeps any later '=' in the value; an argument with no '=' makes the next
            // line throw.
            String[] keyAndValue = argument.split("=", 2);
            // A repeated key keeps its last value.
            parameters.put(keyAndValue[0], keyAndValue[1]);
        }
        ITask task = () -> parameters;
        new DefaultRulewerkVloglBinding().createServiceFrom(task).run().forEach(System.out::println);
    }
}
