// Stand-in for InteGraal: the algorithm a scenario is run with.
package fr.boreal.component_builder.api;

public interface IAlgorithmParameters {

    static IAlgorithmParameters Chase(String name, int rank, long timeout) {
        return new Parameters("Chase", name, rank, timeout);
    }

    static IAlgorithmParameters OMQAChase(String name, int rank, long timeout) {
        return new Parameters("OMQAChase", name, rank, timeout);
    }

    static IAlgorithmParameters OMQARewriting(String name, int rank, long timeout) {
        return new Parameters("OMQARewriting", name, rank, timeout);
    }

    record Parameters(String algorithm, String name, int rank, long timeout) implements IAlgorithmParameters {
    }
}
