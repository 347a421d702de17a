// Stand-in for the Cardinal Mobile SDK (not served): a validate response (a = its action code).
package i2;

public final class f_2 {
    private final a_2 actionCode;

    public f_2(a_2 actionCode) {
        this.actionCode = actionCode;
    }

    public a_2 a() {
        return actionCode;
    }
}
