// Stand-in for the Cardinal Mobile SDK (not served): the challenge UI type.
package h2;

public enum c_2 {
    NATIVE, HTML, BOTH
}
