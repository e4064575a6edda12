package app.guard;

public class AttackStepInfo{
    public String name;
    public boolean done;

    public AttackStepInfo(String name, String scene, boolean done) {
        this.name = name;
        this.done = done;
    }
}
