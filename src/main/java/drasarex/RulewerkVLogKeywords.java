/*
 * Nested enums name the accepted rule, query and fact file formats, and the three algorithms that
 * a task can request as its service type.
 */
package drasarex;

public enum RulewerkVLogKeywords {
    DRASAREX;

    public enum FileExtensions {
        FILE_EXTENSIONS;

        public enum Rulebase {
            DLGP();
        }

        public enum Querybase {
            DLGP();
        }
        public enum Factbase {
            RLS();
        }
    }

    public enum Algorithm {
        OMQA_CHASE, OMQA_REW, KB_CHASE                
    }

}
