/*
 * Failure signal that carries either a message or, in e, an arm index.
 */
package primitives.machines;

public class MachineException extends Exception {
    public int e;

    public MachineException(String msg) {
        super(msg);
    }

    public MachineException(int arm) {
        e = arm;
    }
}
